// Stand-in for Minecraft's Font: passed along to the renderer, which draws no glyphs here.
package net.minecraft.client.gui;

public class Font {
}
