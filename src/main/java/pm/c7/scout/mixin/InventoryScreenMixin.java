/*
 * Extends the player inventory screen with panels for equipped bags: a satchel grid under the
 * inventory and a block of pouch columns on each side, with their items, a hover highlight and
 * tooltips. The renderBg hooks draw the panel backgrounds from ScoutUtil.SLOT_TEXTURE, and the
 * renderLabels hook draws the stacks held in the handler's BagSlot lists. The render hooks rebind
 * the slots, record the mouse and advance drags each frame. Presses on a bag slot are taken over
 * and turned into VirtualBagClick.send calls, with left drags gathered into scout$leftDragSlots
 * and spread out by scout$finishLeftDrag on release. Drag flags, visited slots and the last
 * click's time and slot id are shared between the click, release and render hooks, and each hook
 * except scout$handleVirtualBagRelease returns early when QuarkOdditiesCompat reports the current
 * menu as a backpack menu.
 */
package pm.c7.scout.mixin;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.item.BaseBagItem.BagType;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.BagSlotOccupancy;
import pm.c7.scout.util.PetiteInventoryCompat;
import pm.c7.scout.util.QuarkOdditiesCompat;
import pm.c7.scout.util.ScoutUtil;
import pm.c7.scout.util.VirtualBagClick;

