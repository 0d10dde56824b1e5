// Stands in for the game's fluid state of a block.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
