// Stand-in for Minecraft's GuiGraphics: a renderer that records each draw, at its screen position after the pose,
// as a line in calls ("blit <texture> x,y u,v wxh", "fill x1,y1 x2,y2 argb", "item <id> x,y", "count n x,y",
// "tooltip line | line x,y").
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joml.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack m_280168_() {
        return this.pose;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        this.calls.add("blit " + texture + " " + this.at(x, y) + " " + u + "," + v + " " + width + "x" + height);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.calls.add("fill " + this.at(x1, y1) + " " + this.at(x2, y2) + " " + Integer.toHexString(color));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        this.m_280256_(stack, x, y, 0);
    }

    public void m_280256_(ItemStack stack, int x, int y, int seed) {
        if (!stack.m_41619_()) {
            this.calls.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + this.at(x, y));
        }
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41613_() != 1) {
            this.calls.add("count " + stack.m_41613_() + " " + this.at(x, y));
        }
    }

    /** The item's lines, then its tooltip image through the factory registered for its data. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = stack.getTooltipLines(this.minecraft.f_91074_, TooltipFlag.NORMAL);
        this.calls.add("tooltip " + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")) + " " + this.at(x, y));
        stack.getTooltipImage().map(ClientTooltipComponent::create)
                .ifPresent(image -> image.m_183452_(font, x + 12, y - 10 + lines.size() * 10, this));
    }

    private String at(int x, int y) {
        Vector3f point = this.pose.last().transformPosition(x, y, 0, new Vector3f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }
}
