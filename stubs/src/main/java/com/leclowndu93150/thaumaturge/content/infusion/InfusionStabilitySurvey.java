// Stand-in for Thaumaturge's infusion stability survey: around a matrix, each pedestal whose
// mirror image through the matrix has no pedestal makes the altar unstable.
package com.leclowndu93150.thaumaturge.content.infusion;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class InfusionStabilitySurvey {
    public static final int RADIUS = 8;

    public record Result(List<BlockPos> problemBlocks) {}

    private InfusionStabilitySurvey() {}

    public static Result survey(Level level, BlockPos matrix) {
        var problems = new ArrayList<BlockPos>();
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dy = -RADIUS; dy <= 0; dy++) {
                for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                    var pos = new BlockPos(matrix.getX() + dx, matrix.getY() + dy, matrix.getZ() + dz);
                    var mirror = new BlockPos(matrix.getX() - dx, matrix.getY() + dy, matrix.getZ() - dz);
                    if (level.getBlockEntity(pos) instanceof BlockEntityPedestal
                            && !(level.getBlockEntity(mirror) instanceof BlockEntityPedestal)) problems.add(pos);
                }
            }
        }
        return new Result(problems);
    }
}
