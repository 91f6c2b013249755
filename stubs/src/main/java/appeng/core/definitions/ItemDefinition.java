// Stand-in for AE2's ItemDefinition: one of AE2's items, registered under the ae2 namespace.
package appeng.core.definitions;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemDefinition<T extends Item> implements ItemLike {
    private final T item;

    ItemDefinition(String id, T item) {
        this.item = item;
        // Registers the item as soon as it is constructed, whereas AE2 registers its items through
        // a deferred register.
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("ae2", id), item);
    }

    public T get() { return item; }

    @Override
    public Item asItem() { return item; }

    public ItemStack stack() { return new ItemStack(item); }
}
