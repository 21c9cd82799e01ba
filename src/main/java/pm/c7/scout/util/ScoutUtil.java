package pm.c7.scout.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import pm.c7.scout.item.BaseBagItem;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Utility methods and constants for scout.
 */
public final class ScoutUtil {

	/** Custom slot textures sheet used by the bag screens. */
	public static final ResourceLocation SLOT_TEXTURE = ResourceLocation.fromNamespaceAndPath("scout", "textures/gui/slots.png");

	private ScoutUtil() {
	}

	/**
	 * Finds a scout bag item in an equipped bag slot.
	 */
	public static ItemStack findBagItem(Player player, BaseBagItem.BagType type, boolean right) {
		EquippedBagRef bagRef = findBagRef(player, type, right);
		return bagRef != null ? bagRef.stack() : ItemStack.f_41583_;
	}

	/**
	 * Resolves metadata for the equipped bag at the requested logical slot.
	 */
	public static EquippedBagRef findBagRef(Player player, BaseBagItem.BagType type, boolean right) {
		// Only the right pouch uses the second match; everything else uses the first.
		int bagIndex = type == BaseBagItem.BagType.POUCH && right ? 1 : 0;

		// Get Curios API
		ICuriosItemHandler curios = CuriosApi.getCuriosInventory(player).resolve().orElse(null);

		// With no Curios inventory nothing can be equipped, so callers get null and findBagItem
		// falls back to its default stack.
		if (curios == null) {
			return null;
		}

		// Bags in the default slot keep their found order ahead of all others. For example, one
		// pouch in legs and one in another slot makes the other slot the right pouch.
		List<EquippedBagRef> prioritizedMatches = new ArrayList<>();
		List<EquippedBagRef> fallbackMatches = new ArrayList<>();
		String defaultSlotId = getDefaultCuriosSlot(type);

		// Iterate
		for (SlotResult result : curios.findCurios((stack) -> isScoutBag(stack, type))) {
			String slotId = result.slotContext().identifier();
			EquippedBagRef match = new EquippedBagRef(
					player,
					result.stack(),
					result.slotContext().index(),
					slotId
			);

			if (slotId.equals(defaultSlotId)) {
				// Standard Scout slots come first in the logical ordering.
				prioritizedMatches.add(match);
				continue;
			}

			// Non-standard slots are ordered after the standard ones.
			fallbackMatches.add(match);
		}

		// Keep supported Scout slot ordering stable for logical bag picking.
		prioritizedMatches.addAll(fallbackMatches);

		if (prioritizedMatches.isEmpty()) {
			return null;
		}

		// Otherwise, return the bag at the desired index if equipped
		if (type == BaseBagItem.BagType.POUCH) {
			// A right pouch needs two matching bags; with only one equipped it resolves to null
			// instead of reusing the left pouch.
			return bagIndex < prioritizedMatches.size() ? prioritizedMatches.get(bagIndex) : null;
		} else {
			return prioritizedMatches.get(0);
		}
	}

	private static String getDefaultCuriosSlot(BaseBagItem.BagType type) {
		// Every type other than SATCHEL uses the legs slot as its default.
		return type == BaseBagItem.BagType.SATCHEL ? "back" : "legs";
	}

	private static boolean isScoutBag(ItemStack stack, BaseBagItem.BagType type) {
		// Only the item class and bag type are checked; other stack data does not affect matching.
		return (stack.m_41720_() instanceof BaseBagItem bagItem) && bagItem.getType() == type;
	}

	public static ListTag inventoryToTag(SimpleContainer inventory) {
		ListTag inventoryTag = new ListTag();

		for (int i = 0; i < inventory.m_6643_(); i++) {
			ItemStack itemStack = inventory.m_8020_(i);

			if (!itemStack.m_41619_()) {
				// Each entry stores its own slot index, so the list may skip slots and still
				// restore every stack to the same position.
				CompoundTag itemTag = new CompoundTag();
				itemTag.m_128405_("Slot", i);
				itemTag.m_128365_("Stack", itemStack.m_41739_(new CompoundTag()));
				inventoryTag.add(itemTag);
			}
		}

		return inventoryTag;
	}

	public static void inventoryFromTag(ListTag inventoryTags, SimpleContainer inventory) {
		// Reset
		inventory.m_6211_();

		// Fill
		for (int i = 0; i < inventoryTags.size(); i++) {
			CompoundTag itemTag = inventoryTags.m_128728_(i);
			int slot = itemTag.m_128451_("Slot");

			// Entries whose slot lies outside this container are dropped, so a list written from a
			// larger container loads without its extra entries.
			if (slot >= 0 && slot < inventory.m_6643_()) {
				ItemStack itemStack = ItemStack.m_41712_(itemTag.m_128469_("Stack"));
				inventory.m_6836_(slot, itemStack);
			}
		}
	}

	/**
	 * Identifies a specific equipped bag instance within a player's Curios slots.
	 */
	public record EquippedBagRef(Player player, ItemStack stack, int slotIndex, String curiosSlotId) {
	}
}
