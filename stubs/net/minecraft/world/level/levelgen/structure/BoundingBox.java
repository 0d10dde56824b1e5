// Stands in for the game's box of blocks, corners included.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/**
 * Inverted corners are kept as given here, unlike the game's box, which reorders each min and max
 * pair.
 */
public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	public int getXSpan() {
		return maxX - minX + 1;
	}

	public int getZSpan() {
		return maxZ - minZ + 1;
	}

	public BlockPos getCenter() {
		return new BlockPos(minX + getXSpan() / 2, minY + (maxY - minY + 1) / 2, minZ + getZSpan() / 2);
	}

	public boolean isInside(int x, int y, int z) {
		return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
	}
}
