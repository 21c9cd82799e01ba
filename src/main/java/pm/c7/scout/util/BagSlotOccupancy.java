/*
 * Works out which bag slots are covered by items that take more than one cell, using item sizes
 * from PetiteInventoryCompat. Each public call builds a fresh Layout from the given slots. Active
 * slots are mapped to grid cells by ranking their distinct x and y positions. Then every non-empty
 * slot, in order of f_40219_, claims a rectangle starting at its own cell. Queries read that
 * snapshot to find which slot's item covers a cell, or whether a stack can be put down without
 * overlapping another.
 */
package pm.c7.scout.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.world.item.ItemStack;

import pm.c7.scout.screen.BagSlot;

public final class BagSlotOccupancy {
    private BagSlotOccupancy() {
    }

    public static BagSlot resolveRootSlot(List<BagSlot> slots, BagSlot target) {
        return new Layout(slots).resolveRootSlot(target);
    }

    public static boolean canPlaceAt(List<BagSlot> slots, BagSlot target, ItemStack stack) {
        return new Layout(slots).canPlaceAt(target, stack);
    }

    public static List<OccupiedStack> getOccupiedStacks(List<BagSlot> slots) {
        return new Layout(slots).getOccupiedStacks();
    }

    /**
     * rootSlot holds the item; coveredSlots lists every existing slot inside its width by height
     * rectangle, rootSlot included.
     */
    public record OccupiedStack(BagSlot rootSlot, ItemStack stack, List<BagSlot> coveredSlots, int width, int height) {
    }

    private record Cell(int x, int y) {
    }

    private static final class Layout {
        /**
         * slotCells and cellSlots map between slots and grid cells; occupiedRoots records, for
         * each claimed cell, the slot whose item covers it.
         */
        private final Map<BagSlot, Cell> slotCells = new HashMap<>();
        private final Map<Cell, BagSlot> cellSlots = new HashMap<>();
        private final Map<Cell, BagSlot> occupiedRoots = new HashMap<>();
        private final List<OccupiedStack> occupiedStacks = new ArrayList<>();
        private final int columnCount;
        private final int rowCount;

        private Layout(List<BagSlot> slots) {
            TreeSet<Integer> xs = new TreeSet<>();
            TreeSet<Integer> ys = new TreeSet<>();
            for (BagSlot slot : slots) {
                if (slot == null || !slot.m_6659_()) {
                    continue;
                }
                // Inactive slots add no row or column, so hidden slots leave no gaps in the grid.
                xs.add(slot.f_40220_);
                ys.add(slot.f_40221_);
            }
            List<Integer> xOrder = new ArrayList<>(xs);
            List<Integer> yOrder = new ArrayList<>(ys);
            this.columnCount = xOrder.size();
            this.rowCount = yOrder.size();
            for (BagSlot slot : slots) {
                if (slot == null || !slot.m_6659_()) {
                    continue;
                }
                // A slot's cell is the rank of its position among the distinct values: slots at x
                // 8, 26 and 44 become columns 0, 1 and 2.
                int x = xOrder.indexOf(slot.f_40220_);
                int y = yOrder.indexOf(slot.f_40221_);
                Cell cell = new Cell(x, y);
                this.slotCells.put(slot, cell);
                this.cellSlots.put(cell, slot);
            }
            List<BagSlot> roots = new ArrayList<>();
            for (BagSlot slot : slots) {
                if (slot == null || !slot.m_6659_() || !slot.m_6657_()) {
                    continue;
                }
                roots.add(slot);
            }
            // Lower f_40219_ values claim first, so when two items' areas would overlap, the later
            // one is shrunk.
            roots.sort(Comparator.comparingInt(slot -> slot.f_40219_));
            for (BagSlot root : roots) {
                ItemStack stack = root.m_7993_();
                PetiteInventoryCompat.ItemArea itemArea = PetiteInventoryCompat.getItemArea(stack);
                int width = itemArea.width();
                int height = itemArea.height();
                // An area that runs past the grid edge or onto a cell claimed by an earlier root
                // falls back to a single cell. In a 3-column grid, a 2 by 2 item at column 2 gives
                // 2 + 2 > 3 and is treated as 1 by 1.
                if (!this.fits(root, width, height) || this.overlapsExisting(root, width, height)) {
                    width = 1;
                    height = 1;
                }
                List<BagSlot> coveredSlots = new ArrayList<>();
                Cell rootCell = this.slotCells.get(root);
                if (rootCell == null) {
                    continue;
                }
                for (int dy = 0; dy < height; dy++) {
                    for (int dx = 0; dx < width; dx++) {
                        Cell cell = new Cell(rootCell.x + dx, rootCell.y + dy);
                        BagSlot covered = this.cellSlots.get(cell);
                        // Cells with no slot are skipped, so coveredSlots can hold fewer than
                        // width times height entries.
                        if (covered != null) {
                            coveredSlots.add(covered);
                            this.occupiedRoots.put(cell, root);
                        }
                    }
                }
                this.occupiedStacks.add(new OccupiedStack(root, stack, coveredSlots, width, height));
            }
        }

