/*
 * Checks the inventory hook that fills equipped bags with whatever a full player inventory could
 * not take. It also checks that the hook writes into the bag's own stack, respects the blacklist
 * and stays out of a shift-click that moves items out of a bag. Every test starts with a satchel
 * equipped and all 36 inventory slots holding 64 cobblestone.
 */
package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import pm.c7.scout.registry.ScoutItems;
import pm.c7.scout.screen.BagSlot;

class AutoInsertTest {
    private List<BagSlot> satchel;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // A full inventory means m_36054_ can place no sticks itself, so any sticks that leave the
        // stack went into a bag.
        Host.start();
        // The blacklist is a static config value that a test changes, so it is cleared before each
        // test.
        ScoutConfig.BAG_BLACKLIST.set(List.of());
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        this.satchel = Host.bags(Host.server.player).scout$getSatchelSlots();
        for (int i = 0; i < 36; i++) {
            Host.give(i, new ItemStack(Items.COBBLESTONE, 64));
        }
    }

    @Test
    void whatTheFullInventoryCannotTakeGoesIntoTheSatchel() {
        // Traced with 10 sticks: the matching pass moves min(10, 64 - 60) = 4 into cell 0, the
        // empty pass puts the remaining 6 into cell 1, and the hook returns true because the stack
        // shrank.
        this.satchel.get(0).m_5852_(new ItemStack(Items.STICK, 60));
        Inventory inventory = Host.server.player.m_150109_();
        ItemStack sticks = new ItemStack(Items.STICK, 10);
        assertTrue(inventory.m_36054_(sticks));
        assertTrue(sticks.m_41619_());
        assertEquals("64 minecraft:stick", this.satchel.get(0).m_7993_().toString());
        assertEquals("6 minecraft:stick", this.satchel.get(1).m_7993_().toString());
        // written to the bag's own stack: it is there again after re-equipping
        Host.equip("back", 0, Host.unequip("back", 0));
        assertEquals("6 minecraft:stick", this.satchel.get(1).m_7993_().toString());

        // Once sticks are listed, the satchel takes none of them. The stack keeps its 10, so the
        // hook leaves m_36054_'s own false result in place.
        ScoutConfig.BAG_BLACKLIST.set(List.of("minecraft:stick"));
        ItemStack refused = new ItemStack(Items.STICK, 10);
        assertFalse(inventory.m_36054_(refused));
        assertEquals(10, refused.m_41613_());
        assertEquals("6 minecraft:stick", this.satchel.get(1).m_7993_().toString());
        assertTrue(this.satchel.get(2).m_7993_().m_41619_());
    }

    @Test
    void shiftClickOutOfTheSatchelWithAFullInventoryLeavesTheStack() {
        // The point 189,207 is satchel cell 3 (133 + 18 * 3 = 187, plus 2). With the inventory
        // full, the sticks have nowhere to go. BagTransferContext's suppression keeps the hook
        // from dropping them into another cell, so they stay in cell 3, with nothing on the cursor
        // and nothing dropped.
        this.satchel.get(3).m_5852_(new ItemStack(Items.STICK, 5));
        Host.CLIENT.m_91268_().heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        Host.click(Host.openScreen(), 189, 207, 0);
        Host.CLIENT.m_91268_().heldKeys.clear();
        assertEquals("5 minecraft:stick", this.satchel.get(3).m_7993_().toString());
        for (int i = 0; i < 9; i++) {
            assertTrue(i == 3 || this.satchel.get(i).m_7993_().m_41619_());
        }
        assertTrue(Host.server.player.f_36095_.m_142621_().m_41619_());
        assertTrue(Host.server.level.drops.isEmpty());
    }
}
