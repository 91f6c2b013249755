// Stand-in for AE2's WirelessTerminalMenuHost: the host of a wireless terminal's menu. It links to
// the grid of the access point the terminal is bound to while the player is in its range, and
// draws idle power from the terminal.
package appeng.helpers;

import appeng.api.config.Actionable;
import appeng.api.ids.AEComponents;
import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.storage.ILinkStatus;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.core.localization.GuiText;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.me.storage.NullInventory;
import appeng.menu.ISubMenu;
import appeng.menu.locator.ItemMenuHostLocator;
import java.util.function.BiConsumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WirelessTerminalMenuHost<T extends WirelessTerminalItem> implements ITerminalHost, IActionHost {
    private final T item;
    private final Player player;
    private final ItemMenuHostLocator locator;
    private final BiConsumer<Player, ISubMenu> returnToMainMenu;
    private IWirelessAccessPoint accessPoint;

    public WirelessTerminalMenuHost(T item, Player player, ItemMenuHostLocator locator, BiConsumer<Player, ISubMenu> returnToMainMenu) {
        this.item = item;
        this.player = player;
        this.locator = locator;
        this.returnToMainMenu = returnToMainMenu;
        updateConnectedAccessPoint();
    }

    public T getItem() { return item; }

    public Player getPlayer() { return player; }

    public ItemStack getItemStack() { return locator.locateItem(player); }

    @Override
    public IUpgradeInventory getUpgrades() { return item.getUpgrades(getItemStack()); }

    protected void updateConnectedAccessPoint() {
        accessPoint = null;
        var target = getItemStack().get(AEComponents.WIRELESS_LINK_TARGET);
        if (target != null && player.level().getBlockEntity(target) instanceof IWirelessAccessPoint point && point.isActive()) {
            var at = point.getLocation().getPos();
            var pos = player.blockPosition();
            double dx = at.getX() - pos.getX(), dy = at.getY() - pos.getY(), dz = at.getZ() - pos.getZ();
            if (dx * dx + dy * dy + dz * dz <= point.getRange() * point.getRange()) accessPoint = point;
        }
    }

    /** Once a tick while the menu is open: relink and draw idle power. */
    public void tick() {
        updateConnectedAccessPoint();
        consumeIdlePower(Actionable.MODULATE);
    }

    public ILinkStatus getLinkStatus() {
        if (accessPoint == null) return ILinkStatus.ofDisconnected(GuiText.Unlinked.text());
        return consumeIdlePower(Actionable.SIMULATE) ? ILinkStatus.ofConnected()
                : ILinkStatus.ofDisconnected(Component.translatable("gui.ae2.OutOfPower"));
    }

    @Override
    public IGridNode getActionableNode() { return accessPoint == null ? null : accessPoint.getActionableNode(); }

    @Override
    public MEStorage getInventory() {
        var node = getLinkStatus().connected() ? getActionableNode() : null;
        return node == null ? NullInventory.of() : node.getGrid().getStorageService().getInventory();
    }

    protected double getPowerDrainPerTick() { return 1.0; }

    public boolean consumeIdlePower(Actionable mode) {
        double drain = getPowerDrainPerTick();
        return item.extractAEPower(getItemStack(), drain, mode) >= drain - 0.0001;
    }
}
