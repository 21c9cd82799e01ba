// Stand-in for Forge's ForgeHooks: the hook the mod's click handling calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ForgeHooks {
    private ForgeHooks() {
    }

    /** Forge posts ItemStackedOnOtherEvent here; no mod in this host listens for it, so nothing takes the click. */
    public static boolean onItemStackedOn(ItemStack carriedItem, ItemStack stackedOnItem, Slot slot, ClickAction action, Player player, SlotAccess carriedSlotAccess) {
        return false;
    }
}
