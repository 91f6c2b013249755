// Stand-in for AE2's ILinkStatus: whether a wireless host is connected, and why not.
package appeng.api.storage;

import net.minecraft.network.chat.Component;

public interface ILinkStatus {
    boolean connected();

    Component statusDescription();

    static ILinkStatus ofConnected() { return new Status(true, null); }

    static ILinkStatus ofDisconnected(Component reason) { return new Status(false, reason); }

    record Status(boolean connected, Component statusDescription) implements ILinkStatus {}
}
