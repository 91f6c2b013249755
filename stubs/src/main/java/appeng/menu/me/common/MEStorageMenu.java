// Stand-in for AE2's MEStorageMenu: a terminal's menu, sending its network's visible stacks to the
// client each tick and taking the client's clicks on them.
package appeng.menu.me.common;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.MEStorage;
import appeng.core.network.clientbound.MEInventoryUpdatePacket;
import appeng.helpers.InventoryAction;
import appeng.menu.SlotSemantics;
import appeng.menu.slot.AppEngSlot;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class MEStorageMenu extends appeng.menu.AEBaseMenu {
    public static final MenuType<MEStorageMenu> TYPE = new MenuType<>((type, id, inv, host) -> new MEStorageMenu(type, id, inv, (ITerminalHost) host));
    private final IncrementalUpdateHelper updateHelper = new IncrementalUpdateHelper();
    protected final MEStorage storage;
    private final ITerminalHost host;
    private final Map<AEKey, Long> clientStacks = new LinkedHashMap<>();
    private GenericStack carried;

    public MEStorageMenu(MenuType<?> menuType, int id, Inventory playerInventory, ITerminalHost host) {
        super(menuType, id, playerInventory, host);
        this.host = host;
        this.storage = host.getInventory();
        var upgrades = host.getUpgrades();
        for (int slot = 0; upgrades != null && slot < upgrades.size(); slot++) addSlot(new AppEngSlot(upgrades, slot), SlotSemantics.UPGRADE);
        createPlayerInventorySlots(playerInventory);
    }

    public ITerminalHost getHost() { return host; }

    @Override
    public void broadcastChanges() {
        if (!isClientSide() && getPlayer() instanceof ServerPlayer player) {
            var builder = MEInventoryUpdatePacket.builder(containerId, updateHelper.isFullUpdate(), player.registryAccess());
            builder.setFilter(this::isKeyVisible);
            builder.addChanges(updateHelper, storage.getAvailableStacks(), getCraftablesFromGrid(), new KeyCounter());
            builder.build().forEach(player.connection::send);
            updateHelper.commitChanges();
        }
        super.broadcastChanges();
    }

    /**
     * Always empty here; AE2 fills it from the grid's crafting service.
     */
    protected Set<AEKey> getCraftablesFromGrid() { return Set.of(); }

    public boolean isKeyVisible(AEKey key) { return true; }

    /** A click on a shown stack picks up one operation's worth of it onto the cursor. */
    public void handleNetworkInteraction(ServerPlayer player, AEKey what, InventoryAction action) {
        // The action argument is ignored, so every click takes one amount-per-operation onto the
        // cursor; AE2 handles each InventoryAction, such as shift-click or half a stack,
        // differently.
        if (what == null || carried != null) return;
        long taken = storage.extract(what, what.getAmountPerOperation(), Actionable.MODULATE, IActionSource.ofPlayer(player));
        if (taken > 0) carried = new GenericStack(what, taken);
    }

    public GenericStack getCarried() { return carried; }

    /** The client's view: what the server's updates left it showing. */
    public Map<AEKey, Long> getClientStacks() { return clientStacks; }

    public void receiveUpdate(MEInventoryUpdatePacket packet) {
        if (packet.fullUpdate()) clientStacks.clear();
        for (var entry : packet.entries()) {
            if (entry.amount() == 0) clientStacks.remove(entry.what());
            else clientStacks.put(entry.what(), entry.amount());
        }
    }
}
