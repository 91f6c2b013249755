// Stand-in for Thaumaturge's EssentiaCapabilities.
package com.leclowndu93150.thaumaturge.api.essentia;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class EssentiaCapabilities {
    public static final BlockCapability<IEssentiaStorage, Direction> STORAGE =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("thaumaturge", "essentia_storage"), IEssentiaStorage.class);
    public static final ItemCapability<IEssentiaContainer, Void> CONTAINER =
            ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("thaumaturge", "essentia_container"), IEssentiaContainer.class);

    private EssentiaCapabilities() {}
}
