// Stand-in for NeoForge's server connection extension: sends a payload.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface IServerCommonPacketListenerExtension {
    void send(CustomPacketPayload payload);
}
