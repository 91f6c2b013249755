// Stand-in for AE2's PatternProviderReturnInventory: what neighbours push back into a pattern
// provider, injected into the network when it can take it.
package appeng.helpers.patternprovider;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.helpers.externalstorage.GenericStackInv;
import java.util.function.Consumer;

public class PatternProviderReturnInventory extends GenericStackInv {
    public PatternProviderReturnInventory(Runnable listener) { super(listener, 9); }

    public boolean injectIntoNetwork(MEStorage network, IActionSource source, Consumer<GenericStack> insertedListener) {
        boolean moved = false;
        for (int slot = 0; slot < size(); slot++) {
            var stack = getStack(slot);
            if (stack == null) continue;
            long inserted = network.insert(stack.what(), stack.amount(), Actionable.MODULATE, source);
            if (inserted <= 0) continue;
            setStack(slot, new GenericStack(stack.what(), stack.amount() - inserted));
            insertedListener.accept(new GenericStack(stack.what(), inserted));
            moved = true;
        }
        return moved;
    }
}
