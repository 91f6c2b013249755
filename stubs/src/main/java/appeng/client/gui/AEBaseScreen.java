// Stand-in for AE2's AEBaseScreen: a menu screen with its widgets, never drawn; a render only
// runs the per-frame update.
package appeng.client.gui;

import appeng.client.gui.style.ScreenStyle;
import appeng.menu.AEBaseMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {
    protected final WidgetContainer widgets = new WidgetContainer();

    public AEBaseScreen(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title);
    }

    public WidgetContainer getWidgets() { return widgets; }

    protected void updateBeforeRender() {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { updateBeforeRender(); }
}
