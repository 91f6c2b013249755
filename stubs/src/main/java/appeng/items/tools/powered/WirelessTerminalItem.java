// Stand-in for AE2's WirelessTerminalItem: a powered item that opens its terminal menu from the
// player's inventory, linked to a grid through an access point.
package appeng.items.tools.powered;

import appeng.api.config.Actionable;
import appeng.api.ids.AEComponents;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableItem;
import appeng.api.upgrades.UpgradeInventories;
import appeng.core.localization.GuiText;
import appeng.helpers.WirelessTerminalMenuHost;
import appeng.menu.locator.ItemMenuHostLocator;
import java.util.List;
import java.util.function.DoubleSupplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;

public abstract class WirelessTerminalItem extends Item implements IUpgradeableItem {
    private final DoubleSupplier powerCapacity;

    public WirelessTerminalItem(DoubleSupplier powerCapacity, Item.Properties properties) {
        super(properties.stacksTo(1));
        this.powerCapacity = powerCapacity;
    }

    /**
     * Only the link is checked here, while AE2 also checks that the terminal has power and reports
     * failures to the player.
     */
    protected boolean checkPreconditions(ItemStack item) { return item.has(AEComponents.WIRELESS_LINK_TARGET); }

    @Override
    public IUpgradeInventory getUpgrades(ItemStack item) { return UpgradeInventories.forItem(item, 2, (stack, upgrades) -> {}); }

    public abstract MenuType<?> getMenuType();

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(stack.has(AEComponents.WIRELESS_LINK_TARGET) ? GuiText.Linked.text() : GuiText.Unlinked.text());
    }

    public WirelessTerminalMenuHost<?> getMenuHost(Player player, ItemMenuHostLocator locator, BlockHitResult hitResult) {
        return new WirelessTerminalMenuHost<>(this, player, locator, (p, subMenu) -> openFromInventory(p, locator, true));
    }

    public boolean openFromInventory(Player player, ItemMenuHostLocator locator, boolean returningFromSubmenu) {
        if (!checkPreconditions(locator.locateItem(player))) return false;
        var host = getMenuHost(player, locator, null);
        if (host == null) return false;
        player.openMenu(getMenuType(), host);
        return true;
    }

    public double getAEMaxPower(ItemStack stack) { return powerCapacity.getAsDouble(); }

    public double getAECurrentPower(ItemStack stack) { return stack.getOrDefault(AEComponents.STORED_ENERGY, 0.0); }

    /** Returns the power that did not fit. */
    public double injectAEPower(ItemStack stack, double amount, Actionable mode) {
        double accepted = Math.max(0, Math.min(amount, getAEMaxPower(stack) - getAECurrentPower(stack)));
        if (mode == Actionable.MODULATE) stack.set(AEComponents.STORED_ENERGY, getAECurrentPower(stack) + accepted);
        return amount - accepted;
    }

    public double extractAEPower(ItemStack stack, double amount, Actionable mode) {
        double taken = Math.max(0, Math.min(amount, getAECurrentPower(stack)));
        if (mode == Actionable.MODULATE) stack.set(AEComponents.STORED_ENERGY, getAECurrentPower(stack) - taken);
        return taken;
    }
}
