// Stand-in for Minecraft's ClickAction: left or right mouse button.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
