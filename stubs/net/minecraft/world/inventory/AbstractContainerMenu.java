// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and clicks; a plain left/right pick-up and
// place on its own slots, and dropping the carried stack outside (-999).
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    /** The same menu on the client, which broadcastChanges brings up to date (the game sends packets). */
    public AbstractContainerMenu remote;
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.f_40219_ = this.f_38839_.size();
        this.f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() {
        return this.carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    public int m_182424_() {
        return this.stateId;
    }

    public boolean isValidSlotIndex(int slotIndex) {
        return slotIndex == -1 || slotIndex == -999 || slotIndex < this.f_38839_.size();
    }

    public void m_150399_(int slotIndex, int button, ClickType clickType, Player player) {
        this.doClick(slotIndex, button, clickType, player);
    }

    private void doClick(int slotIndex, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP || slotIndex == -1) {
            return;
        }
        if (slotIndex == -999) {
            if (!this.carried.m_41619_()) {
                player.m_36176_(button == 0 ? this.carried : this.carried.m_41620_(1), true);
                this.carried = button == 0 ? ItemStack.f_41583_ : this.carried;
            }
            return;
        }
        // Neither mayPlace nor mayPickup is asked here, so a click may put any stack in any slot;
        // the game's pick-up click refuses a stack its slot forbids.
        Slot slot = this.f_38839_.get(slotIndex);
        ItemStack inSlot = slot.m_7993_();
        if (this.carried.m_41619_()) {
            this.carried = slot.m_6201_(button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2);
        } else if (inSlot.m_41619_()) {
            slot.m_5852_(this.carried.m_41620_(button == 0 ? this.carried.m_41613_() : 1));
        } else if (ItemStack.m_150942_(inSlot, this.carried)) {
            int moved = Math.min(button == 0 ? this.carried.m_41613_() : 1, slot.m_5866_(inSlot) - inSlot.m_41613_());
            ItemStack grown = inSlot.m_41777_();
            grown.m_41769_(Math.max(moved, 0));
            this.carried.m_41774_(Math.max(moved, 0));
            slot.m_5852_(grown);
        } else {
            slot.m_5852_(this.carried);
            this.carried = inSlot;
        }
    }

    public void m_38946_() {
        if (this.remote == null) {
            return;
        }
        for (int i = 0; i < this.f_38839_.size(); i++) {
            this.remote.f_38839_.get(i).m_5852_(this.f_38839_.get(i).m_7993_().m_41777_());
        }
        this.remote.carried = this.carried.m_41777_();
        this.remote.stateId = ++this.stateId;
    }
}
