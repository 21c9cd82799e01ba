/*
 * Lets the menu accept bag slots of a ScoutPlayerScreenHandler and handle clicks on them in place
 * of vanilla click code; those slots are addressed by virtual indexes starting at 1100, 1200 and
 * 1300. In doClick, scout$findBagSlot turns the index into a BagSlot, scout$getOwningBagSlots
 * finds the list that holds it, and BagSlotOccupancy.resolveRootSlot picks the slot that every
 * later read and write uses. The code then branches on ClickType and cancels the vanilla path.
 * Each branch that changes a stack ends in scout$syncAfterBagClick, which refreshes the bag slots
 * and calls m_38946_ on the menu. Click types with no branch reach the end without ci.cancel, so
 * vanilla still runs for them.
 */
package pm.c7.scout.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pm.c7.scout.ScoutConfig;
import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.BagSlotOccupancy;
import pm.c7.scout.util.BagTransferContext;

/**
 * Handles clicks on bag slots of the {@link ScoutPlayerScreenHandler} manually
 * and cancels the vanilla click handling for them.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class ScreenHandlerMixin {

    /**
     * Only an index that scout$findBagSlot maps to a bag slot forces a true result; every other
     * index, and any menu that is not a ScoutPlayerScreenHandler, falls through to the original
     * check.
     */
    @Inject(method = "isValidSlotIndex", at = @At("HEAD"), cancellable = true)
    private void scout$allowVirtualBagSlotIndexes(int slotIndex, CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof ScoutPlayerScreenHandler handler) {
            if (scout$findBagSlot(handler, slotIndex) != null)
                cir.setReturnValue(true);
        }
    }

    @Inject(method = "doClick", at = @At("HEAD"), cancellable = true)
    private void scout$handleBagSlots(int slotIndex, int button, ClickType clickType, Player player, CallbackInfo ci) {
        // The handler comes from player.f_36095_ rather than from this menu; returning without
        // cancelling leaves the click to vanilla.
        if (!(player.f_36095_ instanceof ScoutPlayerScreenHandler handler)) return;

        BagSlot clicked = scout$findBagSlot(handler, slotIndex);
        if (clicked == null) return; // not a bag slot — let vanilla handle

        NonNullList<BagSlot> slots = scout$getOwningBagSlots(handler, clicked);
        // A slot that matches an index but belongs to none of the three lists still swallows the
        // click instead of falling back to vanilla.
        if (slots == null) {
            ci.cancel();
            return;
        }

        // From here on the code acts on the slot that resolveRootSlot returns, not on the clicked
        // one, so a click on any slot of the list reaches that root.
        BagSlot effective = BagSlotOccupancy.resolveRootSlot(slots, clicked);
        if (!effective.m_6659_()) {
            ci.cancel();
            return;
        }

        AbstractContainerMenu self = (AbstractContainerMenu)(Object) this;
        ItemStack cursor = self.m_142621_();
        ItemStack bagContent = effective.m_7993_();

        if (clickType == ClickType.PICKUP) {
            // Button 1 maps to SECONDARY and every other button maps to PRIMARY.
            ClickAction action = (button == 1) ? ClickAction.SECONDARY : ClickAction.PRIMARY;
            // Reads and writes of this access go straight to the menu's carried stack, so the
            // hooks below can replace the cursor.
            SlotAccess access = scout$createCarriedSlotAccess(self);

            // Let item click overrides and Forge's stacked-on hook handle the
            // interaction before falling back to manual handling.
            if (scout$tryItemClickBehaviourOverride(player, action, effective, bagContent, cursor, access)) {
                // When the override handles the click, the code marks the slot with m_6654_, syncs
                // and stops, so the manual handling below never runs.
                effective.m_6654_();
                scout$syncAfterBagClick(player, self);
                ci.cancel();
                return;
            }
            // Forge's hook gets the click only after the item overrides have declined it, and it
            // receives the same slot, action and carried access.
            if (ForgeHooks.onItemStackedOn(bagContent, cursor, effective, action, player, access)) {
                effective.m_6654_();
                scout$syncAfterBagClick(player, self);
                ci.cancel();
                return;
            }

            // Cursor → Bag
            if (!cursor.m_41619_() && !scout$canInsertIntoBag(cursor)) {
                // A cursor stack that ScoutConfig refuses makes the whole click do nothing,
                // whether the bag slot holds items or not.
                ci.cancel();
                return;
            }

            if (cursor.m_41619_()) {
                // Empty cursor, click on bag slot → pick up items
                if (bagContent.m_41619_() || !effective.m_8010_(player)) {
                    ci.cancel();
                    return;
                }
                // Button 0 takes the whole m_41613_; any other button takes the larger half, so a
                // count of 5 takes (5 + 1) / 2 = 3 and leaves 2.
                int toPickup = button == 0 ? bagContent.m_41613_() : (bagContent.m_41613_() + 1) / 2;
                ItemStack taken = effective.m_6201_(toPickup);
                self.m_142503_(taken);
                effective.m_6654_();
                scout$syncAfterBagClick(player, self);
                ci.cancel();
            } else {

                // If the slot's m_5857_ rejects the cursor stack, no placement or merge happens.
                if (!effective.m_5857_(cursor)) {
                    ci.cancel();
                    return;
                }

                if (bagContent.m_41619_()) {
                    // Empty bag, place cursor item
                    if (!BagSlotOccupancy.canPlaceAt(slots, effective, cursor)) {
                        ci.cancel();
                        return;
                    }
                    // Button 0 offers the whole cursor and other buttons offer one item, capped by
                    // m_5866_. A cursor of 20 with a limit of 16 places 16; a result of 0 changes
                    // nothing, but the click is still cancelled.
                    int toPlace = button == 0 ? cursor.m_41613_() : 1;
                    toPlace = Math.min(toPlace, effective.m_5866_(cursor));
                    if (toPlace > 0) {
                        ItemStack placed = cursor.m_41620_(toPlace);
                        effective.m_5852_(placed);
                        effective.m_6654_();
                        scout$syncAfterBagClick(player, self);
                    }
                    ci.cancel();
                } else if (ItemStack.m_150942_(cursor, bagContent)) {
                    // Stackable — merge into bag stack
                    int maxStack = Math.min(cursor.m_41741_(), effective.m_5866_(cursor));
                    // With both m_41741_ and m_5866_ at 64, a bag holding 60 leaves space 4. A
                    // cursor of 10 then moves 4 on button 0 and 1 on other buttons; a full or
                    // overfull bag gives toMove of 0 or less, so nothing happens.
                    int space = maxStack - bagContent.m_41613_();
                    int toMove = button == 0 ? Math.min(space, cursor.m_41613_()) : Math.min(space, 1);
                    if (toMove > 0) {
                        // The grown copy is written back through m_5852_ instead of growing
                        // bagContent in place, so the slot's setter sees the new stack.
                        ItemStack newBagStack = bagContent.m_41777_();
                        newBagStack.m_41769_(toMove);
                        cursor.m_41774_(toMove);
                        effective.m_5852_(newBagStack);
                        effective.m_6654_();
                        scout$syncAfterBagClick(player, self);
                    }
                    ci.cancel();
                } else {
                    // Stacks that fail m_150942_ are not swapped; the click only ends.
                    ci.cancel();
                }
            }
        } else if (clickType == ClickType.QUICK_MOVE) {
            if (!bagContent.m_41619_()) {
                // Wearable pieces are equipped first, and when that succeeds the inventory
                // transfer below is skipped.
                if (scout$tryEquipFromBag(player, effective, bagContent)) {
                    scout$syncAfterBagClick(player, self);
                    ci.cancel();
                    return;
                }
                ItemStack toInsert = bagContent.m_41777_();
                boolean full;
                // The push and pop surround only the m_36054_ call, and the finally keeps them
                // paired even if that call throws.
                BagTransferContext.pushSuppressAutoBagInsert();
                try {
                    full = player.m_150109_().m_36054_(toInsert);
                } finally {
                    BagTransferContext.popSuppressAutoBagInsert();
                }
                
                // The change is derived from the copy's remaining count. With 32 in the bag and 12
                // left in the copy, removed is 20 and the slot keeps 12. If full is true and
                // nothing was removed, the slot is cleared.
                if (full || toInsert.m_41613_() < bagContent.m_41613_()) {
                    int removed = bagContent.m_41613_() - toInsert.m_41613_();
                    if (removed > 0) {
                        ItemStack remaining = bagContent.m_41777_();
                        remaining.m_41774_(removed);
                        effective.m_5852_(remaining.m_41619_() ? ItemStack.f_41583_ : remaining);
                    } else if (full) {
                        effective.m_5852_(ItemStack.f_41583_);
                    }
                    effective.m_6654_();
                    scout$syncAfterBagClick(player, self);
                }
            }
            // QUICK_MOVE is cancelled in every case, including an empty bag slot.
            ci.cancel();
        } else if (clickType == ClickType.SWAP) {
            // Buttons outside 0 to 8 are cancelled without touching any slot.
            if (button < 0 || button > 8) {  // Must be a hotbar slot (0-8)
                ci.cancel();
                return;
            }

            // Exchange with hotbar slot
            ItemStack hotbarStack = player.m_150109_().m_8020_(button);

            // A hotbar stack that ScoutConfig refuses blocks the whole swap, even when the bag
            // side holds items.
            if (!hotbarStack.m_41619_() && !scout$canInsertIntoBag(hotbarStack)) {
                ci.cancel();
                return;
            }

            if (bagContent.m_41619_()) {
                // Empty bag, insert hotbar item
                if (!hotbarStack.m_41619_() && effective.m_5857_(hotbarStack) && BagSlotOccupancy.canPlaceAt(slots, effective, hotbarStack)) {
                    // At most m_5866_ items move; the rest stays on the hotbar.
                    effective.m_5852_(hotbarStack.m_41620_(effective.m_5866_(hotbarStack)));
                    // Whatever m_41620_ left behind goes back into the hotbar slot, or f_41583_
                    // when it passes m_41619_.
                    player.m_150109_().m_6836_(button, hotbarStack.m_41619_() ? ItemStack.f_41583_ : hotbarStack);
                    effective.m_6654_();
                    scout$syncAfterBagClick(player, self);
                }
                ci.cancel();
            } else if (hotbarStack.m_41619_()) {
                // Empty hotbar, move bag content to hotbar
                player.m_150109_().m_6836_(button, bagContent.m_41777_());
                // The full bag stack moves with no limit check, because the hotbar slot receives a
                // copy.
                effective.m_5852_(ItemStack.f_41583_);
                effective.m_6654_();
                scout$syncAfterBagClick(player, self);
                ci.cancel();
            } else {
                // Both full — swap if the bag takes the hotbar item, its area is free and the slot's
                // limit holds it
                if (effective.m_5857_(hotbarStack) && BagSlotOccupancy.canPlaceAt(slots, effective, hotbarStack) && hotbarStack.m_41613_() <= effective.m_5866_(hotbarStack)) {
                    // The old bag content is copied before m_5852_ overwrites the slot, so the
                    // hotbar gets the earlier stack.
                    ItemStack bagOld = bagContent.m_41777_();
                    effective.m_5852_(hotbarStack.m_41777_());
                    player.m_150109_().m_6836_(button, bagOld);
                    effective.m_6654_();
                    scout$syncAfterBagClick(player, self);
                }
                ci.cancel();
            }
        } else if (clickType == ClickType.THROW) {
            // Drop item
            if (cursor.m_41619_() && !bagContent.m_41619_() && effective.m_8010_(player)) {
                // Button 0 drops one item; any other button drops the whole m_41613_ of the slot.
                int toDrop = button == 0 ? 1 : bagContent.m_41613_();
                ItemStack dropped = effective.m_6201_(toDrop);
                if (!dropped.m_41619_()) {
                    player.m_36176_(dropped, true);
                    effective.m_6654_();
                    scout$syncAfterBagClick(player, self);
                }
            }
            ci.cancel();
        } else if (clickType == ClickType.PICKUP_ALL) {
            // Collection runs only when the cursor holds something; otherwise the click is just
            // cancelled.
            if (!cursor.m_41619_()) {
                scout$collectAll(handler, self);
                scout$syncAfterBagClick(player, self);
            }
            ci.cancel();
        }
    }

    // ── helpers ──────────────────────────────────────────────────────

    /** Refreshes the bag slots and broadcasts changes of this menu and the
     *  player's open container. */
    @Unique
    private static void scout$syncAfterBagClick(Player player, AbstractContainerMenu self) {
        // Bag slots are refreshed before broadcasting, so m_38946_ sends the updated state.
        BaseBagItem.refreshAllSlots(player);
        self.m_38946_();
        // Also update the open container if it differs from this menu
        if (player.f_36096_ != self) {
            // f_36096_ is broadcast separately only when it is a different menu, so this menu is
            // never broadcast twice.
            player.f_36096_.m_38946_();
        }
    }

   
    /**
     * Equips the bag item only when Mob.m_147233_ gives an ARMOR-type slot, m_41741_ is at most 1
     * and the player's piece in that slot passes m_41619_. It then moves one item with m_6201_(1)
     * and m_8061_; a false result sends the caller on to the inventory transfer.
     */
    @Unique
    private static boolean scout$tryEquipFromBag(Player player, BagSlot bagSlot, ItemStack bagContent) {
        EquipmentSlot equipmentSlot = Mob.m_147233_(bagContent);
        if (equipmentSlot.m_20743_() != EquipmentSlot.Type.ARMOR) {
            return false;
        }
        if (bagContent.m_41741_() > 1) {
            return false;
        }
        if (!player.m_6844_(equipmentSlot).m_41619_()) {
            return false;
        }

        ItemStack toEquip = bagSlot.m_6201_(1);
        if (toEquip.m_41619_()) {
            return false;
        }
        player.m_8061_(equipmentSlot, toEquip);
        bagSlot.m_6654_();
        return true;
    }

    @Unique
    private BagSlot scout$findBagSlot(ScoutPlayerScreenHandler handler, int slotIndex) {
        NonNullList<BagSlot> satchel = handler.scout$getSatchelSlots();
        NonNullList<BagSlot> leftPouch = handler.scout$getLeftPouchSlots();
        NonNullList<BagSlot> rightPouch = handler.scout$getRightPouchSlots();
        // Each list owns a block of indexes starting at its base, so 1203 maps to left pouch slot
        // 3 when that list has more than 3 slots; indexes past a list's size, or in no block, give
        // null.
        if (slotIndex >= 1100 && slotIndex < 1100 + satchel.size())
            return satchel.get(slotIndex - 1100);
        if (slotIndex >= 1200 && slotIndex < 1200 + leftPouch.size())
            return leftPouch.get(slotIndex - 1200);
        if (slotIndex >= 1300 && slotIndex < 1300 + rightPouch.size())
            return rightPouch.get(slotIndex - 1300);
        return null;
    }

    @Unique
    private NonNullList<BagSlot> scout$getOwningBagSlots(ScoutPlayerScreenHandler handler, BagSlot clicked) {
        // The lists are searched in satchel, left pouch, right pouch order, and the first list
        // whose contains check matches wins.
        NonNullList<BagSlot> satchel = handler.scout$getSatchelSlots();
        if (satchel.contains(clicked)) return satchel;
        NonNullList<BagSlot> leftPouch = handler.scout$getLeftPouchSlots();
        if (leftPouch.contains(clicked)) return leftPouch;
        NonNullList<BagSlot> rightPouch = handler.scout$getRightPouchSlots();
        if (rightPouch.contains(clicked)) return rightPouch;
        return null;
    }

    @Unique
    private static boolean scout$canInsertIntoBag(ItemStack stack) {
        return ScoutConfig.canStoreInBag(stack);
    }

    @Unique
    private static boolean scout$tryItemClickBehaviourOverride(Player player, ClickAction clickAction, BagSlot bagSlot, ItemStack bagStack, ItemStack cursorStack, SlotAccess carriedAccess) {
        // The cursor stack's m_150926_ gets the click first and the bag stack's m_150932_ gets it
        // second; each is tried only if m_246617_ passes against the level's flag set, and true
        // means the click was handled.
        FeatureFlagSet enabledFlags = player.m_9236_().m_246046_();
        if (cursorStack.m_246617_(enabledFlags) && cursorStack.m_150926_(bagSlot, clickAction, player)) {
            return true;
        }
        return bagStack.m_246617_(enabledFlags) && bagStack.m_150932_(cursorStack, bagSlot, clickAction, player, carriedAccess);
    }

    @Unique
    private static SlotAccess scout$createCarriedSlotAccess(AbstractContainerMenu menu) {
        // The anonymous access is a live view of the menu's carried stack, and its setter always
        // reports success.
        return new SlotAccess() {
            @Override
            public ItemStack m_142196_() {
                return menu.m_142621_();
            }

            @Override
            public boolean m_142104_(ItemStack stack) {
                menu.m_142503_(stack);
                return true;
            }
        };
    }

    /** Collect matching items from all bags into the cursor (double-click). */
    @Unique
    private void scout$collectAll(ScoutPlayerScreenHandler handler, AbstractContainerMenu self) {
        ItemStack cursor = self.m_142621_();
        if (cursor.m_41619_()) return;
        // Sources are drained in satchel, left pouch, right pouch order, so earlier bags fill the
        // cursor first.
        scout$collectFrom(handler.scout$getSatchelSlots(), cursor);
        scout$collectFrom(handler.scout$getLeftPouchSlots(), cursor);
        scout$collectFrom(handler.scout$getRightPouchSlots(), cursor);
    }

    @Unique
    private void scout$collectFrom(NonNullList<BagSlot> bagSlots, ItemStack cursor) {
        for (BagSlot s : bagSlots) {
            // Disabled slots and slots failing m_6657_ are skipped. The space is recomputed for
            // each slot and the loop stops once it reaches 0, so a cursor of 60 with m_41741_ 64
            // takes at most 4 more in all.
            if (!s.m_6659_() || !s.m_6657_()) continue;
            ItemStack bagStack = s.m_7993_();
            if (!ItemStack.m_150942_(bagStack, cursor)) continue;
            int space = cursor.m_41741_() - cursor.m_41613_();
            if (space <= 0) break;
            ItemStack taken = s.m_6201_(space);
            cursor.m_41769_(taken.m_41613_());
            s.m_6654_();
        }
    }
}
