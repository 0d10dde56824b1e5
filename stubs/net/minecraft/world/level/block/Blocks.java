// Stands in for the game's block list: the states that the world is built of.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Blocks {
	/**
	 * The game's Blocks fields are blocks; this stub holds states directly.
	 */
	public static final BlockState AIR = new BlockState(new VoxelShape(0, 0, 0, 0, 0, 0), new FluidState(true));
	public static final BlockState STONE = new BlockState(new VoxelShape(0, 0, 0, 1, 1, 1), new FluidState(true));
	public static final BlockState STONE_SLAB = new BlockState(new VoxelShape(0, 0, 0, 1, 0.5, 1), new FluidState(true));
	public static final BlockState WATER = new BlockState(new VoxelShape(0, 0, 0, 0, 0, 0), new FluidState(false));
}
