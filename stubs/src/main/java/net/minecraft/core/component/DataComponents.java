// Stand-in for Minecraft's DataComponents: the vanilla components the mod reads.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.<CustomData>builder().persistent().build();

    private DataComponents() {}
}
