// Stand-in for Thaumaturge's aura: vis held per chunk of each level, which can be drained.
package com.leclowndu93150.thaumaturge.api.aura;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class AuraHelper {
    private static final Map<Level, Map<Long, Float>> VIS = new WeakHashMap<>();

    private AuraHelper() {}

    private static long chunk(BlockPos pos) { return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL; }

    public static float getVis(Level level, BlockPos pos) {
        return VIS.getOrDefault(level, Map.of()).getOrDefault(chunk(pos), 0F);
    }

    public static void setVis(Level level, BlockPos pos, float vis) {
        VIS.computeIfAbsent(level, l -> new HashMap<>()).put(chunk(pos), vis);
    }

    /** Takes up to the amount from the chunk's vis; returns what was taken. */
    public static float drainVis(Level level, BlockPos pos, float amount, boolean simulate) {
        float taken = Math.max(0, Math.min(amount, getVis(level, pos)));
        if (!simulate) setVis(level, pos, getVis(level, pos) - taken);
        return taken;
    }
}
