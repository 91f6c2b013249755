// Stand-in for AE2's AEItems: the AE2 items the mod and its jobs use.
package appeng.core.definitions;

import appeng.items.materials.UpgradeCardItem;
import appeng.items.tools.quartz.QuartzWrenchItem;
import net.minecraft.world.item.Item;

public final class AEItems {
    public static final ItemDefinition<Item> QUANTUM_ENTANGLED_SINGULARITY = new ItemDefinition<>("quantum_entangled_singularity", new Item(new Item.Properties()));
    public static final ItemDefinition<UpgradeCardItem> INVERTER_CARD = card("inverter_card");
    public static final ItemDefinition<UpgradeCardItem> EQUAL_DISTRIBUTION_CARD = card("equal_distribution_card");
    public static final ItemDefinition<UpgradeCardItem> VOID_CARD = card("void_card");
    public static final ItemDefinition<UpgradeCardItem> CAPACITY_CARD = card("capacity_card");
    public static final ItemDefinition<UpgradeCardItem> SPEED_CARD = card("speed_card");
    public static final ItemDefinition<UpgradeCardItem> CRAFTING_CARD = card("crafting_card");
    public static final ItemDefinition<QuartzWrenchItem> CERTUS_QUARTZ_WRENCH = new ItemDefinition<>("certus_quartz_wrench", new QuartzWrenchItem(new Item.Properties().stacksTo(1)));

    private AEItems() {}

    private static ItemDefinition<UpgradeCardItem> card(String id) {
        return new ItemDefinition<>(id, new UpgradeCardItem(new Item.Properties()));
    }
}
