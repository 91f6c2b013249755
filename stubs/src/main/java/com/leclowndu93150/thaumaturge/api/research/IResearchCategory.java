// Stand-in for Thaumaturge's IResearchCategory.
package com.leclowndu93150.thaumaturge.api.research;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IResearchCategory {
    ResourceKey<Registry<IResearchCategory>> REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("thaumaturge", "research_category"));
}
