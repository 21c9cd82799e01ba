// Stand-in for FML's mod loading: constructs each @Mod class with its own event bus, then fires the registry events,
// loads the registered configs and, on the client, fires the client registration events.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static void load(Class<?>... modClasses) throws ReflectiveOperationException {
        // the game's own items are registered first
        Class.forName(Items.class.getName(), true, ModLoader.class.getClassLoader());
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            IEventBus bus = IEventBus.create();
            FMLJavaModLoadingContext.setCurrent(bus);
            ModList.get().loaded.add(modClass.getAnnotation(Mod.class).value());
            modClass.getConstructor().newInstance();
            buses.add(bus);
        }
        for (var registry : List.of(Registries.f_256913_, Registries.f_279569_)) {
            buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        ModLoadingContext.get().configs.forEach(ForgeConfigSpec::acceptConfig);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            buses.forEach(bus -> bus.post(new RegisterClientTooltipComponentFactoriesEvent()));
        }
    }
}
