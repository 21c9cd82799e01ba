// Stand-in for Minecraft's ClientPacketListener: the client's side of the connection to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ClientPacketListener {
    private final ServerGamePacketListenerImpl server;

    public ClientPacketListener(ServerGamePacketListenerImpl server) {
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    public void m_104955_(Packet<?> packet) {
        ((Packet<ServerGamePacketListenerImpl>) packet).handle(this.server);
    }
}
