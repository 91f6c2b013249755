package com.belnorix.thaumicenergistics_ce.client.render;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types of the golem backpack.
 */
final class BackpackRenderTypes {
    private BackpackRenderTypes() {}

    /** Drawn at full brightness whatever the world light. */
    static RenderType emissive(ResourceLocation texture) {
        // Translucent as well, so the texture's alpha is blended rather than cut off.
        return RenderType.entityTranslucentEmissive(texture);
    }
}
