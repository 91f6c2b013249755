// Stand-in for Thaumaturge's rechargeable items: they hold vis charge up to a maximum.
package com.leclowndu93150.thaumaturge.api.items;

import net.minecraft.world.item.ItemStack;

public interface IRechargable {
    int getMaxCharge(ItemStack stack);
}
