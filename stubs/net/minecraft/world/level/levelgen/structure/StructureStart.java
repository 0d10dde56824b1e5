// Stands in for the game's placed structure.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public record StructureStart(Structure structure, List<StructurePiece> pieces) {
	public Structure getStructure() {
		return structure;
	}

	public List<StructurePiece> getPieces() {
		return pieces;
	}
}
