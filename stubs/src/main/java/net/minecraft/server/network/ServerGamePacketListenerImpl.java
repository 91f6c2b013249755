// Stand-in for Minecraft's server connection: keeps the payloads sent to the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.common.extensions.IServerCommonPacketListenerExtension;

public class ServerGamePacketListenerImpl implements IServerCommonPacketListenerExtension {
    public final List<CustomPacketPayload> sent = new ArrayList<>();

    @Override
    public void send(CustomPacketPayload payload) { sent.add(payload); }
}
