// Stands in for the game's registry holder of one value.
package net.minecraft.core;

public record Holder<T>(T value) {
}
