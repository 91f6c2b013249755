// Stand-in for Minecraft's Screen: a titled screen that is never drawn.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;

    protected Screen(Component title) { this.title = title; }

    protected void init() {}

    /**
     * Ignores its arguments and only calls init(); Minecraft's Screen stores the client and the
     * size first.
     */
    public final void init(net.minecraft.client.Minecraft minecraft, int width, int height) { init(); }

    public void render(net.minecraft.client.gui.GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
