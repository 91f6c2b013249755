// Stand-in for AE2's SupplierStorage: a storage resolved on each access.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class SupplierStorage implements MEStorage {
    private final Supplier<MEStorage> supplier;

    public SupplierStorage(Supplier<MEStorage> supplier) { this.supplier = supplier; }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        return supplier.get().insert(what, amount, mode, source);
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        return supplier.get().extract(what, amount, mode, source);
    }

    @Override
    public void getAvailableStacks(KeyCounter out) { supplier.get().getAvailableStacks(out); }

    @Override
    public Component getDescription() { return supplier.get().getDescription(); }
}
