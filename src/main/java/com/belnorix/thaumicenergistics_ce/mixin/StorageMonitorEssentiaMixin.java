/*
 * Lets a storage monitor be set to an essentia aspect and cleared by hand. Using an item picks an
 * aspect key, either from an aspect filter component or from a container holding exactly one
 * aspect, and a wrench toggles the lock instead. Using an empty hand on an unlocked monitor that
 * shows essentia clears it. In both paths the client only reports success. The server checks that
 * the node is active and the player has permission, applies the change, and marks the host for
 * save and update.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.networking.IGrid;
import appeng.parts.reporting.AbstractMonitorPart;
import appeng.parts.reporting.StorageMonitorPart;
import appeng.util.InteractionUtil;
import appeng.util.Platform;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractMonitorPart.class, remap = false)
public abstract class StorageMonitorEssentiaMixin {
    @Shadow protected abstract void configureWatchers();

    @Inject(method = "onUseItemOn", at = @At("HEAD"), cancellable = true)
    private void tce$selectEssentia(ItemStack heldItem, Player player, InteractionHand hand, Vec3 pos, CallbackInfoReturnable<Boolean> cir) {
        // Only storage monitors are handled here, and alternate-use mode is left to the original
        // code.
        if (!((Object)this instanceof StorageMonitorPart monitor) || InteractionUtil.isInAlternateUseMode(player)) return;
        boolean wrench = InteractionUtil.canWrenchRotate(heldItem);
        var filter = heldItem.get(TTDataComponents.ASPECT_FILTER.get());
        AEssentiaKey key = filter == null ? null : AEssentiaKey.of(filter.location());
        // If there is no filter or it gives no key, the held item's essentia container is tried
        // next.
        if (key == null) {
            var container = heldItem.getCapability(EssentiaCapabilities.CONTAINER);
            var aspects = container == null ? null : container.getAspects();
            // Only a container with exactly one aspect gives a key; an empty container, or one
            // holding two aspects, gives none.
            if (aspects != null && aspects.entries().size() == 1) key = AEssentiaKey.of(aspects.entries().getFirst().aspect());
        }
        // A wrench takes precedence over a key, so a wrench that also carries an aspect only
        // toggles the lock; without a wrench, a missing key or a locked monitor leaves the click
        // to the original handler.
        if (!wrench && (key == null || monitor.isLocked())) return;
        // The client claims the click without changing anything, and the server applies the
        // change.
        if (player.level().isClientSide()) { cir.setReturnValue(true); return; }
        // Setting false still stops the original handler, so an inactive node or a player without
        // permission gets no change at all.
        if (!monitor.getMainNode().isActive() || !Platform.hasPermissions(monitor.getHost().getLocation(), player)) { cir.setReturnValue(false); return; }
        if (wrench) monitor.setLocked(!monitor.isLocked());
        else {
            monitor.setConfiguredItem(key);
            // Watchers are registered again so the monitor tracks the newly chosen key.
            this.configureWatchers();
        }
        monitor.getHost().markForSave();
        monitor.getHost().markForUpdate();
        cir.setReturnValue(true);
    }

    @Inject(method = "onUseWithoutItem", at = @At("HEAD"), cancellable = true)
    private void tce$clearEssentia(Player player, Vec3 pos, CallbackInfoReturnable<Boolean> cir) {
        // Only an unlocked monitor that currently shows an essentia key is cleared; items and
        // other keys go to the original handler.
        if (!((Object)this instanceof StorageMonitorPart monitor) || monitor.isLocked() || InteractionUtil.isInAlternateUseMode(player) || !(monitor.getDisplayed() instanceof AEssentiaKey)) return;
        if (player.level().isClientSide()) { cir.setReturnValue(true); return; }
        if (!monitor.getMainNode().isActive() || !Platform.hasPermissions(monitor.getHost().getLocation(), player)) { cir.setReturnValue(false); return; }
        monitor.setConfiguredItem(null);
        this.configureWatchers();
        // Recomputes the shown amount now that no key is configured.
        this.tce$resetReading(monitor);
        monitor.getHost().markForSave();
        monitor.getHost().markForUpdate();
        cir.setReturnValue(true);
    }

    @Shadow protected abstract void updateReportingValue(IGrid grid);

    @Unique private void tce$resetReading(StorageMonitorPart monitor) {
        // Does nothing when the main node has no grid.
        monitor.getMainNode().ifPresent(this::updateReportingValue);
    }
}
