// Stands in for the game's loaded world: its blocks, structures and spawn point.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ServerLevel {
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<String, Holder<Structure>> structures = new HashMap<>();
	private final Map<String, HolderSet<Structure>> structureTags = new HashMap<>();
	private final List<StructureStart> structureStarts = new ArrayList<>();
	private BlockPos spawnPos = new BlockPos(0, 64, 0);

	public void setBlock(BlockPos pos, BlockState blockState) {
		blocks.put(pos, blockState);
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR);
	}

	public int getHeight(Heightmap.Types type, int x, int z) {
		int height = -64;
		for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
			BlockPos pos = block.getKey();
			BlockState blockState = block.getValue();
			if (pos.getX() == x && pos.getZ() == z && (!blockState.getCollisionShape(this, pos).isEmpty() || !blockState.getFluidState().isEmpty())) {
				height = Math.max(height, pos.getY() + 1);
			}
		}

		return height;
	}

	public void registerStructure(String id) {
		structures.put(id, new Holder<>(new Structure()));
	}

	public void registerStructureTag(String name, String... ids) {
		structureTags.put(name, HolderSet.direct(Arrays.stream(ids).map(structures::get).toList()));
	}

	public Holder<Structure> getStructure(String id) {
		return structures.get(id);
	}

	public HolderSet<Structure> getStructureTag(String name) {
		return structureTags.get(name);
	}

	public void addStructureStart(StructureStart structureStart) {
		structureStarts.add(structureStart);
	}

	public List<StructureStart> getStructureStarts() {
		return structureStarts;
	}

	public void setDefaultSpawnPos(BlockPos pos, float angle) {
		// The angle is ignored here; the game's ServerLevel also stores it with the spawn.
		spawnPos = pos;
	}

	public BlockPos getSharedSpawnPos() {
		return spawnPos;
	}
}
