// Stand-in for AE2's MEInventoryUpdatePacket: the stacks a terminal shows, as full or incremental updates.
package appeng.core.network.clientbound;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.network.ClientboundPacket;
import appeng.menu.me.common.IncrementalUpdateHelper;
import appeng.menu.me.common.MEStorageMenu;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public record MEInventoryUpdatePacket(boolean fullUpdate, int containerId, List<GenericStack> entries, long serial,
        Set<AEKey> craftables) implements ClientboundPacket {
    public static final Type<MEInventoryUpdatePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ae2", "me_inventory_update"));

    public static Builder builder(int containerId, boolean fullUpdate, RegistryAccess registries) {
        return new Builder(containerId, fullUpdate);
    }

    @Override
    public CustomPacketPayload.Type<MEInventoryUpdatePacket> type() { return TYPE; }

    @Override
    public void handleOnClient(Player player) {
        if (player.containerMenu instanceof MEStorageMenu menu && menu.containerId == containerId) menu.receiveUpdate(this);
    }

    public static final class Builder {
        private final int containerId;
        private final boolean fullUpdate;
        private final List<GenericStack> entries = new ArrayList<>();
        private Predicate<AEKey> filter = key -> true;

        private Builder(int containerId, boolean fullUpdate) {
            this.containerId = containerId;
            this.fullUpdate = fullUpdate;
        }

        public void setFilter(Predicate<AEKey> filter) { this.filter = filter; }

        /**
         * The craftables and requestables arguments are ignored, so no entry is marked craftable
         * or requestable, unlike AE2, which sends both with each entry.
         */
        public void addFull(IncrementalUpdateHelper updateHelper, KeyCounter stacks, Set<AEKey> craftables, KeyCounter requestables) {
            for (var entry : stacks) {
                if (entry.getLongValue() > 0 && filter.test(entry.getKey()) && updateHelper.addChange(entry.getKey(), entry.getLongValue())) {
                    entries.add(new GenericStack(entry.getKey(), entry.getLongValue()));
                }
            }
        }

        public void addChanges(IncrementalUpdateHelper updateHelper, KeyCounter stacks, Set<AEKey> craftables, KeyCounter requestables) {
            addFull(updateHelper, stacks, craftables, requestables);
            for (var removed : updateHelper.removedFrom(stacks)) {
                if (updateHelper.addChange(removed, 0)) entries.add(new GenericStack(removed, 0));
            }
        }

        public List<MEInventoryUpdatePacket> build() {
            // At most one packet is built here, while AE2 splits a large update over several
            // packets.
            return entries.isEmpty() ? List.of() : List.of(new MEInventoryUpdatePacket(fullUpdate, containerId, List.copyOf(entries), 0, Set.of()));
        }
    }
}
