// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) { this.items = items; }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    public ItemStack[] getItems() { return items.stream().map(ItemStack::copy).toArray(ItemStack[]::new); }

    /**
     * An empty ingredient rejects every stack here; Minecraft's accepts only the empty stack.
     */
    public boolean test(ItemStack stack) { return items.stream().anyMatch(item -> item.is(stack.getItem())); }

    public boolean isEmpty() { return items.isEmpty(); }
}
