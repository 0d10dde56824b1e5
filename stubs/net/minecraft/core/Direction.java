// Stands in for the game's block face directions.
package net.minecraft.core;

public enum Direction {
	/**
	 * The game's Direction has six values; only these three exist here.
	 */
	UP, SOUTH, EAST;

	public int getStepX() {
		return this == EAST ? 1 : 0;
	}

	public int getStepY() {
		return this == UP ? 1 : 0;
	}

	public int getStepZ() {
		return this == SOUTH ? 1 : 0;
	}
}
