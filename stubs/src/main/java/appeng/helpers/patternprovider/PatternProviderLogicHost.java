// Stand-in for AE2's PatternProviderLogicHost: the block entity or part holding a provider's logic.
package appeng.helpers.patternprovider;

import appeng.api.stacks.AEItemKey;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface PatternProviderLogicHost {
    PatternProviderLogic getLogic();

    BlockEntity getBlockEntity();

    AEItemKey getTerminalIcon();

    void saveChanges();

    /** The sides the provider pushes to. */
    default java.util.Set<net.minecraft.core.Direction> getTargets() { return java.util.EnumSet.allOf(net.minecraft.core.Direction.class); }
}
