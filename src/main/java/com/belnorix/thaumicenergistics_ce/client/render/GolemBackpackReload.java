/*
 * Registers GolemBackpackModel.reload as a client resource reload listener, so the backpack model
 * is re-read from the current resource packs on each client resource reload.
 */
package com.belnorix.thaumicenergistics_ce.client.render;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

@EventBusSubscriber(modid = "thaumicenergistics_ce", value = Dist.CLIENT)
public final class GolemBackpackReload {

    private GolemBackpackReload() {}

    @SubscribeEvent
    public static void register(RegisterClientReloadListenersEvent event) {
        // The cast turns the method reference into the single-method listener type the event
        // accepts.
        event.registerReloadListener((ResourceManagerReloadListener) GolemBackpackModel::reload);
    }
}
