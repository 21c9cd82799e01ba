/*
 * Runs at the head of ServerPlayer.die and, unless game rule f_46133_ is set, turns off the bag
 * slots of the player's ScoutPlayerScreenHandler. ScoutUtil.findBagItem locates the satchel and
 * each pouch, and scout$disableIfPresent detaches and disables that bag's slots.
 */
package pm.c7.scout.mixin;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pm.c7.scout.ScoutPlayerScreenHandler;
import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.screen.BagSlot;
import pm.c7.scout.util.ScoutUtil;

@Mixin(ServerPlayer.class)
public class ServerPlayerMixin {
    @Inject(method = "die", at = @At("HEAD"))
    private void scout$disableSlotsOnDeath(DamageSource source, CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer)(Object) this;
        if (!(player.f_36095_ instanceof ScoutPlayerScreenHandler handler)) return;
        // When f_46133_ is on, the slots are left as they are.
        if (player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            return;
        }
        scout$disableIfPresent(handler.scout$getSatchelSlots(), ScoutUtil.findBagItem(player, BaseBagItem.BagType.SATCHEL, false));
        scout$disableIfPresent(handler.scout$getLeftPouchSlots(), ScoutUtil.findBagItem(player, BaseBagItem.BagType.POUCH, false));
        scout$disableIfPresent(handler.scout$getRightPouchSlots(), ScoutUtil.findBagItem(player, BaseBagItem.BagType.POUCH, true));
    }

    @Unique
    private static void scout$disableIfPresent(List<BagSlot> bagSlots, ItemStack stack) {
        if (stack.m_41619_()) return;
        if (!(stack.m_41720_() instanceof BaseBagItem baseBag)) return;
        // The loop stops at the smaller of the bag's getSlotCount and the list size. It clears
        // each slot's inventory and disables it, and slots past that count are left unchanged.
        for (int i = 0; i < baseBag.getSlotCount() && i < bagSlots.size(); i++) {
            bagSlots.get(i).setInventory(null);
            bagSlots.get(i).setEnabled(false);
        }
    }
}
