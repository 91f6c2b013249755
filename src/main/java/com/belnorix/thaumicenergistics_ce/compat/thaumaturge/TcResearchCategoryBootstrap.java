/*
 * Provides datagen bootstrap hooks: one fills the aspect registry through the stock aspect
 * bootstrap, and the other registers one research category under CATEGORY. The category hook
 * resolves its aspects through the context lookup, so the aspect registry has to be available
 * there. Any aspect key it cannot find makes getOrThrow throw, and the category is then not
 * registered.
 */
package com.belnorix.thaumicenergistics_ce.compat.thaumaturge;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.api.research.IResearchCategory;
import com.leclowndu93150.thaumaturge.content.research.ResearchCategory;
import com.leclowndu93150.thaumaturge.data.worldgen.aspect.AspectBootstrap;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public final class TcResearchCategoryBootstrap {
    public static final ResourceKey<IResearchCategory> CATEGORY = ResourceKey.create(
            IResearchCategory.REGISTRY_KEY,
            ThEIds.id("thaumicenergistics_ce")
    );

    private TcResearchCategoryBootstrap() {
    }

    public static void bootstrapAspects(BootstrapContext<IAspect> context) {
        AspectBootstrap.bootstrap(context);
    }

    public static void bootstrap(BootstrapContext<IResearchCategory> context) {
        HolderGetter<IAspect> aspects = context.lookup(IAspect.REGISTRY_KEY);
        // Formula of six aspects totalling 90 points: 15 + 15 + 20 + 20 + 15 + 5.
        AspectList formula = AspectList.ofEntries(List.of(
                entry(aspects, TTAspects.MACHINA, 15),
                entry(aspects, TTAspects.FABRICO, 15),
                entry(aspects, TTAspects.POTENTIA, 20),
                entry(aspects, TTAspects.PERMUTATIO, 20),
                entry(aspects, TTAspects.PRAECANTATIO, 15),
                entry(aspects, TTAspects.METALLUM, 5)
        ));
        context.register(CATEGORY, new ResearchCategory(
                Optional.of(ThEIds.thaumaturge("unlock_infusion")),
                formula,
                ThEIds.id("textures/item/focus_aewrench.png"),
                ThEIds.id("textures/research/research_background.png"),
                Optional.of(ThEIds.thaumaturge("textures/gui/gui_research_back_over.png")),
                7
        ));
    }

    /**
     * Pairs a resolved aspect holder with an amount, so a missing aspect fails at bootstrap time
     * instead of being silently dropped from the formula.
     */
    private static AspectInstance entry(
            HolderGetter<IAspect> aspects,
            ResourceKey<IAspect> key,
            int amount) {
        return new AspectInstance(aspects.getOrThrow(key), amount);
    }
}
