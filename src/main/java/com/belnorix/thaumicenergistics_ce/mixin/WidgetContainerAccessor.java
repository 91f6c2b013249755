package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.client.gui.ICompositeWidget;
import appeng.client.gui.WidgetContainer;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the composite widgets of a screen's widget container by id.
 */
@Mixin(value = WidgetContainer.class, remap = false)
public interface WidgetContainerAccessor {
    /**
     * Remapping is off because the target is AE2 code. The accessor returns the container's own
     * map.
     */
    @Accessor("compositeWidgets") Map<String, ICompositeWidget> tce$compositeWidgets();
}
