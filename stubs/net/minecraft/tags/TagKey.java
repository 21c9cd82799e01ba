// Stand-in for Minecraft's TagKey: an item tag, read from data/<namespace>/tags/items/<path>.json on the class path.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClassPathPack;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether any file of this item tag lists the id. */
    public boolean lists(ResourceLocation id) {
        Set<String> values = new HashSet<>();
        String path = this.location.namespace() + "/tags/items/" + this.location.path() + ".json";
        ClassPathPack.find("data/" + Pattern.quote(path)).forEach(file -> file.getValue().getAsJsonArray("values").forEach(value -> values.add(value.getAsString())));
        return values.contains(id.toString());
    }
}
