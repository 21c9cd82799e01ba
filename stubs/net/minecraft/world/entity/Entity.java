// Stand-in for Minecraft's Entity: lives in a level, which knows its server.
package net.minecraft.world.entity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return this.level;
    }

    public MinecraftServer m_20194_() {
        return this.level.getServer();
    }
}
