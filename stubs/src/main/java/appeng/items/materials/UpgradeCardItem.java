// Stand-in for AE2's UpgradeCardItem.
package appeng.items.materials;

import net.minecraft.world.item.Item;

/**
 * Shows no compatibility tooltip, unlike AE2's cards.
 */
public class UpgradeCardItem extends Item {
    public UpgradeCardItem(Properties properties) { super(properties); }
}
