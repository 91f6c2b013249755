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

    public Map<ResourceKey<?>, Registry<?>> registries() { return registries; }

    /** Runs a registry bootstrap into this access: entries go into its registry, lookups see all of its registries. */
    public <T> void bootstrap(ResourceKey<? extends Registry<T>> key, RegistrySetBuilder.RegistryBootstrap<T> bootstrap) {
        Registry<T> registry = registry(key);
        bootstrap.run(new net.minecraft.data.worldgen.BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> id, T value) {
                if (registry.containsKey(id.location())) throw new IllegalStateException("Duplicate entry " + id);
                return registry.register(id.location(), value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                return id -> RegistryAccess.this.<S>lookup(registryKey).flatMap(lookup -> lookup.get(id));
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((HolderLookup.RegistryLookup<T>) registries.get(key));
    }
}
