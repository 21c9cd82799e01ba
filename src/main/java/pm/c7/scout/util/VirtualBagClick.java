/*
 * Performs a container click on the client and reports it to the server in one click packet. It
 * copies every slot's stack, runs the click against the open menu, and sends only the slots whose
 * stacks differ afterwards, along with the click and the carried stack.
 */
package pm.c7.scout.util;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class VirtualBagClick {

	private VirtualBagClick() {
	}

	public static void send(Minecraft client, int slotIndex, int button, ClickType clickType) {
		// Without a client, a local player or a network connection, nothing is clicked or sent.
		if (client == null || client.f_91074_ == null || client.m_91403_() == null) {
			return;
		}

		Player player = client.f_91074_;
		AbstractContainerMenu menu = player.f_36096_;

		if (menu == null) {
			return;
		}

		NonNullList<Slot> slots = menu.f_38839_;
		List<ItemStack> previousStacks = new ArrayList<>(slots.size());

		for (Slot slot : slots) {
			// Copies keep the pre-click state even if the click changes a stack in place.
			previousStacks.add(slot.m_7993_().m_41777_());
		}

		menu.m_150399_(slotIndex, button, clickType, player);

		// Collect the slots whose stacks changed after the local click.
		Int2ObjectMap<ItemStack> changedSlots = new Int2ObjectOpenHashMap<>();

		for (int changedSlot = 0; changedSlot < slots.size(); changedSlot++) {
			ItemStack previousStack = previousStacks.get(changedSlot);
			ItemStack predictedStack = slots.get(changedSlot).m_7993_();

			// Slots matching their snapshot are left out, so a click that changes nothing sends an
			// empty map.
			if (!ItemStack.m_41728_(previousStack, predictedStack)) {
				changedSlots.put(changedSlot, predictedStack.m_41777_());
			}
		}

		client.m_91403_().m_104955_(new ServerboundContainerClickPacket(
				menu.f_38840_,
				menu.m_182424_(),
				slotIndex,
				button,
				clickType,
				menu.m_142621_().m_41777_(),
				changedSlots
		));
	}
}
