// Stand-in for Advanced AE's AdvPatternProviderScreen.
package net.pedroksl.advanced_ae.client.gui;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.pedroksl.advanced_ae.gui.advpatternprovider.AdvPatternProviderMenu;

public class AdvPatternProviderScreen extends AEBaseScreen<AdvPatternProviderMenu> {
    public AdvPatternProviderScreen(AdvPatternProviderMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
