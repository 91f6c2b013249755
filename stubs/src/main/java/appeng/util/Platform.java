// Stand-in for AE2's Platform.
package appeng.util;

import appeng.api.util.DimensionalBlockPos;
import net.minecraft.world.entity.player.Player;

public final class Platform {
    private Platform() {}

    public static boolean hasPermissions(DimensionalBlockPos pos, Player player) {
        return pos.getLevel().mayInteract(player, pos.getPos());
    }
}
