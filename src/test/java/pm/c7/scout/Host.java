package pm.c7.scout;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import top.theillusivec4.curios.common.CuriosInventory;

/**
 * Plays the host for the tests: loads the mod once a JVM, starts the client and the integrated
 * server, equips bags through Curios and drives the inventory screen.
 */
final class Host {
    static final Minecraft CLIENT = Minecraft.m_91087_();
    static MinecraftServer server;
    private static boolean loaded;

    private Host() {
    }

    static void start(Class<?>... mods) throws ReflectiveOperationException {
        if (!loaded) {
            Class<?>[] all = new Class<?>[mods.length + 1];
            all[0] = Scout.class;
            System.arraycopy(mods, 0, all, 1, mods.length);
            ModLoader.load(all);
            loaded = true;
        }
        server = CLIENT.startSingleplayer();
    }

    /** Equips on the server, which sends the slot on to the client, then lets the server tick. */
    static ItemStack equip(String slot, int index, Item bag) {
        ItemStack stack = new ItemStack(bag);
        assertTrue(CuriosInventory.of(server.player).equip(slot, index, stack));
        server.tick();
        return stack;
    }

    static ScoutPlayerScreenHandler bags(Player player) {
        return (ScoutPlayerScreenHandler) player.f_36095_;
    }

    static InventoryScreen openScreen() {
        InventoryScreen screen = new InventoryScreen(CLIENT.f_91074_);
        CLIENT.setScreen(screen);
        return screen;
    }

    /** One frame with the mouse at the given GUI point. */
    static GuiGraphics render(InventoryScreen screen, int mouseX, int mouseY) {
        CLIENT.f_91067_.setPosition(mouseX * 2, mouseY * 2);
        GuiGraphics graphics = new GuiGraphics(CLIENT);
        screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }
}
