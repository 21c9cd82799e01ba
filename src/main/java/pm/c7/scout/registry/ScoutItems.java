/*
 * Declares the mod's six items in one deferred register under the "scout" namespace. The register
 * only takes effect once the Scout constructor attaches it to the mod event bus. Each
 * RegistryObject is resolved with get() after that, which is how the tests and the example build
 * their stacks.
 */
package pm.c7.scout.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.item.BaseBagItem.BagType;

/**
 * The mod's items. A satchel's 9 slots fill one satchel row and a pouch's 3 one pouch column; the
 * upgraded bags have the caps, 18 and 6.
 */
public final class ScoutItems {
    /**
     * Only static fields are used, so the class is never instantiated.
     */
    private ScoutItems() {
    }

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, "scout");

    /**
     * These two are plain items with default properties and no bag behaviour.
     */
    public static final RegistryObject<Item> TANNED_LEATHER = ITEMS.register("tanned_leather", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SATCHEL_STRAP = ITEMS.register("satchel_strap", () -> new Item(new Item.Properties()));
    /**
     * Each bag gets a slot count and a BagType. ScoutUtil.findBagItem looks bags up by that type,
     * so a wrong type would put the bag in the wrong slot list.
     */
    public static final RegistryObject<Item> SATCHEL = ITEMS.register("satchel", () -> new BaseBagItem(new Item.Properties().m_41487_(1), 9, BagType.SATCHEL));
    public static final RegistryObject<Item> UPGRADED_SATCHEL = ITEMS.register("upgraded_satchel", () -> new BaseBagItem(new Item.Properties().m_41487_(1), 18, BagType.SATCHEL));
    public static final RegistryObject<Item> POUCH = ITEMS.register("pouch", () -> new BaseBagItem(new Item.Properties().m_41487_(1), 3, BagType.POUCH));
    public static final RegistryObject<Item> UPGRADED_POUCH = ITEMS.register("upgraded_pouch", () -> new BaseBagItem(new Item.Properties().m_41487_(1), 6, BagType.POUCH));
}
