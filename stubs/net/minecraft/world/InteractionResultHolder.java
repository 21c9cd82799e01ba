// Stand-in for Minecraft's InteractionResultHolder: the result of using an item, with the stack it leaves.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean consumesAction, T object) {
    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(false, object);
    }
}
