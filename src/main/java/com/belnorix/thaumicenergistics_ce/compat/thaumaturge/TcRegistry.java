/*
 * Wraps Thaumaturge's phial for this mod: it exposes the phial capacity constant and builds a
 * phial stack whose essentia component holds a single aspect at the given amount.
 */
package com.belnorix.thaumicenergistics_ce.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.content.essentia.ItemPhial;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import com.leclowndu93150.thaumaturge.registry.TTItems;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

/**
 * Thaumaturge's phial, as this mod fills it.
 */
public final class TcRegistry {
    private TcRegistry() {
    }

    public static int phialCapacity() {
        return ItemPhial.CAPACITY;
    }

    public static ItemStack filledPhial(Holder<IAspect> aspect, int amount) {
        ItemStack phial = new ItemStack(TTItems.PHIAL.get());
        // Starting from AspectList.EMPTY leaves exactly one aspect in the essentia component,
        // replacing whatever the default phial stack carried there.
        phial.set(TTDataComponents.ESSENTIA.get(), AspectList.EMPTY.add(aspect, amount));
        return phial;
    }
}
