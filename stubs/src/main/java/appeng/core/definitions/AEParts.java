// Stand-in for AE2's AEParts: the AE2 parts the mod and its jobs use.
package appeng.core.definitions;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartItem;
import appeng.items.parts.PartItem;
import appeng.parts.automation.ExportBusPart;
import appeng.parts.automation.ImportBusPart;
import appeng.parts.reporting.StorageMonitorPart;
import appeng.parts.reporting.TerminalPart;
import appeng.parts.storagebus.StorageBusPart;
import java.util.function.Function;
import net.minecraft.world.item.Item;

public final class AEParts {
    public static final ItemDefinition<PartItem<ImportBusPart>> IMPORT_BUS = part("import_bus", ImportBusPart::new);
    public static final ItemDefinition<PartItem<ExportBusPart>> EXPORT_BUS = part("export_bus", ExportBusPart::new);
    public static final ItemDefinition<PartItem<StorageBusPart>> STORAGE_BUS = part("storage_bus", StorageBusPart::new);
    public static final ItemDefinition<PartItem<TerminalPart>> TERMINAL = part("terminal", TerminalPart::new);
    public static final ItemDefinition<PartItem<StorageMonitorPart>> STORAGE_MONITOR = part("storage_monitor", StorageMonitorPart::new);

    private AEParts() {}

    static <T extends IPart> ItemDefinition<PartItem<T>> part(String id, Function<IPartItem<T>, T> factory) {
        return new ItemDefinition<>(id, new PartItem<>(new Item.Properties(), factory));
    }
}
