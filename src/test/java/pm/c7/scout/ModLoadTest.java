/*
 * Checks, on a host started once before all tests, that loading the mod registers its six items,
 * its creative tab and its config. It also checks that a bag's tooltip gives its slot count and
 * draws a grid of cells once the bag holds items. The grid positions come from the stub renderer,
 * which records each draw at its pose-transformed screen position.
 */
package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pm.c7.scout.gui.BagTooltipComponent;
import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.registry.ScoutCreativeTabs;
import pm.c7.scout.registry.ScoutItems;

class ModLoadTest {
    /**
     * The order matters: the tab's display items must come in exactly this sequence.
     */
    private static final List<String> IDS = List.of("tanned_leather", "satchel_strap", "satchel", "upgraded_satchel", "pouch", "upgraded_pouch");

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Host.start();
    }

    @Test
    void registersTheSixItemsTheTabAndTheConfig() {
        for (String id : IDS) {
            assertTrue(ForgeRegistries.ITEMS.getValue(new ResourceLocation("scout", id)) != null, id);
        }
        // Each upgraded bag holds twice the slots of its base bag.
        assertEquals(9, ((BaseBagItem) ScoutItems.SATCHEL.get()).getSlotCount());
        assertEquals(18, ((BaseBagItem) ScoutItems.UPGRADED_SATCHEL.get()).getSlotCount());
        assertEquals(3, ((BaseBagItem) ScoutItems.POUCH.get()).getSlotCount());
        assertEquals(6, ((BaseBagItem) ScoutItems.UPGRADED_POUCH.get()).getSlotCount());
        assertEquals(1, new ItemStack(ScoutItems.POUCH.get()).m_41741_());

        // The tab is looked up by id in the tab registry and must be the very object that
        // ScoutCreativeTabs.MAIN holds.
        CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(new ResourceLocation("scout", "itemgroup"));
        assertEquals("Scout", tab.getDisplayName().getString());
        assertEquals(ScoutItems.SATCHEL.get(), tab.getIconItem().m_41720_());
        assertEquals(IDS, tab.getDisplayItems(FeatureFlagSet.VANILLA).stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).path()).toList());
        assertEquals(ScoutCreativeTabs.MAIN.get(), tab);

        // the config is loaded: its list can be read, and is empty
        assertTrue(ScoutConfig.BAG_BLACKLIST.get().isEmpty());
    }

    @Test
    void bagTooltipSaysItsSlotsAndShowsTheGridOnlyWhenItHoldsItems() {
        ItemStack satchel = new ItemStack(ScoutItems.SATCHEL.get());
        // With a null player the lines are just the name and the slot count; the stub renderer
        // later joins them with " | ".
        assertEquals(List.of("Satchel", "Slots: 9"), satchel.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList());

        // For an empty satchel the renderer records only the text line, so no grid is drawn.
        GuiGraphics empty = new GuiGraphics(Host.CLIENT);
        empty.m_280153_(Host.CLIENT.font, satchel, 100, 50);
        assertEquals(1, empty.calls.size());

        var inventory = ((BaseBagItem) satchel.m_41720_()).getInventory(satchel);
        // Slots 0 to 6 get 1 to 7 sticks, which leaves the last two of the nine slots empty.
        for (int i = 0; i < 7; i++) {
            inventory.m_6836_(i, new ItemStack(Items.STICK, i + 1));
        }
        GuiGraphics full = new GuiGraphics(Host.CLIENT);
        full.m_280153_(Host.CLIENT.font, satchel, 100, 50);
        // The image is built through the same factory the renderer uses, so its size can be read
        // directly.
        var image = (BagTooltipComponent) ClientTooltipComponent.create(satchel.getTooltipImage().orElseThrow());
        // two rows of 18 plus 2, six cells of 18 wide
        assertEquals(38, image.m_142103_());
        assertEquals(108, image.m_142069_(Host.CLIENT.font));
        // All nine cells are drawn, though only seven hold items. The renderer places the image at
        // x+12, y-10+10 per line: 100+12 = 112 and 50-10+20 = 60, the first cell. Cell 6 at 112,78
        // starts the second row, 18 lower, so a row holds six cells.
        List<String> cells = full.calls.stream().filter(call -> call.startsWith("blit scout:textures/gui/slots.png")).toList();
        assertEquals(9, cells.size());
        assertEquals("blit scout:textures/gui/slots.png 112,60 7,7 18x18", cells.get(0));
        assertEquals("blit scout:textures/gui/slots.png 112,78 7,7 18x18", cells.get(6));
        assertEquals(7, full.calls.stream().filter(call -> call.startsWith("item minecraft:stick")).count());
        // Cell 6 holds the seven-stick stack, and its count is drawn 1 pixel inside the cell's
        // corner.
        assertTrue(full.calls.contains("count 7 113,79"));
        // The text line is recorded before the image, which is why it comes first.
        assertEquals("tooltip Satchel | Slots: 9 100,50", full.calls.get(0));
    }
}
