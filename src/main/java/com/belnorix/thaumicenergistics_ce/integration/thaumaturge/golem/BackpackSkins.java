package com.belnorix.thaumicenergistics_ce.integration.thaumaturge.golem;

import com.belnorix.thaumicenergistics_ce.ThEIds;

import net.minecraft.resources.ResourceLocation;

/**
 * The looks of a golem backpack, each drawn with its own texture.
 */
public enum BackpackSkins {
    DEFAULT("default");

    private final ResourceLocation texture;

    BackpackSkins(String name) {
        // DEFAULT resolves to thaumicenergistics_ce:textures/entity/golem_backpack/default.png.
        this.texture = ThEIds.id("textures/entity/golem_backpack/" + name + ".png");
    }

    public ResourceLocation texture() {
        return texture;
    }
}
