// Stand-in for AE2's ConfigInventory: a generic inventory limited to some key types.
package appeng.util;

import appeng.api.stacks.AEKeyType;
import appeng.helpers.externalstorage.GenericStackInv;
import java.util.Set;

public class ConfigInventory extends GenericStackInv {
    private ConfigInventory(Runnable listener, int size, Set<AEKeyType> types) {
        super(listener, size);
        this.supportedKeyTypes = types;
    }

    public static Builder storage(int size) { return new Builder(size); }

    public static final class Builder {
        private final int size;
        private Set<AEKeyType> types = Set.of();
        private Runnable listener;

        private Builder(int size) { this.size = size; }

        public Builder supportedType(AEKeyType type) {
            types = Set.of(type);
            return this;
        }

        /** Slots here hold any amount, so this host has no per-slot limit to lift. */
        public Builder allowOverstacking(boolean allow) { return this; }

        public Builder changeListener(Runnable listener) {
            this.listener = listener;
            return this;
        }

        public ConfigInventory build() { return new ConfigInventory(listener, size, types); }
    }
}
