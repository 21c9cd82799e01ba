// Stand-in for Minecraft's CompoundTag: named values (compound and list tags, ints, strings).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public Tag m_128365_(String key, Tag value) {
        return this.values.put(key, value) instanceof Tag previous ? previous : null;
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    /** type: 3 int, 8 string, 9 list, 10 compound. */
    public boolean m_128425_(String key, int type) {
        Object value = this.values.get(key);
        return switch (type) {
            case 3 -> value instanceof Integer;
            case 8 -> value instanceof String;
            case 9 -> value instanceof ListTag;
            case 10 -> value instanceof CompoundTag;
            // Type 99, which the game accepts for any numeric tag, gives false in this stub.
            default -> false;
        };
    }

    /** A missing list, or one of other elements, gives a new empty list that is not stored. */
    public ListTag m_128437_(String key, int elementType) {
        // Only compound elements (10) are matched here; the game also returns a non-empty list
        // whose elements are of any other requested type.
        if (this.values.get(key) instanceof ListTag list && (list.isEmpty() || elementType == 10 && list.get(0) instanceof CompoundTag)) {
            return list;
        }
        return new ListTag();
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Integer value ? value : 0;
    }

    public String getString(String key) {
        return this.values.get(key) instanceof String value ? value : "";
    }

    public CompoundTag m_128469_(String key) {
        return this.values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
