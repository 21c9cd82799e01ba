/*
 * Defines a bag item worn in a Curios slot: satchels up to 18 slots, pouches up to 6, with
 * contents kept as an item-stack list under the stack's "Items" tag. Equipping or unequipping a
 * bag refreshes the bag slots of the player's inventory menu and of any separate open menu. A
 * refresh optionally marks the active slots changed, clears every satchel and pouch slot, then
 * binds each slot list to the container of the bag found for it. The slot-count limits checked in
 * the constructor match the slot lists that binding fills.
 */
package pm.c7.scout.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.BagItemContainer;
import pm.c7.scout.util.ScoutUtil;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class BaseBagItem extends Item implements ICurioItem {

    public static enum BagType {
        SATCHEL, POUCH;
    }

    public static final String ITEMS_KEY = "Items";

    private final int slots;
    private final BagType type;

    public BaseBagItem(Properties properties, int slots, BagType type) {
        super(properties);

        // Only the upper limits are checked here: 18 for satchels and 6 for pouches.
        if (type == BagType.SATCHEL && slots > 18) {
            throw new IllegalArgumentException("Satchel has too many slots.");
        } else if (type == BagType.POUCH && slots > 6) {
            throw new IllegalArgumentException("Pouch has too many slots.");
        }

        this.slots = slots;
        this.type = type;
    }

    /**
     * Number of the slots granted by this bag.
     */
    public int getSlotCount() {
        return this.slots;
    }

    public BagType getType() {
        return this.type;
    }

    @Override
    public boolean m_142095_() {
        return false;
    }

    /**
     * Returns bag's inventory.
     *
     * @param stack the bag's item stack
     * @return bag's inventory
     */
    public Container getInventory(ItemStack stack) {
        // Each call builds a new container over the stack, so separate calls do not share a
        // container object.
        return new BagItemContainer(stack);
    }

    /**
     * Returns bag's inventory for a specific equipped reference.
     *
     * @param ref equipped bag reference
     * @return bag's inventory
     */
    public Container getInventory(ScoutUtil.EquippedBagRef ref) {
        // This overload also passes the wearing player and the Curios slot id and index from the
        // reference, for a container tied to an equipped bag.
        return new BagItemContainer(ref.player(), ref.stack(), ref.curiosSlotId(), ref.slotIndex());
    }

    /**
     * Appends slot count tooltip line.
     *
     * @param stack   the bag's item stack
     * @param level   the world, if any
     * @param tooltip bag tooltip
     * @param flag    the type of tooltip being displayed
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The slot number is blue inside an otherwise gray translated line, for example a 12-slot
        // satchel shows 12 in blue.
        tooltip.add(Component.m_237110_("tooltip.scout.slots", Component.m_237113_(String.valueOf(this.slots)).m_130940_(ChatFormatting.BLUE)).m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Builds bag tooltip contents from contained items.
     *
     * @param stack the bag's item stack
     * @return bag tooltip component data, or empty if all slots are empty
     */
    @Override
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        // The list is sized to this bag's slot count and filled with copies, so the tooltip never
        // holds the container's own stacks.
        NonNullList<ItemStack> stacks = NonNullList.m_122780_(this.slots, ItemStack.f_41583_);
        Container inventory = getInventory(stack);

        boolean hasItems = false;
        for (int i = 0; i < this.slots; i++) {
            ItemStack entry = inventory.m_8020_(i);
            stacks.set(i, entry.m_41777_());
            // Set once any slot holds a non-empty stack and stays set for the rest of the loop.
            hasItems |= !entry.m_41619_();
        }

        // A bag with every slot empty shows no grid, only the slot-count line.
        if (!hasItems) {
            return Optional.empty();
        }

        return Optional.of(new BagTooltipData(stacks, this.slots));
    }

    /**
     * Right click does nothing.
     *
     * @param level  the world of the player
     * @param player the player using this bag
     * @param hand   hand player is using
     * @return pass
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Returns a pass with the held stack unchanged, so right-clicking does nothing.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /**
     * Checks if this bag can be equipped.
     */
    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        String id = slotContext.identifier();

        // A satchel is allowed in "back" and a pouch in "legs"; any other slot id is allowed only
        // when the stack carries the item tag curios:<id>.
        return scout$isDefaultCuriosSlot(id) || stack.m_204117_(scout$getCuriosSlotTag(id));
    }

    /**
     * Checks if use can equip this item.
     */
    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    /**
     * Does nothing.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
    }

    private boolean scout$isDefaultCuriosSlot(String id) {
        return switch (this.type) {
            case SATCHEL -> id.equals("back");
            case POUCH -> id.equals("legs");
        };
    }

    private static TagKey<Item> scout$getCuriosSlotTag(String id) {
        return TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath("curios", id));
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        // Only players have bag slots to refresh; other wearers are ignored.
        if (slotContext.entity() instanceof Player player) {
            scout$queueRefresh(player);
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (slotContext.entity() instanceof Player player) {
            // Active slots are marked changed while they are still bound to the outgoing bag,
            // before the refresh clears and rebinds them.
            scout$flushCurrentOpenBags(player);
            scout$queueRefresh(player);
        }
    }

    private static void scout$queueRefresh(Player player) {
        // On the client the refresh runs at once; on the server it is queued on the server thread,
        // and nothing happens if no server is available.
        if (player.m_9236_().m_5776_()) {
            BaseBagItem.refreshAllSlots(player);
        } else if (player.m_20194_() != null) {
            player.m_20194_().execute(() -> BaseBagItem.refreshAllSlots(player));
        }
    }

    private static void scout$flushSlots(NonNullList<BagSlot> slots) {
        for (BagSlot slot : slots) {
            // Null and inactive slots are skipped, so only slots bound to a bag are notified.
            if (slot != null && slot.m_6659_()) {
                slot.m_6654_();
            }
        }
    }

    private static void scout$clearSlots(NonNullList<BagSlot> slots) {
        for (BagSlot slot : slots) {
            // Unlike the flush, this loop does not skip null entries.
            slot.setInventory(null);
            slot.setEnabled(false);
        }
    }

    private static void scout$bindSlots(NonNullList<BagSlot> slots, ScoutUtil.EquippedBagRef ref) {
        // On any early return the slots keep the cleared, disabled state set just before binding.
        if (slots == null || slots.isEmpty()) {
            return;
        }

        if (ref == null || ref.stack().m_41619_() || !(ref.stack().m_41720_() instanceof BaseBagItem item)) {
            return;
        }

        Container inv = item.getInventory(ref);
        // For example, an 18-slot satchel list with a 12-slot bag binds slots 0 to 11 to one
        // shared container and disables 12 to 17.
        int max = Math.min(slots.size(), item.getSlotCount());

        for (int i = 0; i < max; ++i) {
            BagSlot slot = slots.get(i);
            slot.setInventory(inv);
            slot.setEnabled(true);
        }

        for (int i = max; i < slots.size(); ++i) {
            slots.get(i).setInventory(null);
            slots.get(i).setEnabled(false);
        }
    }

    private static void scout$refreshHandler(AbstractContainerMenu rawHandler, Player player, boolean flush) {
        // Menus without bag slots are left alone.
        if (!(rawHandler instanceof ScoutPlayerScreenHandler handler)) {
            return;
        }

        NonNullList<BagSlot> satchelSlots = handler.scout$getSatchelSlots();
        NonNullList<BagSlot> leftPouchSlots = handler.scout$getLeftPouchSlots();
        NonNullList<BagSlot> rightPouchSlots = handler.scout$getRightPouchSlots();

        // The flush runs before clearing, because clearing drops each slot's container.
        if (flush) {
            scout$flushSlots(satchelSlots);
            scout$flushSlots(leftPouchSlots);
            scout$flushSlots(rightPouchSlots);
        }

        // The boolean picks the pouch side: false for the left pouch, true for the right; satchels
        // use false.
        ScoutUtil.EquippedBagRef satchelRef = ScoutUtil.findBagRef(player, BagType.SATCHEL, false);
        ScoutUtil.EquippedBagRef leftPouchRef = ScoutUtil.findBagRef(player, BagType.POUCH, false);
        ScoutUtil.EquippedBagRef rightPouchRef = ScoutUtil.findBagRef(player, BagType.POUCH, true);

        // Clearing all three lists first leaves a list disabled whenever its bag is not found.
        scout$clearSlots(satchelSlots);
        scout$clearSlots(leftPouchSlots);
        scout$clearSlots(rightPouchSlots);

        scout$bindSlots(satchelSlots, satchelRef);
        scout$bindSlots(leftPouchSlots, leftPouchRef);
        scout$bindSlots(rightPouchSlots, rightPouchRef);
    }

    private static void scout$flushCurrentOpenBags(Player player) {
        if (player.f_36095_ instanceof ScoutPlayerScreenHandler handler) {
            scout$flushSlots(handler.scout$getSatchelSlots());
            scout$flushSlots(handler.scout$getLeftPouchSlots());
            scout$flushSlots(handler.scout$getRightPouchSlots());
        }

        // Skips the second flush when the open menu is the inventory menu itself, so no slot is
        // flushed twice.
        if (player.f_36096_ != player.f_36095_) {
            if (player.f_36096_ instanceof ScoutPlayerScreenHandler openHandler) {
                scout$flushSlots(openHandler.scout$getSatchelSlots());
                scout$flushSlots(openHandler.scout$getLeftPouchSlots());
                scout$flushSlots(openHandler.scout$getRightPouchSlots());
            }
        }
    }

    /**
     * Updates bag slot inventories.
     */
    public static void refreshAllSlots(Player player) {

        // player inventory handler
        scout$refreshHandler(player.f_36095_, player, true);

        // open container handler if separate
        if (player.f_36096_ != player.f_36095_) {
            scout$refreshHandler(player.f_36096_, player, true);
        }
    }

    /**
     * Same binding as refreshAllSlots, but without marking slots changed first.
     */
    public static void rebindAllSlots(Player player) {
        scout$refreshHandler(player.f_36095_, player, false);
        if (player.f_36096_ != player.f_36095_) {
            scout$refreshHandler(player.f_36096_, player, false);
        }
    }

    /**
     * Returns bag's NBT list.
     *
     * @param stack the bag's item stack
     * @return the bag's NBT list
     */
    public ListTag getItemsTag(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // 9 = list tag, 10 = compound tag
        if (!tag.m_128425_(ITEMS_KEY, 9)) {
            // An absent or non-list entry is replaced with an empty list before reading.
            tag.m_128365_(ITEMS_KEY, new ListTag());
        }

        // The list is now present under the key, so it is read back from the stack's tag and not
        // built new.
        return tag.m_128437_(ITEMS_KEY, 10);
    }

    /**
     * Sets the given list tag to the bag's NBT.
     *
     * @param stack   the bag's item stack
     * @param listTag list tag to write into NBT
     */
    public void setItemsTag(ItemStack stack, ListTag listTag) {
        // Replaces the entire list, so any entries not in listTag are dropped.
        stack.m_41784_().m_128365_(ITEMS_KEY, listTag);
    }
}
