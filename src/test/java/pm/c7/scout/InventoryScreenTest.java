/*
 * Checks that the mod draws and hit-tests bag frames around the vanilla inventory panel, and stays
 * out of a Quark backpack screen. Before each test Host.start gives a fresh integrated server. The
 * setup then equips a satchel on the back and two pouches on the legs, and puts five sticks in the
 * satchel's first cell and cobblestone in the left pouch's first cell. The panel origin 125,37
 * follows from the stub window: 427x240 GUI pixels less 176x166, halved with integer division
 * (251/2 = 125, 74/2 = 37).
 */
package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.violetmoon.quark.addons.oddities.inventory.BackpackMenu;

import pm.c7.scout.registry.ScoutItems;

/**
 * The inventory screen with a satchel and two pouches; its panel sits at 125,37 (176x166).
 */
class InventoryScreenTest {
    private static final String SLOTS = "blit scout:textures/gui/slots.png ";

    @BeforeEach
    void start() throws ReflectiveOperationException {
        Host.start();
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        Host.equip("legs", 0, ScoutItems.POUCH.get());
        Host.equip("legs", 1, ScoutItems.POUCH.get());
        // Both stacks are placed in the server player's menu, while the frame test renders the
        // client player's screen and still expects them drawn.
        Host.bags(Host.server.player).scout$getSatchelSlots().get(0).m_5852_(new ItemStack(Items.STICK, 5));
        Host.bags(Host.server.player).scout$getLeftPouchSlots().get(0).m_5852_(new ItemStack(Items.COBBLESTONE));
    }

    @Test
    void aFrameDrawsTheBagFramesItemsHoverAndTooltip() {
        // The mouse at 135,207 lies in the first satchel cell, whose item sits at 133,205 and is
        // 16 pixels wide. So the same frame also records that cell's hover fill and the Stick
        // tooltip.
        List<String> calls = Host.render(Host.openScreen(), 135, 207).calls;
        // the satchel strip under the panel, one row of nine cells
        assertTrue(calls.contains(SLOTS + "125,200 0,32 176x4"));
        assertTrue(calls.contains(SLOTS + "132,204 7,36 18x18"));
        // Exactly one bottom edge is drawn, because a nine-slot satchel fills a single row.
        assertEquals(1, calls.stream().filter(call -> call.startsWith(SLOTS) && call.endsWith("0,54 176x7")).count());
        // pouch frames: the bottom corners at the panel's sides, one column of three cells each
        assertTrue(calls.contains(SLOTS + "125,174 18,25 7x7"));
        assertTrue(calls.contains(SLOTS + "294,174 25,25 7x7"));
        assertTrue(calls.contains(SLOTS + "114,156 7,7 18x18"));
        assertTrue(calls.contains(SLOTS + "294,120 7,7 18x18"));
        // items at their slots, the hover highlight before them, the tooltip last
        assertTrue(calls.contains("item minecraft:stick 133,205"));
        assertTrue(calls.contains("count 5 133,205"));
        assertTrue(calls.contains("item minecraft:cobblestone 115,157"));
        // Order matters here: the highlight fill must be recorded before the stick, so the item is
        // drawn over it.
        assertTrue(calls.indexOf("fill 133,205 149,221 80ffffff") < calls.indexOf("item minecraft:stick 133,205"));
        assertEquals("tooltip Stick 135,207", calls.get(calls.size() - 1));
    }

    @Test
    void clicksOnTheBagFramesAreNotOutsideTheWindow() {
        InventoryScreen screen = Host.openScreen();
        // The panel covers x 125 to 300 and y 37 to 202, so every point tested lies outside it,
        // and only those on bag frames must count as inside. The satchel cells end at y 222 and
        // its 7-pixel bottom edge at 229. The left pouch frame starts after x 106, and the right
        // one ends before x 319.
        assertFalse(screen.hasClickedOutside(130, 215, 125, 37, 0));
        assertTrue(screen.hasClickedOutside(130, 229, 125, 37, 0));
        assertFalse(screen.hasClickedOutside(110, 150, 125, 37, 0));
        assertTrue(screen.hasClickedOutside(106, 150, 125, 37, 0));
        assertFalse(screen.hasClickedOutside(318, 150, 125, 37, 0));
        assertTrue(screen.hasClickedOutside(319, 150, 125, 37, 0));
    }

    @Test
    void quarkBackpackScreenIsLeftAlone() {
        // opened as Quark does: a backpack menu is each side's open menu, and the screen shows the
        // client's
        BackpackMenu backpack = new BackpackMenu(Host.CLIENT.f_91074_);
        // Each side gets a BackpackMenu as its open menu, and the server's is linked to the
        // client's, as startSingleplayer links the two inventory menus.
        Host.CLIENT.f_91074_.f_36096_ = backpack;
        Host.server.player.f_36096_ = new BackpackMenu(Host.server.player);
        Host.server.player.f_36096_.remote = backpack;
        InventoryScreen screen = new InventoryScreen(Host.CLIENT.f_91074_) {
            {
                // The instance initializer runs after the constructor stored the player's
                // inventory menu, so renders and clicks go to the backpack menu instead.
                this.f_97732_ = backpack;
            }
        };
        Host.CLIENT.setScreen(screen);
        List<String> calls = Host.render(screen, 135, 207).calls;
        // None of the mod's draws may appear: no slot texture, no satchel stick and no tooltip.
        assertTrue(calls.stream().noneMatch(call -> call.startsWith(SLOTS) || call.contains("stick") || call.startsWith("tooltip")));

        // A click on the satchel cell and the Q and 1 keys there must change nothing. The five
        // sticks stay in the satchel, and m_142621_ of the server's open menu stays m_41619_.
        Host.click(screen, 135, 207, 0);
        assertFalse(Host.key(screen, 135, 207, GLFW.GLFW_KEY_Q));
        assertFalse(Host.key(screen, 135, 207, GLFW.GLFW_KEY_1));
        assertEquals("5 minecraft:stick", Host.bags(Host.server.player).scout$getSatchelSlots().get(0).m_7993_().toString());
        assertTrue(Host.server.player.f_36096_.m_142621_().m_41619_());
    }
}
