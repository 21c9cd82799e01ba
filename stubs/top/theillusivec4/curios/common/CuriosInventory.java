// Stand-in for Curios' inventory: a player's slots, built from the curios/entities and curios/slots data on the class
// path. onUnequip/onEquip fire when a slot's item changes (not its NBT alone); the server's slots are sent on to the
// client's player.
package top.theillusivec4.curios.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.NonNullList;
import net.minecraft.server.packs.ClassPathPack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Gives each player one weakly held inventory whose slots are the ids listed for player or
 * minecraft:player in curios/entities files, each sized by the curios/slots file of that id
 * (default 1); non-players and players with no slots get null. equip fills a slot only when the
 * index exists and the item is an ICurioItem whose canEquip allows it. findCurios skips empty
 * stacks. On a non-client owner, each set also puts a copy into the client player's slot of the
 * same id.
 */
public final class CuriosInventory implements ICuriosItemHandler {
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();
    private final LivingEntity owner;
    private final Map<String, Stacks> slots = new TreeMap<>();

    private CuriosInventory(LivingEntity owner) {
        this.owner = owner;
        Map<String, Integer> sizes = new HashMap<>();
        for (var file : ClassPathPack.find("data/[^/]+/curios/slots/[^/]+\\.json")) {
            String id = file.getKey().substring(file.getKey().lastIndexOf('/') + 1, file.getKey().length() - ".json".length());
            sizes.put(id, file.getValue().has("size") ? file.getValue().get("size").getAsInt() : 1);
        }
        for (var file : ClassPathPack.find("data/[^/]+/curios/entities/[^/]+\\.json")) {
            boolean players = false;
            for (var entity : file.getValue().getAsJsonArray("entities")) {
                players |= entity.getAsString().equals("player") || entity.getAsString().equals("minecraft:player");
            }
            if (players) {
                file.getValue().getAsJsonArray("slots").forEach(slot -> this.slots.put(slot.getAsString(), new Stacks(slot.getAsString(), sizes.getOrDefault(slot.getAsString(), 1))));
            }
        }
    }

    /** The player's inventory (other entities have no slots in this data); null if it has none. */
    public static CuriosInventory of(LivingEntity entity) {
        CuriosInventory inventory = entity instanceof Player ? INVENTORIES.computeIfAbsent(entity, CuriosInventory::new) : null;
        return inventory == null || inventory.slots.isEmpty() ? null : inventory;
    }

    /** As Curios' own slot: the stack goes in only where its item may be worn (ICurioItem.canEquip). */
    public boolean equip(String identifier, int index, ItemStack stack) {
        Stacks stacks = this.slots.get(identifier);
        if (stacks == null || index >= stacks.stacks.size() || !(stack.m_41720_() instanceof ICurioItem curio)
                || !curio.canEquip(new SlotContext(identifier, this.owner, index, false, true), stack)) {
            return false;
        }
        stacks.setStackInSlot(index, stack);
        return true;
    }

    @Override
    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        List<SlotResult> results = new ArrayList<>();
        this.slots.values().forEach(stacks -> {
            for (int i = 0; i < stacks.stacks.size(); i++) {
                if (!stacks.stacks.get(i).m_41619_() && filter.test(stacks.stacks.get(i))) {
                    results.add(new SlotResult(new SlotContext(stacks.identifier, this.owner, i, false, true), stacks.stacks.get(i)));
                }
            }
        });
        return results;
    }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(this.slots.get(identifier));
    }

    private final class Stacks implements ICurioStacksHandler, IDynamicStackHandler {
        private final String identifier;
        private final NonNullList<ItemStack> stacks;

        private Stacks(String identifier, int size) {
            this.identifier = identifier;
            this.stacks = NonNullList.m_122780_(size, ItemStack.f_41583_);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return this.stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            ItemStack previous = this.stacks.set(slot, stack);
            SlotContext context = new SlotContext(this.identifier, CuriosInventory.this.owner, slot, false, true);
            if (previous.m_41720_() != stack.m_41720_()) {
                if (previous.m_41720_() instanceof ICurioItem curio) {
                    curio.onUnequip(context, stack, previous);
                }
                if (stack.m_41720_() instanceof ICurioItem curio) {
                    curio.onEquip(context, previous, stack);
                }
            }
            Player client = Minecraft.m_91087_().f_91074_;
            if (!CuriosInventory.this.owner.m_9236_().m_5776_() && client != null) {
                of(client).slots.get(this.identifier).setStackInSlot(slot, stack.m_41777_());
            }
        }
    }
}
