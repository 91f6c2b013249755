// Stand-in for AE2's ItemMenuHostLocator: where the item that opened a menu sits.
package appeng.menu.locator;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface ItemMenuHostLocator {
    ItemStack locateItem(Player player);

    static ItemMenuHostLocator forInventorySlot(int slot) { return player -> player.getInventory().getItem(slot); }
}
