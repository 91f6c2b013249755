/*
 * Gives AE2 import and export buses an essentia recovery buffer that is returned to the network
 * before the bus does its own work. The buffer is created on first request, saved and loaded with
 * the part, and emptied with the part's content. While it holds essentia and the node is active,
 * the head tick hook drains it within the bus's per-tick budget and skips the normal work for that
 * tick. The other two hooks keep the bus ticking until the buffer is empty.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.parts.IPartItem;
import appeng.parts.automation.IOBusPart;
import appeng.parts.automation.UpgradeablePart;

import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusAccess;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusBuffer;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusHost;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = IOBusPart.class, remap = false)
public abstract class IOBusRecoveryMixin extends UpgradeablePart implements EssentiaBusHost
{

    /**
     * Stays null until the accessor below first runs; the other members check for null so they
     * don't create a buffer they don't need.
     */
    @Unique
    private EssentiaBusBuffer tce$recovery;

    protected IOBusRecoveryMixin( final IPartItem<?> partItem )
    {
        super( partItem );
    }

    @Shadow
    protected abstract int getOperationsPerTick();

    @Override
    public EssentiaBusBuffer tce$recoveryBuffer()
    {
        if( this.tce$recovery == null )
        {
            // On every buffer change the host is marked for saving, if the part is attached, and
            // the tick manager is alerted so a sleeping bus wakes to return the essentia.
            this.tce$recovery = new EssentiaBusBuffer( () ->
            {
                final IOBusPart bus = (IOBusPart) (Object) this;
                if( bus.getHost() != null )
                {
                    bus.getHost().markForSave();
                }
                bus.getMainNode().ifPresent( ( grid, node ) -> grid.getTickManager().alertDevice( node ) );
            } );
        }
        return this.tce$recovery;
    }

    @Override
    public void clearContent()
    {
        super.clearContent();
        if( this.tce$recovery != null )
        {
            this.tce$recovery.clear();
        }
    }

    @Inject( method = "readFromNBT", at = @At( "TAIL" ) )
    private void tce$readRecovery( final CompoundTag data, final HolderLookup.Provider registries, final CallbackInfo ci )
    {
        // Goes through the accessor, so every loaded bus gets a buffer, even when the saved data
        // holds none.
        this.tce$recoveryBuffer().read( data, registries );
    }

    @Inject( method = "writeToNBT", at = @At( "TAIL" ) )
    private void tce$writeRecovery( final CompoundTag data, final HolderLookup.Provider registries, final CallbackInfo ci )
    {
        if( this.tce$recovery != null )
        {
            this.tce$recovery.write( data, registries );
        }
    }

    @Inject( method = "tickingRequest", at = @At( "HEAD" ), cancellable = true )
    private void tce$returnRecovery( final IGridNode node, final int ticksSinceLastCall,
            final CallbackInfoReturnable<TickRateModulation> cir )
    {
        final IOBusPart bus = (IOBusPart) (Object) this;
        if( this.tce$recovery == null || this.tce$recovery.isEmpty() || !bus.getMainNode().isActive() )
        {
            return;
        }

        // Computed in long arithmetic; for example, 4 operations per tick at 8 per operation gives
        // a budget of 32.
        final long budget = this.getOperationsPerTick() * (long) EssentiaBusAccess.AMOUNT_PER_OPERATION;
        final long returned = this.tce$recovery.returnToNetwork( node.getGrid().getStorageService().getInventory(),
                IActionSource.ofMachine( bus ), budget, node.getGrid().getEnergyService() );

        // Setting a value here cancels the rest of the tick method, so normal import or export
        // waits until the buffer is empty.
        cir.setReturnValue( returned > 0 ? TickRateModulation.FASTER : TickRateModulation.SLOWER );
    }

    @Inject( method = "tickingRequest", at = @At( "RETURN" ), cancellable = true )
    private void tce$retryRecovery( final IGridNode node, final int ticksSinceLastCall,
            final CallbackInfoReturnable<TickRateModulation> cir )
    {
        // Keeps a bus that still holds essentia from going to sleep after its normal work.
        if( this.tce$recovery != null && !this.tce$recovery.isEmpty()
                && cir.getReturnValue() == TickRateModulation.SLEEP )
        {
            cir.setReturnValue( TickRateModulation.SLOWER );
        }
    }

    @Inject( method = "getTickingRequest", at = @At( "RETURN" ), cancellable = true )
    private void tce$wakeLoadedRecovery( final IGridNode node, final CallbackInfoReturnable<TickingRequest> cir )
    {
        if( this.tce$recovery != null && !this.tce$recovery.isEmpty() )
        {
            // The request is rebuilt with the same rates and false as its flag, so a bus loaded
            // with buffered essentia is not registered asleep.
            final TickingRequest original = cir.getReturnValue();
            cir.setReturnValue( new TickingRequest(
                    original.minTickRate(),
                    original.maxTickRate(),
                    false,
                    original.initialTickRate() ) );
        }
    }
}
