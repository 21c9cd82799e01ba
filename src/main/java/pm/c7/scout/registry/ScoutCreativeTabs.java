/*
 * Registers one creative tab under the scout namespace through a deferred register. The tab is
 * given a satchel stack, a translatable component keyed itemGroup.scout.itemgroup, and a callback
 * that adds six Scout items in a fixed order.
 */
package pm.c7.scout.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ScoutCreativeTabs {
    private ScoutCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.f_279569_, "scout");

    /**
     * The builder runs inside the supplier, so the ScoutItems entries are looked up only when the
     * deferred register creates the tab, not when this class loads.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = CREATIVE_MODE_TABS.register("itemgroup",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ScoutItems.SATCHEL.get()))
                    .m_257941_(Component.m_237115_("itemGroup.scout.itemgroup"))
                    .m_257501_((features, output) -> {
                        output.m_246326_(ScoutItems.TANNED_LEATHER.get());
                        output.m_246326_(ScoutItems.SATCHEL_STRAP.get());
                        output.m_246326_(ScoutItems.SATCHEL.get());
                        output.m_246326_(ScoutItems.UPGRADED_SATCHEL.get());
                        output.m_246326_(ScoutItems.POUCH.get());
                        output.m_246326_(ScoutItems.UPGRADED_POUCH.get());
                    })
                    .m_257652_());
}
