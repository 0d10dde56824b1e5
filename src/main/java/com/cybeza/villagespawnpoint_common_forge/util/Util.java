/*
 * Picks a spawn position at the village structure closest to the world origin.
 * getNearbyVillageSpawnPos turns the configured entries into holder sets through
 * getStructureHolderSets, removes blacklisted and repeated holders, and asks the library for the
 * nearest structure start before a time deadline. The default result is the surface above the
 * structure center. When ConfigHandler allows underground spawning, it searches the first piece's
 * bounding box for the highest standable spot and prefers that spot only if the motion-blocking
 * heightmap lies above it.
 */
package com.cybeza.villagespawnpoint_common_forge.util;

import com.natamus.collective_common_forge.functions.BlockPosFunctions;
import com.cybeza.villagespawnpoint_common_forge.config.ConfigHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class Util {
	/**
	 * Yields null if no entry resolves or the search finds no start before the deadline.
	 */
	public static BlockPos getNearbyVillageSpawnPos(ServerLevel world, String villageEntries) {
		HolderSet<Structure> villageStructures = getVillageStructuresWithoutBlacklisted(world, villageEntries);
		if (villageStructures == null) {
			return null;
		}

		// The deadline is measured in wall-clock milliseconds; 20 seconds becomes now plus 20000.
		// The long literal prevents int multiplication.
		long searchDeadline = System.currentTimeMillis() + ConfigHandler.maximumVillageSearchSeconds * 1000L;
		// Distance is measured from the origin, so the result does not depend on where players
		// are.
		StructureStart villageStart = BlockPosFunctions.getNearestStructureStart(world, villageStructures, new BlockPos(0, 0, 0), 100, searchDeadline);
		if (villageStart == null) {
			return null;
		}

		BlockPos villageCenter = BlockPosFunctions.getStructureStartCenter(villageStart);
		// The surface lookup supplies the height; the center's own Y is ignored.
		BlockPos surfacePos = BlockPosFunctions.getSurfaceBlockPos(world, villageCenter.getX(), villageCenter.getZ());
		if (!ConfigHandler.spawnNewPlayersInsideUndergroundVillages) {
			return surfacePos;
		}

		// The inside search covers only the first piece's bounding box.
		BlockPos posInsideVillage = getHighestStandablePosInside(world, villageStart.getPieces().get(0).getBoundingBox());
		// A spot with open sky above it falls through to the surface position.
		if (posInsideVillage != null && isUnderground(world, posInsideVillage)) {
			return posInsideVillage;
		}

		return surfacePos;
	}

	/**
	 * Null means no entry resolved. An empty set is returned when every resolved holder is
	 * blacklisted.
	 */
	public static HolderSet<Structure> getVillageStructuresWithoutBlacklisted(ServerLevel world, String villageEntries) {
		List<HolderSet<Structure>> villageStructures = getStructureHolderSets(world, villageEntries);
		if (villageStructures.isEmpty()) {
			return null;
		}

		List<HolderSet<Structure>> blacklistedStructures = getStructureHolderSets(world, ConfigHandler.blacklistedVillageStructures);
		List<Holder<Structure>> allowedVillages = new ArrayList<Holder<Structure>>();
		for (HolderSet<Structure> structures : villageStructures) {
			for (Holder<Structure> village : structures) {
				// The list check keeps a holder listed under overlapping entries only once.
				if (!isBlacklisted(village, blacklistedStructures) && !allowedVillages.contains(village)) {
					allowedVillages.add(village);
				}
			}
		}

		return HolderSet.direct(allowedVillages);
	}

	/**
	 * Blank comma-separated pieces are skipped and the rest are stripped, so "x,,y " looks up "x"
	 * and "y". Entries that resolve to null are left out, and an empty input gives an empty list.
	 */
	public static List<HolderSet<Structure>> getStructureHolderSets(ServerLevel world, String commaSeparatedEntries) {
		List<HolderSet<Structure>> structureHolderSets = new ArrayList<HolderSet<Structure>>();
		for (String rawEntry : commaSeparatedEntries.split(",")) {
			if (rawEntry.isBlank()) {
				continue;
			}

			HolderSet<Structure> structures = BlockPosFunctions.getStructureHolderSet(world, rawEntry.strip());
			if (structures != null) {
				structureHolderSets.add(structures);
			}
		}

		return structureHolderSets;
	}

	/**
	 * Stops at the first blacklisted set that contains the holder.
	 */
	public static boolean isBlacklisted(Holder<Structure> village, List<HolderSet<Structure>> blacklistedStructures) {
		for (HolderSet<Structure> structures : blacklistedStructures) {
			if (structures.contains(village)) {
				return true;
			}
		}

		return false;
	}

	public static BlockPos getHighestStandablePosInside(ServerLevel world, BoundingBox boundingBox) {
		// Half the larger horizontal span, capped at 16. Spans of 12 and 7 give 6; spans of 50 and
		// 3 give 25, which is capped to 16.
		int columnRadius = Math.min(16, Math.max(boundingBox.getXSpan(), boundingBox.getZSpan()) / 2);
		Iterable<BlockPos.MutableBlockPos> columns = BlockPos.spiralAround(boundingBox.getCenter(), columnRadius, Direction.EAST, Direction.SOUTH);
		for (BlockPos.MutableBlockPos column : columns) {
			// Spiral columns outside the box's horizontal extent are skipped.
			if (!boundingBox.isInside(column.getX(), boundingBox.minY(), column.getZ())) {
				continue;
			}

			// The top-down scan returns the highest match. The loop ends above minY so the ground
			// block stays within the box.
			for (int y = boundingBox.maxY(); y > boundingBox.minY(); y--) {
				BlockPos feetPos = new BlockPos(column.getX(), y, column.getZ());
				if (isStandable(world, feetPos)) {
					return feetPos;
				}
			}
		}

		return null;
	}

	/**
	 * The block below must have a full top face, and the feet and head blocks must both be open.
	 */
	public static boolean isStandable(ServerLevel world, BlockPos feetPos) {
		BlockPos groundPos = feetPos.below();
		BlockState groundState = world.getBlockState(groundPos);
		if (!Block.isFaceFull(groundState.getCollisionShape(world, groundPos), Direction.UP)) {
			return false;
		}

		return isOpenSpace(world, feetPos) && isOpenSpace(world, feetPos.above());
	}

	public static boolean isOpenSpace(ServerLevel world, BlockPos pos) {
		BlockState blockState = world.getBlockState(pos);
		// Water or lava makes a block count as not open, even without a collision shape.
		return blockState.getCollisionShape(world, pos).isEmpty() && blockState.getFluidState().isEmpty();
	}

	public static boolean isUnderground(ServerLevel world, BlockPos feetPos) {
		// With feet at y 60, a heightmap of 63 counts as underground (63 > 62), but 62 does not.
		return world.getHeight(Heightmap.Types.MOTION_BLOCKING, feetPos.getX(), feetPos.getZ()) > feetPos.getY() + 2;
	}
}
