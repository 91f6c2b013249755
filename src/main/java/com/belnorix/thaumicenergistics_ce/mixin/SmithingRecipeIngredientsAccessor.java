/*
 * Exposes the private template, base and addition ingredients of both smithing recipe kinds
 * through one accessor, so a caller can cast either recipe to it and read all three the same way.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin({SmithingTransformRecipe.class, SmithingTrimRecipe.class})
public interface SmithingRecipeIngredientsAccessor {
    @Accessor("template") Ingredient tce$template();
    @Accessor("base") Ingredient tce$base();
    @Accessor("addition") Ingredient tce$addition();
}
