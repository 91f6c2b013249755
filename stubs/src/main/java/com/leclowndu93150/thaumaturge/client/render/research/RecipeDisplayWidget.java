// Stand-in for Thaumaturge's research page recipe widget: draws a recipe's result beside its
// crafting grid and reports the item under the mouse.
package com.leclowndu93150.thaumaturge.client.render.research;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipeDisplayWidget {
    public static final int RESULT_X = 94;
    public static final int RESULT_Y = 18;

    public record ItemHit(ItemStack stack, int x, int y) {
        public boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
        }
    }

    private RecipeDisplayWidget() {}

    public static void renderCrafting(GuiGraphics graphics, int x, int y, RecipeHolder<?> display, long gameTime, float rotation, int layer) {
        graphics.renderItem(display.value().getResultItem(null), x + RESULT_X, y + RESULT_Y);
    }

    public static ItemHit hoverItemForDisplay(int x, int y, RecipeHolder<?> display, double mouseX, double mouseY) {
        var hit = new ItemHit(display.value().getResultItem(null), x + RESULT_X, y + RESULT_Y);
        return hit.contains(mouseX, mouseY) ? hit : null;
    }
}