/**
 * Mixed into InventoryScreen; extending EffectRenderingInventoryScreen<InventoryMenu> lets the
 * hooks read inherited fields such as f_97732_, f_97735_ and f_96547_ directly.
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends EffectRenderingInventoryScreen<InventoryMenu> {
    /**
     * Fill and border colours passed to scout$drawBagSlots for the frame behind stacks that cover
     * more than one satchel or pouch slot.
     */
    @Unique private static final int scout$POUCH_SLOT_FILL_COLOR = 0xFF74492E;
    @Unique private static final int scout$POUCH_SLOT_BORDER_COLOR = 0xFF2E170E;
    @Unique private static final int scout$SATCHEL_SLOT_FILL_COLOR = 0xFF513320;
    @Unique private static final int scout$SATCHEL_SLOT_BORDER_COLOR = 0xFF20140D;

    /**
     * Mouse position from the latest render call, read by scout$drawVirtualBagItems for the hover
     * highlight.
     */
    @Unique private double scout$lastMouseX, scout$lastMouseY;
    /**
     * True from a left press with a carried stack on a bag slot until the button is released, the
     * cursor empties or the cursor holds a multi-slot item.
     */
    @Unique private boolean scout$leftDragActive = false;
    /**
     * Bag slots passed over during a left drag; insertion order is the order visited, and a slot
     * passed twice is kept once.
     */
    @Unique private final LinkedHashSet<BagSlot> scout$leftDragSlots = new LinkedHashSet<>();
    /**
     * True while a right drag started on a bag slot is placing one item on each new slot.
     */
    @Unique private boolean scout$rightDragActive = false;
    /**
     * Slot ids (f_40219_) already given a right-click in the current right drag, so each slot gets
     * at most one item per drag.
     */
    @Unique private final Set<Integer> scout$dragVisitedSlots = new HashSet<>();

    /**
     * Time in milliseconds and slot id of the last bag press that did not end a sequence, for
     * either button; resetting the time to 0 makes the 250 ms window check fail for any later
     * click.
     */
    @Unique private long scout$lastVirtualLeftClickTime = 0L;
    @Unique private int scout$lastVirtualLeftClickSlotId = Integer.MIN_VALUE;
    /**
     * Presence and item of each bag as seen on an earlier frame;
     * scout$rebindVirtualBagSlotsBeforeRender compares against them and overwrites them when
     * anything differs.
     */
    @Unique private boolean scout$lastHadSatchel = false;
    @Unique private boolean scout$lastHadLeftPouch = false;
    @Unique private boolean scout$lastHadRightPouch = false;
    @Unique private Item scout$lastSatchelItem = null;
    @Unique private Item scout$lastLeftPouchItem = null;
    @Unique private Item scout$lastRightPouchItem = null;
    
    /**
     * Only present to satisfy the superclass constructor so the class compiles.
     */
    private InventoryScreenMixin() {
        super(null, null, null);
    }

    /**
     * Draws the satchel panel under the main inventory before vanilla draws its background: a 4 px
     * top strip, one 18 px band per row of up to nine cells with 7 px side borders, and a 7 px
     * bottom strip. With 12 slots the panel is 4 + 2 * 18 + 7 = 47 px tall.
     */
    @Inject(method = "renderBg", at = @At("HEAD"))
    private void scout$drawSatchelRow(GuiGraphics context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (scout$disableForCurrentMenu()) return;
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) { return; }
        // The third argument false picks the satchel here; the pouch hooks pass false and true to
        // tell the left pouch from the right.
        ItemStack backStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.SATCHEL, false);
        if (backStack.m_41619_()) { return; }

        // The cast needs the found stack's item to be a BaseBagItem; any other item would throw
        // ClassCastException here.
        BaseBagItem bagItem = ((BaseBagItem)backStack.m_41720_());
        int slots = bagItem.getSlotCount();
        
        int x = this.f_97735_;
        // Starts 3 px above the f_97736_ + f_97727_ line, so the 4 px top strip ends 1 px below
        // it.
        int y = this.f_97736_ + this.f_97727_ - 3;
        int u = 0;
        int v = 0;

        // top-bottom edge
        context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 0, 32, f_97726_, 4);
        y += 4;

        // All cells and borders come from the texture row at v 36; u tracks x within the row, so
        // nine cells sample u 7 to 168 and the right border at u 169 completes a 176 px strip.
        v = 36;

        // Each full row is a 7 px left border, nine 18 px cells and a 7 px right border, 176 px in
        // all. For 12 slots, one full row is drawn and the next row holds 3 cells and its right
        // border.
        for (int slot = 0; slot < slots; slot++) {
            // left border
            if (slot % 9 == 0) {
                x = this.f_97735_;
                u = 0;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, u, v, 7, 18);
                x += 7;
                u += 7;
            }
            // middle part
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, u, v, 18, 18);
            x += 18;
            u += 18;
            // right border, also after the last cell of a partial row
            if ((slot + 1) % 9 == 0 || slot + 1 == slots) {
                // y only moves down after a right border, so a partial last row still advances y
                // before the bottom strip is drawn.
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 169, v, 7, 18);
                y += 18;
            }
        }

        // bottom-edge
        context.m_280218_(ScoutUtil.SLOT_TEXTURE, this.f_97735_, y, 0, 54, this.f_97726_, 7);
    }

    /**
     * Draws the pouch panels after vanilla's background so they lie on top of it: the left one
     * grows leftward from f_97735_, the right one rightward from the right edge, each three cells
     * tall with ceil(slots / 3) columns.
     */
    @Inject(method = "renderBg", at = @At("RETURN"))
    private void scout$drawPouchSlots(GuiGraphics context, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (scout$disableForCurrentMenu()) return;
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) { return; }
        // left pouch
        ItemStack leftPouchStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.POUCH, false);
        if (!leftPouchStack.m_41619_()) {
            BaseBagItem bagItem = ((BaseBagItem)leftPouchStack.m_41720_());
            int slots = bagItem.getSlotCount();
            // Columns hold three slots each: 4 slots give 2 columns, 6 give 2, 7 give 3.
            int columns = (int) Math.ceil(slots / 3.0);
            
            int x = this.f_97735_;
            int y = this.f_97736_+137;

            // bottom right corner
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 18, 25, 7, 7);
            // bottom middle edge
            for (int i=0; i<columns; i++) {
                // Edges are laid right to left: columns 11 px pieces plus columns - 1 fillers of 7
                // px cover 18 * columns - 7 px, and the 7 px corner brings the left end to
                // f_97735_ - 18 * columns. For 2 columns that is 22 + 7 + 7 = 36 px left of
                // f_97735_.
                x -= 11;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 25, 11, 7);
            }
            // fill bottom edge in case there are 2 columns
            if (columns > 1) {
                for (int i=0; i<(columns-1); i++) {
                    x -= 7;
                    context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 25, 7, 7);
                }
            }
            // bottom left corner
            x -= 7;
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 0, 25, 7, 7);
            // left side of inventory
            x = this.f_97735_+7;
            // Pre-offsets x and y so the loop's first pass lands in the column just left of
            // f_97735_, at x = f_97735_ - 11, with its lowest cell ending where the bottom strip
            // starts.
            y -= 18*3;
            for (int slot = 0; slot < slots; slot++) {
                
                // walk all slots column by column, bottom to top
                if (slot % 3 == 0) {
                    // Each new column moves 18 px left and back down to the bottom row; slot 3
                    // lands at x = f_97735_ - 29, level with slot 0.
                    x -= 18;
                    y += 18*3;
                }
                y -= 18;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 7, 18, 18);
            }
            // left border
            x -= 7;
            y += 18*3;
            for (int i=0; i<3; i++) {
                y -= 18;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 0, 7, 7, 18);
            }
            // top right corner
            x = this.f_97735_;
            // The top strip sits 7 px above the highest border piece, and x restarts at f_97735_
            // so the top edge uses the same widths as the bottom one.
            y -= 7;
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 18, 0, 7, 7);
            // top middle edge
            for (int i=0; i<columns; i++) {
                x -= 11;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 0, 11, 7);
            }
            // fill top edge in case there are 2 columns
            if (columns > 1) {
                for (int i=0; i<(columns-1); i++) {
                    x -= 7;
                    context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 0, 7, 7);
                }
            }
            // top left corner
            x -= 7;
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 0, 0, 7, 7);
        }
        
        // right pouch
        ItemStack rightPouchStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.POUCH, true);
        if (!rightPouchStack.m_41619_()) {
            BaseBagItem bagItem = ((BaseBagItem)rightPouchStack.m_41720_());
            int slots = bagItem.getSlotCount();
            int columns = (int) Math.ceil(slots / 3.0);
            
            // Mirrors the left pouch: pieces are laid left to right from 7 px inside the right
            // edge f_97735_ + f_97726_, so the panel ends 18 * columns px past that edge, the same
            // span scout$adjustOutsideBounds treats as inside.
            int x = this.f_97735_+this.f_97726_-7;
            int y = this.f_97736_+137;

            // bottom left corner
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 25, 25, 7, 7);
            // bottom middle edge
            x += 7;
            for (int i=0; i<columns; i++) {
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 25, 11, 7);
                x += 11;
            }
            // fill bottom edge in case there are 2 columns
            if (columns > 1) {
                for (int i=0; i<(columns-1); i++) {
                    context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 25, 7, 7);
                    x += 7;
                }
            }
            // bottom right corner
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 32, 25, 7, 7);
            // right side of inventory
            x = this.f_97735_+f_97726_-25;
            y -= 18*3;
            for (int slot = 0; slot < slots; slot++) {
                
                // walk all slots column by column, bottom to top
                if (slot % 3 == 0) {
                    x += 18;
                    y += 18*3;
                }
                y -= 18;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 7, 18, 18);
            }
            // right border
            x += 18;
            y += 18*3;
            for (int i=0; i<3; i++) {
                y -= 18;
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 32, 7, 7, 18);
            }
            // top left corner
            x = this.f_97735_+f_97726_-7;
            y -= 7;
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 25, 0, 7, 7);
            // top middle edge
            x += 7;
            for (int i=0; i<columns; i++) {
                context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 0, 11, 7);
                x += 11;
            }
            // fill top edge in case there are 2 columns
            if (columns > 1) {
                for (int i=0; i<(columns-1); i++) {
                    context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 7, 0, 7, 7);
                    x += 7;
                }
            }
            // top right corner
            context.m_280218_(ScoutUtil.SLOT_TEXTURE, x, y, 32, 0, 7, 7);
        }
    }

    /**
     * Draws the bag contents at the slots' own f_40220_ and f_40221_ values, without the f_97735_
     * and f_97736_ offset that scout$findHovered adds for its hit test.
     */
    @Inject(method = "renderLabels", at = @At("TAIL"))
    private void scout$drawVirtualBagItems(GuiGraphics context, int mouseX, int mouseY, CallbackInfo ci) {
        if (scout$disableForCurrentMenu()) return;
        // Only ScoutPlayerScreenHandler exposes the three bag slot lists; with any other menu
        // nothing is drawn.
        if (!(this.f_97732_ instanceof final ScoutPlayerScreenHandler handler)) { return; }

        // draw hovered item slot for better visibility
        BagSlot hovered = scout$getHoveredBagSlot(handler, scout$lastMouseX, scout$lastMouseY);
        if (hovered != null) {
            context.m_280509_(hovered.f_40220_, hovered.f_40221_, hovered.f_40220_ + 16, hovered.f_40221_ + 16, 0x80FFFFFF);
        }

        // draw back slots
        scout$drawBagSlots(context, handler.scout$getSatchelSlots(), scout$SATCHEL_SLOT_FILL_COLOR, scout$SATCHEL_SLOT_BORDER_COLOR);

        // draw left pouch slots
        scout$drawBagSlots(context, handler.scout$getLeftPouchSlots(), scout$POUCH_SLOT_FILL_COLOR, scout$POUCH_SLOT_BORDER_COLOR);

        // draw right pouch slots
        scout$drawBagSlots(context, handler.scout$getRightPouchSlots(), scout$POUCH_SLOT_FILL_COLOR, scout$POUCH_SLOT_BORDER_COLOR);
    }

    /**
     * Runs at the start of each render while the menu is a ScoutPlayerScreenHandler, rebinding the
     * bag slots to the player's current bags and then recording which bags are present.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void scout$rebindVirtualBagSlotsBeforeRender(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (scout$disableForCurrentMenu()) return;
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        if (!(this.f_97732_ instanceof ScoutPlayerScreenHandler)) return;

        // Keep the virtual bag slots bound to the currently equipped bags.
        BaseBagItem.rebindAllSlots(this.f_96541_.f_91074_);

        ItemStack satchelStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.SATCHEL, false);
        ItemStack leftPouchStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.POUCH, false);
        ItemStack rightPouchStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.POUCH, true);

        boolean hasSatchel = !satchelStack.m_41619_();
        boolean hasLeftPouch = !leftPouchStack.m_41619_();
        boolean hasRightPouch = !rightPouchStack.m_41619_();

        Item satchelItem = hasSatchel ? satchelStack.m_41720_() : null;
        Item leftPouchItem = hasLeftPouch ? leftPouchStack.m_41720_() : null;
        Item rightPouchItem = hasRightPouch ? rightPouchStack.m_41720_() : null;

        // Items are compared by reference, so replacing a bag with another stack of the same item
        // counts as unchanged.
        boolean changed =
            hasSatchel != scout$lastHadSatchel ||
            hasLeftPouch != scout$lastHadLeftPouch ||
            hasRightPouch != scout$lastHadRightPouch ||
            satchelItem != scout$lastSatchelItem ||
            leftPouchItem != scout$lastLeftPouchItem ||
            rightPouchItem != scout$lastRightPouchItem;
        // When nothing differs the stored state is kept; rebindAllSlots above has already run
        // either way.
        if (!changed) return;

        // Remember the current bag state.
        scout$lastHadSatchel = hasSatchel;
        scout$lastHadLeftPouch = hasLeftPouch;
        scout$lastHadRightPouch = hasRightPouch;
        scout$lastSatchelItem = satchelItem;
        scout$lastLeftPouchItem = leftPouchItem;
        scout$lastRightPouchItem = rightPouchItem;
    }

    /**
     * Records the mouse each frame and polls GLFW for the live left and right button states, so
     * drags advance every frame between the press handled in scout$handleVirtualBagClick and the
     * release.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void scout$storeMousePosition(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        this.scout$lastMouseX = mouseX;
        this.scout$lastMouseY = mouseY;

        // Each early return also clears both drags, so a drag cannot resume later when the
        // conditions hold again.
        if (scout$disableForCurrentMenu()) {
            scout$leftDragActive = false;
            scout$leftDragSlots.clear();
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            return;
        }

        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null || this.f_96541_.f_91072_ == null) {
            scout$leftDragActive = false;
            scout$leftDragSlots.clear();
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            return;
        }
        if (!(this.f_97732_ instanceof final ScoutPlayerScreenHandler handler)) {
            scout$leftDragActive = false;
            scout$leftDragSlots.clear();
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            return;
        }

        // The window handle read here is what glfwGetMouseButton takes to report a button's
        // current state.
        long window = this.f_96541_.m_91268_().m_85439_();
        boolean leftPressed = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        boolean rightPressed = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;

        // A left drag ends here if the release was not already handled by
        // scout$handleVirtualBagRelease; whichever path runs first clears scout$leftDragActive, so
        // scout$finishLeftDrag runs once per drag.
        if (scout$leftDragActive) {
            if (!leftPressed) {
                scout$finishLeftDrag();
                scout$leftDragActive = false;
                scout$leftDragSlots.clear();
            } else {
                // A cursor that empties or turns multi-slot mid-drag cancels the drag without
                // placing anything.
                if (this.f_97732_.m_142621_().m_41619_() || PetiteInventoryCompat.isMultiSlot(this.f_97732_.m_142621_())) {
                    scout$leftDragActive = false;
                    scout$leftDragSlots.clear();
                } else {
                    // Adding a slot again is ignored by the LinkedHashSet, so moving back over a
                    // slot keeps its first position.
                    BagSlot hovered = scout$getHoveredBagSlot(handler, mouseX, mouseY);
                    if (hovered != null) {
                        scout$leftDragSlots.add(hovered);
                    }
                }
            }
        }

        // Right drags advance only while the right button is held; once it is released the visited
        // set is dropped.
        if (!rightPressed) {
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            return;
        }

        // Only a right drag begun on a bag slot in scout$handleVirtualBagClick continues here;
        // holding the button elsewhere does nothing.
        if (!scout$rightDragActive) return;
        if (this.f_97732_.m_142621_().m_41619_()) {
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            return;
        }

        BagSlot hovered = scout$getHoveredBagSlot(handler, mouseX, mouseY);
        if (hovered == null) return;
        // Without this check a slot under a still mouse would get another item every frame.
        if (scout$dragVisitedSlots.contains(hovered.f_40219_)) return;

        // Button 1 with PICKUP is the same right-click that scout$handleVirtualBagClick sends for
        // a right press.
        VirtualBagClick.send(this.f_96541_, hovered.f_40219_, 1, ClickType.PICKUP);
        scout$dragVisitedSlots.add(hovered.f_40219_);
    }

    /**
     * Ends drags on a button release and runs even when scout$disableForCurrentMenu is true;
     * button 0 places the collected left drag, button 1 only stops the right drag.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"))
    private void scout$handleVirtualBagRelease(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (button == 0 && scout$leftDragActive) {
            scout$finishLeftDrag();
            scout$leftDragActive = false;
            scout$leftDragSlots.clear();
        }
        if (button == 1) {
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
        }
    }

    /**
     * Draws the tooltip for the hovered bag slot's stack at the end of the frame so it lies above
     * the rest; an empty slot shows none.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void scout$renderBagTooltip(GuiGraphics context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (scout$disableForCurrentMenu()) return;
        if (!(this.f_97732_ instanceof final ScoutPlayerScreenHandler handler)) return;

        BagSlot hovered = scout$getHoveredBagSlot(handler, mouseX, mouseY);
        if (hovered == null) return;

        ItemStack stack = hovered.m_7993_();
        if (stack.m_41619_()) return;

        context.m_280153_(this.f_96547_, stack, mouseX, mouseY);
    }

    /**
     * Takes over any press on an enabled bag slot: it sends the matching click through
     * VirtualBagClick and sets the return value to true, which cancels vanilla's own handling.
     * Presses outside the bag slots fall through untouched.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void scout$handleVirtualBagClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (scout$disableForCurrentMenu()) return;
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null || this.f_96541_.f_91072_ == null) return;
        if (!(this.f_97732_ instanceof final ScoutPlayerScreenHandler handler)) return;

        final BagSlot slot = scout$getHoveredBagSlot(handler, mouseX, mouseY);
        if (slot == null) return;

        // The cursor is read once at the press; the right-drag check further down reads the
        // carried stack again after the click has been sent.
        final ItemStack cursor = this.f_97732_.m_142621_();
        final boolean multiSlotCursor = PetiteInventoryCompat.isMultiSlot(cursor);
        final long now = System.currentTimeMillis();

        // shift-click quick move from bag slot into inventory
        if (button == 0 && Screen.m_96638_() && slot.m_6657_() && cursor.m_41619_()) {
            // Shift with a left press on a filled slot and an empty cursor sends QUICK_MOVE, then
            // resets every drag and the double-click record.
            VirtualBagClick.send(this.f_96541_, slot.f_40219_, 0, ClickType.QUICK_MOVE);
            scout$leftDragActive = false;
            scout$leftDragSlots.clear();
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            // With the time at 0, now - 0 exceeds 250 ms for any later click, so the click after
            // this one never counts as the second half of a double click.
            scout$lastVirtualLeftClickTime = 0L;
            scout$lastVirtualLeftClickSlotId = Integer.MIN_VALUE;
            cir.setReturnValue(true);
            return;
        }

        // double-click to collect matching stacks
        if (button == 0 && !cursor.m_41619_() && scout$lastVirtualLeftClickSlotId == slot.f_40219_ && (now - scout$lastVirtualLeftClickTime) <= 250L) {
            // Reached when the previous recorded press was on this slot id less than 250 ms ago
            // and the cursor now holds something, for example a first click that picked the stack
            // up followed by a quick second click.
            VirtualBagClick.send(this.f_96541_, slot.f_40219_, 0, ClickType.PICKUP_ALL);
            scout$leftDragActive = false;
            scout$leftDragSlots.clear();
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            scout$lastVirtualLeftClickTime = 0L;
            scout$lastVirtualLeftClickSlotId = Integer.MIN_VALUE;
            cir.setReturnValue(true);
            return;
        }

        if (button == 0 && !cursor.m_41619_()) {
            final ItemStack slotStack = slot.m_7993_();
            // A drag may start only when the cursor is not a multi-slot item and the slot is empty
            // or ItemStack.m_150942_ matches its stack with the cursor; otherwise a single PICKUP
            // is sent at once.
            final boolean canStartDrag = !multiSlotCursor && (slotStack.m_41619_() || ItemStack.m_150942_(slotStack, cursor));
            if (!canStartDrag) {
                VirtualBagClick.send(this.f_96541_, slot.f_40219_, 0, ClickType.PICKUP);
                scout$leftDragActive = false;
                scout$leftDragSlots.clear();
                scout$rightDragActive = false;
                scout$dragVisitedSlots.clear();
                scout$lastVirtualLeftClickTime = now;
                scout$lastVirtualLeftClickSlotId = slot.f_40219_;
                cir.setReturnValue(true);
                return;
            }
            // Starting a drag sends nothing yet; scout$finishLeftDrag places the items on release,
            // and a release on this slot alone places them with one PICKUP.
            scout$leftDragActive = true;
            scout$leftDragSlots.clear();
            scout$leftDragSlots.add(slot);
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
            // The press is still recorded, so a second press on the same slot within 250 ms goes
            // to the PICKUP_ALL branch instead of starting a drag.
            scout$lastVirtualLeftClickTime = now;
            scout$lastVirtualLeftClickSlotId = slot.f_40219_;
            cir.setReturnValue(true);
            return;
        } else {
            // Reached for a left press with an empty cursor and for any other button, which is
            // forwarded as the click button with PICKUP.
            VirtualBagClick.send(this.f_96541_, slot.f_40219_, button, ClickType.PICKUP);
        }

        // A right press starts a right drag only if the carried stack is non-empty and not
        // multi-slot after the click, and marks this slot visited so the polling in
        // scout$storeMousePosition does not click it again.
        if (button == 1 && !this.f_97732_.m_142621_().m_41619_() && !PetiteInventoryCompat.isMultiSlot(this.f_97732_.m_142621_())) {
            scout$rightDragActive = true;
            scout$dragVisitedSlots.clear();
            scout$dragVisitedSlots.add(slot.f_40219_);
        } else {
            scout$rightDragActive = false;
            scout$dragVisitedSlots.clear();
        }
        // Right presses update the same record, so a right press followed quickly by a left press
        // on that slot with a filled cursor also goes to PICKUP_ALL.
        scout$lastVirtualLeftClickTime = now;
        scout$lastVirtualLeftClickSlotId = slot.f_40219_;

        cir.setReturnValue(true);
    }

    /**
     * Reports clicks inside the satchel and pouch panels as not outside, overriding vanilla's
     * answer. A 12-slot satchel gives rows = 2, so a band 8 + 36 = 44 px tall below top + f_97727_
     * counts as inside; a 5-slot pouch gives 2 columns, a band 36 px wide beside the screen and 68
     * px tall.
     */
    @Inject(method = "hasClickedOutside", at = @At("TAIL"), cancellable = true)
    private void scout$adjustOutsideBounds(double mouseX, double mouseY, int left, int top, int button, CallbackInfoReturnable<Boolean> cir) {
        if (scout$disableForCurrentMenu()) return;
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;
        // back inventory
        ItemStack backStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.SATCHEL, false);
        if (!backStack.m_41619_()) {
            BaseBagItem bagItem = ((BaseBagItem)backStack.m_41720_());
            int rows = (int) Math.ceil(bagItem.getSlotCount() / 9.0);
            if (mouseY < top + f_97727_ + 8 + (rows*18) && mouseY >= (top + f_97727_) && mouseX >= left && mouseX < left + f_97726_) {
                cir.setReturnValue(false);
            }
        }
        // left pouch
        ItemStack leftPouchStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.POUCH, false);
        if (!leftPouchStack.m_41619_()) {
            BaseBagItem bagItem = ((BaseBagItem)leftPouchStack.m_41720_());
            int columns = (int) Math.ceil(bagItem.getSlotCount() / 3.0);
            if (mouseX >= left-(columns*18) && mouseX < left && mouseY >= top+f_97727_-90 && mouseY < top+f_97727_-22) {
                cir.setReturnValue(false);
            }
        }
        // right pouch
        ItemStack rightPouchStack = ScoutUtil.findBagItem(this.f_96541_.f_91074_, BagType.POUCH, true);
        if (!rightPouchStack.m_41619_()) {
            BaseBagItem bagItem = ((BaseBagItem)rightPouchStack.m_41720_());
            int columns = (int) Math.ceil(bagItem.getSlotCount() / 3.0);
            if (mouseX >= left+f_97726_ && mouseX < left+f_97726_+(columns*18) && mouseY >= top+f_97727_-90 && mouseY < top+f_97727_-22) {
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * Places the carried stack over the slots gathered in scout$leftDragSlots, skipping slots that
     * are disabled, refuse the item (m_5857_) or hold a different item. One accepting slot gets a
     * single left PICKUP; several get right-clicks split as evenly as the stack allows.
     */
    @Unique
    private void scout$finishLeftDrag() {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null || this.f_96541_.f_91072_ == null) return;
        if (!(this.f_97732_ instanceof ScoutPlayerScreenHandler)) return;
        // With no slots or an empty cursor there is nothing to place; both callers clear the set
        // after this returns.
        if (scout$leftDragSlots.isEmpty()) return;

        final ItemStack cursor = this.f_97732_.m_142621_();
        if (cursor.m_41619_()) return;

        // Slots are checked at release time, so a slot that changed during the drag is judged on
        // its current contents.
        final ArrayList<BagSlot> validSlots = new ArrayList<>();
        for (BagSlot slot : scout$leftDragSlots) {
            if (slot == null || !slot.isEnabled()) continue;
            final ItemStack slotStack = slot.m_7993_();
            if (slotStack.m_41619_()) {
                if (slot.m_5857_(cursor)) {
                    validSlots.add(slot);
                }
                continue;
            }
            if (slot.m_5857_(cursor) && ItemStack.m_150942_(slotStack, cursor)) {
                validSlots.add(slot);
            }
        }

        if (validSlots.isEmpty()) return;

        if (validSlots.size() == 1) {
            final BagSlot only = validSlots.get(0);
            VirtualBagClick.send(this.f_96541_, only.f_40219_, 0, ClickType.PICKUP);
            return;
        }

        // spread the carried stack over the dragged slots one item at a time
        for (int i = 0; i < validSlots.size() && !this.f_97732_.m_142621_().m_41619_(); i++) {
            final BagSlot slot = validSlots.get(i);
            // The count is read from the carried stack before each slot, so later shares follow
            // what the earlier clicks left on the cursor.
            final int remaining = this.f_97732_.m_142621_().m_41613_();
            final int slotsLeft = validSlots.size() - i;
            // Rounds up. Example: 10 items over 3 slots place 4, then 3, then 3. 2 items over 3
            // slots place 1, then 1, and the loop stops when the cursor runs out.
            int toPlace = remaining / slotsLeft;
            if (remaining % slotsLeft != 0) {
                toPlace++;
            }

            // Each right-click PICKUP places one item, and the loop stops early once the cursor
            // empties.
            for (int j = 0; j < toPlace && !this.f_97732_.m_142621_().m_41619_(); j++) {
                VirtualBagClick.send(this.f_96541_, slot.f_40219_, 1, ClickType.PICKUP);
            }
        }
    }

    /**
     * Draws every stack in the given slots; a stack spanning several slots first gets a border
     * rectangle and an inset fill in the given colours so it reads as one item. For a 2 by 1 stack
     * at x the border runs from x - 1 to x + 35 and the fill from x to x + 34.
     */
    @Unique
    private void scout$drawBagSlots(final GuiGraphics context, final List<BagSlot> slots, final int fillColor, final int borderColor) {
        for (final var occupied : BagSlotOccupancy.getOccupiedStacks(slots)) {
            if ((occupied.width() > 1 || occupied.height() > 1) && occupied.coveredSlots().size() > 1) {
                final int outerX1 = occupied.rootSlot().f_40220_ - 1;
                final int outerY1 = occupied.rootSlot().f_40221_ - 1;
                final int outerX2 = occupied.rootSlot().f_40220_ + occupied.width() * 18 - 1;
                final int outerY2 = occupied.rootSlot().f_40221_ + occupied.height() * 18 - 1;
                final int innerX1 = occupied.rootSlot().f_40220_;
                final int innerY1 = occupied.rootSlot().f_40221_;
                final int innerX2 = occupied.rootSlot().f_40220_ + occupied.width() * 18 - 2;
                final int innerY2 = occupied.rootSlot().f_40221_ + occupied.height() * 18 - 2;
                context.m_280509_(outerX1, outerY1, outerX2, outerY2, borderColor);
                context.m_280509_(innerX1, innerY1, innerX2, innerY2, fillColor);
            }
            scout$renderOccupiedStack(context, occupied);
        }
    }

    /**
     * A single-slot stack is drawn normally at its slot; a larger one is scaled and shifted on the
     * pose stack to span the slots it covers, with a push before and a pop after so the transforms
     * stay local to it.
     */
    @Unique
    private void scout$renderOccupiedStack(final GuiGraphics context, final BagSlotOccupancy.OccupiedStack occupied) {
        final BagSlot root = occupied.rootSlot();
        final ItemStack stack = occupied.stack();
        if (occupied.width() <= 1 && occupied.height() <= 1) {
            context.m_280480_(stack, root.f_40220_, root.f_40221_);
            context.m_280370_(this.f_96547_, stack, root.f_40220_, root.f_40221_);
            return;
        }

        final PetiteInventoryCompat.ItemArea itemArea = PetiteInventoryCompat.getItemArea(stack);
        final float minSize = itemArea.minSize();
        // The offsets centre a smaller item in the covered area: width 2 with minSize 1 shifts it
        // 8 px right, width 2 with minSize 2 gives 0.
        final float xOffset = (8f * (occupied.width() - minSize));
        final float yOffset = (8f * (occupied.height() - minSize));
        // Above size 1 the scale is cut by 0.8, so minSize 2 draws at 1.6, leaving room for the
        // padding added below.
        final float scale = minSize > 1f ? minSize * 0.8f : minSize;

        context.m_280168_().m_85836_();
        // Translating to the root, transforming, then translating by -root makes rotation and
        // scaling pivot on the root slot's corner while the item is still drawn at the root's
        // coordinates: a point q ends up at root + R * S * (q + offset).
        context.m_280168_().m_252880_(root.f_40220_, root.f_40221_, 0.0F);

        // The 90 degree turn about Axis.f_252403_ applies only to a rotated area on a non-square
        // footprint; the pivot (8 * width, 8 * height) is the centre of that footprint at 16 px
        // per cell.
        if (itemArea.rotated() && occupied.width() != occupied.height()) {
            final float rotationPivotX = 8f * occupied.width();
            final float rotationPivotY = 8f * occupied.height();
            context.m_280168_().m_252880_(rotationPivotX, rotationPivotY, 0.0F);
            context.m_280168_().m_252781_(Axis.f_252403_.m_252977_(90.0F));
            context.m_280168_().m_252880_(-rotationPivotX, -rotationPivotY, 0.0F);
        }

        context.m_280168_().m_85841_(scale, scale, 1.0F);
        context.m_280168_().m_252880_(-root.f_40220_, -root.f_40221_, 0.0F);
        // With minSize 2 the padding adds 1.6 * 2 * 0.8 = 2.56 px each way, applied in scaled
        // space along with the 0.8-scaled offsets.
        if (minSize > 1f) {
            context.m_280168_().m_252880_(xOffset * 0.8f, yOffset * 0.8f, 0.0F);
            final float padding = 1.6f * minSize;
            context.m_280168_().m_252880_(padding * 0.8f, padding * 0.8f, 0.0F);
        } else {
            context.m_280168_().m_252880_(xOffset, yOffset, 0.0F);
        }

        context.m_280480_(stack, root.f_40220_, root.f_40221_);
        context.m_280370_(this.f_96547_, stack, root.f_40220_, root.f_40221_);

        context.m_280168_().m_85849_();
    }

    /**
     * Checks the satchel first, then the left pouch, then the right pouch; the first list with a
     * hit wins.
     */
    @Unique
    private BagSlot scout$getHoveredBagSlot(final ScoutPlayerScreenHandler handler, final double mouseX, final double mouseY) {
        BagSlot slot = scout$findHovered(handler.scout$getSatchelSlots(), mouseX, mouseY);
        if (slot != null) return slot;
        slot = scout$findHovered(handler.scout$getLeftPouchSlots(), mouseX, mouseY);
        if (slot != null) return slot;
        return scout$findHovered(handler.scout$getRightPouchSlots(), mouseX, mouseY);
    }

    @Unique
    private BagSlot scout$findHovered(final List<BagSlot> slots, final double mouseX, final double mouseY) {
        for (BagSlot slot : slots) {
            if (slot == null || !slot.isEnabled()) continue;
            // Slot positions are relative, so the hit test adds f_97735_ and f_97736_; the box is
            // 16 by 16, so the 2 px gaps between 18 px cells hit nothing.
            final int drawX = this.f_97735_ + slot.f_40220_;
            final int drawY = this.f_97736_ + slot.f_40221_;
            if (mouseX >= drawX && mouseX < drawX + 16 && mouseY >= drawY && mouseY < drawY + 16) {
                // The hit slot goes through BagSlotOccupancy.resolveRootSlot with its list, and
                // callers get that result rather than the cell under the mouse.
                return BagSlotOccupancy.resolveRootSlot(slots, slot);
            }
        }
        return null;
    }

    /**
     * Most hooks call this first; a true result from QuarkOdditiesCompat turns bag drawing and bag
     * input off for the current menu.
     */
    @Unique
    private boolean scout$disableForCurrentMenu() {
        return QuarkOdditiesCompat.isBackpackMenu(this.f_97732_);
    }
}
