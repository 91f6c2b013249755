// Stand-in for AE2's IntrinsicEnchantItem: an item with enchantment levels of its own.
package appeng.hooks;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface IntrinsicEnchantItem {
    int getIntrinsicEnchantLevel(ItemStack stack, Holder<Enchantment> enchantment);
}
