// Stand-in for AE2's InteractionUtil.
package appeng.util;

import appeng.items.tools.quartz.QuartzWrenchItem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class InteractionUtil {
    private InteractionUtil() {}

    public static boolean isInAlternateUseMode(Player player) { return player.isShiftKeyDown(); }

    /**
     * AE2 accepts any wrench-tagged item, not just this class.
     */
    public static boolean canWrenchRotate(ItemStack stack) { return stack.getItem() instanceof QuartzWrenchItem; }
}
