/*
 * Adds essentia handling to a pattern provider logic class from another mod, applied only when
 * that class is present. Its internal return inventory serves as the essentia buffer. At
 * construction, both return inventories get a gate that reads essentiaEnabled on every check and a
 * listener that reports changes to the essentia return storage. Essentia in a separate overflow
 * return inventory is added to drops, and pattern or batch pushes with any essentia input are
 * refused while essentia is disabled.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.helpers.patternprovider.PatternProviderReturnInventory;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderReturn;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaReturnGate;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(
    targets = "com.moakiee.ae2lt.logic.provider.OverloadedPatternProviderLogic",
    remap = false
)
public abstract class LightningProviderEssentiaMixin implements EssentiaPatternProvider {

    @Shadow
    public abstract PatternProviderReturnInventory getInternalReturnInv();

    @Shadow
    public abstract PatternProviderReturnInventory getReturnInv();

    @Override
    public GenericStackInv essentiaBuffer() {
        return this.getInternalReturnInv();
    }

    /**
     * Gates both return inventories on essentia access and forwards their
     * changes to the essentia return storage.
     */
    @Inject( method = "<init>", at = @At( "TAIL" ) )
    private void tce$fullBuffer( final CallbackInfo ci )
    {
        // The casts rely on GenericStackInvEssentiaMixin, which makes every GenericStackInv an
        // EssentiaReturnGate. If both getters return the same inventory, the same gate and
        // listener are simply set twice.
        for( final PatternProviderReturnInventory buffer : List.of( this.getInternalReturnInv(), this.getReturnInv() ) )
        {
            final EssentiaReturnGate gate = (EssentiaReturnGate) buffer;
            gate.setEssentiaGate( this::essentiaEnabled );
            // The return storage is looked up each time the listener runs, not once here.
            gate.setEssentiaChangeListener( () ->
                    ( (EssentiaProviderReturn) this.essentiaReturnStorage() ).inventoryChanged() );
        }
    }

    @Inject( method = "addDrops", at = @At( "TAIL" ) )
    private void tce$dropOverflowReturns( final List<ItemStack> drops, final CallbackInfo ci )
    {
        final PatternProviderReturnInventory overflow = this.getReturnInv();
        // Only a separate overflow inventory is added here; when it is the same object as the
        // internal one, nothing is added.
        if( overflow != this.getInternalReturnInv() )
        {
            EssentiaProviderReturn.addEssentiaDrops( overflow, drops );
        }
    }

    @Unique
    private boolean tce$refuses( final KeyCounter[] inputs )
    {
        // Null inputs, or enabled essentia access, never cause a refusal.
        if( inputs == null || this.essentiaEnabled() )
        {
            return false;
        }
        for( final var input : inputs )
        {
            for( final Object2LongMap.Entry<AEKey> entry : input )
            {
                // One essentia key in any input counter refuses the whole pattern, for example a
                // pattern needing two items and one essentia.
                if( entry.getKey() instanceof AEssentiaKey )
                {
                    return true;
                }
            }
        }
        return false;
    }

    // Patterns with essentia inputs are refused while essentia access is disabled.
    @Inject( method = "pushPattern", at = @At( "HEAD" ), cancellable = true )
    private void tce$gate( final IPatternDetails patternDetails, final KeyCounter[] inputHolder,
            final CallbackInfoReturnable<Boolean> cir )
    {
        if( this.tce$refuses( inputHolder ) )
        {
            cir.setReturnValue( false );
        }
    }

    @Inject( method = "pushBatch", at = @At( "HEAD" ), cancellable = true )
    private void tce$batchGate( final IPatternDetails patternDetails, final KeyCounter[] inputHolder,
            final long maxCraft, final CallbackInfoReturnable<Long> cir )
    {
        if( this.tce$refuses( inputHolder ) )
        {
            // Nothing of the refused batch is pushed.
            cir.setReturnValue( 0L );
        }
    }
}
