// Stand-in for AE2's StackImportStrategy: how an import bus pulls one key type from a neighbour.
package appeng.api.behaviors;

import appeng.api.stacks.AEKeyType;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

@FunctionalInterface
public interface StackImportStrategy {
    Map<AEKeyType, Factory> FACTORIES = new LinkedHashMap<>();

    boolean transfer(StackTransferContext context);

    static void register(AEKeyType type, Factory factory) { FACTORIES.put(type, factory); }

    @FunctionalInterface
    interface Factory {
        StackImportStrategy create(ServerLevel level, BlockPos fromPos, Direction fromSide);
    }
}
