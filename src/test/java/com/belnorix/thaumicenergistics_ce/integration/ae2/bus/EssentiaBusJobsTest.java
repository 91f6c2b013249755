package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import appeng.core.definitions.AEParts;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EssentiaBusJobsTest {
    static TestWorld world;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir);
    }

    @Test
    void importBusPullsEssentiaPayingPower() {
        var jar = world.jar(new BlockPos(0, 0, 1), 100, TTAspects.AQUA, 20);
        jar.storage().insert(world.aspect(TTAspects.IGNIS), 5, false);
        var bus = world.cable(BlockPos.ZERO).addPart(AEParts.IMPORT_BUS.get(), Direction.SOUTH);
        bus.getUpgrades().insertItem(0, new ItemStack(TECEItems.ESSENTIA_ACCESS_CARD.get()), false);
        double power = world.grid.getStoredPower();
        world.grid.tick();
        var stored = world.grid.getInventory().getAvailableStacks();
        assertEquals(8, stored.get(world.key(TTAspects.AQUA)));
        assertEquals(12, jar.storage().amount(world.aspect(TTAspects.AQUA)));
        assertEquals(power - 80, world.grid.getStoredPower(), 1e-6);
    }
}
