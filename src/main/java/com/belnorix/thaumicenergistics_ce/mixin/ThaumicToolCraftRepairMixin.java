package com.belnorix.thaumicenergistics_ce.mixin;

import com.belnorix.thaumicenergistics_ce.item.ThaumicTools;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RepairItemRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps Thaumic tools out of the vanilla repair recipe, so two of the same tool can't be
 * merged in a crafting grid.
 */
@Mixin(RepairItemRecipe.class)
public abstract class ThaumicToolCraftRepairMixin {
    /**
     * Checking both sides blocks the merge whichever slot holds the Thaumic tool, including when
     * it is paired with an ordinary item.
     */
    @Inject(method = "canCombine", at = @At("HEAD"), cancellable = true)
    private static void tce$pedestalOnly(ItemStack first, ItemStack second, CallbackInfoReturnable<Boolean> cir) {
        if (first.getItem() instanceof ThaumicTools.Repairable
                || second.getItem() instanceof ThaumicTools.Repairable) {
            cir.setReturnValue(false);
        }
    }
}
