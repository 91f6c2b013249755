// Stand-in for AE2 Lightning Tech's Pigmee pattern provider screen.
package com.moakiee.ae2lt.client.provider;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import com.moakiee.ae2lt.menu.PigmeePatternProviderMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PigmeePatternProviderScreen extends AEBaseScreen<PigmeePatternProviderMenu> {
    public PigmeePatternProviderScreen(PigmeePatternProviderMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }
}
