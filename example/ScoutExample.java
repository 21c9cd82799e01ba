// The example: does the host's part. Loads the mod through the stand-in FML, starts the client and the
// integrated server with one player, equips a satchel and two pouches through Curios, opens the inventory
// screen and sends a few inputs over bag slots, printing what the server's bags hold and what each frame drew.
// Run it under the loader (README.md).

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.SimpleContainer;
import net.minecraftforge.fml.ModLoader;
import org.lwjgl.glfw.GLFW;
import pm.c7.scout.Scout;
import pm.c7.scout.item.BaseBagItem;
import pm.c7.scout.item.BaseBagItem.BagType;
import pm.c7.scout.registry.ScoutItems;
import pm.c7.scout.util.BagInventoryHelper;
import top.theillusivec4.curios.common.CuriosInventory;

public class ScoutExample {
    private static final Minecraft CLIENT = Minecraft.m_91087_();
    private static MinecraftServer server;

    public static void main(String[] args) throws ReflectiveOperationException {
        ModLoader.load(Scout.class);
        server = CLIENT.startSingleplayer();
        CuriosInventory curios = CuriosInventory.of(server.player);
        curios.equip("back", 0, new ItemStack(ScoutItems.SATCHEL.get()));
        curios.equip("legs", 0, new ItemStack(ScoutItems.POUCH.get()));
        curios.equip("legs", 1, new ItemStack(ScoutItems.UPGRADED_POUCH.get()));
        server.tick();
        server.player.m_150109_().m_6836_(0, new ItemStack(Items.STICK, 16));
        server.player.m_150109_().m_6836_(1, new ItemStack(Items.COBBLESTONE, 8));
        server.player.f_36095_.m_38946_();

        // The panel sits at 125,37: hotbar slot n at 133 + 18n,179, satchel cell i at 133 + 18i,205,
        // the left pouch's first cell at 115,157.
        InventoryScreen screen = new InventoryScreen(CLIENT.f_91074_);
        CLIENT.setScreen(screen);
        frame(screen, 0, 0, "inventory opened");

        frame(screen, 135, 181, "");
        screen.mouseClicked(135, 181, 0);
        frame(screen, 135, 207, "");
        screen.mouseClicked(135, 207, 0);
        screen.mouseReleased(135, 207, 0);
        frame(screen, 0, 0, "picked up the sticks and clicked them into the satchel");

        frame(screen, 117, 159, "");
        screen.keyPressed(GLFW.GLFW_KEY_2, 0, 0);
        frame(screen, 0, 0, "pressed 2 over the left pouch: swapped with the cobblestone in hotbar slot 2");

        frame(screen, 135, 207, "the mouse resting on the satchel's sticks");
    }

    private static void frame(InventoryScreen screen, int mouseX, int mouseY, String label) {
        CLIENT.f_91067_.setPosition(mouseX * 2, mouseY * 2);
        GuiGraphics graphics = new GuiGraphics(CLIENT);
        screen.render(graphics, mouseX, mouseY, 0);
        if (label.isEmpty()) {
            return;
        }
        System.out.println("== " + label);
        System.out.println("server bags: satchel " + bag(BagType.SATCHEL, false) + ", left pouch " + bag(BagType.POUCH, false)
                + ", right pouch " + bag(BagType.POUCH, true));
        long frames = graphics.calls.stream().filter(call -> call.startsWith("blit scout:textures/gui/slots.png")).count();
        System.out.println("drew " + frames + " pieces of bag frame from scout:textures/gui/slots.png");
        graphics.calls.stream().filter(call -> !call.startsWith("blit")).forEach(call -> System.out.println("  " + call));
    }

    private static List<String> bag(BagType type, boolean right) {
        ItemStack bag = BagInventoryHelper.findBagItem(server.player, type, right);
        SimpleContainer inventory = BagInventoryHelper.loadInventory(bag, ((BaseBagItem) bag.m_41720_()).getSlotCount());
        List<String> held = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) {
                held.add(i + ": " + inventory.m_8020_(i));
            }
        }
        return held;
    }
}
