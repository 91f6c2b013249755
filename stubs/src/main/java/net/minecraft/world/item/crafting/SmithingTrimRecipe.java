// Stand-in for Minecraft's SmithingTrimRecipe: a trim keeps the base item as its result; like
// Minecraft's, it reads the trim patterns from the registries it is given.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;

public class SmithingTrimRecipe implements Recipe<Object> {
    final Ingredient template;
    final Ingredient base;
    final Ingredient addition;

    public SmithingTrimRecipe(Ingredient template, Ingredient base, Ingredient addition) {
        this.template = template;
        this.base = base;
        this.addition = addition;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        registries.lookup(Registries.TRIM_PATTERN).orElseThrow();
        var items = base.getItems();
        return items.length == 0 ? ItemStack.EMPTY : items[0];
    }
}
