/*
 * Lays out smithing transform and trim recipes on a research page. supports decides which recipes
 * use this layout, and hits computes four item positions. render draws exactly those positions, so
 * what is drawn and what is hit-tested always agree. Inputs sit on one row 18 pixels below the
 * origin; the result sits further right on the same row.
 */
package com.belnorix.thaumicenergistics_ce.client;

import com.belnorix.thaumicenergistics_ce.mixin.SmithingRecipeIngredientsAccessor;
import com.leclowndu93150.thaumaturge.client.render.research.RecipeDisplayWidget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;

/**
 * Research page layout for smithing recipes: template, base and addition in a row, the result
 * after them.
 */
public final class ThaumicMachineRecipes {
    public static final int ROW_Y = 18;
    /**
     * Template, base and addition columns, 18 pixels apart; with x = 100 the template lands at
     * 102, the addition at 138 and the result at 194.
     */
    public static final int[] INPUT_X = {2, 20, 38};
    public static final int RESULT_X = 94;

    private ThaumicMachineRecipes() {
    }

    public static boolean supports(RecipeHolder<?> display) {
        return display.value() instanceof SmithingTransformRecipe || display.value() instanceof SmithingTrimRecipe;
    }

    public static void render(GuiGraphics graphics, int x, int y, RecipeHolder<?> display) {
        hits(x, y, display).forEach(hit -> graphics.renderItem(hit.stack(), hit.x(), hit.y()));
    }

    /** Each drawn item with its place; the first item an ingredient accepts stands for it. */
    public static List<RecipeDisplayWidget.ItemHit> hits(int x, int y, RecipeHolder<?> display) {
        // Callers are expected to check supports first; the cast relies on the accessor from the
        // mixin package being applied to the recipe class.
        var smithing = (SmithingRecipeIngredientsAccessor) display.value();
        return List.of(
                new RecipeDisplayWidget.ItemHit(first(smithing.tce$template()), x + INPUT_X[0], y + ROW_Y),
                new RecipeDisplayWidget.ItemHit(first(smithing.tce$base()), x + INPUT_X[1], y + ROW_Y),
                new RecipeDisplayWidget.ItemHit(first(smithing.tce$addition()), x + INPUT_X[2], y + ROW_Y),
                new RecipeDisplayWidget.ItemHit(display.value().getResultItem(Minecraft.getInstance().level.registryAccess()), x + RESULT_X, y + ROW_Y));
    }

    private static ItemStack first(Ingredient ingredient) {
        var items = ingredient.getItems();
        // An ingredient that accepts no items yields an empty stack, so its slot is drawn blank
        // instead of failing on index 0.
        return items.length == 0 ? ItemStack.EMPTY : items[0];
    }
}
