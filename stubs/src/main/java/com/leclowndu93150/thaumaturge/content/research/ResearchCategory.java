// Stand-in for Thaumaturge's ResearchCategory: a research tab, its unlock, formula and textures.
package com.leclowndu93150.thaumaturge.content.research;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.research.IResearchCategory;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public record ResearchCategory(Optional<ResourceLocation> requiredResearch, AspectList formula, ResourceLocation icon,
        ResourceLocation background, Optional<ResourceLocation> backgroundOverlay, int order) implements IResearchCategory {}
