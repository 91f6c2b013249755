// Stand-in for AE2's AEKeyType: a kind of key, with its id and how many units one operation moves.
package appeng.api.stacks;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AEKeyType {
    private final ResourceLocation id;
    private final Component description;

    /**
     * The key class is ignored here; AE2 stores it.
     */
    protected AEKeyType(ResourceLocation id, Class<? extends AEKey> keyClass, Component description) {
        this.id = id;
        this.description = description;
    }

    public static AEKeyType items() { return AEItemKey.TYPE; }

    public final ResourceLocation getId() { return id; }

    public Component getDescription() { return description; }

    public int getAmountPerOperation() { return 1; }

    public abstract AEKey loadKeyFromTag(HolderLookup.Provider registries, CompoundTag tag);

    @Override
    public String toString() { return id.toString(); }
}
