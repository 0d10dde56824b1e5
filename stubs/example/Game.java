// Stands in for the game: loads a world with villages into each variant's start and prints the spawn.
package example;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class Game {
	public static void main(String[] args) {
		List<Consumer<ServerLevel>> starts = List.of(com.cybeza.villagespawnpoint_common_fabric.events.SpawnPointEvent::onWorldLoad, com.cybeza.villagespawnpoint_common_forge.events.SpawnPointEvent::onWorldLoad);
		for (int i = 0; i < starts.size(); i++) {
			ServerLevel level = undergroundVillageWorld();
			starts.get(i).accept(level);
			System.out.println((i == 0 ? "fabric" : "forge") + " spawn: " + level.getSharedSpawnPos());
		}
	}

	public static ServerLevel newWorld() {
		ServerLevel level = new ServerLevel();
		String[] villages = {"minecraft:village_plains", "minecraft:village_desert", "minecraft:village_savanna", "minecraft:village_snowy", "minecraft:village_taiga"};
		for (String village : villages) {
			level.registerStructure(village);
		}

		level.registerStructureTag("minecraft:village", villages);
		return level;
	}

	public static ServerLevel surfaceVillageWorld() {
		ServerLevel level = newWorld();
		fill(level, new BoundingBox(0, 63, 0, 127, 63, 127), Blocks.STONE);
		addVillage(level, "minecraft:village_desert", new BoundingBox(96, 63, 96, 127, 72, 127));
		addVillage(level, "minecraft:village_plains", new BoundingBox(64, 63, 64, 95, 72, 95));
		return level;
	}

	public static ServerLevel undergroundVillageWorld() {
		ServerLevel level = surfaceVillageWorld();
		fill(level, new BoundingBox(16, 20, 16, 47, 20, 47), Blocks.STONE);
		addVillage(level, "minecraft:village_snowy", new BoundingBox(16, 20, 16, 47, 40, 47));
		return level;
	}

	public static void fill(ServerLevel level, BoundingBox box, BlockState blockState) {
		for (int x = box.minX(); x <= box.maxX(); x++) {
			for (int y = box.minY(); y <= box.maxY(); y++) {
				for (int z = box.minZ(); z <= box.maxZ(); z++) {
					level.setBlock(new BlockPos(x, y, z), blockState);
				}
			}
		}
	}

	public static void addVillage(ServerLevel level, String id, BoundingBox box) {
		level.addStructureStart(new StructureStart(level.getStructure(id).value(), List.of(new StructurePiece(box))));
	}
}
