// Part of the stand-in NeoForge loader used to run the mod outside Minecraft: what the other mods
// (AE2, Thaumaturge and the optional addons) register when they load beside it.
package net.neoforged.fml.loading;

import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.parts.RegisterPartCapabilitiesEvent;
import appeng.api.stacks.AEKeyType;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.Upgrades;
import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.core.definitions.AEBlockEntities;
import appeng.core.definitions.AEItems;
import appeng.core.definitions.AEParts;
import appeng.items.materials.UpgradeCardItem;
import appeng.items.parts.PartItem;
import com.glodblock.github.extendedae.common.parts.PartExPatternProvider;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.content.essentia.BlockEntityJar;
import com.leclowndu93150.thaumaturge.content.essentia.ItemPhial;
import com.leclowndu93150.thaumaturge.data.worldgen.aspect.AspectBootstrap;
import com.leclowndu93150.thaumaturge.registry.TTItems;
import com.moakiee.ae2lt.blockentity.OverloadedPatternProviderBlockEntity;
import com.moakiee.ae2lt.blockentity.PigmeePatternProviderBlockEntity;
import java.util.Set;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.pedroksl.advanced_ae.common.entities.AdvPatternProviderEntity;
import net.pedroksl.advanced_ae.common.parts.AdvPatternProviderPart;
import net.pedroksl.advanced_ae.common.parts.SmallAdvPatternProviderPart;

final class StandInMods {
    private StandInMods() {}

    /** The game's registries with Thaumaturge's aspects, the running server, and each loaded mod's entries. */
    static void load(Set<String> loaded, RegistryAccess registries) {
        registries.bootstrap(IAspect.REGISTRY_KEY, AspectBootstrap::bootstrap);
        registries.registry(Registries.TRIM_PATTERN);
        ServerLifecycleHooks.setCurrentServer(new MinecraftServer(registries));
        touch(AEItems.class, AEParts.class, AEBlockEntities.class, TTItems.class, BlockEntityJar.class);
        Upgrades.add(AEItems.SPEED_CARD, AEParts.IMPORT_BUS, 4);
        Upgrades.add(AEItems.SPEED_CARD, AEParts.EXPORT_BUS, 4);
        // AE2's item storage strategy, here over a neighbour that is itself an item storage.
        ExternalStorageStrategy.register(AEKeyType.items(), (level, pos, side) -> (extractableOnly, changed) ->
                level.getBlockEntity(pos) instanceof MEStorage storage ? storage : null);
        if (loaded.contains("ae2wtlib")) item("ae2wtlib", "quantum_bridge_card", new UpgradeCardItem(new Item.Properties()));
        if (loaded.contains("advanced_ae")) {
            item("advanced_ae", "adv_pattern_provider", new Item(new Item.Properties()));
            item("advanced_ae", "adv_pattern_provider_part", new PartItem<>(new Item.Properties(), AdvPatternProviderPart::new));
            item("advanced_ae", "small_adv_pattern_provider_part", new PartItem<>(new Item.Properties(), SmallAdvPatternProviderPart::new));
            blockEntity("advanced_ae", "adv_pattern_provider", AdvPatternProviderEntity::new);
        }
        if (loaded.contains("extendedae")) {
            item("extendedae", "ex_pattern_provider_part", new PartItem<>(new Item.Properties(), PartExPatternProvider::new));
            blockEntity("extendedae", "ex_pattern_provider", PatternProviderBlockEntity::new);
        }
        if (loaded.contains("ae2lt")) {
            blockEntity("ae2lt", "overloaded_pattern_provider", OverloadedPatternProviderBlockEntity::new);
            blockEntity("ae2lt", "pigmee_pattern_provider", PigmeePatternProviderBlockEntity::new);
        }
    }

    private static void touch(Class<?>... classes) {
        for (var type : classes) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void item(String namespace, String path, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(namespace, path), item);
    }

    /** A block of the mod's own and a block entity type whose blocks have that block's state. */
    private static void blockEntity(String namespace, String path, BlockEntityType.Factory<?> factory) {
        var id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        // A bare Block stands in for the addon's own block. Every block entity this type creates
        // is handed that block's default state, whatever state the caller passes.
        var block = new Block();
        BuiltInRegistries.BLOCK.register(id, block);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(id, new BlockEntityType<>((type, pos, state) ->
                factory.create(type, pos, block.defaultBlockState())));
    }

    /** Thaumaturge's jar and phial capabilities, and AE2's cable bus handing each capability to the part on that side. */
    static void capabilities(RegisterCapabilitiesEvent event, RegisterPartCapabilitiesEvent parts) {
        event.registerBlockEntity(EssentiaCapabilities.STORAGE, BlockEntityJar.TYPE, (jar, side) -> jar.storage());
        event.registerItem(EssentiaCapabilities.CONTAINER, (stack, context) -> ItemPhial.container(stack), TTItems.PHIAL.get());
        for (var registration : parts.registrations) register(event, registration);
    }

    private static <T> void register(RegisterCapabilitiesEvent event, RegisterPartCapabilitiesEvent.Registration<T> registration) {
        event.registerBlockEntity(registration.capability(), AEBlockEntities.CABLE_BUS, (CableBusBlockEntity host, net.minecraft.core.Direction side) -> {
            // A query with no side (null) finds no part and always yields null here.
            var part = side == null ? null : host.getPart(side);
            return registration.partClass().isInstance(part) ? registration.provider().getCapability(part, side) : null;
        });
    }
}
