package com.belnorix.thaumicenergistics_ce.network;

import appeng.api.stacks.GenericStack;
import appeng.helpers.IConfigInvHost;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.IOBusMenu;
import appeng.menu.implementations.StorageBusMenu;
import appeng.menu.implementations.UpgradeableMenu;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusAccess;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

/**
 * Client → server: one slot of the open IO/Storage Bus's config grid, reassigned from
 * the aspect picker. The grid is plain {@link GenericStackInv} config; only assignment
 * is custom, because the source of truth is an aspect.
 *
 * <p>The slot index is resolved through the menu's {@code CONFIG} list, then through the
 * inventory slot behind it, so the payload never assumes a fixed layout.
 */
public record EssentiaBusConfigPayload(int containerId, int index, ResourceLocation aspectId)
        implements CustomPacketPayload {

    /** Clears the slot. */
    public static final ResourceLocation CLEAR = ThEIds.id("clear");

    /**
     * Clients and server must register this same id for the payload to be routed.
     */
    public static final Type<EssentiaBusConfigPayload> TYPE =
            new Type<>(ThEIds.id("essentia_bus_config"));

    public static final StreamCodec<RegistryFriendlyByteBuf, EssentiaBusConfigPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, EssentiaBusConfigPayload::containerId,
                    ByteBufCodecs.VAR_INT, EssentiaBusConfigPayload::index,
                    ResourceLocation.STREAM_CODEC, EssentiaBusConfigPayload::aspectId,
                    EssentiaBusConfigPayload::new);

    @Override
    public Type<EssentiaBusConfigPayload> type() {
        return TYPE;
    }

    /** Gate: an IO or storage bus menu whose host has an essentia card installed. */
    public static boolean supports(UpgradeableMenu<?> menu) {
        // The card check runs against the live host, so a card removed after the picker opened
        // makes later payloads be ignored.
        return (menu instanceof IOBusMenu || menu instanceof StorageBusMenu)
                && EssentiaBusAccess.hasCard(menu.getHost());
    }

    public void handle(Player player) {
        // Every field comes from the client: the open menu has to match the container id and still
        // pass the gate, or the payload is dropped.
        if (!(player.containerMenu instanceof UpgradeableMenu<?> menu)
                || menu.containerId != containerId || !supports(menu)
                || !(menu.getHost() instanceof IConfigInvHost host)) {
            return;
        }
        List<Slot> configSlots = menu.getSlots(SlotSemantics.CONFIG);
        // Index is a position in the menu's CONFIG list, not an inventory slot. Inactive slots,
        // such as ones locked behind capacity upgrades, can't be assigned.
        if (index < 0 || index >= configSlots.size() || !configSlots.get(index).isActive()) {
            return;
        }
        GenericStackInv config = host.getConfig();
        // The slot's own inventory index is used, because menu order and config order need not
        // match.
        int slot = configSlots.get(index).getSlotIndex();
        if (slot < 0 || slot >= config.size()) {
            return;
        }
        // The reserved CLEAR id empties the slot instead of looking up an aspect.
        if (CLEAR.equals(aspectId)) {
            config.setStack(slot, null);
            return;
        }
        // An unknown aspect id resolves to null and leaves the slot unchanged; it never clears it.
        Holder<IAspect> aspect = AEssentiaKeyType.aspectOf(player.level(), aspectId);
        var key = aspect == null ? null : AEssentiaKey.of(aspect);
        if (key != null) {
            // Config slots only mark which key is filtered, so an amount of 1 is enough.
            config.setStack(slot, new GenericStack(key, 1));
        }
    }
}
