/*
 * Makes the export bus count essentia against its per-tick operation budget with a fixed amount
 * per operation, instead of the amount the key itself reports.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackTransferContext;
import appeng.api.stacks.AEKey;
import appeng.parts.automation.ExportBusPart;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.bus.EssentiaBusAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ExportBusPart.class, remap = false)
public abstract class ExportBusOperationMixin
{
    /**
     * Covers both ordinary export and the crafting attempt; keys that are not essentia keep their
     * own amount.
     */
    @Redirect( method = { "doBusWork", "attemptCrafting" },
            at = @At( value = "INVOKE", target = "Lappeng/api/stacks/AEKey;getAmountPerOperation()I" ) )
    private int tce$busTransferFactor( final AEKey key )
    {
        return key instanceof AEssentiaKey
                ? EssentiaBusAccess.AMOUNT_PER_OPERATION
                : key.getAmountPerOperation();
    }

    @Redirect( method = "doBusWork",
            at = @At( value = "INVOKE", target = "Lappeng/api/behaviors/StackExportStrategy;transfer(Lappeng/api/behaviors/StackTransferContext;Lappeng/api/stacks/AEKey;J)J" ) )
    private long tce$roundPartialOperation( final StackExportStrategy strategy, final StackTransferContext context,
            final AEKey key, final long amount )
    {
        final long moved = strategy.transfer( context, key, amount );
        // A transfer of at least one operation's amount that leaves a remainder costs one extra
        // operation. With 8 per operation, for example, moving 20 spends one more, while moving 16
        // or 5 does not.
        if( key instanceof AEssentiaKey
                && moved >= EssentiaBusAccess.AMOUNT_PER_OPERATION
                && moved % EssentiaBusAccess.AMOUNT_PER_OPERATION != 0 )
        {
            context.reduceOperationsRemaining( 1 );
        }
        return moved;
    }
}
