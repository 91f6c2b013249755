// Stand-in for AE2's QuartzWrenchItem.
package appeng.items.tools.quartz;

import net.minecraft.world.item.Item;

/**
 * Does nothing on use, while AE2's wrench rotates and dismantles blocks.
 */
public class QuartzWrenchItem extends Item {
    public QuartzWrenchItem(Properties properties) { super(properties); }
}
