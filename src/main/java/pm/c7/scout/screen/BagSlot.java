/*
 * Slot that holds no items itself: it is built over a shared zero-size container and forwards
 * every read, write and removal to a backing container at a separately set index. It stays inert,
 * reporting empty and refusing items, until setEnabled(true) and a non-null setInventory have both
 * been called. The same slot can later be re-pointed at another container or index without being
 * recreated.
 */
package pm.c7.scout.screen;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import pm.c7.scout.ScoutConfig;

public class BagSlot extends Slot {
    /**
     * Shared placeholder passed to the superclass; the overrides below send item access to
     * backingInventory instead.
     */
    private static final Container EMPTY_INVENTORY = new SimpleContainer(0);

    private Container backingInventory = null;
    private int backingSlotIndex;
    private boolean enabled;

    public BagSlot(int slotIndex, int x, int y) {
        super(EMPTY_INVENTORY, slotIndex, x, y);
        this.backingSlotIndex = slotIndex;
        this.enabled = false;
    }

    public void setInventory(Container inventory) {
        this.backingInventory = inventory;
    }

    public void setSlotIndex(int index) {
        this.backingSlotIndex = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean m_6659_() {
        // Both conditions are required, so an enabled slot with no container still acts as absent
        // to every other method here.
        return this.enabled && this.backingInventory != null;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        if (!this.m_6659_()) {
            return false;
        }
        return ScoutConfig.canStoreInBag(stack);
    }

    @Override
    public ItemStack m_7993_() {
        if (!this.m_6659_()) {
            return ItemStack.f_41583_;
        }
        return this.backingInventory.m_8020_(this.backingSlotIndex);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        if (!this.m_6659_()) {
            return;
        }
        this.backingInventory.m_6836_(this.backingSlotIndex, stack);
        // m_6654_ forwards to the backing container's m_6596_, which for a BagItemContainer writes
        // the contents back to the bag stack.
        this.m_6654_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        if (!this.m_6659_()) {
            return ItemStack.f_41583_;
        }
        ItemStack result = this.backingInventory.m_7407_(this.backingSlotIndex, amount);
        this.m_6654_();
        return result;
    }

    @Override
    public boolean m_8010_(Player player) {
        return this.m_6659_();
    }

    @Override
    public int m_6641_() {
        return 64;
    }

    @Override
    public int m_5866_(ItemStack stack) {
        // Takes the lower of 64 and the stack's own limit: a stack limited to 16 gives 16.
        return Math.min(64, stack.m_41741_());
    }

    @Override
    public boolean m_6657_() {
        return this.m_6659_() && !this.m_7993_().m_41619_();
    }

    @Override
    public void m_6654_() {
        if (this.backingInventory != null) {
            this.backingInventory.m_6596_();
        }
    }
}
