/*
 * Checks how bag contents are stored as NBT on the bag stack. Writes through a bag's container
 * land in an "Items" list of Slot and Stack entries and reach the live Curios stack.
 * BagInventoryHelper's save and load keep only filled slots and skip those past the requested
 * size. canStoreInBag refuses bags and listed ids.
 */
package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.item.BaseBagItem.BagType;
import pm.c7.scout.registry.ScoutItems;
import pm.c7.scout.util.BagInventoryHelper;
import pm.c7.scout.util.ScoutUtil;
import top.theillusivec4.curios.common.CuriosInventory;

class BagStorageTest {
    @BeforeEach
    void start() throws ReflectiveOperationException {
        Host.start();
        ScoutConfig.BAG_BLACKLIST.set(List.of());
    }

    @Test
    void bagItemsAreWrittenToTheBagAndTheLiveCuriosStack() {
        Host.equip("back", 0, ScoutItems.SATCHEL.get());
        ScoutUtil.EquippedBagRef ref = ScoutUtil.findBagRef(Host.server.player, BagType.SATCHEL, false);
        BaseBagItem satchel = (BaseBagItem) ref.stack().m_41720_();
        // Putting 5 sticks in slot 4 of the container built from the equipped satchel's ref writes
        // them straight into that stack's tag.
        satchel.getInventory(ref).m_6836_(4, new ItemStack(Items.STICK, 5));

        // Type 10 is the NBT compound tag. The first entry is slot 4 because empty slots are not
        // written, and the item sits in a nested "Stack" compound.
        CompoundTag entry = ref.stack().m_41783_().m_128437_("Items", 10).m_128728_(0);
        assertEquals(4, entry.m_128451_("Slot"));
        assertEquals(5, ItemStack.m_41712_(entry.m_128469_("Stack")).m_41613_());

        // The stack read directly from Curios's "back" handler carries the same tag. A container
        // rebuilt from that stack holds the 5 sticks in slot 4.
        ItemStack live = CuriosInventory.of(Host.server.player).getStacksHandler("back").orElseThrow().getStacks().getStackInSlot(0);
        assertEquals(ref.stack().m_41783_(), live.m_41783_());
        Container reread = satchel.getInventory(live);
        assertTrue(ItemStack.m_41728_(new ItemStack(Items.STICK, 5), reread.m_8020_(4)));
        assertTrue(BagInventoryHelper.findBagItem(Host.server.player, BagType.SATCHEL, false).m_41782_());
    }

    @Test
    void helperRoundTripsAndDropsSlotsOutsideTheSize() {
        // Of the 18 slots, only the 2 filled ones are saved.
        SimpleContainer inventory = new SimpleContainer(18);
        inventory.m_6836_(2, new ItemStack(Items.COBBLESTONE, 3));
        inventory.m_6836_(15, new ItemStack(Items.STICK, 1));
        ListTag saved = BagInventoryHelper.saveInventory(inventory);
        assertEquals(2, saved.size());

        ItemStack satchel = new ItemStack(ScoutItems.SATCHEL.get());
        satchel.m_41784_().m_128365_("Items", saved);
        // Loading with size 9 keeps slot 2 and skips the slot 15 entry; loading the same tag with
        // size 18 keeps it.
        SimpleContainer loaded = BagInventoryHelper.loadInventory(satchel, 9);
        assertEquals(3, loaded.m_8020_(2).m_41613_());
        for (int i = 0; i < 9; i++) {
            assertTrue(i == 2 || loaded.m_8020_(i).m_41619_());
        }
        assertEquals(Items.STICK, BagInventoryHelper.loadInventory(satchel, 18).m_8020_(15).m_41720_());
        // A stack with no "Items" tag loads as an all-empty container.
        assertTrue(BagInventoryHelper.loadInventory(new ItemStack(Items.STICK), 9).m_8020_(2).m_41619_());
    }

    @Test
    void canStoreInBagRefusesBagsAndListedIds() {
        // The pouch is refused while the blacklist is still empty, so it fails the item check
        // before the list is read.
        assertFalse(ScoutConfig.canStoreInBag(new ItemStack(ScoutItems.POUCH.get())));
        assertTrue(ScoutConfig.canStoreInBag(new ItemStack(Items.COBBLESTONE)));
        ScoutConfig.BAG_BLACKLIST.set(List.of("minecraft:cobblestone"));
        assertFalse(ScoutConfig.canStoreInBag(new ItemStack(Items.COBBLESTONE)));
        assertTrue(ScoutConfig.canStoreInBag(new ItemStack(Items.STICK)));
    }
}
