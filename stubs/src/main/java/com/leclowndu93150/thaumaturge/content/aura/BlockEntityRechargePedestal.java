// Stand-in for Thaumaturge's recharge pedestal: each server tick it charges the item it holds
// from the aura.
package com.leclowndu93150.thaumaturge.content.aura;

import com.leclowndu93150.thaumaturge.api.items.RechargeAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRechargePedestal extends BlockEntity {
    public static final int CHARGE_PER_TICK = 5;

    private ItemStack stack = ItemStack.EMPTY;

    public BlockEntityRechargePedestal(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public ItemStack getItem() { return stack; }

    public void setItem(ItemStack stack) { this.stack = stack; }

    public void tickServer() {
        if (level == null || level.isClientSide() || stack.isEmpty()) return;
        if (RechargeAccess.drawFromAura(level, stack, getBlockPos(), null, CHARGE_PER_TICK) > 0) setChanged();
    }
}
