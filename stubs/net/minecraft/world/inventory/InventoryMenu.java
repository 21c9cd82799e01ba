// Stand-in for Minecraft's InventoryMenu: the player's own menu, container id 0, with the 36 inventory slots at their
// screen places (menu number = inventory index; the crafting grid, armour and offhand slots are left out).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        for (int i = 0; i < 36; i++) {
            this.addSlot(new Slot(inventory, i, 8 + (i % 9) * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
        }
    }
}
