package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.core.network.clientbound.MEInventoryUpdatePacket;
import appeng.helpers.InventoryAction;
import appeng.menu.me.common.IncrementalUpdateHelper;
import appeng.menu.me.common.MEStorageMenu;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.menu.EssentiaVisibility;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Honours {@link EssentiaVisibility} on the terminal: essentia keys are hidden through
 * {@code isKeyVisible} and interactions with them are denied at the interaction entry point.
 *
 * <p>Toggling essentia visibility at runtime also has to re-sync the inventory. The
 * {@link #broadcastChanges} hook watches for the visibility having flipped and, on that tick,
 * clears the diff helper and rebroadcasts a full snapshot from host state.
 */
@Mixin(value = MEStorageMenu.class, remap = false)
public abstract class TerminalVisibilityMixin {

    @Shadow
    @Final
    private IncrementalUpdateHelper updateHelper;

    @Shadow
    @Final
    protected MEStorage storage;

    @Shadow
    protected abstract Set<AEKey> getCraftablesFromGrid();

    /**
     * Null until the first server tick, so opening the menu records the current visibility without
     * forcing a resync; only a later change against that baseline triggers one.
     */
    @Unique
    private Boolean tce$lastServerVisibility;

    /** Once per tick: if this player's essentia visibility flipped, resync their inventory. */
    @Inject(method = "broadcastChanges", at = @At("RETURN"))
    private void refreshEssentiaInventory(CallbackInfo ci) {
        MEStorageMenu self = (MEStorageMenu) (Object) this;
        // Visibility is decided and rebroadcast only on the server; the client menu just receives
        // the packets.
        if (self.isClientSide()) {
            return;
        }
        boolean visibility = EssentiaVisibility.allowed(self);
        // First tick or no change: record the value and let the normal incremental update stand.
        if (tce$lastServerVisibility == null
                || tce$lastServerVisibility == visibility) {
            tce$lastServerVisibility = visibility;
            return;
        }
        tce$lastServerVisibility = visibility;

        // A cleared diff helper walks everything as a full update. isKeyVisible is the builder's
        // per-stack filter, so toggling off drops the rows and toggling on replaces them.
        this.updateHelper.clear();
        // The full-update builder is told to replace the client's whole view rather than merge
        // into it.
        var diff = MEInventoryUpdatePacket.builder(self.containerId, true,
                self.getPlayer().registryAccess());
        diff.setFilter(self::isKeyVisible);
        diff.addFull(this.updateHelper, this.storage.getAvailableStacks(),
                this.getCraftablesFromGrid(), new KeyCounter());
        var packets = diff.build();
        // A fully filtered inventory builds no packets, yet the client still has to be told to
        // clear its old rows, so an explicit empty full update is sent.
        if (packets.isEmpty()) {
            ((ServerPlayer) self.getPlayer()).connection.send(
                    new MEInventoryUpdatePacket(true, self.containerId, List.of(), 0, null));
        } else {
            packets.forEach(((ServerPlayer) self.getPlayer()).connection::send);
        }
        // Commit after sending so the next normal tick diffs against this snapshot instead of
        // resending everything.
        this.updateHelper.commitChanges();
    }

    /** Drop essentia rows from the client view when the player can't see them. */
    @Inject(method = "isKeyVisible", at = @At("HEAD"), cancellable = true)
    private void filterEssentia(AEKey key, CallbackInfoReturnable<Boolean> cir) {
        // This runs at HEAD, so essentia keys are hidden whatever the original check would return;
        // other keys fall through untouched.
        if (key instanceof AEssentiaKey && !EssentiaVisibility.allowed((MEStorageMenu) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    /** Refuse any server-side action against an essentia row the player can't see. */
    @Inject(method = "handleNetworkInteraction", at = @At("HEAD"), cancellable = true)
    private void tce$denyHidden(ServerPlayer player, AEKey what, InventoryAction action, CallbackInfo ci) {
        // The server enforces this itself, because a client could still name a hidden key in an
        // interaction packet.
        if (what instanceof AEssentiaKey && !EssentiaVisibility.allowed((MEStorageMenu) (Object) this)) {
            ci.cancel();
        }
    }
}
