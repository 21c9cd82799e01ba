/*
 * Container whose contents live in a bag stack's tag: the constructor fills it from the bag item's
 * stored items, and every change notification writes the contents back to that stack. When built
 * with an owner, a Curios slot id and an index, it also copies the updated tag onto the stack
 * currently in that Curios slot. The equipped bag then sees the change even when bagStack is a
 * different instance.
 */
package pm.c7.scout.util;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import pm.c7.scout.item.BaseBagItem;

import top.theillusivec4.curios.api.CuriosApi;

public class BagItemContainer extends SimpleContainer {
    private final Player owner;
    private final ItemStack bagStack;
    private final BaseBagItem bagItem;
    private final String curiosSlotId;
    private final int curiosSlotIndex;

    public BagItemContainer(ItemStack bagStack) {
        // Without owner or slot info, changes are saved only to bagStack itself.
        this(null, bagStack, null, -1);
    }

    public BagItemContainer(Player owner, ItemStack bagStack, String curiosSlotId, int curiosSlotIndex) {
        // The size is worked out before the type check runs, so a non-bag stack yields size 0 and
        // then throws below.
        super(resolveSize(bagStack));
        if (!(bagStack.m_41720_() instanceof BaseBagItem bag)) {
            throw new IllegalArgumentException("BagItemContainer requires a BaseBagItem stack");
        }
        this.owner = owner;
        this.bagStack = bagStack;
        this.bagItem = bag;
        this.curiosSlotId = curiosSlotId;
        this.curiosSlotIndex = curiosSlotIndex;
        ScoutUtil.inventoryFromTag(this.bagItem.getItemsTag(this.bagStack), this);
    }

    private static int resolveSize(ItemStack bagStack) {
        if (bagStack.m_41720_() instanceof BaseBagItem bag) {
            return bag.getSlotCount();
        }
        return 0;
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        this.bagItem.setItemsTag(this.bagStack, ScoutUtil.inventoryToTag(this));
        if (this.owner == null || this.curiosSlotId == null || this.curiosSlotIndex < 0) {
            return;
        }
        // Write the updated tag back into the live stack held in the Curios slot
        CuriosApi.getCuriosInventory(this.owner).ifPresent(curiosInventory -> curiosInventory
                .getStacksHandler(this.curiosSlotId)
                .ifPresent(stacksHandler -> {
                    ItemStack liveStack = stacksHandler.getStacks().getStackInSlot(this.curiosSlotIndex);
                    // If the slot has been emptied or now holds something that is not a bag, the
                    // write-back is skipped.
                    if (liveStack.m_41619_() || !(liveStack.m_41720_() instanceof BaseBagItem)) {
                        return;
                    }
                    // A copy of the live stack gets a copy of bagStack's tag, or no tag, and
                    // replaces the slot content.
                    ItemStack updated = liveStack.m_41777_();
                    if (this.bagStack.m_41782_()) {
                        updated.m_41751_(this.bagStack.m_41783_().m_6426_());
                    } else {
                        updated.m_41751_(null);
                    }
                    stacksHandler.getStacks().setStackInSlot(this.curiosSlotIndex, updated);
                }));
    }

    @Override
    public boolean m_6542_(Player player) {
        return !this.bagStack.m_41619_() && this.bagStack.m_41720_() instanceof BaseBagItem;
    }
}
