/*
 * Recognises a backpack menu from another mod by its exact runtime class name, so that mod's
 * classes need not be loaded; a subclass does not match, and null gives false.
 */
package pm.c7.scout.util;

import net.minecraft.world.inventory.AbstractContainerMenu;

public final class QuarkOdditiesCompat {
    private static final String BACKPACK_MENU_CLASS = "org.violetmoon.quark.addons.oddities.inventory.BackpackMenu";

    private QuarkOdditiesCompat() {
    }

    public static boolean isBackpackMenu(AbstractContainerMenu menu) {
        return menu != null && menu.getClass().getName().equals(BACKPACK_MENU_CLASS);
    }
}
