// Stands in for the game's piece of a placed structure.
package net.minecraft.world.level.levelgen.structure;

public record StructurePiece(BoundingBox boundingBox) {
	public BoundingBox getBoundingBox() {
		return boundingBox;
	}
}
