// Stand-in for AE2's RegisterPartCapabilitiesEvent: capability providers per part class.
package appeng.api.parts;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ICapabilityProvider;

public class RegisterPartCapabilitiesEvent extends Event implements IModBusEvent {
    public record Registration<T>(BlockCapability<T, Direction> capability, ICapabilityProvider<IPart, Direction, T> provider,
            Class<?> partClass) {}

    public final List<Registration<?>> registrations = new ArrayList<>();

    public <T> void register(BlockCapability<T, Direction> capability, ICapabilityProvider<IPart, Direction, T> provider,
            Class<? extends IPart> partClass) {
        registrations.add(new Registration<>(capability, provider, partClass));
    }
}
