// Stand-in for Minecraft's integrated server: its level and its one player; work handed to execute runs on the next tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level(false, this);
    public final ServerPlayer player = new ServerPlayer(this.level);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    /** Runs what was queued before this tick. */
    public void tick() {
        for (int n = this.tasks.size(); n > 0; n--) {
            this.tasks.poll().run();
        }
    }
}
