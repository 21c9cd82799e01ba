// Stand-in for Minecraft's CreativeModeTab: title, icon and the entries its generator puts in, in order.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return this.displayName;
    }

    public ItemStack getIconItem() {
        // The supplier runs on every call; Minecraft's tab calls it once and then reuses that
        // stack.
        return this.iconGenerator.get();
    }

    /** The entries, as the creative screen asks for them. */
    public List<ItemStack> getDisplayItems(FeatureFlagSet enabledFeatures) {
        List<ItemStack> items = new ArrayList<>();
        // Every entry is kept, including duplicates and items whose features are disabled;
        // Minecraft's tab throws when a stack is added twice and skips disabled items.
        this.displayItemsGenerator.accept(new ItemDisplayParameters(enabledFeatures), item -> items.add(new ItemStack(item)));
        return items;
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures) {
    }

    @FunctionalInterface
    public interface Output {
        void m_246326_(ItemLike item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component displayName;
        private Supplier<ItemStack> iconGenerator;
        private DisplayItemsGenerator displayItemsGenerator;

        public Builder m_257941_(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
