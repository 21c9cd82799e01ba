/*
 * Reads item sizes from the mod with id petiteinventory through reflection, so this code runs
 * whether or not that mod is present. The first call to isAvailable, or to getItemArea with a
 * non-empty stack, looks up the needed classes and methods once and stores them. When the mod is
 * absent or the lookup fails, every stack is reported as a single 1 by 1 cell.
 */
package pm.c7.scout.util;

import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public final class PetiteInventoryCompat {
    private static final String MOD_ID = "petiteinventory";

    private static boolean initialized;
    private static boolean available;
    private static Method areaOfMethod;
    private static Method areaWidthMethod;
    private static Method areaHeightMethod;
    private static Method isRotatedMethod;

    private PetiteInventoryCompat() {
    }

    public static boolean isAvailable() {
        init();
        return available;
    }

    public static ItemArea getItemArea(ItemStack stack) {
        if (stack.m_41619_()) {
            // Empty stacks return SINGLE without triggering the reflective setup.
            return ItemArea.SINGLE;
        }
        init();
        if (!available) {
            return ItemArea.SINGLE;
        }
        try {
            Object area = areaOfMethod.invoke(null, stack);
            int width = (int) areaWidthMethod.invoke(area);
            int height = (int) areaHeightMethod.invoke(area);
            boolean rotated = (boolean) isRotatedMethod.invoke(null, stack);
            // Widths or heights below 1 are raised to 1, so a reported 0 by 3 area becomes 1 by 3.
            return new ItemArea(Math.max(1, width), Math.max(1, height), rotated);
        } catch (ReflectiveOperationException ignored) {
            return ItemArea.SINGLE;
        }
    }

    public static boolean isMultiSlot(ItemStack stack) {
        ItemArea area = getItemArea(stack);
        // A 1 by 2 item counts as multi-slot; only 1 by 1 does not.
        return area.width() > 1 || area.height() > 1;
    }

    private static void init() {
        if (initialized) {
            return;
        }
        // Set before the lookup, so a failed lookup is not retried on later calls.
        initialized = true;
        if (!ModList.get().isLoaded(MOD_ID)) {
            available = false;
            return;
        }
        try {
            Class<?> areaClass = Class.forName("com.sighs.petiteinventory.init.Area");
            Class<?> rotateHelperClass = Class.forName("com.sighs.petiteinventory.utils.ItemUtils$ItemRotateHelper");
            areaOfMethod = areaClass.getDeclaredMethod("of", ItemStack.class);
            areaWidthMethod = areaClass.getDeclaredMethod("width");
            areaHeightMethod = areaClass.getDeclaredMethod("height");
            isRotatedMethod = rotateHelperClass.getDeclaredMethod("isRotated", ItemStack.class);
            available = true;
        } catch (ReflectiveOperationException ignored) {
            available = false;
        }
    }

    public record ItemArea(int width, int height, boolean rotated) {
        public static final ItemArea SINGLE = new ItemArea(1, 1, false);

        public int minSize() {
            return Math.min(this.width, this.height);
        }
    }
}
