// Stand-in for Minecraft's player Inventory: 36 stacks (0-8 the hotbar); add fills matching stacks, then empty ones.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player f_35978_;
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(36, ItemStack.f_41583_);

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** Shrinks the stack by what went in; true if anything did. */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (ItemStack own : this.items) {
            if (!own.m_41619_() && ItemStack.m_150942_(own, stack)) {
                int moved = Math.min(stack.m_41613_(), own.m_41741_() - own.m_41613_());
                own.m_41769_(Math.max(moved, 0));
                stack.m_41774_(Math.max(moved, 0));
            }
        }
        for (int i = 0; i < this.items.size() && !stack.m_41619_(); i++) {
            if (this.items.get(i).m_41619_()) {
                this.items.set(i, stack.m_41620_(stack.m_41741_()));
            }
        }
        return stack.m_41613_() < before;
    }

    public void dropAll() {
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).m_41619_()) {
                this.f_35978_.m_36176_(this.items.get(i), true);
                this.items.set(i, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public int m_6643_() {
        // Only the 36 main stacks count here; the game's player Inventory also counts its four
        // armour slots and the offhand, 41 in all.
        return this.items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        return this.items.get(slot).m_41620_(amount);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return player == this.f_35978_;
    }

    @Override
    public void m_6211_() {
        this.items.clear();
    }
}
