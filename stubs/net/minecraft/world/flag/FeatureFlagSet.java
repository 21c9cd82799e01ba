// Stand-in for Minecraft's FeatureFlagSet: the features a level enables and an item requires.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet(Set.of("vanilla"));

    public boolean isSubsetOf(FeatureFlagSet other) {
        return other.flags.containsAll(this.flags);
    }
}
