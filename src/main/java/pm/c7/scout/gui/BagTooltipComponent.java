/*
 * Draws a bag's contents as a tooltip grid of 18-pixel cells, six per row, each with a slot
 * background, the item and its decorations. Width and height are sized from the slot count in the
 * tooltip data, and rendering walks that same count row by row, so the list passed in must hold at
 * least that many entries.
 */
package pm.c7.scout.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import pm.c7.scout.item.BagTooltipData;
import pm.c7.scout.util.ScoutUtil;

public final class BagTooltipComponent implements ClientTooltipComponent {
    private final BagTooltipData data;

    public BagTooltipComponent(BagTooltipData data) {
        this.data = data;
    }

    @Override
    public int m_142103_() {
        // Rounds the slot count up to whole rows and adds 2 pixels; for example, 8 slots give (8 +
        // 5) / 6 = 2 rows, so 38.
        return 18 * ((data.getSlotCount() + 5) / 6) + 2;
    }

    @Override
    public int m_142069_(Font font) {
        // Caps at six columns, so 8 slots give 108 pixels and 3 slots give 54.
        return 18 * Math.min(data.getSlotCount(), 6);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        int originalX = x;

        for (int i = 0; i < data.getSlotCount(); i++) {
            ItemStack stack = data.getInventory().get(i);
            scout$drawSlot(guiGraphics, x, y);

            guiGraphics.m_280256_(stack, x + 1, y + 1, i);
            guiGraphics.m_280370_(font, stack, x + 1, y + 1);

            x += 18;
            // After every sixth slot the cursor moves down one row and back to the starting x.
            if ((i + 1) % 6 == 0) {
                y += 18;
                x = originalX;
            }
        }
    }

    private static void scout$drawSlot(GuiGraphics guiGraphics, int x, int y) {
        guiGraphics.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 7, 18, 18);
    }
}
