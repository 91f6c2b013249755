/*
 * Defines the mod's config spec in one static initializer. Each section is pushed with a
 * translation key, filled with typed values and then popped, and SPEC is built from the same
 * builder only after every value exists. A value's config path is its section name plus its key,
 * so a missing pop would nest every later section inside the earlier one. Other code reads the
 * public value handles at runtime, and they reflect the config file only once SPEC has been
 * registered and loaded.
 */
package com.belnorix.thaumicenergistics_ce.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ThEConfig {
    /**
     * Assigned last in the static block, so every value handle is already defined when the spec is
     * built.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue RESTRICT_ESSENTIA_VISIBILITY;
    public static final ModConfigSpec.BooleanValue ARCANE_ESSENTIA_ACCESS;
    public static final ModConfigSpec.BooleanValue PATTERN_PROVIDER_AE2;
    public static final ModConfigSpec.BooleanValue PATTERN_PROVIDER_ADVANCED_AE;
    public static final ModConfigSpec.BooleanValue PATTERN_PROVIDER_LIGHTNING;
    public static final ModConfigSpec.BooleanValue PATTERN_PROVIDER_EXTENDED_AE;
    public static final ModConfigSpec.BooleanValue PATTERN_PROVIDER_EXTENDED_AE_PLUS;
    public static final ModConfigSpec.BooleanValue BUS_ACCESS;
    /**
     * Import and export bus cost, from 0 to 1,000,000; at the default of 10, moving 5 essentia
     * costs 50 AE.
     */
    public static final ModConfigSpec.DoubleValue BUS_POWER;
    /**
     * Ticks between golem backpack transfers, from 1 to 12,000; the floor of 1 rules out a zero
     * interval, and 12,000 ticks is 600 seconds.
     */
    public static final ModConfigSpec.IntValue GOLEM_COOLDOWN;
    /**
     * Base craft time; the floor of 4 matches the per-card minimum, so with the default of 20
     * ticks, three cards give 8 ticks and four or more give 4.
     */
    public static final ModConfigSpec.IntValue ASSEMBLER_TICKS;
    public static final ModConfigSpec.DoubleValue ASSEMBLER_POWER;
    /**
     * Base burn time, from 2 to 120,000; the default of 800 becomes 500 ticks for Potentia (800 /
     * 1.6) and 400 for other aspects (800 / 2).
     */
    public static final ModConfigSpec.IntValue BURN_TICKS;
    public static final ModConfigSpec.DoubleValue GACHA_POWER;
    public static final ModConfigSpec.DoubleValue GACHA_SHORT_CHANCE;
    /**
     * With the defaults of 0.67 and 0.45, a 105-second round sits halfway between 30 and 180
     * seconds and interpolates to 0.56.
     */
    public static final ModConfigSpec.DoubleValue GACHA_LONG_CHANCE;
    public static final ModConfigSpec.DoubleValue GACHA_FLUIX_SHORT_CHANCE;
    /**
     * The Fluix Brain pair interpolates the same way: the defaults of 0.85 and 0.60 give 0.725 at
     * 105 seconds.
     */
    public static final ModConfigSpec.DoubleValue GACHA_FLUIX_LONG_CHANCE;

    static {
        // One builder carries the current section path, so the push and pop calls below must stay
        // balanced.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // The translation call before push labels the section itself rather than the next value.
        b.translation("thaumicenergistics_ce.config.terminals").push("terminals");
        RESTRICT_ESSENTIA_VISIBILITY = b
                .comment("Hide essentia in ordinary ME terminals. Dedicated Essentia Terminals remain available. Arcane terminals use their own access setting.")
                .translation("thaumicenergistics_ce.config.terminals.restrictEssentiaVisibility")
                .define("restrictEssentiaVisibility", false);
        ARCANE_ESSENTIA_ACCESS = b
                .comment("Allow wired and wireless arcane crafting terminals to display and transfer essentia when an Essentia Access Card is installed. Disabled by default.")
                .translation("thaumicenergistics_ce.config.terminals.arcaneEssentiaAccess")
                .define("arcaneEssentiaAccess", false);
        // Closes the terminals section so the pattern provider keys do not land under it.
        b.pop();

        b.translation("thaumicenergistics_ce.config.patternProviders").push("patternProviders");
        // Each provider family has its own switch, so one family can be disabled while the others
        // keep their access.
        PATTERN_PROVIDER_AE2 = b
                .comment("Allow AE2 pattern providers to install Essentia Access Cards and send/receive essentia. Disabling preserves installed cards and buffered essentia; cards remain removable. Does not affect other mods’ providers.")
                .translation("thaumicenergistics_ce.config.patternProviders.ae2Enabled")
                .define("ae2Enabled", true);
        PATTERN_PROVIDER_EXTENDED_AE = b
                .comment("Allow ExtendedAE pattern providers to install Essentia Access Cards and send/receive essentia. Disabling preserves installed cards and buffered essentia; cards remain removable. Does not affect other mods’ providers.")
                .translation("thaumicenergistics_ce.config.patternProviders.extendedAeEnabled")
                .define("extendedAeEnabled", true);
        PATTERN_PROVIDER_EXTENDED_AE_PLUS = b
                .comment("Allow ExtendedAE Plus pattern providers to install Essentia Access Cards and send/receive essentia. Disabling preserves installed cards and buffered essentia; cards remain removable. Does not affect other mods’ providers.")
                .translation("thaumicenergistics_ce.config.patternProviders.extendedAePlusEnabled")
                .define("extendedAePlusEnabled", true);
        PATTERN_PROVIDER_ADVANCED_AE = b
                .comment("Allow AdvancedAE pattern providers to install Essentia Access Cards and send/receive essentia. Disabling preserves installed cards and buffered essentia; cards remain removable.")
                .translation("thaumicenergistics_ce.config.patternProviders.advancedAeEnabled")
                .define("advancedAeEnabled", true);
        PATTERN_PROVIDER_LIGHTNING = b
                .comment("Allow AE2 Lightning Tech Reborn pattern providers to install Essentia Access Cards and send/receive essentia. Disabling preserves installed cards and buffered essentia; cards remain removable.")
                .translation("thaumicenergistics_ce.config.patternProviders.lightningTechEnabled")
                .define("lightningTechEnabled", true);
        b.pop();

        b.translation("thaumicenergistics_ce.config.buses").push("buses");
        // Gates all three bus kinds together, while the power value below covers only import and
        // export buses.
        BUS_ACCESS = b.comment("Allow ME Import, Export and Storage Buses with an Essentia Access Card to access essentia.")
                .translation("thaumicenergistics_ce.config.buses.essentiaAccessEnabled")
                .define("essentiaAccessEnabled", true);
        BUS_POWER = b.comment("AE cost per point of essentia transferred by import and export buses. Storage buses use AE2 storage access costs.")
                .translation("thaumicenergistics_ce.config.buses.aePerEssentia")
                .defineInRange("aePerEssentia", 10.0, 0.0, 1_000_000.0);
        b.pop();

        b.translation("thaumicenergistics_ce.config.golemBackpack").push("golemBackpack");
        GOLEM_COOLDOWN = b.comment("Ticks between backpack transfers. 20 ticks equal one second.")
                .translation("thaumicenergistics_ce.config.golemBackpack.transferIntervalTicks")
                .defineInRange("transferIntervalTicks", 20, 1, 12_000);
        b.pop();

        b.translation("thaumicenergistics_ce.config.arcaneAssembler").push("arcaneAssembler");
        ASSEMBLER_TICKS = b.comment("Crafting time in ticks without acceleration cards. Each card reduces it by 4 ticks, to a minimum of 4 ticks.")
                .translation("thaumicenergistics_ce.config.arcaneAssembler.craftTicks")
                .defineInRange("craftTicks", 20, 4, 12_000);
        // Charged on every crafting tick, so the default of 1.5 AE over the default 20 ticks costs
        // 30 AE per craft without cards.
        ASSEMBLER_POWER = b.comment("AE consumed per tick while crafting.")
                .translation("thaumicenergistics_ce.config.arcaneAssembler.aePerTick")
                .defineInRange("aePerTick", 1.5, 0.0, 1_000_000.0);
        b.pop();

        b.translation("thaumicenergistics_ce.config.essentiaVibrationChamber").push("essentiaVibrationChamber");
        BURN_TICKS = b.comment("Base burn time in ticks. Divide by 1.6 for Potentia and by 2 for other aspects. Applies only to newly ignited fuel.")
                .translation("thaumicenergistics_ce.config.essentiaVibrationChamber.baseBurnTicks")
                .defineInRange("baseBurnTicks", 800, 2, 120_000);
        b.pop();

        b.translation("thaumicenergistics_ce.config.gachaBox").push("gachaBox");
        // Charged once when a round starts; the default of 500 is a flat cost per round.
        GACHA_POWER = b.comment("AE consumed when a round starts. Does not affect rounds already in progress.")
                .translation("thaumicenergistics_ce.config.gachaBox.aePerTurn")
                .defineInRange("aePerTurn", 500.0, 0.0, 1_000_000.0);
        GACHA_SHORT_CHANCE = b.comment("Payout chance for a 30-second round, from 0 to 1.")
                .translation("thaumicenergistics_ce.config.gachaBox.chanceAt30Seconds")
                .defineInRange("chanceAt30Seconds", 0.67, 0.0, 1.0);
        GACHA_LONG_CHANCE = b.comment("Payout chance for a 180-second round, from 0 to 1. Other round lengths use linear interpolation.")
                .translation("thaumicenergistics_ce.config.gachaBox.chanceAt180Seconds")
                .defineInRange("chanceAt180Seconds", 0.45, 0.0, 1.0);
        GACHA_FLUIX_SHORT_CHANCE = b.comment("Payout chance for a 30-second round with a Fluix Brain. Applies to newly started rounds only.")
                .translation("thaumicenergistics_ce.config.gachaBox.fluixChanceAt30Seconds")
                .defineInRange("fluixChanceAt30Seconds", 0.85, 0.0, 1.0);
        GACHA_FLUIX_LONG_CHANCE = b.comment("Payout chance for a 180-second round with a Fluix Brain. Other lengths use linear interpolation.")
                .translation("thaumicenergistics_ce.config.gachaBox.fluixChanceAt180Seconds")
                .defineInRange("fluixChanceAt180Seconds", 0.60, 0.0, 1.0);
        b.pop();

        // Built after the last pop; values defined after this call would not belong to SPEC.
        SPEC = b.build();
    }

    /**
     * Not instantiable; the class exposes only static handles.
     */
    private ThEConfig() {
    }
}
