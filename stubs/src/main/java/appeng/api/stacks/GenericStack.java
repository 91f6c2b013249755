// Stand-in for AE2's GenericStack: an amount of a key.
package appeng.api.stacks;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public record GenericStack(AEKey what, long amount) {
    public static CompoundTag writeTag(HolderLookup.Provider registries, GenericStack stack) {
        var tag = stack.what.toTagGeneric(registries);
        tag.putLong("#", stack.amount);
        return tag;
    }

    public static GenericStack readTag(HolderLookup.Provider registries, CompoundTag tag) {
        var key = AEKey.fromTagGeneric(registries, tag);
        return key == null ? null : new GenericStack(key, tag.getLong("#"));
    }
}
