// Stand-in for AE2's GuiText: the gui texts the mod compares with.
package appeng.core.localization;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public enum GuiText {
    CompatibleUpgrade, CompatibleUpgrades, Linked, Unlinked;

    public MutableComponent text(Object... args) { return Component.translatable("gui.ae2." + name(), args); }
}
