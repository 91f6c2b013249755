package com.belnorix.thaumicenergistics_ce.registry;

import com.belnorix.thaumicenergistics_ce.ThEIds;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item components of the mod's items.
 */
public final class TECEDataComponents {
    /**
     * ThEMod registers these on the mod bus before the items that carry them.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, ThEIds.MOD_ID);

    /** The entangled singularity in a wireless terminal's quantum slot, saved with the terminal. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ItemContainerContents>> QUANTUM_SINGULARITY =
            COMPONENTS.register("quantum_singularity", () -> DataComponentType.<ItemContainerContents>builder().persistent().build());

    private TECEDataComponents() {
    }
}
