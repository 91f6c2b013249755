// Stand-in for Minecraft's Level: block entities at positions, loaded chunks, a dimension and
// its registries, with NeoForge's block capability lookup.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final Set<BlockPos> protectedPositions = new HashSet<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide, RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() { return clientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    private static long chunk(BlockPos pos) { return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL; }

    public void setChunkLoaded(BlockPos pos, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunk(pos));
        else unloadedChunks.add(chunk(pos));
    }

    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(chunk(pos)); }

    public boolean isLoaded(BlockPos pos) { return hasChunkAt(pos); }

    /** Marks a position as protected (spawn protection, claims): players may not interact there. */
    public void setProtected(BlockPos pos, boolean value) {
        if (value) protectedPositions.add(pos);
        else protectedPositions.remove(pos);
    }

    /**
     * Ignores the player and refuses only marked positions; in Minecraft the base level allows
     * all, and the server level checks spawn protection.
     */
    public boolean mayInteract(net.minecraft.world.entity.player.Player player, BlockPos pos) {
        return !protectedPositions.contains(pos);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        var blockEntity = hasChunkAt(pos) ? getBlockEntity(pos) : null;
        // Null wherever no block entity stands; NeoForge also asks providers registered for plain
        // blocks.
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }
}
