package pm.c7.scout.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.screen.BagSlot;

/**
 * Gives the player's inventory menu its bag slots. They stay out of the menu's own slot list; their
 * numbers (1100, 1200 and 1300 up) are accepted by ScreenHandlerMixin.isValidSlotIndex.
 */
@Mixin(InventoryMenu.class)
public abstract class PlayerScreenHandlerMixin implements ScoutPlayerScreenHandler {
    @Unique private NonNullList<BagSlot> scout$satchelSlots;
    @Unique private NonNullList<BagSlot> scout$leftPouchSlots;
    @Unique private NonNullList<BagSlot> scout$rightPouchSlots;

    /**
     * Positions match the frames InventoryScreenMixin draws: the satchel rows under the panel, the
     * pouch columns filled bottom to top, growing outward from the panel's sides.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void scout$addBagSlots(Inventory inventory, boolean active, Player owner, CallbackInfo ci) {
        this.scout$satchelSlots = NonNullList.m_122779_();
        this.scout$leftPouchSlots = NonNullList.m_122779_();
        this.scout$rightPouchSlots = NonNullList.m_122779_();

        for (int i = 0; i < 18; i++) {
            this.scout$satchelSlots.add(scout$createSlot(i, 8 + (i % 9) * 18, 168 + (i / 9) * 18, 1100));
        }
        for (int i = 0; i < 6; i++) {
            this.scout$leftPouchSlots.add(scout$createSlot(i, -10 - (i / 3) * 18, 120 - (i % 3) * 18, 1200));
            this.scout$rightPouchSlots.add(scout$createSlot(i, 170 + (i / 3) * 18, 120 - (i % 3) * 18, 1300));
        }
    }

    @Unique
    private static BagSlot scout$createSlot(int index, int x, int y, int firstMenuIndex) {
        BagSlot slot = new BagSlot(index, x, y);
        slot.f_40219_ = firstMenuIndex + index;
        return slot;
    }

    @Override
    public NonNullList<BagSlot> scout$getSatchelSlots() {
        return this.scout$satchelSlots;
    }

    @Override
    public NonNullList<BagSlot> scout$getLeftPouchSlots() {
        return this.scout$leftPouchSlots;
    }

    @Override
    public NonNullList<BagSlot> scout$getRightPouchSlots() {
        return this.scout$rightPouchSlots;
    }
}
