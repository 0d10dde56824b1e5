/*
 * Holds fixed string constants for the mod's identifier, display name, version and accepted
 * version range.
 */
package com.cybeza.villagespawnpoint_common_fabric.util;

public class Reference {
	
	public static final String MOD_ID = "villagespawnpoint";
	public static final String NAME = "Village Spawn Point";
	public static final String VERSION = "5.0";
	public static final String ACCEPTED_VERSIONS = "[26.1.2]";
	
}
