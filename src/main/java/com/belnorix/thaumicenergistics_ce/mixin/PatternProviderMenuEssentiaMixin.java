/*
 * Adds the essentia card slot and a synced support flag to the pattern provider menu. The server
 * reads the flag from the provider logic at construction and before each broadcast, and the
 * @GuiSync field carries it to the client, where essentiaSupportEnabled returns it. Slot checks
 * keep the access card out of the ordinary upgrade slots and send its shift-clicks only to the
 * card slot.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.client.gui.Icon;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.guisync.GuiSync;
import appeng.menu.implementations.PatternProviderMenu;
import appeng.menu.slot.AppEngSlot;

import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderMenuState;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PatternProviderMenu.class, priority = 900, remap = false)
public abstract class PatternProviderMenuEssentiaMixin extends AEBaseMenu implements EssentiaProviderMenuState {
    @GuiSync(11745)
    public boolean tce$essentiaSupportEnabled;

    @Override
    public boolean essentiaSupportEnabled() {
        return tce$essentiaSupportEnabled;
    }

    @Inject(method = "broadcastChanges", at = @At("HEAD"))
    private void tce$syncSupport(CallbackInfo ignored) {
        // Only the server computes the flag, and doing so at HEAD puts the fresh value in place
        // before this broadcast sends synced fields.
        if (!isClientSide() && getTarget() instanceof PatternProviderLogicHost host) {
            tce$essentiaSupportEnabled = ((EssentiaPatternProvider) host.getLogic()).essentiaSupportEnabled();
        }
    }

    @Unique
    private Slot tce$essentiaSlot;

    protected PatternProviderMenuEssentiaMixin(MenuType<?> menuType, int id, Inventory playerInventory,
            Object host) {
        super(menuType, id, playerInventory, host);
    }

    // The access card may only sit in its own slot, not in the regular upgrade slots.
    @Override
    public boolean isValidForSlot(Slot slot, ItemStack stack) {
        // Every UPGRADE slot except the card slot refuses the card, while the card slot and all
        // other items fall through to the normal check.
        if (stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get())
                && getSlots(SlotSemantics.UPGRADE).contains(slot)
                && slot != tce$essentiaSlot) {
            return false;
        }
        return super.isValidForSlot(slot, stack);
    }

    @Override
    protected boolean isValidQuickMoveDestination(Slot slot, ItemStack stack, boolean fromPlayerSide) {
        // Shift-clicking the card from the player side may target only the card slot; moves in the
        // other direction keep the normal rules.
        if (fromPlayerSide && stack.is(TECEItems.ESSENTIA_ACCESS_CARD.get()) && slot != tce$essentiaSlot) {
            return false;
        }
        return super.isValidQuickMoveDestination(slot, stack, fromPlayerSide);
    }

    @Inject(
            method = "<init>",
            at = @At("TAIL")
    )
    private void tce$slot(MenuType<?> menuType, int id, Inventory playerInventory, PatternProviderLogicHost host,
            CallbackInfo ignored) {
        if (!isClientSide()) {
            // The client keeps false until the first sync arrives.
            tce$essentiaSupportEnabled = ((EssentiaPatternProvider) host.getLogic()).essentiaSupportEnabled();
        }
        // The slot is built on both sides and registered as an UPGRADE slot, which is why the
        // checks above compare against this exact reference.
        AppEngSlot slot = new AppEngSlot(
                ((EssentiaPatternProvider) host.getLogic()).essentiaCardInventory(), 0);
        slot.setIcon(Icon.BACKGROUND_UPGRADE);
        tce$essentiaSlot = addSlot(slot, SlotSemantics.UPGRADE);
    }
}
