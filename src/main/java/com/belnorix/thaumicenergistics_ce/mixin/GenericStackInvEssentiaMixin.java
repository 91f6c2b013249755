/*
 * Adds an optional essentia gate and a change listener to AE2's generic stack inventory. The
 * listener runs at the end of every onChange and whenever notifyEssentiaChange is called. The gate
 * can only narrow what isAllowedIn already returned.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.stacks.AEKey;
import appeng.helpers.externalstorage.GenericStackInv;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaReturnGate;

import java.util.function.BooleanSupplier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GenericStackInv.class, remap = false)
public abstract class GenericStackInvEssentiaMixin implements EssentiaReturnGate
{

    /**
     * Null until set; while null, essentia keys are handled like any other key.
     */
    @Unique
    private BooleanSupplier tce$essentiaGate;

    /**
     * Holds one listener; a later call to the setter replaces it.
     */
    @Unique
    private Runnable tce$essentiaListener;

    @Override
    public void setEssentiaGate( final BooleanSupplier gate )
    {
        this.tce$essentiaGate = gate;
    }

    @Override
    public void setEssentiaChangeListener( final Runnable listener )
    {
        this.tce$essentiaListener = listener;
    }

    @Override
    public void notifyEssentiaChange()
    {
        if( this.tce$essentiaListener != null )
        {
            this.tce$essentiaListener.run();
        }
    }

    /**
     * Runs for every change to the inventory, not only for changes to essentia.
     */
    @Inject( method = "onChange", at = @At( "TAIL" ) )
    private void tce$changed( final CallbackInfo ci )
    {
        this.notifyEssentiaChange();
    }

    /**
     * Refuses essentia keys while a gate is set and reports essentia as disabled.
     */
    @Inject( method = "isAllowedIn", at = @At( "RETURN" ), cancellable = true )
    private void tce$gate( final int slot, final AEKey what, final CallbackInfoReturnable<Boolean> cir )
    {
        // Injected at return, so a false from the original check stays false; only an essentia key
        // can be turned from allowed to refused here.
        if( what instanceof AEssentiaKey && this.tce$essentiaGate != null && !this.tce$essentiaGate.getAsBoolean() )
        {
            cir.setReturnValue( false );
        }
    }
}
