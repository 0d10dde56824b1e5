// Stands in for the game's block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(VoxelShape collisionShape, FluidState fluidState) {
	/**
	 * Ignores level and position, which the game's blocks can use.
	 */
	public VoxelShape getCollisionShape(ServerLevel level, BlockPos pos) {
		return collisionShape;
	}

	public FluidState getFluidState() {
		return fluidState;
	}
}
