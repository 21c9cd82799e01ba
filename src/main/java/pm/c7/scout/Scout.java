/*
 * Sets the mod up when the loader builds it: the item and creative-tab registers and the common
 * config go onto the mod event bus and loading context. On the client only, a listener also maps
 * BagTooltipData to BagTooltipComponent.
 */
package pm.c7.scout;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import pm.c7.scout.gui.BagTooltipComponent;
import pm.c7.scout.item.BagTooltipData;
import pm.c7.scout.registry.ScoutCreativeTabs;
import pm.c7.scout.registry.ScoutItems;

@Mod("scout")
public class Scout {
    public Scout() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The registers are attached to the mod bus here, so their entries are created during the
        // bus's registry events; the RegistryObjects in ScoutItems resolve only after that.
        ScoutItems.ITEMS.register(modEventBus);
        ScoutCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        // This COMMON spec backs ScoutConfig.BAG_BLACKLIST, which canStoreInBag reads.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ScoutConfig.SPEC);

        // The tooltip factory names client classes, so it is registered on the client only.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The listener takes normal priority and skips cancelled events.
            modEventBus.addListener(EventPriority.NORMAL, false, RegisterClientTooltipComponentFactoriesEvent.class,
                    event -> event.register(BagTooltipData.class, BagTooltipComponent::new));
        }
    }
}
