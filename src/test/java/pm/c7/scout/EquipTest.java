package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pm.c7.scout.item.BaseBagItem.BagType;
import pm.c7.scout.registry.ScoutItems;
import pm.c7.scout.util.ScoutUtil;
import top.theillusivec4.curios.common.CuriosInventory;

class EquipTest {
    @BeforeEach
    void start() throws ReflectiveOperationException {
        Host.start();
    }

    @Test
    void bagsGoInTheirOwnSlotsAndOthersOnlyWithTheSlotTag() {
        CuriosInventory curios = CuriosInventory.of(Host.server.player);
        assertTrue(curios.equip("back", 0, new ItemStack(ScoutItems.SATCHEL.get())));
        assertTrue(curios.equip("legs", 0, new ItemStack(ScoutItems.POUCH.get())));
        assertTrue(curios.equip("legs", 1, new ItemStack(ScoutItems.UPGRADED_POUCH.get())));
        assertFalse(curios.equip("back", 0, new ItemStack(ScoutItems.POUCH.get())));
        assertFalse(curios.equip("legs", 0, new ItemStack(ScoutItems.SATCHEL.get())));
        // "belt" is the test data's slot; curios:belt lists the pouch and not the satchel
        assertFalse(curios.equip("belt", 0, new ItemStack(ScoutItems.SATCHEL.get())));
        assertTrue(curios.equip("belt", 0, new ItemStack(ScoutItems.POUCH.get())));

        assertEquals(ScoutItems.SATCHEL.get(), ScoutUtil.findBagItem(Host.server.player, BagType.SATCHEL, false).m_41720_());
        // Curios lists "belt" before "legs", but the legs slots come first: they hold left and right
        assertEquals(ScoutItems.POUCH.get(), ScoutUtil.findBagItem(Host.server.player, BagType.POUCH, false).m_41720_());
        assertEquals(ScoutItems.UPGRADED_POUCH.get(), ScoutUtil.findBagItem(Host.server.player, BagType.POUCH, true).m_41720_());
        // the server sent the slots on to the client
        assertEquals(ScoutItems.SATCHEL.get(), ScoutUtil.findBagItem(Host.CLIENT.f_91074_, BagType.SATCHEL, false).m_41720_());
    }
}
