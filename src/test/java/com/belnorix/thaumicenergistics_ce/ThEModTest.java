/*
 * Starts the launcher with five add-on mods and checks in one pass what the mod's start-up
 * registered. That covers the essentia key type, the items and creative tab, the access card
 * limits, the import, export and external storage strategies, the essentia capability on a placed
 * pattern provider, the two payloads, and the mixins. The isAssignableFrom checks come after
 * applyMixins because they expect the mod's own interfaces on AE2 classes once the mixins have
 * been applied.
 */
package com.belnorix.thaumicenergistics_ce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackImportStrategy;
import appeng.api.stacks.AEKeyTypes;
import appeng.api.upgrades.Upgrades;
import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.core.definitions.AEBlockEntities;
import appeng.core.definitions.AEParts;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.parts.automation.IOBusPart;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusHost;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaReturnGate;
import com.belnorix.thaumicenergistics_ce.item.QuantumTerminalSupport;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThEModTest {
    @Test
    void startsWithItsRegistrationsAndMixins(@TempDir Path gameDir) throws Exception {
        var launcher = StandInLauncher.start(gameDir, Set.of("megacells", "ae2wtlib", "advanced_ae", "extendedae", "ae2lt"), false);

        // The key type has to be found under the mod's own "essentia" id and be equal to the
        // singleton.
        assertEquals(AEssentiaKeyType.INSTANCE, AEKeyTypes.get(ThEIds.id("essentia")));
        for (var path : new String[] {"essentia_access_card", "thaumic_pickaxe", "essentia_cell_256m", "advanced_storage_casing"}) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ThEIds.id(path)), path);
        }
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ThEIds.id("main")).getDisplayItems();
        // The 1m essentia cell must be among the tab's stacks, matched by registry id rather than
        // by item instance.
        assertTrue(tab.stream().anyMatch(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(ThEIds.id("essentia_cell_1m"))));
        // The tab size is pinned to every registered item plus eleven further stacks, so adding an
        // item or showing a stack twice without updating this sum fails here.
        assertEquals(TECEItems.ITEMS.getEntries().size() + 11, tab.size());

        var card = TECEItems.ESSENTIA_ACCESS_CARD.get();
        // The access card fits exactly once into each of the three AE2 buses and both arcane
        // crafting terminals.
        for (var machine : new net.minecraft.world.level.ItemLike[] {AEParts.IMPORT_BUS, AEParts.EXPORT_BUS, AEParts.STORAGE_BUS,
                TECEItems.ARCANE_CRAFTING_TERMINAL.get(), TECEItems.WIRELESS_ARCANE_CRAFTING_TERMINAL.get()}) {
            assertEquals(1, Upgrades.getMaxInstallable(card, machine));
        }
        // The wireless essentia terminal takes exactly one of the card that QuantumTerminalSupport
        // supplies.
        assertEquals(1, Upgrades.getMaxInstallable(QuantumTerminalSupport.card(), TECEItems.WIRELESS_ESSENTIA_TERMINAL.get()));
        assertTrue(StackImportStrategy.FACTORIES.containsKey(AEssentiaKeyType.INSTANCE));
        assertTrue(StackExportStrategy.FACTORIES.containsKey(AEssentiaKeyType.INSTANCE));
        assertTrue(ExternalStorageStrategy.FACTORIES.containsKey(AEssentiaKeyType.INSTANCE));

        // A pattern provider placed at the origin must expose essentia storage there; the UP side
        // is the one checked.
        var level = new ServerLevel(Level.OVERWORLD, launcher.registries);
        var provider = new PatternProviderBlockEntity(AEBlockEntities.PATTERN_PROVIDER, BlockPos.ZERO, null);
        level.setBlockEntity(provider);
        assertNotNull(level.getCapability(EssentiaCapabilities.STORAGE, BlockPos.ZERO, Direction.UP));
        // The payload set must be exactly these two ids, so adding or dropping a payload changes
        // this assertion.
        assertEquals(Set.of(ThEIds.id("essentia_bus_config"), ThEIds.id("inscriber_cost")), launcher.payloads.keySet());

        // Exactly twenty mixins must apply, and the agent's failure list must stay empty.
        assertEquals(20, launcher.applyMixins().size());
        assertTrue(MixinAgent.FAILED.isEmpty());
        assertTrue(EssentiaPatternProvider.class.isAssignableFrom(PatternProviderLogic.class));
        assertTrue(EssentiaReturnGate.class.isAssignableFrom(GenericStackInv.class));
        assertTrue(EssentiaBusHost.class.isAssignableFrom(IOBusPart.class));
    }
}
