/*
 * Forge twin of the Fabric handler: sets the default spawn to the village spot Util finds, or
 * keeps the old spawn when Util returns null.
 */
package com.cybeza.villagespawnpoint_common_forge.events;

import com.cybeza.villagespawnpoint_common_forge.util.Util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class SpawnPointEvent {
	public static void onWorldLoad(ServerLevel world) {
		BlockPos spawnPos = Util.getNearbyVillageSpawnPos(world, "#minecraft:village");
		if (spawnPos != null) {
			world.setDefaultSpawnPos(spawnPos, 0);
		}
	}
}
