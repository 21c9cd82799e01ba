package pm.c7.scout;

import net.minecraft.core.NonNullList;

import pm.c7.scout.screen.BagSlot;

/**
 * The bag slots that the player's inventory menu carries, one list for each bag.
 */
public interface ScoutPlayerScreenHandler {
    NonNullList<BagSlot> scout$getSatchelSlots();

    NonNullList<BagSlot> scout$getLeftPouchSlots();

    NonNullList<BagSlot> scout$getRightPouchSlots();
}
