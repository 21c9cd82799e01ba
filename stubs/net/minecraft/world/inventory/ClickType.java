// Stand-in for Minecraft's ClickType: the kinds of menu click the mod sends.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP, THROW, PICKUP_ALL
}
