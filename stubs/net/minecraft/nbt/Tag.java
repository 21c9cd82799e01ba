// Stand-in for Minecraft's NBT Tag: the compound and list tags; ints and strings live inside a compound.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
