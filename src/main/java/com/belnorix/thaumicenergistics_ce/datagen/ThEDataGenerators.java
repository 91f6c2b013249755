/*
 * Generates datapack registry content. When the data-gather event fires, a registry set builder
 * gets aspect entries and research category entries, each filled by the matching bootstrap method.
 * The event then turns that set into datapack objects.
 */
package com.belnorix.thaumicenergistics_ce.datagen;

import com.belnorix.thaumicenergistics_ce.compat.thaumaturge.TcResearchCategoryBootstrap;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.research.IResearchCategory;

import net.minecraft.core.RegistrySetBuilder;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

@EventBusSubscriber(modid = "thaumicenergistics_ce")
public final class ThEDataGenerators {
	private ThEDataGenerators() {}

	@SubscribeEvent
	public static void gather(GatherDataEvent event) {
		// Aspects are added before research categories, so category entries built by the second
		// bootstrap can refer to aspects.
		event.createDatapackRegistryObjects(new RegistrySetBuilder()
			.add(IAspect.REGISTRY_KEY, TcResearchCategoryBootstrap::bootstrapAspects)
			.add(IResearchCategory.REGISTRY_KEY, TcResearchCategoryBootstrap::bootstrap));
	}
}
