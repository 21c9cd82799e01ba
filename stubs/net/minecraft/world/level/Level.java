// Stand-in for Minecraft's Level: client or server side, its game rules, and the items dropped into it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStack;

public class Level {
    /**
     * A plain list of dropped stacks; Minecraft's Level has no such list, since a drop there
     * becomes an item entity.
     */
    public final List<ItemStack> drops = new ArrayList<>();
    private final boolean clientSide;
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public boolean m_5776_() {
        return this.clientSide;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public GameRules m_46469_() {
        return this.gameRules;
    }

    public FeatureFlagSet m_246046_() {
        return FeatureFlagSet.VANILLA;
    }
}
