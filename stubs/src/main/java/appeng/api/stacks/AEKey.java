// Stand-in for AE2's AEKey: one kind of resource a network stores.
package appeng.api.stacks;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKey {
    private static final String TYPE_KEY = "#t";

    public abstract AEKeyType getType();

    public abstract ResourceLocation getId();

    public abstract CompoundTag toTag(HolderLookup.Provider registries);

    public AEKey dropSecondary() { return this; }

    public int getAmountPerOperation() { return getType().getAmountPerOperation(); }

    public final CompoundTag toTagGeneric(HolderLookup.Provider registries) {
        var tag = toTag(registries);
        tag.putString(TYPE_KEY, getType().getId().toString());
        return tag;
    }

    public static AEKey fromTagGeneric(HolderLookup.Provider registries, CompoundTag tag) {
        var type = AEKeyTypes.get(ResourceLocation.parse(tag.getString(TYPE_KEY)));
        return type == null ? null : type.loadKeyFromTag(registries, tag);
    }

    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();

    @Override
    public String toString() { return getType().getId() + "/" + getId(); }
}
