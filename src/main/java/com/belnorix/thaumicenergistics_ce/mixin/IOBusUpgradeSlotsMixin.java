/*
 * Gives import and export buses a fixed number of upgrade slots. It also switches on the essentia
 * key type on an import bus when an access card is newly installed. The last seen card state is
 * kept in a field so that only the change from absent to present enables the key type.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.parts.automation.ExportBusPart;
import appeng.parts.automation.IOBusPart;
import appeng.parts.automation.ImportBusPart;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusAccess;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = IOBusPart.class, remap = false)
public abstract class IOBusUpgradeSlotsMixin
{

    @Unique
    private boolean tce$hadAccessCard;

    @Inject( method = "getUpgradeSlots", at = @At( "HEAD" ), cancellable = true )
    private void tce$accessCardSlot( final CallbackInfoReturnable<Integer> cir )
    {
        // Other IOBusPart types keep their own slot count.
        final Object bus = this;
        if( bus instanceof ImportBusPart || bus instanceof ExportBusPart )
        {
            cir.setReturnValue( EssentiaBusAccess.SLOT_COUNT );
        }
    }

    @Inject( method = "upgradesChanged", at = @At( "TAIL" ) )
    private void tce$enableNewImportType( final CallbackInfo ci )
    {
        final Object host = this;
        if( !( host instanceof ImportBusPart bus ) )
        {
            return;
        }

        final var hasCard = EssentiaBusAccess.hasCard( bus );
        // Example: inserting the card turns the state from false to true and enables essentia.
        // Later upgrade changes with the card still present do nothing, and removing the card
        // resets the state so reinserting it enables essentia again.
        if( hasCard && !this.tce$hadAccessCard )
        {
            // Select the new resource type when the card is installed,
            // but not after a player deliberately disables or re-enables it.
            bus.getKeyTypeSelection().setEnabled( AEssentiaKeyType.INSTANCE, true );
        }
        this.tce$hadAccessCard = hasCard;
    }

    @Inject( method = "readFromNBT", at = @At( "TAIL" ) )
    private void tce$restoreInstalledCardState( final CompoundTag extra, final HolderLookup.Provider registries, final CallbackInfo ci )
    {
        // Restores the state from the loaded upgrades without touching the selection, so loading a
        // bus does not look like a fresh install and override the saved choice.
        this.tce$hadAccessCard = EssentiaBusAccess.hasCard( this );
    }
}
