/*
 * Registers the essentia storage capability on pattern providers from addon mods. Block entities
 * are matched by registry id, and parts are loaded by class name. Both registrations resolve the
 * host to an EssentiaPatternProvider and return its return storage. They expose nothing for a null
 * side or for a host that cannot be resolved.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import appeng.api.parts.IPart;
import appeng.api.parts.RegisterPartCapabilitiesEvent;
import appeng.helpers.patternprovider.PatternProviderLogicHost;

import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogicHost;

/** Optional pattern providers exposed by addon mods. */
public final class PatternProviderAddonCompat {
    private PatternProviderAddonCompat() {}

    public static void registerBlocks(RegisterCapabilitiesEvent event) {
        for (var entry : BuiltInRegistries.BLOCK_ENTITY_TYPE.entrySet()) {
            var id = entry.getKey().location();
            // Only block entity types in the listed namespaces whose path contains
            // "pattern_provider" are registered. Other block entity types in those mods are
            // skipped.
            var isExternalProvider = id.getNamespace().equals("extendedae") || id.getNamespace().equals("extendedae_plus") || id.getNamespace().equals("advanced_ae")
                    || id.getNamespace().equals("ae2lt");
            if (!isExternalProvider || !id.getPath().contains("pattern_provider")) continue;
            // provider(be) is resolved again inside the lambda on each query, so the capability
            // follows the host's current logic object.
            event.registerBlockEntity(EssentiaCapabilities.STORAGE, entry.getValue(),
                    (be, side) -> side == null || provider(be) == null
                            ? null
                            : provider(be).essentiaReturnStorage());
        }
    }

    /**
     * Each addon's part classes are looked up only when that mod is loaded, because registerPart
     * fails hard on a missing class.
     */
    public static void registerParts(RegisterPartCapabilitiesEvent event) {
        if (ModList.get().isLoaded("extendedae")) {
            registerPart(event, "com.glodblock.github.extendedae.common.parts.PartExPatternProvider");
        }
        if (ModList.get().isLoaded("advanced_ae")) {
            registerPart(event, "net.pedroksl.advanced_ae.common.parts.AdvPatternProviderPart");
            registerPart(event, "net.pedroksl.advanced_ae.common.parts.SmallAdvPatternProviderPart");
        }
    }

    /**
     * Checks the host itself first, then native AE2 logic hosts, then advanced_ae logic hosts. It
     * returns null when none of them carries essentia support.
     */
    public static EssentiaPatternProvider provider(Object host) {
        if (host instanceof EssentiaPatternProvider provider) return provider;
        if (host instanceof PatternProviderLogicHost nativeHost
                && nativeHost.getLogic() instanceof EssentiaPatternProvider provider) {
            return provider;
        }
        // The mod-loaded test is checked first, so the advanced_ae host type is only tested when
        // that mod is present.
        if (ModList.get().isLoaded("advanced_ae")
                && host instanceof AdvPatternProviderLogicHost advancedHost
                && advancedHost.getLogic() instanceof EssentiaPatternProvider provider) {
            return provider;
        }
        return null;
    }

    /**
     * Loads the part class reflectively and throws IllegalStateException if it is missing or does
     * not implement IPart, so a wrong class name fails at registration time.
     */
    private static void registerPart(RegisterPartCapabilitiesEvent event, String name) {
        try {
            var value = Class.forName(name);
            if (!IPart.class.isAssignableFrom(value)) {
                throw new IllegalStateException("Invalid provider part: " + name);
            }
            event.register(EssentiaCapabilities.STORAGE,
                    (part, side) -> side == null || provider(part) == null
                            ? null
                            : provider(part).essentiaReturnStorage(), value.asSubclass(IPart.class));
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Provider part is unavailable: " + name, exception);
        }
    }
}
