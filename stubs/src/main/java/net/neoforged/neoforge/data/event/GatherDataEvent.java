// Stand-in for NeoForge's GatherDataEvent: the data run. Datapack registry entries are bootstrapped
// in the order added, each seeing the entries registered before it.
package net.neoforged.neoforge.data.event;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final RegistryAccess output = new RegistryAccess();

    /** What the run registered, by registry. */
    public RegistryAccess output() { return output; }

    public void createDatapackRegistryObjects(RegistrySetBuilder builder) {
        for (var entry : builder.entries()) run(entry);
    }

    private <T> void run(RegistrySetBuilder.Entry<T> entry) { output.bootstrap(entry.key(), entry.bootstrap()); }
}
