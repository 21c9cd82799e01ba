/*
 * Finds equipped bags and converts bag contents. findBagItem searches the player's Curios items
 * for a bag of the requested type. loadInventory and saveInventory convert between a fixed-size
 * container and a sparse list of slot-tagged stacks, which loadInventory reads from the bag's
 * Items tag.
 */
package pm.c7.scout.util;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import pm.c7.scout.item.BaseBagItem;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class BagInventoryHelper {
    private BagInventoryHelper() {
    }

    public static ItemStack findBagItem(Player player, BaseBagItem.BagType type, boolean right) {
        Optional<ICuriosItemHandler> optional = CuriosApi.getCuriosInventory(player).resolve();
        // No Curios inventory, like no matching bag below, yields an empty stack.
        if (optional.isEmpty()) {
            return ItemStack.f_41583_;
        }
        int pouchCount = 0;
        for (SlotResult result : optional.get().findCurios(stack -> {
            Item item = stack.m_41720_();
            return item instanceof BaseBagItem bag && bag.getType() == type;
        })) {
            ItemStack stack = result.stack();
            // Pouches are picked by order of appearance: the first match is the left one and the
            // second the right one. With two pouches and right set, the first is skipped at count
            // 0 and the second returned; a third is never returned. Other types return the first
            // match whatever right is.
            if (type == BaseBagItem.BagType.POUCH) {
                if (pouchCount == (right ? 1 : 0)) {
                    return stack;
                }
                pouchCount++;
            } else {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public static SimpleContainer loadInventory(ItemStack bagStack, int size) {
        SimpleContainer inventory = new SimpleContainer(size);
        if (!(bagStack.m_41720_() instanceof BaseBagItem)) {
            return inventory;
        }
        CompoundTag tag = bagStack.m_41783_();
        // 9 is the NBT list tag type and 10 the compound type; a missing or wrongly typed Items
        // entry gives an empty container of the requested size.
        if (tag == null || !tag.m_128425_("Items", 9)) {
            return inventory;
        }
        ListTag listTag = tag.m_128437_("Items", 10);
        inventory.m_6211_();
        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag stackTag = listTag.m_128728_(i);
            int slot = stackTag.m_128451_("Slot");
            ItemStack stack = ItemStack.m_41712_(stackTag.m_128469_("Stack"));
            // Entries whose Slot falls outside the size are dropped, so loading into a smaller
            // size loses them.
            if (slot >= 0 && slot < inventory.m_6643_()) {
                inventory.m_6836_(slot, stack);
            }
        }
        return inventory;
    }

    public static ListTag saveInventory(SimpleContainer inventory) {
        ListTag tag = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            // Empty slots are left out; each saved entry keeps its index so loadInventory puts it
            // back in place.
            if (!stack.m_41619_()) {
                CompoundTag stackTag = new CompoundTag();
                stackTag.m_128405_("Slot", i);
                stackTag.m_128365_("Stack", stack.m_41739_(new CompoundTag()));
                tag.add(stackTag);
            }
        }
        return tag;
    }
}
