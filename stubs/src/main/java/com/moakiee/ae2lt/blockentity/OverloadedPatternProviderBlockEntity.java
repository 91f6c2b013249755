// Stand-in for AE2 Lightning Tech's overloaded pattern provider block.
package com.moakiee.ae2lt.blockentity;

import appeng.blockentity.crafting.PatternProviderBlockEntity;
import appeng.helpers.patternprovider.PatternProviderLogic;
import com.moakiee.ae2lt.logic.provider.OverloadedPatternProviderLogic;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class OverloadedPatternProviderBlockEntity extends PatternProviderBlockEntity {
    public OverloadedPatternProviderBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    protected PatternProviderLogic createLogic() { return new OverloadedPatternProviderLogic(getMainNode(), this, 36); }
}
