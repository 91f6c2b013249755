// Stand-in for NeoForge's GatherDataEvent: the data run. Datapack registry entries are bootstrapped
// in the order added, each seeing the entries registered before it, and kept as the run's output.
package net.neoforged.neoforge.data.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final RegistryAccess output = new RegistryAccess();
    private final Map<ResourceKey<?>, Object> written = new LinkedHashMap<>();

    public RegistryAccess output() { return output; }

    /** Every entry the run registered, by key, in registration order. */
    public Map<ResourceKey<?>, Object> written() { return written; }

    public void createDatapackRegistryObjects(RegistrySetBuilder builder) {
        for (var entry : builder.entries()) run(entry);
    }

    private <T> void run(RegistrySetBuilder.Entry<T> entry) {
        Registry<T> registry = output.registry(entry.key());
        entry.bootstrap().run(new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                if (registry.containsKey(key.location())) throw new IllegalStateException("Duplicate entry " + key);
                written.put(key, value);
                return registry.register(key.location(), value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
                return id -> output.<S>lookup(key).flatMap(lookup -> lookup.get(id));
            }
        });
    }
}
