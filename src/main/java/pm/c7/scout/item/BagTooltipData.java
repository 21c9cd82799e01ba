/*
 * Carries a bag's stacks and slot count from the item to the client tooltip renderer. Both are
 * stored as given, and the renderer reads the first slotCount entries of the list.
 */
package pm.c7.scout.item;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public final class BagTooltipData implements TooltipComponent {
    private final NonNullList<ItemStack> inventory;
    private final int slotCount;

    public BagTooltipData(NonNullList<ItemStack> inventory, int slotCount) {
        this.inventory = inventory;
        this.slotCount = slotCount;
    }

    public NonNullList<ItemStack> getInventory() {
        return this.inventory;
    }

    public int getSlotCount() {
        return this.slotCount;
    }
}
