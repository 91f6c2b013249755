// Stand-in for AE2's PatternProviderLogicHost: the block entity or part holding a provider's logic.
package appeng.helpers.patternprovider;

import appeng.api.stacks.AEItemKey;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface PatternProviderLogicHost {
    PatternProviderLogic getLogic();

    BlockEntity getBlockEntity();

    AEItemKey getTerminalIcon();

    void saveChanges();
}
