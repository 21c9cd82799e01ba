// Stand-in for Petite Inventory's ItemUtils: an item is turned when the run lists it in ROTATED.
package com.sighs.petiteinventory.utils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static final class ItemRotateHelper {
        public static final Set<Item> ROTATED = new HashSet<>();

        private ItemRotateHelper() {
        }

        public static boolean isRotated(ItemStack stack) {
            return ROTATED.contains(stack.m_41720_());
        }
    }
}
