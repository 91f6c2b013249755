// Stand-in for AE2's PatternProviderTarget: where a provider pushes a pattern's inputs. This host's
// plain adapter is a neighbouring block entity that is itself a storage.
package appeng.helpers.patternprovider;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface PatternProviderTarget {
    long insert(AEKey what, long amount, Actionable type);

    boolean containsPatternInput(Set<AEKey> patternInputs);

    static PatternProviderTarget get(Level level, BlockPos pos, BlockEntity be, Direction side, IActionSource src) {
        // Adapts only MEStorage block entities; AE2 also adapts capability-exposed storage.
        if (!(be instanceof MEStorage storage)) return null;
        return new PatternProviderTarget() {
            @Override
            public long insert(AEKey what, long amount, Actionable type) { return storage.insert(what, amount, type, src); }

            @Override
            public boolean containsPatternInput(Set<AEKey> patternInputs) {
                return storage.getAvailableStacks().keySet().stream().anyMatch(key -> patternInputs.contains(key.dropSecondary()));
            }
        };
    }
}
