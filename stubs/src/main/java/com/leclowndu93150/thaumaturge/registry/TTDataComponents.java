// Stand-in for Thaumaturge's TTDataComponents: the item components the mod reads.
package com.leclowndu93150.thaumaturge.registry;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import java.util.function.Supplier;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;

public final class TTDataComponents {
    /**
     * Built with no codec, though Minecraft's persistent() takes the codec that saves the
     * component.
     */
    private static final DataComponentType<ResourceKey<IAspect>> ASPECT_FILTER_TYPE = DataComponentType.<ResourceKey<IAspect>>builder().persistent().build();
    private static final DataComponentType<Integer> VIS_CHARGE_TYPE = DataComponentType.<Integer>builder().persistent().build();

    private static final DataComponentType<com.leclowndu93150.thaumaturge.api.aspect.AspectList> ESSENTIA_TYPE = DataComponentType.<com.leclowndu93150.thaumaturge.api.aspect.AspectList>builder().persistent().build();

    public static final Supplier<DataComponentType<com.leclowndu93150.thaumaturge.api.aspect.AspectList>> ESSENTIA = () -> ESSENTIA_TYPE;
    public static final Supplier<DataComponentType<ResourceKey<IAspect>>> ASPECT_FILTER = () -> ASPECT_FILTER_TYPE;
    public static final Supplier<DataComponentType<Integer>> VIS_CHARGE = () -> VIS_CHARGE_TYPE;

    private TTDataComponents() {}
}
