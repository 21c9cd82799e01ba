// Stand-in for Minecraft's ChatFormatting: the two colours the mod's tooltip uses.
package net.minecraft;

public enum ChatFormatting {
    BLUE, GRAY
}
