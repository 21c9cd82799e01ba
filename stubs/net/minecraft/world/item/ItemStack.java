// Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT tag; saved and read by registry id.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.getString("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128425_("tag", 10)) {
            stack.tag = tag.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.putString("id", ForgeRegistries.ITEMS.getKey(this.m_41720_()).toString());
        // Count is saved and read here as an int; Minecraft saves and reads it as a byte, so only
        // there would a count above 127 come back changed, for example 200 as -56.
        tag.m_128405_("Count", this.count);
        if (this.tag != null) {
            tag.m_128365_("tag", this.tag.m_6426_());
        }
        return tag;
    }

    public boolean m_41619_() {
        return this.item == null || this.item == Items.AIR || this.count <= 0;
    }

    public Item m_41720_() {
        return this.m_41619_() ? Items.AIR : this.item;
    }

    public int m_41613_() {
        return this.m_41619_() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, this.m_41613_());
        ItemStack split = this.m_41777_();
        split.count = taken;
        this.m_41774_(taken);
        return split;
    }

    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.m_6426_();
        return copy;
    }

    public int m_41741_() {
        return this.m_41720_().getMaxStackSize();
    }

    public boolean m_41782_() {
        return !this.m_41619_() && this.tag != null && !this.tag.equals(new CompoundTag());
    }

    public CompoundTag m_41783_() {
        return this.tag;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        return tagKey.lists(ForgeRegistries.ITEMS.getKey(this.m_41720_()));
    }

    public boolean m_246617_(FeatureFlagSet enabledFeatures) {
        return this.m_41720_().requiredFeatures().isSubsetOf(enabledFeatures);
    }

    public boolean m_150926_(Slot slot, ClickAction action, Player player) {
        return this.m_41720_().overrideStackedOnOther(this, slot, action, player);
    }

    public boolean m_150932_(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        return this.m_41720_().overrideOtherStackedOnMe(this, other, slot, action, player, access);
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** The item's name, then what its item adds (appendHoverText). */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The name always comes from the description id, so a custom name in the stack's tag is
        // not shown; Minecraft's tooltip also adds enchantments, attribute lines, the
        // advanced-mode id and durability, and Forge posts its tooltip event.
        lines.add(Component.m_237115_(this.m_41720_().getDescriptionId()));
        this.m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return this.m_41720_().m_142422_(this);
    }

    @Override
    public String toString() {
        return this.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(this.m_41720_());
    }
}
