package com.belnorix.thaumicenergistics_ce.network;

import net.minecraft.client.Minecraft;

/**
 * Hands clientbound payloads to the open screen when it takes them.
 */
public final class ClientSinks {
    private ClientSinks() {
    }

    public static void acceptInscriberCost(InscriberCostPayload payload) {
        // Dropped when no screen is open or the open screen takes no payloads.
        if (Minecraft.getInstance().screen instanceof ClientboundReceiver receiver) {
            receiver.acceptInscriberCost(payload);
        }
    }
}
