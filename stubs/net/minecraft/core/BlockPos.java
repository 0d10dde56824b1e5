// Stands in for the game's block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public class BlockPos {
	private final int x;
	private final int y;
	private final int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public BlockPos below() {
		return new BlockPos(x, y - 1, z);
	}

	public BlockPos above() {
		return new BlockPos(x, y + 1, z);
	}

	public static Iterable<MutableBlockPos> spiralAround(BlockPos center, int radius, Direction first, Direction second) {
		int[][] legs = {{first.getStepX(), first.getStepZ()}, {second.getStepX(), second.getStepZ()}, {-first.getStepX(), -first.getStepZ()}, {-second.getStepX(), -second.getStepZ()}};
		int count = (2 * radius + 1) * (2 * radius + 1);
		int x = center.x;
		int z = center.z;
		List<MutableBlockPos> columns = new ArrayList<>();
		columns.add(new MutableBlockPos(x, center.y, z));
		for (int leg = 0; columns.size() < count; leg++) {
			for (int i = 0; i <= leg / 2 && columns.size() < count; i++) {
				x += legs[leg % 4][0];
				z += legs[leg % 4][1];
				columns.add(new MutableBlockPos(x, center.y, z));
			}
		}

		// The game's spiralAround yields one MutableBlockPos that it moves in place; this stub
		// builds every position up front as a separate object.
		return columns;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}
	}
}
