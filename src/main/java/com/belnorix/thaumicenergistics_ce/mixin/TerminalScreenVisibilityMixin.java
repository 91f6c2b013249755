/*
 * Adjusts the ME storage screen for essentia terminals and for essentia visibility. During
 * construction, a MenuEssentiaTerminalBase menu's quantum singularity slots are appended to the
 * list given to the upgrades panel, so they show alongside the upgrades. The sort key types drop
 * the essentia type when EssentiaVisibility does not allow it for the menu. Before each render, a
 * change in that visibility forces the repo to rebuild its view.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.stacks.AEKeyType;
import appeng.client.gui.me.common.MEStorageScreen;
import appeng.client.gui.me.common.Repo;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.menu.EssentiaVisibility;
import com.belnorix.thaumicenergistics_ce.menu.MenuEssentiaTerminalBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MEStorageScreen.class, remap = false)
public abstract class TerminalScreenVisibilityMixin {
    @Shadow @Final protected Repo repo;
    /**
     * Null until the first render, so the first check always rebuilds; after that it holds the
     * last visibility seen.
     */
    @Unique private Boolean tce$lastVisibility;

    @ModifyArg(method = "<init>", at = @At(value = "INVOKE",
        target = "Lappeng/client/gui/widgets/UpgradesPanel;<init>(Ljava/util/List;Lappeng/api/upgrades/IUpgradeableObject;)V"), index = 0)
    private List<Slot> joinQuantumSlot(List<Slot> upgrades) {
        var menu = ((MEStorageScreen<?>)(Object)this).getMenu();
        // Other menus, and essentia terminals with no singularity slot, keep the original list.
        if (!(menu instanceof MenuEssentiaTerminalBase terminal)) return upgrades;
        var singularity = terminal.getSlots(MenuEssentiaTerminalBase.QUANTUM_SINGULARITY);
        if (singularity.isEmpty()) return upgrades;
        // A new list is built so the list passed in stays unchanged.
        var combined = new ArrayList<>(upgrades);
        combined.addAll(singularity);
        return combined;
    }

    @Inject(method = "getSortKeyTypes", at = @At("RETURN"), cancellable = true)
    private void filterTypes(CallbackInfoReturnable<Set<AEKeyType>> cir) {
        var screen = (MEStorageScreen<?>)(Object)this;
        if (EssentiaVisibility.allowed(screen.getMenu())) return;
        // The set is copied so the removal does not touch the set returned by the original method.
        var types = new HashSet<>(cir.getReturnValue());
        types.remove(AEssentiaKeyType.INSTANCE);
        cir.setReturnValue(types);
    }

    @Inject(method = "updateBeforeRender", at = @At("HEAD"))
    private void refreshVisibility(CallbackInfo ci) {
        boolean visible = EssentiaVisibility.allowed(((MEStorageScreen<?>)(Object)this).getMenu());
        // Unchanged visibility skips the rebuild; for example, the values true, true, false over
        // three frames rebuild only on the first and third.
        if (tce$lastVisibility != null && tce$lastVisibility == visible) return;
        tce$lastVisibility = visible;
        // A paused repo does not rebuild its view. Briefly unpausing forces the rebuild through
        // setPaused, and the paused state is then put back.
        boolean paused = repo.isPaused();
        if (paused) repo.setPaused(false);
        else repo.updateView();
        if (paused) repo.setPaused(true);
    }
}
