// Stand-in for AE2's MEStorageScreen: a terminal screen listing the menu's stacks of the sortable
// key types, with an upgrades panel for its host.
package appeng.client.gui.me.common;

import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.AEKeyTypes;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.menu.SlotSemantics;
import appeng.menu.me.common.MEStorageMenu;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class MEStorageScreen<C extends MEStorageMenu> extends AEBaseScreen<C> {
    protected final Repo repo;

    public MEStorageScreen(C menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        this.repo = new Repo(() -> menu.getClientStacks().keySet(), key -> getSortKeyTypes().contains(key.getType()));
        widgets.add("upgrades", new UpgradesPanel(menu.getSlots(SlotSemantics.UPGRADE), menu.getHost()));
    }

    public Repo getRepo() { return repo; }

    protected Set<AEKeyType> getSortKeyTypes() { return Set.copyOf(AEKeyTypes.getAll()); }

    @Override
    protected void updateBeforeRender() {
        super.updateBeforeRender();
        if (!repo.isPaused()) repo.updateView();
    }
}
