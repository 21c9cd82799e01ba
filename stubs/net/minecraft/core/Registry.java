// Stand-in for Minecraft's Registry: only named as a type; the registries themselves are Forge's (ForgeRegistry).
package net.minecraft.core;

public interface Registry<T> {
}
