/*
 * Changes the compatible-upgrades tooltip of the upgrades panel widget by replacing its tooltip
 * supplier, which the mixin makes writable. On construction, the supplier is swapped for the two
 * arcane crafting terminals and the wireless essentia terminal. The new supplier rebuilds the list
 * from the machine's registered upgrades and, for the arcane terminals, drops the essentia access
 * card line while the config disables that card. filterEssentiaUpgrade can later wrap whatever
 * supplier is current, including one set by the constructor hook.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.upgrades.IUpgradeableObject;
import appeng.api.upgrades.Upgrades;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.core.localization.GuiText;

import com.belnorix.thaumicenergistics_ce.client.gui.EssentiaUpgradeTooltip;
import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.ProviderUpgradeTooltip;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = UpgradesPanel.class, remap = false)
public abstract class ArcaneUpgradeTooltipMixin implements EssentiaUpgradeTooltip
{

    @Shadow
    @Final
    @Mutable
    private Supplier<List<Component>> tooltipSupplier;

    @Unique
    private Supplier<List<Component>> tce$originalTooltip;

    @Unique
    private BooleanSupplier tce$essentiaEnabled;

    @Override
    public void filterEssentiaUpgrade( BooleanSupplier enabled )
    {
        // Stored on every call, and the wrapper reads this field each time it runs, so a later
        // call changes the flag without wrapping again.
        this.tce$essentiaEnabled = enabled;
        // Only the first call wraps; returning here keeps wrappers from nesting around one
        // another.
        if( this.tce$originalTooltip != null )
        {
            return;
        }
        this.tce$originalTooltip = this.tooltipSupplier;
        this.tooltipSupplier = () -> ProviderUpgradeTooltip.apply(
                this.tce$originalTooltip.get(),
                this.tce$essentiaEnabled.getAsBoolean() );
    }

    @Inject( method = "<init>(Ljava/util/List;Lappeng/api/upgrades/IUpgradeableObject;)V", at = @At( "RETURN" ) )
    private void filterArcaneUpgrades( final List<Slot> slots, final IUpgradeableObject host, final CallbackInfo ci )
    {
        final Item machine = host.getUpgrades().getUpgradableItem().asItem();
        final boolean arcane = machine == TECEItems.WIRELESS_ARCANE_CRAFTING_TERMINAL.get()
                || machine == TECEItems.ARCANE_CRAFTING_TERMINAL.get();
        final boolean essentia = machine == TECEItems.WIRELESS_ESSENTIA_TERMINAL.get();
        if( !arcane && !essentia )
        {
            return;
        }

        this.tooltipSupplier = () ->
        {
            // Rebuilt on every call, so a config change shows the next time the tooltip is read;
            // copied into a new list so lines can be removed and a header added.
            final var tooltip = new ArrayList<Component>( Upgrades.getTooltipLinesForMachine( machine ) );
            if( arcane && !ThEConfig.ARCANE_ESSENTIA_ACCESS.get() )
            {
                // Removal goes by rendered text: the card's line is rebuilt with AE2's
                // compatible-upgrade wording and a count of 1, and only lines with exactly that
                // string are dropped.
                final String hidden = GuiText.CompatibleUpgrade.text(
                            TECEItems.ESSENTIA_ACCESS_CARD.get().getDefaultInstance().getHoverName(), 1 )
                    .getString();
                tooltip.removeIf( line -> line.getString().equals( hidden ) );
            }
            // If nothing remains, for example when the card was the only listed upgrade, the list
            // stays empty and gets no header.
            if( !tooltip.isEmpty() )
            {
                tooltip.addFirst( Component.translatable( "gui.ae2.CompatibleUpgrades" ) );
            }
            return tooltip;
        };
    }
}
