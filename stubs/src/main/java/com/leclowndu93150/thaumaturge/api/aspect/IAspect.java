// Stand-in for Thaumaturge's IAspect: an aspect, known by its key in the aspect registry.
package com.leclowndu93150.thaumaturge.api.aspect;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface IAspect {
    ResourceKey<Registry<IAspect>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("thaumaturge", "aspect"));

    int color();
}
