// Stand-in for Minecraft's registries: ids to values, with holders for lookups.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private final T fallback;

    public Registry(ResourceKey<? extends Registry<T>> key, T fallback) {
        this.key = key;
        this.fallback = fallback;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        var holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        // A repeated id silently replaces the earlier holder here, unlike Minecraft's registries,
        // which reject a duplicate key.
        entries.put(id, holder);
        return holder;
    }

    public T get(ResourceLocation id) {
        var holder = entries.get(id);
        return holder == null ? fallback : holder.value();
    }

    public ResourceLocation getKey(T value) {
        return entries.values().stream().filter(h -> h.value() == value).map(h -> h.key().location()).findFirst().orElse(null);
    }

    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return entries.values().stream().collect(Collectors.toMap(Holder.Reference::key, Holder::value, (a, b) -> a, LinkedHashMap::new)).entrySet();
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> id) {
        return Optional.ofNullable(entries.get(id.location()));
    }
}
