// Stand-in for Minecraft's GameRules: boolean rules, all false until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key f_46133_ = new Key("keepInventory");

    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key key) {
        return this.values.getOrDefault(key, false);
    }

    /** As the /gamerule command does. */
    public void set(Key key, boolean value) {
        this.values.put(key, value);
    }

    public record Key(String id) {
    }
}
