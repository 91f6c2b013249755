// Stand-in for AE2's QuartzCuttingKnifeItem.
package appeng.items.tools.quartz;

import net.minecraft.world.item.Item;

/**
 * Does nothing on use, while AE2's knife opens a naming menu.
 */
public class QuartzCuttingKnifeItem extends Item {
    public QuartzCuttingKnifeItem(Properties properties, QuartzToolType type) { super(properties); }
}
