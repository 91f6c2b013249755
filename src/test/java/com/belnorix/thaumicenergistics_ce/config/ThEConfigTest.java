package com.belnorix.thaumicenergistics_ce.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading an option before the config is loaded throws. Once the file is written and the launcher
 * started, the values set in it are read back. The 0 interval and the 1.5 chance come back as
 * other values, and options left out keep their defaults.
 */
class ThEConfigTest {
    @Test
    void theConfigFileSetsTheOptionsOnceLoaded(@TempDir Path gameDir) throws Exception {
        assertThrows(IllegalStateException.class, ThEConfig.BUS_POWER::get);

        // The file has to exist before start, because the launcher reads it while loading.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/thaumicenergistics_ce-common.toml"), """
                [terminals]
                restrictEssentiaVisibility = true
                [buses]
                aePerEssentia = 25.0
                [golemBackpack]
                transferIntervalTicks = 0
                [gachaBox]
                chanceAt30Seconds = 1.5
                """);
        StandInLauncher.start(gameDir, Set.of(), false);

        assertEquals(true, ThEConfig.RESTRICT_ESSENTIA_VISIBILITY.get());
        assertEquals(25.0, ThEConfig.BUS_POWER.get());
        // An interval of 0 ticks and a chance of 1.5 are not kept: they read as 20 and 0.67.
        assertEquals(20, ThEConfig.GOLEM_COOLDOWN.get());
        assertEquals(0.67, ThEConfig.GACHA_SHORT_CHANCE.get());
        // The AE2 pattern provider flag does not appear in the file and reads true.
        assertEquals(true, ThEConfig.PATTERN_PROVIDER_AE2.get());
    }
}
