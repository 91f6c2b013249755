/*
 * Replaces the aura recharge call in the recharge pedestal's server tick when the item is a
 * repairable tool. Items implementing ThaumicTools.Repairable go to VisToolRepair.repair instead
 * of drawing charge. Every other item goes through the original drawFromAura call with the same
 * arguments.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import com.belnorix.thaumicenergistics_ce.item.ThaumicTools;
import com.belnorix.thaumicenergistics_ce.item.VisToolRepair;
import com.leclowndu93150.thaumaturge.api.items.RechargeAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.leclowndu93150.thaumaturge.content.aura.BlockEntityRechargePedestal")
public abstract class RechargePedestalToolsMixin {
    @Redirect(method = "tickServer",
        at = @At(value = "INVOKE", target = "Lcom/leclowndu93150/thaumaturge/api/items/RechargeAccess;drawFromAura(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/entity/player/Player;I)I"))
    private int tce$repairOnPedestal(Level level, ItemStack stack, BlockPos pos, Player player, int amount) {
        // Returns 1 when a repair happened on a server level and 0 otherwise, which includes any
        // client level; the player and requested amount are not used for these tools.
        if (stack.getItem() instanceof ThaumicTools.Repairable) return level instanceof ServerLevel server && VisToolRepair.repair(stack, server, pos) ? 1 : 0;
        return RechargeAccess.drawFromAura(level, stack, pos, player, amount);
    }
}
