/*
 * Adds an essentia card slot to the Advanced AE pattern provider menu and syncs whether essentia
 * support is enabled to the client. The server computes the flag at construction and before each
 * broadcastChanges, and @GuiSync carries it to the client, where essentiaSupportEnabled reads it.
 * Shift-clicking an access card from the player inventory may only target the card slot.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.client.gui.Icon;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.guisync.GuiSync;
import appeng.menu.slot.AppEngSlot;

import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderMenuState;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogicHost;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.pedroksl.advanced_ae.gui.advpatternprovider.AdvPatternProviderMenu", priority = 900, remap = false)
public abstract class AdvancedProviderMenuEssentiaMixin extends AEBaseMenu implements EssentiaProviderMenuState {
    /**
     * Synced by its GuiSync id, which must not clash with the ids of other synced fields in the
     * menu.
     */
    @GuiSync(11745)
    public boolean tce$essentiaSupportEnabled;

    /**
     * Kept so quick-move can tell the card slot apart from other upgrade slots.
     */
    @Unique
    private Slot tce$essentiaSlot;

    @Override
    public boolean essentiaSupportEnabled() {
        return tce$essentiaSupportEnabled;
    }

    @Inject(method = "broadcastChanges", at = @At("HEAD"))
    private void tce$syncSupport(CallbackInfo ci) {
        // Server only; the client keeps the value received through sync.
        if (!isClientSide() && getTarget() instanceof AdvPatternProviderLogicHost host) {
            tce$essentiaSupportEnabled = ((EssentiaPatternProvider) host.getLogic()).essentiaSupportEnabled();
        }
    }

    /**
     * Needed only so the class can extend AEBaseMenu; Mixin does not merge it into the target.
     */
    protected AdvancedProviderMenuEssentiaMixin(MenuType<?> type, int id, Inventory inv, Object host) {
        super(type, id, inv, host);
    }

    @Override
    protected boolean isValidQuickMoveDestination(Slot slot, ItemStack stack, boolean fromPlayerSide) {
        // Blocks every other destination for cards moved from the player side; all other moves use
        // the default rule.
        if (fromPlayerSide && stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get()) && slot != tce$essentiaSlot) return false;
        return super.isValidQuickMoveDestination(slot, stack, fromPlayerSide);
    }

    @Inject(method = "<init>(Lnet/minecraft/world/inventory/MenuType;ILnet/minecraft/world/entity/player/Inventory;Lnet/pedroksl/advanced_ae/common/logic/AdvPatternProviderLogicHost;)V", at = @At("TAIL"))
    private void tce$slot(MenuType<?> type, int id, Inventory inv, AdvPatternProviderLogicHost host, CallbackInfo ci) {
        // Set before the first sync so the client never starts from a stale default on the
        // server's word.
        if (!isClientSide()) tce$essentiaSupportEnabled = ((EssentiaPatternProvider) host.getLogic()).essentiaSupportEnabled();
        var slot = new AppEngSlot(((EssentiaPatternProvider) host.getLogic()).essentiaCardInventory(), 0);
        slot.setIcon(Icon.BACKGROUND_UPGRADE);
        // Registered as an UPGRADE slot, so it is listed by the screen's upgrades panel.
        tce$essentiaSlot = addSlot(slot, SlotSemantics.UPGRADE);
    }
}
