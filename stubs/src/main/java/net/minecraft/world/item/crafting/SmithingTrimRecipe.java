// Stand-in for Minecraft's SmithingTrimRecipe: a trim keeps the base item as its result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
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
        var items = base.getItems();
        return items.length == 0 ? ItemStack.EMPTY : items[0];
    }
}
