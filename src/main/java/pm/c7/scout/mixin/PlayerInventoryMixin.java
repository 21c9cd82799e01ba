package pm.c7.scout.mixin;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.BagSlotOccupancy;
import pm.c7.scout.util.BagTransferContext;

/**
 * Puts what the inventory could not take into the equipped bags.
 */
@Mixin(Inventory.class)
public abstract class PlayerInventoryMixin {
    /**
     * Runs at RETURN, on what is left of the stack. Skipped while BagTransferContext suppresses it,
     * so a shift-click out of a bag does not put the stack straight back into a bag.
     */
    @Inject(method = "m_36054_", at = @At("RETURN"), cancellable = true)
    private void scout$insertIntoBags(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.m_41619_() || BagTransferContext.isAutoBagInsertSuppressed()) {
            return;
        }
        if (!(((Inventory) (Object) this).f_35978_.f_36095_ instanceof ScoutPlayerScreenHandler handler)) {
            return;
        }

        int before = stack.m_41613_();
        List<NonNullList<BagSlot>> bags = List.of(handler.scout$getSatchelSlots(), handler.scout$getLeftPouchSlots(), handler.scout$getRightPouchSlots());
        // Matching stacks in every bag are filled before any empty slot is used.
        for (NonNullList<BagSlot> slots : bags) {
            scout$fillMatching(slots, stack);
        }
        for (NonNullList<BagSlot> slots : bags) {
            scout$fillEmpty(slots, stack);
        }

        if (stack.m_41613_() < before) {
            cir.setReturnValue(true);
        }
    }

    @Unique
    private static void scout$fillMatching(NonNullList<BagSlot> slots, ItemStack stack) {
        for (BagSlot slot : slots) {
            ItemStack content = slot.m_7993_();
            if (stack.m_41619_() || content.m_41619_() || !ItemStack.m_150942_(content, stack) || !slot.m_5857_(stack)) {
                continue;
            }
            int moved = Math.min(stack.m_41613_(), slot.m_5866_(content) - content.m_41613_());
            if (moved > 0) {
                // Written back through the slot, so the bag's NBT and its Curios stack follow.
                ItemStack grown = content.m_41777_();
                grown.m_41769_(moved);
                stack.m_41774_(moved);
                slot.m_5852_(grown);
            }
        }
    }

    @Unique
    private static void scout$fillEmpty(NonNullList<BagSlot> slots, ItemStack stack) {
        for (BagSlot slot : slots) {
            // A slot covered by a multi-cell stack reads as empty; only its root takes items.
            if (stack.m_41619_() || slot.m_6657_() || !slot.m_5857_(stack) || BagSlotOccupancy.resolveRootSlot(slots, slot) != slot
                    || !BagSlotOccupancy.canPlaceAt(slots, slot, stack)) {
                continue;
            }
            slot.m_5852_(stack.m_41620_(slot.m_5866_(stack)));
        }
    }
}
