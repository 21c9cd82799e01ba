// Stand-in for Minecraft's Player: its inventory, its own inventory menu and the menu it has open.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    protected Player(Level level) {
        super(level);
        this.f_36095_ = new InventoryMenu(this.inventory, !level.m_5776_(), this);
        this.f_36096_ = this.f_36095_;
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    /** The stack lands in the level as a dropped item. */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        if (!stack.m_41619_()) {
            this.m_9236_().drops.add(stack);
        }
    }
}
