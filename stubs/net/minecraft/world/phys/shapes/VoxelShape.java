// Stands in for the game's collision shape: one box inside the block, in block units.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	public boolean isEmpty() {
		return minX >= maxX || minY >= maxY || minZ >= maxZ;
	}
}
