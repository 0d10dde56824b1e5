/*
 * Finds a spawn position at the village structure nearest the world origin.
 * getNearbyVillageSpawnPos resolves the configured entries through getStructureHolderSets, drops
 * blacklisted and repeated holders, then asks the library for the nearest structure start before a
 * time deadline. It returns the surface above the structure center unless ConfigHandler enables
 * underground spawning. In that case it scans the first piece's bounding box for the highest
 * standable spot and uses it only if the motion-blocking heightmap lies above that spot.
 */
package com.cybeza.villagespawnpoint_common_fabric.util;

import com.natamus.collective_common_fabric.functions.BlockPosFunctions;
import com.cybeza.villagespawnpoint_common_fabric.config.ConfigHandler;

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
	 * Returns null when no entry resolves or no structure start is found; otherwise returns an
	 * underground or surface position.
	 */
	public static BlockPos getNearbyVillageSpawnPos(ServerLevel serverLevel, String villageEntries) {
		HolderSet<Structure> villageStructures = getVillageStructuresWithoutBlacklisted(serverLevel, villageEntries);
		if (villageStructures == null) {
			return null;
		}

		// The deadline is an absolute wall-clock time in milliseconds, so 30 seconds gives now
		// plus 30000. The 1000L keeps the multiplication in long arithmetic.
		long searchDeadline = System.currentTimeMillis() + ConfigHandler.maximumVillageSearchSeconds * 1000L;
		// The search is centered on the world origin, not on any player, and uses the allowed set
		// built above.
		StructureStart villageStart = BlockPosFunctions.getNearestStructureStart(serverLevel, villageStructures, new BlockPos(0, 0, 0), 100, searchDeadline);
		if (villageStart == null) {
			return null;
		}

		BlockPos villageCenter = BlockPosFunctions.getStructureStartCenter(villageStart);
		// Only the center's X and Z are used; the height comes from the surface lookup.
		BlockPos surfacePos = BlockPosFunctions.getSurfaceBlockPos(serverLevel, villageCenter.getX(), villageCenter.getZ());
		if (!ConfigHandler.spawnNewPlayersInsideUndergroundVillages) {
			return surfacePos;
		}

		// Only the first piece's box is scanned for a position inside the village.
		BlockPos posInsideVillage = getHighestStandablePosInside(serverLevel, villageStart.getPieces().get(0).getBoundingBox());
		// A standable spot with nothing blocking above it is not used, so villages on the surface
		// still get the surface position.
		if (posInsideVillage != null && isUnderground(serverLevel, posInsideVillage)) {
			return posInsideVillage;
		}

		return surfacePos;
	}

	/**
	 * Returns null only when no entry resolves. The returned set can be empty if every resolved
	 * holder is blacklisted.
	 */
	public static HolderSet<Structure> getVillageStructuresWithoutBlacklisted(ServerLevel serverLevel, String villageEntries) {
		List<HolderSet<Structure>> villageStructures = getStructureHolderSets(serverLevel, villageEntries);
		if (villageStructures.isEmpty()) {
			return null;
		}

		List<HolderSet<Structure>> blacklistedStructures = getStructureHolderSets(serverLevel, ConfigHandler.blacklistedVillageStructures);
		List<Holder<Structure>> allowedVillages = new ArrayList<>();
		for (HolderSet<Structure> structures : villageStructures) {
			for (Holder<Structure> village : structures) {
				// The list check keeps a holder that appears in several overlapping entries only
				// once.
				if (!isBlacklisted(village, blacklistedStructures) && !allowedVillages.contains(village)) {
					allowedVillages.add(village);
				}
			}
		}

		return HolderSet.direct(allowedVillages);
	}

	/**
	 * Splits on commas, strips whitespace and skips blank pieces, so " a, ,b" yields lookups for
	 * "a" and "b". Entries the library resolves to null are dropped, and an empty string yields an
	 * empty list.
	 */
	public static List<HolderSet<Structure>> getStructureHolderSets(ServerLevel serverLevel, String commaSeparatedEntries) {
		List<HolderSet<Structure>> structureHolderSets = new ArrayList<>();
		for (String rawEntry : commaSeparatedEntries.split(",")) {
			if (rawEntry.isBlank()) {
				continue;
			}

			HolderSet<Structure> structures = BlockPosFunctions.getStructureHolderSet(serverLevel, rawEntry.strip());
			if (structures != null) {
				structureHolderSets.add(structures);
			}
		}

		return structureHolderSets;
	}

	/**
	 * Returns true as soon as any blacklisted set contains the holder.
	 */
	public static boolean isBlacklisted(Holder<Structure> village, List<HolderSet<Structure>> blacklistedStructures) {
		for (HolderSet<Structure> structures : blacklistedStructures) {
			if (structures.contains(village)) {
				return true;
			}
		}

		return false;
	}

	public static BlockPos getHighestStandablePosInside(ServerLevel serverLevel, BoundingBox boundingBox) {
		// The radius is half the larger horizontal span, capped at 16. Spans of 40 and 10 give 20,
		// which is capped to 16; spans of 9 and 5 give 4 by integer division.
		int columnRadius = Math.min(16, Math.max(boundingBox.getXSpan(), boundingBox.getZSpan()) / 2);
		Iterable<BlockPos.MutableBlockPos> columns = BlockPos.spiralAround(boundingBox.getCenter(), columnRadius, Direction.EAST, Direction.SOUTH);
		for (BlockPos.MutableBlockPos column : columns) {
			// The square spiral can reach past a narrow box's sides, so columns outside its X/Z
			// range are skipped.
			if (!boundingBox.isInside(column.getX(), boundingBox.minY(), column.getZ())) {
				continue;
			}

			// Scanning top-down makes the first match the highest. Stopping above minY keeps the
			// ground block inside the box.
			for (int y = boundingBox.maxY(); y > boundingBox.minY(); y--) {
				BlockPos feetPos = new BlockPos(column.getX(), y, column.getZ());
				if (isStandable(serverLevel, feetPos)) {
					return feetPos;
				}
			}
		}

		return null;
	}

	/**
	 * A position is standable when the block below has a full top face and both the feet and head
	 * blocks are open.
	 */
	public static boolean isStandable(ServerLevel serverLevel, BlockPos feetPos) {
		BlockPos groundPos = feetPos.below();
		BlockState groundState = serverLevel.getBlockState(groundPos);
		if (!Block.isFaceFull(groundState.getCollisionShape(serverLevel, groundPos), Direction.UP)) {
			return false;
		}

		return isOpenSpace(serverLevel, feetPos) && isOpenSpace(serverLevel, feetPos.above());
	}

	public static boolean isOpenSpace(ServerLevel serverLevel, BlockPos pos) {
		BlockState blockState = serverLevel.getBlockState(pos);
		// Fluids count as blocking even though they have no collision shape.
		return blockState.getCollisionShape(serverLevel, pos).isEmpty() && blockState.getFluidState().isEmpty();
	}

	public static boolean isUnderground(ServerLevel serverLevel, BlockPos feetPos) {
		// Feet at y 40 are underground when the heightmap reads 43 (43 > 42), but not when it
		// reads 42.
		return serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING, feetPos.getX(), feetPos.getZ()) > feetPos.getY() + 2;
	}
}
