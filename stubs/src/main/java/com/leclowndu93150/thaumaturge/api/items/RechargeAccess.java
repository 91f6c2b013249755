// Stand-in for Thaumaturge's RechargeAccess: charges a rechargeable item with vis from the aura.
package com.leclowndu93150.thaumaturge.api.items;

import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class RechargeAccess {
    private RechargeAccess() {}

    /** Returns the charge added, at most the amount. */
    public static int drawFromAura(Level level, ItemStack stack, BlockPos pos, Player player, int amount) {
        if (!(stack.getItem() instanceof IRechargable rechargable)) return 0;
        int charge = stack.getOrDefault(TTDataComponents.VIS_CHARGE.get(), 0);
        int wanted = Math.min(amount, rechargable.getMaxCharge(stack) - charge);
        int drawn = wanted <= 0 ? 0 : (int) AuraHelper.drainVis(level, pos, wanted, false);
        if (drawn > 0) stack.set(TTDataComponents.VIS_CHARGE.get(), charge + drawn);
        return drawn;
    }
}
