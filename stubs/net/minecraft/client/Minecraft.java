// Stand-in for Minecraft's client: its window, input, options, player and level, and the integrated server it joins.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options f_91066_ = new Options();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final Font font = new Font();
    public MultiPlayerGameMode f_91072_;
    public LocalPlayer f_91074_;
    public Level level;
    public Screen screen;
    private final Window window = new Window();
    private ClientPacketListener connection;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return this.window;
    }

    public ClientPacketListener m_91403_() {
        return this.connection;
    }

    /** Starts an integrated server with one player and joins it. */
    public MinecraftServer startSingleplayer() {
        MinecraftServer server = new MinecraftServer();
        this.level = new Level(true, null);
        this.f_91074_ = new LocalPlayer(this.level);
        this.connection = new ClientPacketListener(new ServerGamePacketListenerImpl(server.player));
        this.f_91072_ = new MultiPlayerGameMode(this.connection);
        server.player.f_36095_.remote = this.f_91074_.f_36095_;
        return server;
    }

    /**
     * Unlike the game, the old screen gets no removed() call, and a null screen throws instead of
     * closing.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        screen.init(this, this.window.m_85445_(), this.window.m_85446_());
    }
}
