/*
 * Carries an arcane craft's cost to the client for the menu with the given container id. It holds
 * vis amounts keyed by aspect id, and crystal costs as a list of id and amount pairs.
 */
package com.belnorix.thaumicenergistics_ce.network;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Vis and crystal cost of an arcane craft, as the client shows it.
 */
public record ArcaneCraftCostPayload(int containerId, Map<ResourceLocation, Integer> aspects, List<CrystalCost> crystals) {

    /** Crystals of one aspect that a craft consumes. */
    public record CrystalCost(ResourceLocation aspect, int amount) {
    }

    /**
     * Encodes one crystal cost as its aspect id followed by a variable-length int; decoding reads
     * them back in the same order.
     */
    public static final StreamCodec<ByteBuf, CrystalCost> CRYSTAL_COST_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, CrystalCost::aspect,
            ByteBufCodecs.VAR_INT, CrystalCost::amount,
            CrystalCost::new);

    /**
     * Converts Thaumaturge's crystal list to aspect ids. An aspect whose holder has no registry
     * key makes orElseThrow throw, so only registered aspects may appear.
     */
    public static ArcaneCraftCostPayload of(int containerId, Map<ResourceLocation, Integer> aspects, AspectList crystals) {
        var costs = crystals.entries().stream()
                .map(entry -> new CrystalCost(entry.aspect().unwrapKey().orElseThrow().location(), entry.amount()))
                .toList();
        // Map.copyOf makes the payload's map unmodifiable, so later changes the caller makes to
        // its own map don't reach the payload; it throws on null keys or values.
        return new ArcaneCraftCostPayload(containerId, Map.copyOf(aspects), costs);
    }
}
