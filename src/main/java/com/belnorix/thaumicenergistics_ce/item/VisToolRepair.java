package com.belnorix.thaumicenergistics_ce.item;

import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/**
 * Mends thaumic tools with vis from the aura, a few points of durability per pedestal tick.
 */
public final class VisToolRepair {
    public static final int POINTS_PER_TICK = 5;
    public static final float VIS_PER_POINT = 1.0F;

    private VisToolRepair() {
    }

    /** True when the tool was damaged and the chunk's vis paid for at least one point. */
    public static boolean repair(ItemStack stack, ServerLevel level, BlockPos pos) {
        if (!stack.isDamaged()) return false;
        int wanted = Math.min(stack.getDamageValue(), POINTS_PER_TICK);
        // The call with true measures what the aura can pay, and whole points round down. Example:
        // damage 12 wants 5 points, and 3.6 vis pays for 3.
        int affordable = (int) (AuraHelper.drainVis(level, pos, wanted * VIS_PER_POINT, true) / VIS_PER_POINT);
        if (affordable <= 0) return false;
        // Only the affordable amount is actually drained.
        AuraHelper.drainVis(level, pos, affordable * VIS_PER_POINT, false);
        stack.setDamageValue(stack.getDamageValue() - affordable);
        return true;
    }
}
