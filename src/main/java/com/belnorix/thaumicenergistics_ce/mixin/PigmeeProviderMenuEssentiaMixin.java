/*
 * Adds an essentia access card slot and a synced essentia-support flag to a pattern provider menu
 * from another mod, and applies only when that menu class is present. When construction ends, the
 * menu looks up its provider through PatternProviderAddonCompat, reads the provider's flag on the
 * server, and adds a slot over the provider's card inventory under the upgrade semantics. On the
 * server, broadcastChanges refreshes the flag before each sync so the client copy follows it.
 * Quick-move keeps the card out of every slot but that one.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.client.gui.Icon;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.guisync.GuiSync;
import appeng.menu.slot.AppEngSlot;

import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderMenuState;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.PatternProviderAddonCompat;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.moakiee.ae2lt.menu.PigmeePatternProviderMenu", remap = false)
public abstract class PigmeeProviderMenuEssentiaMixin extends AEBaseMenu implements EssentiaProviderMenuState {
    /**
     * Sent to the client by GuiSync under id 11745, and written only on the server, so the client
     * only reads the synced value.
     */
    @GuiSync(11745) public boolean tce$essentiaSupportEnabled;
    /**
     * Kept so quick-move can tell the card slot apart from the other slots; it is set at the end
     * of construction.
     */
    @Unique private Slot tce$essentiaSlot;

    protected PigmeeProviderMenuEssentiaMixin(MenuType<?> type, int id, Inventory inv, Object host) {
        super(type, id, inv, host);
    }

    @Override public boolean essentiaSupportEnabled() { return this.tce$essentiaSupportEnabled; }

    @Override
    public void broadcastChanges() {
        // Refreshed before super.broadcastChanges so the value compared and sent in this pass is
        // the provider's current one.
        if (!this.isClientSide()) {
            this.tce$essentiaSupportEnabled = PatternProviderAddonCompat.provider(this.getTarget()).essentiaSupportEnabled();
        }
        super.broadcastChanges();
    }

    @Override
    protected boolean isValidQuickMoveDestination(Slot slot, ItemStack stack, boolean fromPlayerSide) {
        // A shift-clicked essentia access card from the player inventory may land only in the card
        // slot; for any other stack or source the base rules decide.
        if (fromPlayerSide && stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get()) && slot != this.tce$essentiaSlot) return false;
        return super.isValidQuickMoveDestination(slot, stack, fromPlayerSide);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void tce$slot(CallbackInfo ci) {
        var provider = PatternProviderAddonCompat.provider(this.getTarget());
        // Only the server reads the provider's flag here, so the first sync already carries the
        // right value.
        if (!this.isClientSide()) this.tce$essentiaSupportEnabled = provider.essentiaSupportEnabled();
        // Wraps index 0 of the provider's card inventory, shown with the upgrade background icon.
        var slot = new AppEngSlot(provider.essentiaCardInventory(), 0);
        slot.setIcon(Icon.BACKGROUND_UPGRADE);
        this.tce$essentiaSlot = this.addSlot(slot, SlotSemantics.UPGRADE);
    }
}
