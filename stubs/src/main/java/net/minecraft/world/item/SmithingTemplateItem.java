// Stand-in for Minecraft's SmithingTemplateItem: a template with its texts and slot icons.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class SmithingTemplateItem extends Item {
    private final List<Component> texts;

    /**
     * The slot icon lists are dropped here; Minecraft keeps them.
     */
    public SmithingTemplateItem(Component appliesTo, Component ingredients, Component upgradeDescription,
            Component baseSlotDescription, Component additionsSlotDescription, List<ResourceLocation> baseSlotEmptyIcons,
            List<ResourceLocation> additionalSlotEmptyIcons) {
        super(new Properties());
        this.texts = List.of(appliesTo, ingredients, upgradeDescription, baseSlotDescription, additionsSlotDescription);
    }

    /** Applies-to, ingredients, upgrade description, base slot and addition slot texts, in that order. */
    public List<Component> texts() { return texts; }
}
