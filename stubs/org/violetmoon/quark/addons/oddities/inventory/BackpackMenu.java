// Stand-in for Quark Oddities' BackpackMenu: the player's inventory menu while a backpack is worn.
package org.violetmoon.quark.addons.oddities.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class BackpackMenu extends InventoryMenu {
    public BackpackMenu(Player player) {
        super(player.m_150109_(), !player.m_9236_().m_5776_(), player);
    }
}
