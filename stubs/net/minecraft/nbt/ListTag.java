// Stand-in for Minecraft's ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < this.tags.size() && this.tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public Tag get(int index) {
        return this.tags.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return this.tags.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        // No element-type check is made here, unlike the game's ListTag, which throws when a tag
        // of another type joins it.
        this.tags.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return this.tags.remove(index);
    }

    @Override
    public int size() {
        return this.tags.size();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        this.tags.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
