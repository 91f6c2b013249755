// Stand-in for Advanced AE's AdvPatternProviderLogicHost.
package net.pedroksl.advanced_ae.common.logic;

import appeng.api.stacks.AEItemKey;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface AdvPatternProviderLogicHost {
    AdvPatternProviderLogic getLogic();

    BlockEntity getBlockEntity();

    AEItemKey getTerminalIcon();

    void saveChanges();
}
