// Stand-in for AE2's blocks and block entity types that the mod and its jobs use: the pattern
// provider and the cable bus that carries parts.
package appeng.core.definitions;

import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.parts.crafting.PatternProviderPart;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AEBlockEntities {
    public static final Block PATTERN_PROVIDER_BLOCK = block("pattern_provider");
    public static final ItemDefinition<Item> PATTERN_PROVIDER_ITEM = new ItemDefinition<>("pattern_provider", new Item(new Item.Properties()));
    public static final ItemDefinition<appeng.items.parts.PartItem<PatternProviderPart>> CABLE_PATTERN_PROVIDER =
            AEParts.part("cable_pattern_provider", PatternProviderPart::new);
    public static final BlockEntityType<PatternProviderBlockEntity> PATTERN_PROVIDER = type("pattern_provider",
            new BlockEntityType<>(PatternProviderBlockEntity::new));
    public static final BlockEntityType<CableBusBlockEntity> CABLE_BUS = type("cable_bus", new BlockEntityType<>(CableBusBlockEntity::new));

    private AEBlockEntities() {}

    private static Block block(String id) {
        var block = new Block();
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("ae2", id), block);
        return block;
    }

    private static <T extends BlockEntityType<?>> T type(String id, T type) {
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("ae2", id), type);
        return type;
    }
}
