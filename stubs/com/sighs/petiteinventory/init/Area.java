// Stand-in for Petite Inventory's Area: how many cells an item takes; the run says which items are larger than 1x1.
package com.sighs.petiteinventory.init;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Area(int width, int height) {
    public static final Map<Item, Area> SIZES = new HashMap<>();

    public static Area of(ItemStack stack) {
        return SIZES.getOrDefault(stack.m_41720_(), new Area(1, 1));
    }
}
