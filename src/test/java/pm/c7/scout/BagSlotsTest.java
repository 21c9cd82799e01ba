/*
 * Checks the bag slot lists on both the server's and the client's player. The lists exist and are
 * numbered before any bag is worn. Their enabled counts follow the slot count of the equipped bag,
 * and a cell's contents belong to the bag stack being worn. A death without the game rule
 * GameRules.f_46133_ disables every slot.
 */
package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pm.c7.scout.registry.ScoutItems;
import pm.c7.scout.screen.BagSlot;

class BagSlotsTest {
    @BeforeEach
    void start() throws ReflectiveOperationException {
        Host.start();
    }

    /**
     * Counts the slots for which m_6659_ is true; the equip steps below show that this count
     * follows the worn bag's slot count.
     */
    private static long enabled(List<BagSlot> slots) {
        return slots.stream().filter(BagSlot::m_6659_).count();
    }

    @Test
    void equippedBagsBindTheirSlotsOnBothSides() {
        // All 18 satchel slots are built even with nothing equipped. Their menu numbers are the
        // base plus the index: 1100 + 5 = 1105 and 1300 + 2 = 1302. None of them is added to the
        // menu's own slot list f_38839_.
        for (Player player : List.of(Host.server.player, Host.CLIENT.f_91074_)) {
            ScoutPlayerScreenHandler bags = Host.bags(player);
            assertEquals(18, bags.scout$getSatchelSlots().size());
            assertEquals(1105, bags.scout$getSatchelSlots().get(5).f_40219_);
            assertEquals(1302, bags.scout$getRightPouchSlots().get(2).f_40219_);
            assertEquals(0, enabled(bags.scout$getSatchelSlots()));
            assertFalse(player.f_36095_.f_38839_.contains(bags.scout$getSatchelSlots().get(0)));
        }

        // The 9-slot satchel enables cells 0 to 8, so cell 9 stays off. The plain pouch in legs 0
        // is the left pouch with 3 slots, and the upgraded pouch in legs 1 is the right one with
        // 6.
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        Host.equip("legs", 0, ScoutItems.POUCH.get());
        Host.equip("legs", 1, ScoutItems.UPGRADED_POUCH.get());
        for (Player player : List.of(Host.server.player, Host.CLIENT.f_91074_)) {
            ScoutPlayerScreenHandler bags = Host.bags(player);
            assertEquals(9, enabled(bags.scout$getSatchelSlots()));
            assertFalse(bags.scout$getSatchelSlots().get(9).m_6659_());
            assertEquals(3, enabled(bags.scout$getLeftPouchSlots()));
            assertEquals(6, enabled(bags.scout$getRightPouchSlots()));
        }

        // The 12 sticks written to cell 8 belong to the first satchel's stack. The fresh upgraded
        // satchel enables 18 cells, but cell 8 reads empty. Re-equipping the first satchel brings
        // the 12 sticks back on the server, and the client sees them too.
        BagSlot serverSlot = Host.bags(Host.server.player).scout$getSatchelSlots().get(8);
        serverSlot.m_5852_(new ItemStack(Items.STICK, 12));
        ItemStack satchel = Host.unequip("back", 0);
        assertEquals(0, enabled(Host.bags(Host.server.player).scout$getSatchelSlots()));
        assertEquals(0, enabled(Host.bags(Host.CLIENT.f_91074_).scout$getSatchelSlots()));

        Host.equip("back", 0, ScoutItems.UPGRADED_SATCHEL.get());
        assertEquals(18, enabled(Host.bags(Host.server.player).scout$getSatchelSlots()));
        assertTrue(serverSlot.m_7993_().m_41619_());

        Host.unequip("back", 0);
        Host.equip("back", 0, satchel);
        assertEquals(12, serverSlot.m_7993_().m_41613_());
        assertEquals(Items.STICK, Host.bags(Host.CLIENT.f_91074_).scout$getSatchelSlots().get(8).m_7993_().m_41720_());
    }

    @Test
    void deathDetachesTheBagSlotsUnlessKeepInventory() {
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        Host.equip("legs", 0, ScoutItems.POUCH.get());
        ScoutPlayerScreenHandler bags = Host.bags(Host.server.player);

        // With the rule set true, the 9 satchel slots stay enabled after death.
        Host.server.level.m_46469_().set(GameRules.f_46133_, true);
        Host.server.player.die(new DamageSource("generic"));
        assertEquals(9, enabled(bags.scout$getSatchelSlots()));

        // With the rule set false, death disables both the satchel slots and the pouch slots, so
        // m_6659_ and isEnabled both read false.
        Host.server.level.m_46469_().set(GameRules.f_46133_, false);
        Host.server.player.die(new DamageSource("generic"));
        assertEquals(0, enabled(bags.scout$getSatchelSlots()));
        assertEquals(0, enabled(bags.scout$getLeftPouchSlots()));
        assertFalse(bags.scout$getSatchelSlots().get(0).isEnabled());
    }
}
