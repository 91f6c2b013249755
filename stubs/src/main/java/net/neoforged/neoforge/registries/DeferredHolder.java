// Stand-in for NeoForge's DeferredHolder: a registry entry resolved once registration ran.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    T value;

    DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    @Override
    public T get() {
        // Throws IllegalStateException here; NeoForge throws NullPointerException.
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }
}
