// Stand-in for Minecraft's FaceInfo: the four corners of a block face, each naming which bound
// (indexed by Direction data value: min/max Y, Z, X) gives its x, y and z. Corners run top-left,
// bottom-left, bottom-right, top-right as seen from outside the face.
package net.minecraft.client.renderer;

import net.minecraft.core.Direction;

public enum FaceInfo {
    DOWN(Direction.DOWN), UP(Direction.UP), NORTH(Direction.NORTH), SOUTH(Direction.SOUTH), WEST(Direction.WEST), EAST(Direction.EAST);

    private final VertexInfo[] infos = new VertexInfo[4];

    FaceInfo(Direction facing) {
        int[] n = {facing.getStepX(), facing.getStepY(), facing.getStepZ()};
        // The face's up in texture space: north for the horizontal faces' tops, +Y on the sides.
        int[] up = facing.getStepY() == 0 ? new int[] {0, 1, 0} : new int[] {0, 0, -facing.getStepY()};
        // Looking into the face (along -n), right = forward x up.
        int[] right = {-(n[1] * up[2] - n[2] * up[1]), -(n[2] * up[0] - n[0] * up[2]), -(n[0] * up[1] - n[1] * up[0])};
        int[][] corners = {{-1, 1}, {-1, -1}, {1, -1}, {1, 1}};
        for (int i = 0; i < 4; i++) {
            int[] side = new int[3];
            for (int axis = 0; axis < 3; axis++) {
                side[axis] = n[axis] != 0 ? n[axis] : right[axis] * corners[i][0] + up[axis] * corners[i][1];
            }
            infos[i] = new VertexInfo(side[0] > 0 ? 5 : 4, side[1] > 0 ? 1 : 0, side[2] > 0 ? 3 : 2);
        }
    }

    public static FaceInfo fromFacing(Direction facing) { return values()[facing.ordinal()]; }

    public VertexInfo getVertexInfo(int index) { return infos[index]; }

    public static final class VertexInfo {
        public final int xFace;
        public final int yFace;
        public final int zFace;

        VertexInfo(int xFace, int yFace, int zFace) {
            this.xFace = xFace;
            this.yFace = yFace;
            this.zFace = zFace;
        }
    }
}
