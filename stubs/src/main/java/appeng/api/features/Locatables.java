// Stand-in for AE2's Locatables: devices found by a frequency, such as quantum network bridges.
package appeng.api.features;

import appeng.api.networking.security.IActionHost;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.Level;

public final class Locatables {
    private static final Type<IActionHost> QUANTUM_NETWORK_BRIDGES = new Type<>();

    private Locatables() {}

    public static Type<IActionHost> quantumNetworkBridges() { return QUANTUM_NETWORK_BRIDGES; }

    public static final class Type<T> {
        private final Map<Long, T> registered = new HashMap<>();

        public void register(Level level, long key, T value) { registered.put(key, value); }

        public void unregister(Level level, long key) { registered.remove(key); }

        public T get(Level level, long key) { return registered.get(key); }
    }
}
