// Stand-in for AE2's TerminalPart: a terminal on a cable that opens its menu on the grid's storage.
package appeng.parts.reporting;

import appeng.api.parts.IPartItem;
import appeng.api.storage.ITerminalHost;
import appeng.api.storage.MEStorage;
import appeng.me.storage.NullInventory;
import appeng.parts.AEBasePart;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.phys.Vec3;

public class TerminalPart extends AEBasePart implements ITerminalHost {
    public TerminalPart(IPartItem<?> partItem) { super(partItem); }

    public MenuType<?> getMenuType(Player player) { return appeng.menu.me.common.MEStorageMenu.TYPE; }

    @Override
    public MEStorage getInventory() {
        var grid = getMainNode().getGrid();
        return grid == null ? NullInventory.of() : grid.getStorageService().getInventory();
    }

    @Override
    public boolean onUseWithoutItem(Player player, Vec3 pos) {
        // AE2 opens this through its menu opener; here openMenu is called directly.
        if (!player.level().isClientSide()) player.openMenu(getMenuType(player), this);
        return true;
    }
}
