// Stands in for the Collective library's block position functions.
package com.natamus.collective_common_fabric.functions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class BlockPosFunctions {
	public static HolderSet<Structure> getStructureHolderSet(ServerLevel serverLevel, String entry) {
		if (entry.startsWith("#")) {
			return serverLevel.getStructureTag(entry.substring(1));
		}

		Holder<Structure> structure = serverLevel.getStructure(entry);
		return structure == null ? null : HolderSet.direct(List.of(structure));
	}

	public static StructureStart getNearestStructureStart(ServerLevel serverLevel, HolderSet<Structure> structures, BlockPos pos, int radius, long deadlineMillis) {
		int chunkX = pos.getX() >> 4;
		int chunkZ = pos.getZ() >> 4;
		for (int ring = 0; ring <= radius; ring++) {
			if (System.currentTimeMillis() > deadlineMillis) {
				return null;
			}

			StructureStart nearest = null;
			long nearestDistance = Long.MAX_VALUE;
			for (StructureStart start : serverLevel.getStructureStarts()) {
				BlockPos center = getStructureStartCenter(start);
				int chunkDistance = Math.max(Math.abs((center.getX() >> 4) - chunkX), Math.abs((center.getZ() >> 4) - chunkZ));
				long distance = distanceSquared(center, pos);
				if (chunkDistance == ring && structures.contains(new Holder<>(start.getStructure())) && distance < nearestDistance) {
					nearest = start;
					nearestDistance = distance;
				}
			}

			if (nearest != null) {
				return nearest;
			}
		}

		return null;
	}

	public static BlockPos getStructureStartCenter(StructureStart start) {
		BoundingBox box = start.getPieces().get(0).getBoundingBox();
		for (StructurePiece piece : start.getPieces()) {
			BoundingBox pieceBox = piece.getBoundingBox();
			box = new BoundingBox(Math.min(box.minX(), pieceBox.minX()), Math.min(box.minY(), pieceBox.minY()), Math.min(box.minZ(), pieceBox.minZ()), Math.max(box.maxX(), pieceBox.maxX()), Math.max(box.maxY(), pieceBox.maxY()), Math.max(box.maxZ(), pieceBox.maxZ()));
		}

		return box.getCenter();
	}

	public static BlockPos getSurfaceBlockPos(ServerLevel serverLevel, int x, int z) {
		return new BlockPos(x, serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z), z);
	}

	private static long distanceSquared(BlockPos a, BlockPos b) {
		long dx = a.getX() - b.getX();
		long dz = a.getZ() - b.getZ();
		return dx * dx + dz * dz;
	}
}
