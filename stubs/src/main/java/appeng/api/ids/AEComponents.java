// Stand-in for AE2's AEComponents: the item components the mod reads and the host keeps.
package appeng.api.ids;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.component.ItemContainerContents;

public final class AEComponents {
    public static final DataComponentType<Long> ENTANGLED_SINGULARITY_ID = DataComponentType.<Long>builder().persistent().build();
    public static final DataComponentType<ItemContainerContents> UPGRADES = DataComponentType.<ItemContainerContents>builder().persistent().build();
    public static final DataComponentType<Double> STORED_ENERGY = DataComponentType.<Double>builder().persistent().build();

    public static final DataComponentType<net.minecraft.core.BlockPos> WIRELESS_LINK_TARGET = DataComponentType.<net.minecraft.core.BlockPos>builder().persistent().build();

    private AEComponents() {}
}
