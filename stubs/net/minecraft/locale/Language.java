// Stand-in for Minecraft's Language: English, from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.ClassPathPack;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        ClassPathPack.find("assets/[^/]+/lang/en_us\\.json")
                .forEach(file -> file.getValue().entrySet().forEach(entry -> this.entries.put(entry.getKey(), entry.getValue().getAsString())));
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    /** An unknown key stands for itself, as in the game. */
    public String getOrDefault(String key) {
        return this.entries.getOrDefault(key, key);
    }
}
