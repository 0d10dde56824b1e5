/*
 * Checks the Fabric Util helpers on small hand-built levels: which positions count as standable or
 * underground, which spot inside a box is picked, and how structure ids and #tags resolve.
 */
package com.cybeza.villagespawnpoint_common_fabric.util;

import static org.junit.jupiter.api.Assertions.*;

import com.cybeza.villagespawnpoint_common_fabric.config.ConfigHandler;
import example.Game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import org.junit.jupiter.api.Test;

class UtilTest {
	@Test
	void standableNeedsFullGroundAndOpenFeetAndHead() {
		ServerLevel level = new ServerLevel();
		Game.fill(level, new BoundingBox(0, 0, 0, 3, 0, 0), Blocks.STONE);
		// The slab replaces the stone at x 1. x 2 then has stone at head height and x 3 has water
		// at the feet, which leaves only x 0 standable.
		level.setBlock(new BlockPos(1, 0, 0), Blocks.STONE_SLAB);
		level.setBlock(new BlockPos(2, 2, 0), Blocks.STONE);
		level.setBlock(new BlockPos(3, 1, 0), Blocks.WATER);
		assertTrue(Util.isStandable(level, new BlockPos(0, 1, 0)));
		assertFalse(Util.isStandable(level, new BlockPos(1, 1, 0)));
		assertFalse(Util.isStandable(level, new BlockPos(2, 1, 0)));
		assertFalse(Util.isStandable(level, new BlockPos(3, 1, 0)));
	}

	@Test
	void undergroundNeedsABlockAboveTheHead() {
		ServerLevel level = new ServerLevel();
		level.setBlock(new BlockPos(0, 42, 0), Blocks.STONE);
		level.setBlock(new BlockPos(1, 41, 0), Blocks.STONE);
		// Only column 0 has a block at y 42, just above the head at y 41. Column 1's stone fills
		// the head block itself, and that does not count.
		assertTrue(Util.isUnderground(level, new BlockPos(0, 40, 0)));
		assertFalse(Util.isUnderground(level, new BlockPos(1, 40, 0)));
	}

	@Test
	void highestSpotOfTheCentreColumnComesFirst() {
		ServerLevel level = new ServerLevel();
		level.setBlock(new BlockPos(2, 2, 2), Blocks.STONE);
		level.setBlock(new BlockPos(2, 6, 2), Blocks.STONE);
		level.setBlock(new BlockPos(3, 8, 2), Blocks.STONE);
		// The box's centre column is (2, 2), where y 7 stands on the stone at y 6. It wins over y
		// 9 at column (3, 2), even though that spot is higher.
		assertEquals(new BlockPos(2, 7, 2), Util.getHighestStandablePosInside(level, new BoundingBox(0, 0, 0, 4, 10, 4)));
	}

	@Test
	void spotsOutsideTheBoxAreSkipped() {
		ServerLevel level = new ServerLevel();
		BoundingBox box = new BoundingBox(0, 0, 0, 8, 10, 2);
		level.setBlock(new BlockPos(4, 5, 4), Blocks.STONE);
		level.setBlock(new BlockPos(4, -1, 1), Blocks.STONE);
		// Neither stone gives a spot: one lies at z 4, beyond the box's z 0..2, and the other at y
		// -1, below the box's floor.
		assertNull(Util.getHighestStandablePosInside(level, box));
		level.setBlock(new BlockPos(6, 0, 0), Blocks.STONE);
		assertEquals(new BlockPos(6, 1, 0), Util.getHighestStandablePosInside(level, box));
	}

	@Test
	void blankAndUnknownEntriesAreSkipped() {
		// Only the village tag and the space-prefixed plains id resolve, so the leading space is
		// expected to be trimmed.
		assertEquals(2, Util.getStructureHolderSets(Game.newWorld(), "#minecraft:village, ,minecraft:unknown,,#minecraft:unknown, minecraft:village_plains,").size());
	}

	@Test
	void villagesAreKeptOnceAndBlacklistedOnesLeftOut() {
		ServerLevel level = Game.newWorld();
		List<Holder<Structure>> villages = new ArrayList<>();
		// Snowy is named first, so it stays first and is not repeated when the tag brings it in
		// again, for five villages in all.
		Util.getVillageStructuresWithoutBlacklisted(level, "minecraft:village_snowy,#minecraft:village").forEach(villages::add);
		assertEquals(level.getStructure("minecraft:village_snowy"), villages.get(0));
		assertEquals(5, villages.size());
		// An input with nothing known gives null, while a blacklist covering everything gives an
		// empty iterable.
		assertNull(Util.getVillageStructuresWithoutBlacklisted(level, "minecraft:unknown"));
		ConfigHandler.blacklistedVillageStructures = "#minecraft:village";
		try {
			assertFalse(Util.getVillageStructuresWithoutBlacklisted(level, "#minecraft:village").iterator().hasNext());
		} finally {
			ConfigHandler.blacklistedVillageStructures = "";
		}
	}
}
