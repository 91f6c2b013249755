// Stand-in for Thaumaturge's TTAspects: the keys of its aspects.
package com.leclowndu93150.thaumaturge.api.aspect;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TTAspects {
    public static final ResourceKey<IAspect> AER = key("aer");
    public static final ResourceKey<IAspect> TERRA = key("terra");
    public static final ResourceKey<IAspect> IGNIS = key("ignis");
    public static final ResourceKey<IAspect> AQUA = key("aqua");
    public static final ResourceKey<IAspect> ORDO = key("ordo");
    public static final ResourceKey<IAspect> PERDITIO = key("perditio");
    public static final ResourceKey<IAspect> MACHINA = key("machina");
    public static final ResourceKey<IAspect> FABRICO = key("fabrico");
    public static final ResourceKey<IAspect> POTENTIA = key("potentia");
    public static final ResourceKey<IAspect> PERMUTATIO = key("permutatio");
    public static final ResourceKey<IAspect> PRAECANTATIO = key("praecantatio");
    public static final ResourceKey<IAspect> METALLUM = key("metallum");

    public static final List<ResourceKey<IAspect>> ALL = List.of(AER, TERRA, IGNIS, AQUA, ORDO, PERDITIO, MACHINA, FABRICO,
            POTENTIA, PERMUTATIO, PRAECANTATIO, METALLUM);

    private TTAspects() {}

    private static ResourceKey<IAspect> key(String name) {
        return ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("thaumaturge", name));
    }
}
