// Stands in for the game's block.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
	public static boolean isFaceFull(VoxelShape shape, Direction side) {
		return coversFace(shape.minX(), shape.maxX(), side.getStepX()) && coversFace(shape.minY(), shape.maxY(), side.getStepY()) && coversFace(shape.minZ(), shape.maxZ(), side.getStepZ());
	}

	private static boolean coversFace(double min, double max, int step) {
		if (step == 0) {
			return min == 0 && max == 1;
		}

		return min < max && (step > 0 ? max == 1 : min == 0);
	}
}