        private BagSlot resolveRootSlot(BagSlot target) {
            Cell cell = this.slotCells.get(target);
            if (cell == null) {
                return target;
            }
            // A cell not covered by any item, or a slot not in the grid, resolves to the target
            // itself.
            return this.occupiedRoots.getOrDefault(cell, target);
        }

        private boolean canPlaceAt(BagSlot target, ItemStack stack) {
            if (!target.m_6659_()) {
                return false;
            }
            PetiteInventoryCompat.ItemArea itemArea = PetiteInventoryCompat.getItemArea(stack);
            int width = itemArea.width();
            int height = itemArea.height();
            // Single-cell stacks only need an active target; the grid is not consulted.
            if (width == 1 && height == 1) {
                return true;
            }
            if (!this.fits(target, width, height)) {
                return false;
            }
            Cell rootCell = this.slotCells.get(target);
            if (rootCell == null) {
                return false;
            }
            for (int dy = 0; dy < height; dy++) {
                for (int dx = 0; dx < width; dx++) {
                    Cell cell = new Cell(rootCell.x + dx, rootCell.y + dy);
                    BagSlot occupyingRoot = this.occupiedRoots.get(cell);
                    // Each cell of the rectangle must exist, be unclaimed or claimed by the target
                    // itself, and hold no item unless it is the target.
                    if (occupyingRoot != null && occupyingRoot != target) {
                        return false;
                    }
                    BagSlot covered = this.cellSlots.get(cell);
                    if (covered == null) {
                        return false;
                    }
                    if (covered != target && covered.m_6657_()) {
                        return false;
                    }
                }
            }
            return true;
        }

        private boolean fits(BagSlot root, int width, int height) {
            Cell cell = this.slotCells.get(root);
            if (cell == null) {
                return false;
            }
            // Bounds check only: a 2-wide item at column 1 of a 3-column grid fits because 1 + 2
            // <= 3.
            return cell.x + width <= this.columnCount && cell.y + height <= this.rowCount;
        }

        private boolean overlapsExisting(BagSlot root, int width, int height) {
            Cell cell = this.slotCells.get(root);
            if (cell == null) {
                return true;
            }
            for (int dy = 0; dy < height; dy++) {
                for (int dx = 0; dx < width; dx++) {
                    Cell targetCell = new Cell(cell.x + dx, cell.y + dy);
                    BagSlot occupyingRoot = this.occupiedRoots.get(targetCell);
                    if (occupyingRoot != null && occupyingRoot != root) {
                        return true;
                    }
                }
            }
            return false;
        }

        private List<OccupiedStack> getOccupiedStacks() {
            return this.occupiedStacks;
        }
    }
}
