/*
 * Adds key handling to container screens for bag slots. In the player's own inventory screen, but
 * not a Quark backpack menu, it finds the enabled bag slot under the cursor and turns the drop key
 * into a throw click and a hotbar key into a swap click. It sends the click with VirtualBagClick
 * and returns true, which cancels the rest of the key handling. In any other case it returns and
 * the usual key handling runs.
 */
package pm.c7.scout.mixin;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.ClickType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.BagSlotOccupancy;
import pm.c7.scout.util.QuarkOdditiesCompat;
import pm.c7.scout.util.VirtualBagClick;

@Mixin(AbstractContainerScreen.class)
public abstract class HandledScreenMixin {

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void scout$handleBagKeys(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null || client.f_91072_ == null) {
            return;
        }

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        if (!(screen instanceof InventoryScreen)) {
            return;
        }

        if (QuarkOdditiesCompat.isBackpackMenu(screen.m_6262_())) {
            return;
        }

        if (!(client.f_91074_.f_36095_ instanceof ScoutPlayerScreenHandler handler)) {
            return;
        }

        // Converts raw window coordinates to GUI-scaled ones, for example 960 in a 1920-pixel-wide
        // window scaled to 480 gives 240.
        double mx = client.f_91067_.m_91589_() * client.m_91268_().m_85445_() / client.m_91268_().m_85443_();
        double my = client.f_91067_.m_91594_() * client.m_91268_().m_85446_() / client.m_91268_().m_85444_();

        BagSlot hovered = scout$getHoveredBagSlot(handler, mx, my, screen);
        if (hovered == null || !hovered.m_6659_()) {
            return;
        }

        if (client.f_91066_.f_92094_.m_90832_(keyCode, scanCode)) {
            // Dropping from an empty bag slot is not handled here, so the key falls through to the
            // usual handling.
            if (!hovered.m_6657_()) {
                return;
            }

            // Button 1 with Control held and button 0 without it, matching the usual whole-stack
            // and single-item throw.
            int dropButton = Screen.m_96637_() ? 1 : 0;
            VirtualBagClick.send(client, hovered.f_40219_, dropButton, ClickType.THROW);
            cir.setReturnValue(true);
            return;
        }

        // Checks the nine hotbar keys, and the matched index becomes the swap target.
        for (int i = 0; i < 9; ++i) {
            if (client.f_91066_.f_92056_[i].m_90832_(keyCode, scanCode)) {
                VirtualBagClick.send(client, hovered.f_40219_, i, ClickType.SWAP);
                cir.setReturnValue(true);
                return;
            }
        }
    }

    @Unique
    private BagSlot scout$getHoveredBagSlot(ScoutPlayerScreenHandler handler, double mouseX, double mouseY,
            AbstractContainerScreen<?> screen) {
        // Searches satchel, then left pouch, then right pouch, and the first hit wins.
        BagSlot slot = scout$findInList(handler.scout$getSatchelSlots(), mouseX, mouseY, screen);
        if (slot != null) {
            return slot;
        }

        slot = scout$findInList(handler.scout$getLeftPouchSlots(), mouseX, mouseY, screen);
        if (slot != null) {
            return slot;
        }

        return scout$findInList(handler.scout$getRightPouchSlots(), mouseX, mouseY, screen);
    }

    @Unique
    private BagSlot scout$findInList(List<BagSlot> slots, double mouseX, double mouseY,
            AbstractContainerScreen<?> screen) {
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        for (BagSlot slot : slots) {
            // Null and disabled slots cannot be hovered.
            if (slot == null || !slot.m_6659_()) {
                continue;
            }
            int drawX = left + slot.f_40220_;
            int drawY = top + slot.f_40221_;
            // The hit box is the 16 by 16 area at the slot's offset from the screen's top-left,
            // and the matched slot goes through resolveRootSlot before it is returned.
            if (mouseX >= drawX && mouseX < drawX + 16 && mouseY >= drawY && mouseY < drawY + 16) {
                return BagSlotOccupancy.resolveRootSlot(slots, slot);
            }
        }
        return null;
    }
}
