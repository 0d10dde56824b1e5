/*
 * Runs each spawn scenario against both the Fabric and the Forge world-load handler, each with its
 * own ConfigHandler class, and checks the level's shared spawn afterwards. setConfig changes
 * static settings by reflection and putConfigBack restores them after every test, so no change
 * leaks into the next test.
 */
package com.cybeza;

import static org.junit.jupiter.api.Assertions.*;

import example.Game;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class SpawnPointEventTest {
	private final Map<Field, Object> savedConfig = new HashMap<>();

	static List<Arguments> variants() {
		Consumer<ServerLevel> fabricStart = com.cybeza.villagespawnpoint_common_fabric.events.SpawnPointEvent::onWorldLoad;
		Consumer<ServerLevel> forgeStart = com.cybeza.villagespawnpoint_common_forge.events.SpawnPointEvent::onWorldLoad;
		return List.of(Arguments.of(fabricStart, com.cybeza.villagespawnpoint_common_fabric.config.ConfigHandler.class), Arguments.of(forgeStart, com.cybeza.villagespawnpoint_common_forge.config.ConfigHandler.class));
	}

	private void setConfig(Class<?> config, String name, Object value) throws ReflectiveOperationException {
		Field field = config.getField(name);
		// putIfAbsent keeps the value from before the first change, so a setting changed twice in
		// one test is still restored to its original value.
		savedConfig.putIfAbsent(field, field.get(null));
		field.set(null, value);
	}

	@AfterEach
	void putConfigBack() throws IllegalAccessException {
		for (Map.Entry<Field, Object> saved : savedConfig.entrySet()) {
			saved.getKey().set(null, saved.getValue());
		}
	}

	private static BlockPos spawnAfterLoad(Consumer<ServerLevel> start, ServerLevel level) {
		start.accept(level);
		return level.getSharedSpawnPos();
	}

	private static void assertSpawnStays(Consumer<ServerLevel> start, ServerLevel level) {
		// Read before the handler runs, because the handler writes into this same level.
		BlockPos spawnBefore = level.getSharedSpawnPos();
		assertEquals(spawnBefore, spawnAfterLoad(start, level));
	}

	@ParameterizedTest
	@MethodSource("variants")
	void spawnsOnTheSurfaceOfTheNearestVillage(Consumer<ServerLevel> start, Class<?> config) {
		ServerLevel level = Game.surfaceVillageWorld();
		// The plains centre column is (80, 80), nearer the origin than the desert's (112, 112). A
		// slab placed at y 64 on the stone floor raises the expected spawn from 64 to 65.
		level.setBlock(new BlockPos(80, 64, 80), Blocks.STONE_SLAB);
		assertEquals(new BlockPos(80, 65, 80), spawnAfterLoad(start, level));
	}

	@ParameterizedTest
	@MethodSource("variants")
	void spawnsInsideACoveredVillageOnlyWhenSetTo(Consumer<ServerLevel> start, Class<?> config) throws ReflectiveOperationException {
		ServerLevel level = Game.undergroundVillageWorld();
		// The snowy village's centre column is (32, 32), with its floor at y 20 under the y 63
		// layer. The second load reuses this level with the setting off and expects the spawn on
		// the surface instead.
		assertEquals(new BlockPos(32, 21, 32), spawnAfterLoad(start, level));
		setConfig(config, "spawnNewPlayersInsideUndergroundVillages", false);
		assertEquals(new BlockPos(32, 64, 32), spawnAfterLoad(start, level));
	}

	@ParameterizedTest
	@MethodSource("variants")
	void blacklistedVillagesArePassedOver(Consumer<ServerLevel> start, Class<?> config) throws ReflectiveOperationException {
		// With plains passed over, the desert village at (112, 112) gives the spawn; blacklisting
		// the whole tag leaves no candidate at all.
		setConfig(config, "blacklistedVillageStructures", "minecraft:village_plains");
		assertEquals(new BlockPos(112, 64, 112), spawnAfterLoad(start, Game.surfaceVillageWorld()));
		setConfig(config, "blacklistedVillageStructures", "#minecraft:village");
		assertSpawnStays(start, Game.surfaceVillageWorld());
	}

	@ParameterizedTest
	@MethodSource("variants")
	void spawnStaysWithNoVillageInReachOrTime(Consumer<ServerLevel> start, Class<?> config) throws ReflectiveOperationException {
		ServerLevel level = Game.newWorld();
		// Centred at x 1716, 107 chunks from the origin, this village is expected to lie out of
		// reach. A negative time limit must also stop the search.
		Game.addVillage(level, "minecraft:village_plains", new BoundingBox(1700, 63, 0, 1731, 72, 31));
		assertSpawnStays(start, level);
		setConfig(config, "maximumVillageSearchSeconds", -1);
		assertSpawnStays(start, Game.surfaceVillageWorld());
	}
}
