// Stand-in for Minecraft's MultiPlayerGameMode: a click on a menu slot, done on the client and sent to the server.
package net.minecraft.client.multiplayer;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    public void handleInventoryMouseClick(int containerId, int slotIndex, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.f_36096_;
        menu.m_150399_(slotIndex, button, clickType, player);
        // The changed-slots map always goes out empty in this stub, where the game fills it with
        // the slots the click altered.
        this.connection.m_104955_(new ServerboundContainerClickPacket(containerId, menu.m_182424_(), slotIndex, button, clickType,
                menu.m_142621_().m_41777_(), new Int2ObjectOpenHashMap<>()));
    }
}
