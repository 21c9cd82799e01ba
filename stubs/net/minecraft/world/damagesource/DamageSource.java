// Stand-in for Minecraft's DamageSource: what killed the player.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
