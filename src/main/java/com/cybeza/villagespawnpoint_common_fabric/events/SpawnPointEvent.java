/*
 * On world load, asks Util for a spawn near a structure of the #minecraft:village tag and makes it
 * the default spawn; a null result leaves the old spawn in place.
 */
package com.cybeza.villagespawnpoint_common_fabric.events;

import com.cybeza.villagespawnpoint_common_fabric.util.Util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class SpawnPointEvent {
	public static void onWorldLoad(ServerLevel serverLevel) {
		BlockPos spawnPos = Util.getNearbyVillageSpawnPos(serverLevel, "#minecraft:village");
		if (spawnPos != null) {
			serverLevel.setDefaultSpawnPos(spawnPos, 0);
		}
	}
}
