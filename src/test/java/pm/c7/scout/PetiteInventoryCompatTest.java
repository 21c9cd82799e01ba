package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sighs.petiteinventory.PetiteInventory;
import com.sighs.petiteinventory.init.Area;
import com.sighs.petiteinventory.utils.ItemUtils.ItemRotateHelper;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import pm.c7.scout.registry.ScoutItems;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.BagSlotOccupancy;

/**
 * With Petite Inventory loaded (a JVM of its own: the compat reads ModList once), sticks,
 * cobblestone and a turned iron helmet take 2x1 cells. Satchel cell i is at 133 + 18i,205 on
 * screen, hotbar slot n at 133 + 18n,179.
 */
class PetiteInventoryCompatTest {
    @Test
    void multiCellItemsTakeTheirAreaInTheSatchel() throws ReflectiveOperationException {
        Host.start(PetiteInventory.class);
        Area.SIZES.put(Items.STICK, new Area(2, 1));
        Area.SIZES.put(Items.COBBLESTONE, new Area(2, 1));
        Area.SIZES.put(Items.IRON_HELMET, new Area(2, 1));
        ItemRotateHelper.ROTATED.add(Items.IRON_HELMET);
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        List<BagSlot> satchel = Host.bags(Host.server.player).scout$getSatchelSlots();
        Host.give(0, new ItemStack(Items.STICK, 4));
        Host.give(1, new ItemStack(Items.COBBLESTONE, 6));
        InventoryScreen screen = Host.openScreen();

        Host.click(screen, 135, 181, 0);
        Host.click(screen, 135, 207, 0);
        assertEquals("4 minecraft:stick", satchel.get(0).m_7993_().toString());
        assertSame(satchel.get(0), BagSlotOccupancy.resolveRootSlot(satchel, satchel.get(1)));

        // cobblestone: not over the sticks, not past the row's end, but beside them
        Host.click(screen, 153, 181, 0);
        Host.click(screen, 153, 207, 0);
        Host.click(screen, 279, 207, 0);
        assertEquals("4 minecraft:stick", satchel.get(0).m_7993_().toString());
        assertTrue(satchel.get(1).m_7993_().m_41619_());
        assertTrue(satchel.get(8).m_7993_().m_41619_());
        Host.click(screen, 171, 207, 0);
        assertEquals("6 minecraft:cobblestone", satchel.get(2).m_7993_().toString());

        satchel.get(4).m_5852_(new ItemStack(Items.IRON_HELMET));

        // drawn once over both cells (the helmet turned about their centre, its corner at the far
        // side); hovering the covered cell highlights the root and shows its tooltip
        List<String> calls = Host.render(screen, 155, 207).calls;
        assertEquals(List.of("item minecraft:stick 141,205"), calls.stream().filter(call -> call.startsWith("item minecraft:stick")).toList());
        assertTrue(calls.contains("fill 132,204 168,222 ff20140d"));
        assertTrue(calls.contains("item minecraft:iron_helmet 229,205"));
        assertTrue(calls.contains("fill 133,205 149,221 80ffffff"));
        assertEquals("tooltip Stick 155,207", calls.get(calls.size() - 1));

        // a click on the covered cell takes the stack from its root
        Host.click(screen, 155, 207, 0);
        assertEquals("4 minecraft:stick", Host.server.player.f_36095_.m_142621_().toString());
        assertTrue(satchel.get(0).m_7993_().m_41619_());

        // a hotbar key does not swap sticks onto one cell whose neighbour holds the cobblestone
        satchel.get(1).m_5852_(new ItemStack(ScoutItems.TANNED_LEATHER.get()));
        Host.give(0, new ItemStack(Items.STICK, 2));
        assertTrue(Host.key(screen, 153, 207, GLFW.GLFW_KEY_1));
        assertEquals("1 scout:tanned_leather", satchel.get(1).m_7993_().toString());
        assertEquals("2 minecraft:stick", Host.server.player.m_150109_().m_8020_(0).toString());
    }
}
