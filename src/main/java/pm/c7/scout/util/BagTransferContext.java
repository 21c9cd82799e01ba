/*
 * Keeps a per-thread nesting counter that suppresses automatic bag insertion while above zero;
 * each push must be matched by a pop on the same thread.
 */
package pm.c7.scout.util;

public final class BagTransferContext {
    private static final ThreadLocal<Integer> SUPPRESS_AUTO_BAG_INSERT = ThreadLocal.withInitial(() -> 0);

    private BagTransferContext() {
    }

    public static boolean isAutoBagInsertSuppressed() {
        return SUPPRESS_AUTO_BAG_INSERT.get() > 0;
    }

    public static void pushSuppressAutoBagInsert() {
        SUPPRESS_AUTO_BAG_INSERT.set(SUPPRESS_AUTO_BAG_INSERT.get() + 1);
    }

    public static void popSuppressAutoBagInsert() {
        int depth = SUPPRESS_AUTO_BAG_INSERT.get() - 1;
        // At zero the entry is removed, and an extra pop stays at zero.
        if (depth <= 0) {
            SUPPRESS_AUTO_BAG_INSERT.remove();
        } else {
            SUPPRESS_AUTO_BAG_INSERT.set(depth);
        }
    }
}
