/*
 * When a return inventory's push into the network reports success, signals the essentia change
 * listener attached through EssentiaReturnGate.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.helpers.patternprovider.PatternProviderReturnInventory;

import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaReturnGate;

import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PatternProviderReturnInventory.class, remap = false)
public abstract class PatternProviderReturnEssentiaMixin {
    @Inject(method = "injectIntoNetwork", at = @At("RETURN"))
    private void tce$networkReturn(MEStorage ignoredNetworkInv, IActionSource ignoredSource,
            Consumer<GenericStack> ignoredInsertedListener, CallbackInfoReturnable<Boolean> ci) {
        // Only a true result triggers the notice, and the cast relies on this inventory also
        // implementing EssentiaReturnGate.
        if (ci.getReturnValueZ()) {
            ((EssentiaReturnGate) this).notifyEssentiaChange();
        }
    }
}
