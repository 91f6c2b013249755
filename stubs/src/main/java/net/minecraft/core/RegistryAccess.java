// Stand-in for Minecraft's RegistryAccess: the registries a level or player sees.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        @SuppressWarnings("unchecked")
        var registry = (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<T>(key, null));
        return registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((HolderLookup.RegistryLookup<T>) registries.get(key));
    }
}
