/*
 * Starts a world with megacells loaded and checks that the advanced casing and all five mega
 * essentia cells, with their components, are registered. It also checks that they appear in the
 * main creative tab and have the expected rarity, byte size, idle drain and allowed upgrades.
 */
package com.belnorix.thaumicenergistics_ce.integration.megacells;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;
import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.item.ItemEssentiaCell;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MegaEssentiaCellsTest {
    @Test
    void megaCellsExistWithMegacells(@TempDir Path dir) throws Exception {
        StandInLauncher.start(dir, Set.of("megacells"), false);
        var tab = CREATIVE_MODE_TAB.get(ThEIds.id("main")).getDisplayItems().stream().map(ItemStack::getItem).toList();
        var casing = ITEM.get(ThEIds.id("advanced_storage_casing"));
        assertEquals(List.of(true, Rarity.RARE), List.of(tab.contains(casing), casing.properties().rarity()));
        // Each of the three cards is allowed once.
        var cards = Map.of(AEItems.INVERTER_CARD.asItem(), 1, AEItems.EQUAL_DISTRIBUTION_CARD.asItem(), 1, AEItems.VOID_CARD.asItem(), 1);
        int[] sizes = {1, 4, 16, 64, 256};
        for (int i = 0; i < 5; i++) {
            var cell = (ItemEssentiaCell) ITEM.get(ThEIds.id("essentia_cell_" + sizes[i] + "m"));
            assertTrue(tab.containsAll(List.of(cell, ITEM.get(ThEIds.id("storage_component_" + sizes[i] + "m")))));
            // For index i, bytes are size << 20 and idle drain is 3.0 + 0.5 × i. For example, the
            // 4m cell has 4 << 20 = 4,194,304 bytes and a drain of 3.5, and the 256m cell drains
            // 5.0.
            assertEquals(List.of(sizes[i] << 20, 3.0 + i * 0.5, Rarity.RARE, cards),
                    List.of(cell.getBytes(null), cell.getIdleDrain(), cell.properties().rarity(), Upgrades.byMachine().get(cell)));
        }
    }
}
