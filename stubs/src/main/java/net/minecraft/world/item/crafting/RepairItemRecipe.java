// Stand-in for Minecraft's RepairItemRecipe: two damaged stacks of one tool combine into one.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class RepairItemRecipe {
    public boolean matches(List<ItemStack> grid) {
        var stacks = grid.stream().filter(stack -> !stack.isEmpty()).toList();
        return stacks.size() == 2 && canCombine(stacks.get(0), stacks.get(1));
    }

    private static boolean canCombine(ItemStack first, ItemStack second) {
        return first.is(second.getItem()) && first.getCount() == 1 && second.getCount() == 1
                && first.getMaxDamage() > 0 && second.getMaxDamage() > 0;
    }
}
