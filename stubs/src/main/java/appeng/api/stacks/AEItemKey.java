// Stand-in for AE2's AEItemKey: an item as a network key.
package appeng.api.stacks;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class AEItemKey extends AEKey {
    static final AEKeyType TYPE = new AEKeyType(ResourceLocation.fromNamespaceAndPath("ae2", "i"), AEItemKey.class,
            Component.translatable("gui.ae2.Items")) {
        @Override
        public int getAmountPerOperation() { return 1; }

        @Override
        public AEKey loadKeyFromTag(HolderLookup.Provider registries, CompoundTag tag) {
            return of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))));
        }
    };

    /**
     * Only the item is kept; AE2's key also holds the stack's data components, so stacks that
     * differ only in components share one key here and toStack gives plain items.
     */
    private final Item item;

    private AEItemKey(Item item) { this.item = item; }

    public static AEItemKey of(ItemLike item) { return new AEItemKey(item.asItem()); }

    public static AEItemKey of(ItemStack stack) { return stack.isEmpty() ? null : of(stack.getItem()); }

    public Item getItem() { return item; }

    public ItemStack toStack(int count) { return new ItemStack(item, count); }

    @Override
    public AEKeyType getType() { return TYPE; }

    @Override
    public ResourceLocation getId() { return BuiltInRegistries.ITEM.getKey(item); }

    @Override
    public CompoundTag toTag(HolderLookup.Provider registries) {
        var tag = new CompoundTag();
        tag.putString("id", getId().toString());
        return tag;
    }

    @Override
    public boolean equals(Object other) { return other instanceof AEItemKey key && key.item == item; }

    @Override
    public int hashCode() { return item.hashCode(); }
}
