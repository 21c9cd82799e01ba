// Stand-in for Petite Inventory's ItemUtils: items are never turned in this stand-in.
package com.sighs.petiteinventory.utils;

import net.minecraft.world.item.ItemStack;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static final class ItemRotateHelper {
        private ItemRotateHelper() {
        }

        public static boolean isRotated(ItemStack stack) {
            return false;
        }
    }
}
