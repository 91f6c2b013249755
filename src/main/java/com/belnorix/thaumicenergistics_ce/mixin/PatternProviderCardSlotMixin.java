/*
 * Adds checks for the essentia access card to every AE2 slot's placement test, while other stacks
 * go straight to the normal rules. The Arcane Crafting Terminal's upgrade slots refuse the card
 * while the config disables it. A pattern provider's upgrade slots refuse it unless they belong to
 * the provider's essentia card inventory. A card not refused here falls through to the slot's own
 * check.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.PatternProviderMenu;
import appeng.menu.slot.AppEngSlot;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaPatternProvider;
import com.belnorix.thaumicenergistics_ce.menu.MenuArcaneCraftingTerminal;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AppEngSlot.class, remap = false)
public abstract class PatternProviderCardSlotMixin
{

    @Shadow
    protected abstract AEBaseMenu getMenu();

    @Inject( method = "mayPlace", at = @At( "HEAD" ), cancellable = true )
    private void tce$dedicatedSlot( final ItemStack stack, final CallbackInfoReturnable<Boolean> cir )
    {
        // Cast so the slot can be looked up in the menu's slot lists.
        final var slot = (AppEngSlot) (Object) this;

        // Not the one accepted item: everything else keeps its normal rules.
        if( !stack.is( TECEItems.ESSENTIA_ACCESS_CARD.get() ) )
        {
            return;
        }

        // The Arcane Crafting Terminal's upgrade slots refuse the card when the config disables it.
        if( this.getMenu() instanceof MenuArcaneCraftingTerminal arcane
                && arcane.getSlots( SlotSemantics.UPGRADE ).contains( slot )
                && !ThEConfig.ARCANE_ESSENTIA_ACCESS.get() )
        {
            cir.setReturnValue( false );
            return;
        }

        // Pattern provider upgrade slots accept the card only in the provider's
        // own essentia card inventory.
        if( this.getMenu() instanceof PatternProviderMenu pm
                && pm.getSlots( SlotSemantics.UPGRADE ).contains( slot )
                && pm.getTarget() instanceof PatternProviderLogicHost host
                && slot.getInventory() != ( (EssentiaPatternProvider) host.getLogic() ).essentiaCardInventory() )
        {
            // Inventories are compared by reference, so only upgrade slots backed by that very
            // inventory pass, and they keep AE2's own rules.
            cir.setReturnValue( false );
        }
    }
}
