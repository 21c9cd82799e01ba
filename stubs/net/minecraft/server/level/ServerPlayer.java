// Stand-in for Minecraft's ServerPlayer: the server's player; on death it drops its inventory unless keepInventory.
package net.minecraft.server.level;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level) {
        super(level);
    }

    public void die(DamageSource source) {
        if (!this.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) {
            this.m_150109_().dropAll();
        }
    }
}
