// Stand-in for AE2's UpgradesPanel: a screen's upgrade slots with a tooltip of compatible cards.
package appeng.client.gui.widgets;

import appeng.api.upgrades.IUpgradeableObject;
import appeng.api.upgrades.Upgrades;
import appeng.client.gui.ICompositeWidget;
import appeng.core.localization.GuiText;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

public class UpgradesPanel implements ICompositeWidget {
    private final List<Slot> slots;
    private final Supplier<List<Component>> tooltipSupplier;

    public UpgradesPanel(List<Slot> slots, Supplier<List<Component>> tooltipSupplier) {
        this.slots = slots;
        this.tooltipSupplier = tooltipSupplier;
    }

    public UpgradesPanel(List<Slot> slots, IUpgradeableObject host) {
        this(slots, () -> {
            var lines = new ArrayList<Component>(Upgrades.getTooltipLinesForMachine(host.getUpgrades().getUpgradableItem()));
            if (!lines.isEmpty()) lines.addFirst(GuiText.CompatibleUpgrades.text());
            return lines;
        });
    }

    public List<Slot> getSlots() { return slots; }

    /** The tooltip shown over the panel's empty area. */
    public List<Component> getTooltip() { return tooltipSupplier.get(); }
}
