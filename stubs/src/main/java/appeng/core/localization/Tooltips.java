// Stand-in for AE2's Tooltips: tooltip styles.
package appeng.core.localization;

import net.minecraft.network.chat.Style;

public final class Tooltips {
    public static final Style GREEN = new Style(0x55FF55);

    private Tooltips() {}
}
