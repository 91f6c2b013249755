// Stand-in for NeoForge's BlockCapability: providers registered per block entity type.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockCapability<T, C> {
    private final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> providers = new HashMap<>();

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) {
        // The name and type are ignored, and each call returns a new capability. NeoForge returns
        // the same instance for the same name.
        return new BlockCapability<>();
    }

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void register(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        providers.computeIfAbsent(type, t -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    public T getCapability(BlockEntity blockEntity, C context) {
        for (var provider : providers.getOrDefault(blockEntity.getType(), List.of())) {
            T value = provider.getCapability(blockEntity, context);
            if (value != null) return value;
        }
        return null;
    }
}
