/*
 * Server-to-client packet carrying the Inscriber's vis and crystal cost for one container: of()
 * builds it from a recipe or its absence, the codec serialises it, and on arrival handleOnClient
 * passes it to ClientSinks.
 */
package com.belnorix.thaumicenergistics_ce.network;

import appeng.core.network.ClientboundPacket;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.recipe.arcane.ThEArcanePattern;

import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Vis and crystal cost of the Inscriber's current recipe. {@code hasRecipe} false means
 * there is no recipe.
 */
public record InscriberCostPayload(int containerId, boolean hasRecipe, int vis,
                                   List<ArcaneCraftCostPayload.CrystalCost> crystals)
        implements ClientboundPacket {

    public static final CustomPacketPayload.Type<InscriberCostPayload> TYPE =
            new CustomPacketPayload.Type<>(ThEIds.id("inscriber_cost"));

    /**
     * Fields go in record order: container id, the recipe flag, vis, then the crystal list encoded
     * with the arcane craft cost's per-entry codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InscriberCostPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, InscriberCostPayload::containerId,
                    ByteBufCodecs.BOOL, InscriberCostPayload::hasRecipe,
                    ByteBufCodecs.VAR_INT, InscriberCostPayload::vis,
                    ArcaneCraftCostPayload.CRYSTAL_COST_CODEC.apply(ByteBufCodecs.list()), InscriberCostPayload::crystals,
                    InscriberCostPayload::new);

    public static InscriberCostPayload of(int containerId, @Nullable ThEArcanePattern recipe) {
        if (recipe == null) {
            // With no recipe the flag is false and vis and crystals are zero and empty, so a
            // recipe whose vis is 0 still differs from having none.
            return new InscriberCostPayload(containerId, false, 0, List.of());
        }
        // Reuses the arcane craft cost conversion with an empty map; only the crystals of its
        // result are kept.
        var cost = ArcaneCraftCostPayload.of(containerId, Map.of(), recipe.crystals());
        // Negative base vis is clamped, so -5 sends 0 while 12 sends 12.
        return new InscriberCostPayload(containerId, true, Math.max(0, recipe.baseVis()), cost.crystals());
    }

    @Override
    public CustomPacketPayload.Type<InscriberCostPayload> type() {
        return TYPE;
    }

    @Override
    public void handleOnClient(Player player) {
        ClientSinks.acceptInscriberCost(this);
    }
}
