// Stand-in for AE2's ExternalStorageStrategy: how a storage bus mounts a neighbour's storage.
package appeng.api.behaviors;

import appeng.api.stacks.AEKeyType;
import appeng.api.storage.MEStorage;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

@FunctionalInterface
public interface ExternalStorageStrategy {
    Map<AEKeyType, Factory> FACTORIES = new LinkedHashMap<>();

    MEStorage createWrapper(boolean extractableOnly, Runnable injectOrExtractCallback);

    static void register(AEKeyType type, Factory factory) { FACTORIES.put(type, factory); }

    @FunctionalInterface
    interface Factory {
        ExternalStorageStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
    }
}
