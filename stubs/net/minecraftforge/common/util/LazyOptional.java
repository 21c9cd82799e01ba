// Stand-in for Forge's LazyOptional: a capability that may be absent, resolved when asked.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return new LazyOptional<>(() -> null);
    }

    public Optional<T> resolve() {
        // The supplier is called on every resolve; Forge's LazyOptional calls it once and caches
        // the result.
        return Optional.ofNullable(this.supplier.get());
    }

    public void ifPresent(Consumer<? super T> consumer) {
        this.resolve().ifPresent(consumer);
    }
}
