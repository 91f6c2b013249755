// Stand-in for Minecraft's MultiBufferSource, with a recording buffer in place of the renderer:
// each vertex is kept with its render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    record Vertex(RenderType type, float x, float y, float z, int color, float u, float v, int overlay, int light,
            float nx, float ny, float nz) {}

    final class Recording implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Attributes a vertex skips keep the last vertex's values, or zero, where Minecraft's
            // buffer builder throws on missing elements; a last vertex never given a normal is not
            // recorded.
            return new VertexConsumer() {
                private float x, y, z, u, v, nx, ny, nz;
                private int color, overlay, light;
                private boolean open;

                private VertexConsumer flushThen() {
                    if (open) vertices.add(new Vertex(type, x, y, z, color, u, v, overlay, light, nx, ny, nz));
                    open = false;
                    return this;
                }

                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    flushThen();
                    this.x = x;
                    this.y = y;
                    this.z = z;
                    open = true;
                    return this;
                }

                @Override
                public VertexConsumer setColor(int r, int g, int b, int a) {
                    color = a << 24 | r << 16 | g << 8 | b;
                    return this;
                }

                @Override
                public VertexConsumer setUv(float u, float v) {
                    this.u = u;
                    this.v = v;
                    return this;
                }

                @Override
                public VertexConsumer setOverlay(int overlay) {
                    this.overlay = overlay;
                    return this;
                }

                @Override
                public VertexConsumer setLight(int light) {
                    this.light = light;
                    return this;
                }

                @Override
                public VertexConsumer setNormal(float x, float y, float z) {
                    nx = x;
                    ny = y;
                    nz = z;
                    // The normal is the last attribute the mod sets, so it completes the vertex.
                    return flushThen();
                }
            };
        }
    }
}
