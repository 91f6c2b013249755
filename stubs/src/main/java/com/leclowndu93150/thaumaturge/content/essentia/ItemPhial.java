// Stand-in for Thaumaturge's phial: holds up to CAPACITY points of essentia, listed through its
// essentia container capability.
package com.leclowndu93150.thaumaturge.content.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaContainer;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemPhial extends Item {
    public static final int CAPACITY = 10;

    public ItemPhial(Properties properties) { super(properties); }

    public static IEssentiaContainer container(ItemStack stack) {
        return () -> stack.getOrDefault(TTDataComponents.ESSENTIA.get(), AspectList.EMPTY);
    }
}
