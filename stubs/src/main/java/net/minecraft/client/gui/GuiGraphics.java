// Stand-in for Minecraft's GuiGraphics: records the items drawn where (nothing is drawn).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record DrawnItem(ItemStack stack, int x, int y) {}

    public final List<DrawnItem> items = new ArrayList<>();

    public void renderItem(ItemStack stack, int x, int y) { items.add(new DrawnItem(stack, x, y)); }
}
