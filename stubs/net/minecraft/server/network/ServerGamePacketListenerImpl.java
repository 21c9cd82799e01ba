// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's side of the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** As the game: the open menu's id must match and the slot number be valid; then the click, then the sync. */
    public void handleContainerClick(ServerboundContainerClickPacket packet) {
        AbstractContainerMenu menu = this.player.f_36096_;
        if (menu.f_38840_ != packet.containerId() || !menu.isValidSlotIndex(packet.slotNum())) {
            return;
        }
        menu.m_150399_(packet.slotNum(), packet.buttonNum(), packet.clickType(), this.player);
        menu.m_38946_();
    }
}
