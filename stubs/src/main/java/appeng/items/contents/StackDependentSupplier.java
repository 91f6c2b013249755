// Stand-in for AE2's StackDependentSupplier: rebuilds an inventory whenever the stack it is built from changes.
package appeng.items.contents;

import appeng.api.inventories.InternalInventory;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;

public class StackDependentSupplier implements Supplier<InternalInventory> {
    private final Supplier<ItemStack> stack;
    private final Function<ItemStack, ? extends InternalInventory> factory;
    private ItemStack lastStack;
    private InternalInventory value;

    public StackDependentSupplier(Supplier<ItemStack> stack, Function<ItemStack, ? extends InternalInventory> factory) {
        this.stack = stack;
        this.factory = factory;
    }

    @Override
    public InternalInventory get() {
        var current = stack.get();
        if (current != lastStack) {
            lastStack = current;
            value = factory.apply(current);
        }
        return value;
    }
}
