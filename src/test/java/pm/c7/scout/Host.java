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
        return equip(slot, index, new ItemStack(bag));
    }

    static ItemStack equip(String slot, int index, ItemStack bag) {
        assertTrue(CuriosInventory.of(server.player).equip(slot, index, bag));
        server.tick();
        return bag;
    }

    /** Takes the stack out of the server's Curios slot; returns what it held. */
    static ItemStack unequip(String slot, int index) {
        var stacks = CuriosInventory.of(server.player).getStacksHandler(slot).orElseThrow().getStacks();
        ItemStack removed = stacks.getStackInSlot(index);
        stacks.setStackInSlot(index, ItemStack.f_41583_);
        server.tick();
        return removed;
    }

    /** Puts a stack in the server player's inventory and syncs it to the client. */
    static void give(int slot, ItemStack stack) {
        server.player.m_150109_().m_6836_(slot, stack);
        server.player.f_36095_.m_38946_();
    }

    /** A frame with the mouse at a GUI point, then a press and release there. */
    static void click(InventoryScreen screen, int x, int y, int button) {
        render(screen, x, y);
        screen.mouseClicked(x, y, button);
        screen.mouseReleased(x, y, button);
    }

    /** A frame with the mouse at a GUI point, then a key press. */
    static boolean key(InventoryScreen screen, int x, int y, int keyCode) {
        render(screen, x, y);
        return screen.keyPressed(keyCode, 0, 0);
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
