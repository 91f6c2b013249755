/*
 * Builds a test world around a started launcher. It holds one server level made from the
 * launcher's registries, one server player inside that level, and one grid that every cable made
 * by cable() joins. Helpers look up aspects in the same registries and wrap them as essentia keys.
 * Other helpers place jars and cables as block entities in the level, so tests reach all of them
 * through these fields.
 */
package com.belnorix.thaumicenergistics_ce;

import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.core.definitions.AEBlockEntities;
import appeng.me.Grid;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.content.essentia.BlockEntityJar;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;

/**
 * A started stand-in host with a server level, a powered grid and a player, as the jobs' tests use it.
 */
public final class TestWorld {
    public final StandInLauncher launcher;
    public final ServerLevel level;
    /**
     * There is one grid per world, and each cable() call connects to this instance, so parts on
     * separate cables end up on the same grid.
     */
    public final Grid grid = new Grid(10_000, 20_000);
    public final ServerPlayer player;

    private TestWorld(StandInLauncher launcher) {
        this.launcher = launcher;
        // The level is built first because the player is created inside it.
        this.level = new ServerLevel(Level.OVERWORLD, launcher.registries);
        this.player = new ServerPlayer(level);
    }

    public static TestWorld start(Path gameDir, String... mods) throws Exception {
        return new TestWorld(StandInLauncher.start(gameDir, Set.of(mods), false));
    }

    public Holder<IAspect> aspect(ResourceKey<IAspect> key) {
        // Throws instead of returning empty when the key isn't registered, so an unknown aspect
        // fails the calling test at once.
        return launcher.registries.registry(IAspect.REGISTRY_KEY).getOrThrow(key);
    }

    public AEssentiaKey key(ResourceKey<IAspect> aspect) {
        return AEssentiaKey.of(aspect(aspect));
    }

    /** A jar of the given capacity holding amount of the aspect. */
    public BlockEntityJar jar(BlockPos pos, int capacity, ResourceKey<IAspect> aspect, int amount) {
        var jar = new BlockEntityJar(pos, capacity);
        level.setBlockEntity(jar);
        // A zero or negative amount skips the insert and leaves the jar empty.
        if (amount > 0) jar.storage().insert(aspect(aspect), amount, false);
        return jar;
    }

    /** A cable bus on the grid, to carry parts. */
    public CableBusBlockEntity cable(BlockPos pos) {
        var cable = new CableBusBlockEntity(AEBlockEntities.CABLE_BUS, pos, null);
        level.setBlockEntity(cable);
        // Joining the shared grid after placing the cable makes it reachable both by position in
        // the level and through the grid.
        cable.connect(grid);
        return cable;
    }
}
