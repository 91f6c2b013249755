// Stand-in for Thaumaturge's TTItems: the phial, registered under the thaumaturge namespace.
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.content.essentia.ItemPhial;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class TTItems {
    private static final ItemPhial PHIAL_ITEM = new ItemPhial(new Item.Properties().stacksTo(64));

    static {
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("thaumaturge", "phial"), PHIAL_ITEM);
    }

    public static final Supplier<ItemPhial> PHIAL = () -> PHIAL_ITEM;

    private TTItems() {}
}
