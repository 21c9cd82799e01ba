package pm.c7.scout;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod's common config: one list of item ids that bags refuse.
 */
public final class ScoutConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BAG_BLACKLIST = BUILDER
            .comment("Item ids that may not be stored in bags, e.g. \"minecraft:cobblestone\".")
            .defineListAllowEmpty(List.of("bagBlacklist"), List::of, id -> id instanceof String);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private ScoutConfig() {
    }

    /**
     * Refuses what may not go inside container items (bags among them) and the listed ids.
     */
    public static boolean canStoreInBag(ItemStack stack) {
        if (!stack.m_41720_().m_142095_()) {
            return false;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null || !BAG_BLACKLIST.get().contains(id.toString());
    }
}
