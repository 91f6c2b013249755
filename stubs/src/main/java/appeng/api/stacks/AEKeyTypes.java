// Stand-in for AE2's AEKeyTypes: the registered key types.
package appeng.api.stacks;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class AEKeyTypes {
    private static final Map<ResourceLocation, AEKeyType> TYPES = new LinkedHashMap<>();

    static {
        // Only the item type is registered here; AE2 also registers its fluid type.
        register(AEItemKey.TYPE);
    }

    private AEKeyTypes() {}

    public static void register(AEKeyType type) {
        var existing = TYPES.putIfAbsent(type.getId(), type);
        if (existing != null && existing != type) throw new IllegalStateException("Key type already registered: " + type.getId());
    }

    public static AEKeyType get(ResourceLocation id) { return TYPES.get(id); }

    public static Collection<AEKeyType> getAll() { return TYPES.values(); }
}
