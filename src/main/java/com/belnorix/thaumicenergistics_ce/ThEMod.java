/*
 * Wires the mod into NeoForge and AE2 at construction time. It registers the common config, the
 * deferred registers for components, items, menus and the creative tab, and the essentia key type.
 * It then subscribes handlers for common setup, block and part capabilities, and network payloads.
 * Setup runs through enqueueWork and lets the essentia access card be installed in AE2 buses and
 * the mod's terminals. Both capability handlers go through returnStorage, so a pattern provider
 * block and a cable-mounted pattern provider part expose the same essentia return storage.
 */
package com.belnorix.thaumicenergistics_ce;

import appeng.api.parts.RegisterPartCapabilitiesEvent;
import appeng.api.stacks.AEKeyTypes;
import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEBlockEntities;
import appeng.core.definitions.AEParts;
import appeng.parts.crafting.PatternProviderPart;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusStrategies;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.PatternProviderAddonCompat;
import com.belnorix.thaumicenergistics_ce.integration.megacells.MegaEssentiaCells;
import com.belnorix.thaumicenergistics_ce.item.QuantumTerminalSupport;
import com.belnorix.thaumicenergistics_ce.network.EssentiaBusConfigPayload;
import com.belnorix.thaumicenergistics_ce.network.InscriberCostPayload;
import com.belnorix.thaumicenergistics_ce.registry.TECEDataComponents;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;
import com.belnorix.thaumicenergistics_ce.registry.TECEMenuTypes;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entry point: config, registers, the essentia key type, and what runs at setup.
 */
@Mod(ThEIds.MOD_ID)
public final class ThEMod {
    /**
     * Deferred register holding only the creative tab; the tab entry below exists only once this
     * register is attached to the mod bus in the constructor.
     */
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ThEIds.MOD_ID);

    static {
        // The tab lists every entry of the item register in registration order, followed by
        // whatever MegaEssentiaCells.display adds.
        TABS.register("main", () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.thaumicenergistics_ce"))
                .icon(() -> TECEItems.ESSENTIA_ACCESS_CARD.get().getDefaultInstance())
                .displayItems((parameters, output) -> {
                    TECEItems.ITEMS.getEntries().forEach(item -> output.accept(item.get()));
                    MegaEssentiaCells.display(output);
                })
                .build());
    }

    public ThEMod(IEventBus bus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, ThEConfig.SPEC);
        TECEDataComponents.COMPONENTS.register(bus);
        TECEItems.ITEMS.register(bus);
        TECEMenuTypes.MENUS.register(bus);
        TABS.register(bus);
        MegaEssentiaCells.register(bus);
        // Registered directly with AE2 rather than through a deferred register;
        // AEssentiaKeyType.INSTANCE is the one shared instance that every essentia key returns as
        // its type.
        AEKeyTypes.register(AEssentiaKeyType.INSTANCE);
        // enqueueWork runs setup on the main thread instead of the parallel setup worker; by then
        // the deferred items that setup calls get() on are registered.
        bus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(ThEMod::setup));
        bus.addListener(RegisterCapabilitiesEvent.class, ThEMod::capabilities);
        bus.addListener(RegisterPartCapabilitiesEvent.class, ThEMod::partCapabilities);
        bus.addListener(RegisterPayloadHandlersEvent.class, ThEMod::payloads);
    }

    /**
     * Each Upgrades.add lets one essentia access card go into that host: AE2's import, export and
     * storage buses and both arcane terminals. The two helper calls at the end add further hosts.
     */
    private static void setup() {
        EssentiaBusStrategies.register();
        var card = TECEItems.ESSENTIA_ACCESS_CARD.get();
        Upgrades.add(card, AEParts.IMPORT_BUS, 1);
        Upgrades.add(card, AEParts.EXPORT_BUS, 1);
        Upgrades.add(card, AEParts.STORAGE_BUS, 1);
        Upgrades.add(card, TECEItems.ARCANE_CRAFTING_TERMINAL.get(), 1);
        Upgrades.add(card, TECEItems.WIRELESS_ARCANE_CRAFTING_TERMINAL.get(), 1);
        QuantumTerminalSupport.registerUpgrades();
        MegaEssentiaCells.registerUpgrades();
    }

    /**
     * Shared by the block and part capabilities. It returns null, meaning no essentia capability,
     * when the host has no essentia pattern provider attached; otherwise it returns that
     * provider's return storage.
     */
    private static IEssentiaStorage returnStorage(Object host) {
        EssentiaPatternProvider provider = PatternProviderAddonCompat.provider(host);
        return provider == null ? null : provider.essentiaReturnStorage();
    }

    private static void capabilities(RegisterCapabilitiesEvent event) {
        // Covers AE2's own pattern provider block entity; the side argument is ignored, so every
        // face exposes the same storage.
        event.registerBlockEntity(EssentiaCapabilities.STORAGE, AEBlockEntities.PATTERN_PROVIDER,
                (provider, side) -> returnStorage(provider));
        PatternProviderAddonCompat.registerBlocks(event);
    }

    private static void partCapabilities(RegisterPartCapabilitiesEvent event) {
        // Covers cable-mounted pattern providers, which the block entity registration does not
        // reach because parts sit inside a cable bus.
        event.register(EssentiaCapabilities.STORAGE, (part, side) -> returnStorage(part), PatternProviderPart.class);
        PatternProviderAddonCompat.registerParts(event);
    }

    private static void payloads(RegisterPayloadHandlersEvent event) {
        // Payload protocol version "1" must match on client and server. Bus config goes from
        // client to server and is applied for the sending player; inscriber cost goes from server
        // to client and is handed to the local player.
        event.registrar("1")
                .playToServer(EssentiaBusConfigPayload.TYPE, EssentiaBusConfigPayload.CODEC,
                        (payload, context) -> payload.handle(context.player()))
                .playToClient(InscriberCostPayload.TYPE, InscriberCostPayload.CODEC,
                        (payload, context) -> payload.handleOnClient(context.player()));
    }
}
