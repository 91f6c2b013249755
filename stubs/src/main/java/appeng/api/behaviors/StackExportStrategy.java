// Stand-in for AE2's StackExportStrategy: how an export bus pushes one key type into a neighbour.
package appeng.api.behaviors;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

public interface StackExportStrategy {
    Map<AEKeyType, Factory> FACTORIES = new LinkedHashMap<>();

    long transfer(StackTransferContext context, AEKey what, long maxAmount);

    static void register(AEKeyType type, Factory factory) { FACTORIES.put(type, factory); }

    @FunctionalInterface
    interface Factory {
        StackExportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
    }
}
