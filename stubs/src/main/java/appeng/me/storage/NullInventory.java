// Stand-in for AE2's NullInventory: a storage holding and taking nothing.
package appeng.me.storage;

import appeng.api.storage.MEStorage;
import net.minecraft.network.chat.Component;

public final class NullInventory implements MEStorage {
    private static final NullInventory INSTANCE = new NullInventory();

    public static MEStorage of() { return INSTANCE; }

    @Override
    public Component getDescription() { return Component.literal("null"); }
}
