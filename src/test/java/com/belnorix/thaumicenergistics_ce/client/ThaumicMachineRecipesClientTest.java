/*
 * Checks how the research book's recipe widget draws smithing and plain recipes built from the
 * mod's items, and what it returns on hover. A transform recipe draws template, base, addition and
 * result in a row at y 18. Hovering at the same points returns the same items, and hovering in the
 * gap returns null. A trim recipe shows the base item as its result. A recipe that only gives a
 * result draws a single stack, in the result slot.
 */
package com.belnorix.thaumicenergistics_ce.client;

import static com.belnorix.thaumicenergistics_ce.registry.TECEItems.*;
import static com.leclowndu93150.thaumaturge.client.render.research.RecipeDisplayWidget.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThaumicMachineRecipesClientTest {
    @Test
    void smithingRecipesUseTheModsLayout(@TempDir Path dir) throws Exception {
        StandInLauncher.start(dir, Set.of(), false);
        List<Item> items = List.of(THAUMIC_UPGRADE_SMITHING_TEMPLATE.get(), THAUMIC_WRENCH.get(), THAUMIC_KNIFE.get(), THAUMIC_PICKAXE.get());
        var smithing = new RecipeHolder<>(null, new SmithingTransformRecipe(Ingredient.of(items.get(0)),
                Ingredient.of(items.get(1)), Ingredient.of(items.get(2)), new ItemStack(items.get(3))));
        var graphics = new GuiGraphics();
        renderCrafting(graphics, 0, 0, smithing, 0, 0, 0);
        // The three inputs start at x 2 and sit 18 apart, and the result follows at 94 after a
        // gap; x 60 in that gap hits nothing.
        int[] xs = {2, 20, 38, 94};
        for (int i = 0; i < 4; i++) {
            var drawn = graphics.items.get(i);
            assertEquals(List.of(items.get(i), xs[i], 18), List.of(drawn.stack().getItem(), drawn.x(), drawn.y()));
            assertSame(items.get(i), hoverItemForDisplay(0, 0, smithing, xs[i], 18).stack().getItem());
        }
        assertNull(hoverItemForDisplay(0, 0, smithing, 60, 18));
        // a trim recipe's result is read with the client level's registries
        var trim = new RecipeHolder<>(null, new SmithingTrimRecipe(Ingredient.of(items.get(0)), Ingredient.of(items.get(1)), Ingredient.of(items.get(2))));
        graphics.items.clear();
        renderCrafting(graphics, 0, 0, trim, 0, 0, 0);
        // A trim's fourth drawn stack, the result, is the base item at index 1, not the template
        // or the addition.
        assertSame(items.get(1), graphics.items.get(3).stack().getItem());
        assertSame(items.get(1), hoverItemForDisplay(0, 0, trim, 94, 18).stack().getItem());

        // This recipe only supplies a result, so nothing fills the input slots: x 2 hovers
        // nothing, and the single drawn stack is the result at 94.
        var crafting = new RecipeHolder<Recipe<?>>(null, registries -> new ItemStack(items.get(3)));
        graphics.items.clear();
        renderCrafting(graphics, 0, 0, crafting, 0, 0, 0);
        assertEquals(1, graphics.items.size());
        assertNull(hoverItemForDisplay(0, 0, crafting, 2, 18));
        assertSame(items.get(3), hoverItemForDisplay(0, 0, crafting, 94, 18).stack().getItem());
    }
}
