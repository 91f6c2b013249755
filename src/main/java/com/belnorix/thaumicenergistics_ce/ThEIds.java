/*
 * Builds resource locations from a bare path: id puts it under this mod's namespace, and
 * thaumaturge puts it under the fixed thaumaturge namespace.
 */
package com.belnorix.thaumicenergistics_ce;

import net.minecraft.resources.ResourceLocation;

/**
 * Resource ids in this mod's namespace and in Thaumaturge's.
 */
public final class ThEIds {
    public static final String MOD_ID = "thaumicenergistics_ce";

    private ThEIds() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public static ResourceLocation thaumaturge(String path) {
        return ResourceLocation.fromNamespaceAndPath("thaumaturge", path);
    }
}
