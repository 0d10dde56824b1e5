/*
 * Mutable static settings; tests show each change steers the next world-load village spawn search.
 */
package com.cybeza.villagespawnpoint_common_fabric.config;

public class ConfigHandler {
	public static int maximumVillageSearchSeconds = 30;
	public static boolean spawnNewPlayersInsideUndergroundVillages = true;
	public static String blacklistedVillageStructures = "";
}
