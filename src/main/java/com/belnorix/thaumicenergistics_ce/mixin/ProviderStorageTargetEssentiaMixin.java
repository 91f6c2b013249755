/*
 * Wraps the target a pattern provider pushes into whenever the acting machine resolves to a
 * provider known to PatternProviderAddonCompat. After the original get returns, the source's
 * machine is looked up as a provider. If one is found, the result is replaced by an
 * EssentiaProviderTarget that keeps the original target and asks the provider's essentiaEnabled
 * when needed.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.helpers.patternprovider.PatternProviderTarget;

import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderTarget;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.PatternProviderAddonCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PatternProviderTarget.class, remap = false)
public interface ProviderStorageTargetEssentiaMixin {
    @Inject(method = "get", at = @At("RETURN"), cancellable = true)
    private static void tce$sourceGate(Level level, BlockPos pos, BlockEntity be, Direction side, IActionSource source, CallbackInfoReturnable<PatternProviderTarget> cir) {
        IActionHost machine = source.machine().orElse(null);
        // A source with no machine keeps the original target.
        if (machine == null) return;
        var provider = PatternProviderAddonCompat.provider(machine);
        // If the machine is not a provider itself, the owner of its actionable node is tried, so a
        // host acting through the provider's node still resolves.
        if (provider == null && machine.getActionableNode() != null) provider = PatternProviderAddonCompat.provider(machine.getActionableNode().getOwner());
        // A method reference is passed rather than a value, so a later change to the provider's
        // setting reaches the wrapped target.
        if (provider != null) cir.setReturnValue(new EssentiaProviderTarget(cir.getReturnValue(), level, pos, side, source, provider::essentiaEnabled));
    }
}
