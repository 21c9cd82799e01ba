/*
 * Sends clicks and keys to bag cells through the client's inventory screen and reads the results
 * from the server's bag slots, inventory, cursor and dropped items. Each test starts with a
 * satchel and a left pouch equipped and then opens the screen. Keys held through the client
 * window's heldKeys act as modifiers and are released after each test.
 */
package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import pm.c7.scout.registry.ScoutItems;

/**
 * Clicks and keys on bag slots, from the client's inventory screen to the server. The screen's panel
 * sits at 125,37; satchel cell i at 133 + 18i,205, the left pouch's first cell at 115,157 and hotbar
 * slot n at 133 + 18n,179.
 */
class BagClickTest {
    private InventoryScreen screen;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        Host.start();
        ScoutConfig.BAG_BLACKLIST.set(List.of());
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        Host.equip("legs", 0, ScoutItems.POUCH.get());
        this.screen = Host.openScreen();
    }

    /**
     * heldKeys belongs to the shared client window, so a shift or control key left held would
     * change the next test's clicks.
     */
    @AfterEach
    void releaseKeys() {
        Host.CLIENT.m_91268_().heldKeys.clear();
    }

    private static String satchel(int i) {
        return Host.bags(Host.server.player).scout$getSatchelSlots().get(i).m_7993_().toString();
    }

    private static String cursor() {
        return Host.server.player.f_36095_.m_142621_().toString();
    }

    /**
     * The coordinates passed in are cell corners from the class comment; adding 2 puts the click
     * inside the cell.
     */
    private void click(int x, int y, int button) {
        Host.click(this.screen, x + 2, y + 2, button);
    }

    @Test
    void pickupClicksPlaceTakeAndStackAndRefuse() {
        Host.give(0, new ItemStack(Items.STICK, 10));
        Host.give(1, new ItemStack(Items.COBBLESTONE, 4));
        click(133, 179, 0);
        assertEquals("10 minecraft:stick", cursor());

        // A right-click with 10 sticks on the empty cell 0 places one stick and leaves 9 on the
        // cursor, which the next left-click drops entirely into cell 1.
        click(133, 205, 1);
        assertEquals("1 minecraft:stick", satchel(0));
        click(151, 205, 0);
        assertEquals("9 minecraft:stick", satchel(1));
        assertEquals("0 minecraft:air", cursor());
        // A right-click with an empty cursor on 9 sticks takes the larger half: 5 go to the cursor
        // and 4 stay.
        click(151, 205, 1);
        assertEquals("4 minecraft:stick", satchel(1));
        assertEquals("5 minecraft:stick", cursor());
        // A left-click with 5 sticks merges them into cell 0's single stick, giving 6. The second
        // left-click takes all 6 back onto the cursor.
        click(133, 205, 0);
        assertEquals("6 minecraft:stick", satchel(0));
        click(133, 205, 0);
        assertEquals("6 minecraft:stick", cursor());
        assertEquals("0 minecraft:air", satchel(0));
        // the client predicted the same
        assertEquals("6 minecraft:stick", Host.CLIENT.f_91074_.f_36095_.m_142621_().toString());

        // The 6 sticks go back to hotbar slot 0, and the cursor picks up the 4 cobblestone from
        // hotbar slot 1 before clicking cell 1. Cell 1 keeps its 4 sticks and the cursor keeps the
        // cobblestone.
        click(133, 179, 0);
        click(151, 179, 0);
        click(151, 205, 0);
        assertEquals("4 minecraft:stick", satchel(1));
        assertEquals("4 minecraft:cobblestone", cursor());

        // With cobblestone listed, a right-click on the empty cell 2 places nothing.
        ScoutConfig.BAG_BLACKLIST.set(List.of("minecraft:cobblestone"));
        click(169, 205, 1);
        assertEquals("0 minecraft:air", satchel(2));
        assertEquals("4 minecraft:cobblestone", cursor());
    }

    @Test
    void shiftClickMovesIntoTheInventoryOrPutsArmourOn() {
        var slots = Host.bags(Host.server.player).scout$getSatchelSlots();
        slots.get(0).m_5852_(new ItemStack(Items.STICK, 5));
        slots.get(1).m_5852_(new ItemStack(Items.IRON_HELMET));
        Host.CLIENT.m_91268_().heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);

        // Shift-clicking cell 0 sends the sticks to inventory slot 0. Shift-clicking cell 1 puts
        // the helmet onto the head instead of into the inventory.
        click(133, 205, 0);
        assertEquals("0 minecraft:air", satchel(0));
        assertEquals("5 minecraft:stick", Host.server.player.m_150109_().m_8020_(0).toString());
        click(151, 205, 0);
        assertEquals("0 minecraft:air", satchel(1));
        assertEquals(Items.IRON_HELMET, Host.server.player.m_6844_(EquipmentSlot.HEAD).m_41720_());
    }

    @Test
    void hotbarKeysSwapAndTheDropKeyThrowsOneOrTheStack() {
        Host.bags(Host.server.player).scout$getSatchelSlots().get(0).m_5852_(new ItemStack(Items.STICK, 5));
        Host.give(2, new ItemStack(Items.COBBLESTONE, 3));

        // Key 3 swaps with hotbar index 2, which holds 3 cobblestone.
        assertTrue(Host.key(this.screen, 135, 207, GLFW.GLFW_KEY_3));
        assertEquals("3 minecraft:cobblestone", satchel(0));
        assertEquals("5 minecraft:stick", Host.server.player.m_150109_().m_8020_(2).toString());

        // Q alone drops one item (3 to 2); with control held, Q drops the remaining 2. The drops
        // list records both throws in order.
        assertTrue(Host.key(this.screen, 135, 207, GLFW.GLFW_KEY_Q));
        assertEquals("2 minecraft:cobblestone", satchel(0));
        Host.CLIENT.m_91268_().heldKeys.add(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertTrue(Host.key(this.screen, 135, 207, GLFW.GLFW_KEY_Q));
        assertEquals("0 minecraft:air", satchel(0));
        assertEquals("[1 minecraft:cobblestone, 2 minecraft:cobblestone]", Host.server.level.drops.toString());
    }

    @Test
    void doubleClickCollectsMatchingStacksFromAllBags() {
        var bags = Host.bags(Host.server.player);
        bags.scout$getSatchelSlots().get(0).m_5852_(new ItemStack(Items.STICK, 5));
        bags.scout$getSatchelSlots().get(4).m_5852_(new ItemStack(Items.STICK, 3));
        bags.scout$getSatchelSlots().get(5).m_5852_(new ItemStack(Items.COBBLESTONE, 3));
        bags.scout$getLeftPouchSlots().get(0).m_5852_(new ItemStack(Items.STICK, 2));

        // The two clicks on cell 0 act as a double-click. The first picks up 5 sticks, and the
        // second gathers 3 from cell 4 and 2 from pouch cell 0, for 10. The cobblestone in cell 5
        // is left alone.
        click(133, 205, 0);
        click(133, 205, 0);
        assertEquals("10 minecraft:stick", cursor());
        assertEquals("0 minecraft:air", satchel(4));
        assertEquals("3 minecraft:cobblestone", satchel(5));
        assertTrue(bags.scout$getLeftPouchSlots().get(0).m_7993_().m_41619_());
    }
}
