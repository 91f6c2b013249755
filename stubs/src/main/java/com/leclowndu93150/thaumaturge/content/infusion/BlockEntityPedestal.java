// Stand-in for Thaumaturge's infusion pedestal.
package com.leclowndu93150.thaumaturge.content.infusion;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityPedestal extends BlockEntity {
    public BlockEntityPedestal(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
