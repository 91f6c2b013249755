/*
 * Loads a cube-element JSON model for the brain from the client resource manager when constructed,
 * turning each element face into a four-vertex quad. Texture coordinates are scaled by the file's
 * texture size, and positions are rotated about each element's origin. The constructor does all
 * parsing, and the resulting immutable quad list is reused by every render call. Rendering draws
 * the same quads twice under one uniform scale: first with the cortex texture at the given light,
 * then with the emissive texture at full brightness, pushed slightly outward along each face
 * normal so the second layer lies just above the first.
 */
package com.belnorix.thaumicenergistics_ce.client.render;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FaceInfo;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/**
 * Construction needs a ready client resource manager because the model file is read in the
 * constructor; a malformed or incomplete file surfaces as whatever exception the JSON accessors
 * throw, not as the wrapped I/O error.
 */
final class FluixBrainModel {

    /**
     * Position is in block units after the divide by 16, and u and v are fractions of the texture
     * size.
     */
    private record Vertex(Vector3f position, float u, float v) {}

    /**
     * The normal is the face direction rotated with its element, so it stays unit length.
     */
    private record Quad(List<Vertex> vertices, Vector3f normal) {}

    private final List<Quad> quads;
    private final ResourceLocation texture;
    private final ResourceLocation emissive;
    private final float scale;

    FluixBrainModel() {
        try (BufferedReader reader = Minecraft.getInstance().getResourceManager()
                .getResourceOrThrow(ThEIds.id("render_models/fluix_brain.json"))
                .openAsReader()
        ) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            this.texture = ResourceLocation.parse(data.getAsJsonObject("textures").get("cortex").getAsString());
            this.emissive = ResourceLocation.parse(data.getAsJsonObject("textures").get("emissive").getAsString());
            // Applied uniformly in render on top of the caller's pose.
            this.scale = data.get("scale").getAsFloat();
            JsonArray size = data.getAsJsonArray("texture_size");
            // UV pixels are divided by these, so with texture_size [64, 32] a uv of [16, 0, 32,
            // 16] becomes u 0.25 to 0.5 and v 0 to 0.5.
            float width = size.get(0).getAsFloat();
            float height = size.get(1).getAsFloat();
            var built = new ArrayList<Quad>();
            for (JsonElement elementEntry : data.getAsJsonArray("elements")) {
                var element = elementEntry.getAsJsonObject();
                var from = vector(element.getAsJsonArray("from"));
                var to = vector(element.getAsJsonArray("to"));
                var rotationOrigin = element.has("origin") ? vector(element.getAsJsonArray("origin")) : new Vector3f();
                var rotation = element.has("rotation") ? vector(element.getAsJsonArray("rotation")) : new Vector3f();
                // Per-axis rotation is read in degrees and converted here, so 90 becomes about
                // 1.5708 radians.
                rotation.mul((float) Math.PI / 180.0F);
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject("faces").entrySet()) {
                    // Keys are direction names such as "north"; an unknown name gives null and is
                    // rejected rather than silently dropped.
                    var facing = Direction.byName(entry.getKey());
                    if (facing == null) {
                        throw new IllegalArgumentException("Unknown brain face: " + entry.getKey());
                    }
                    var uv = entry.getValue().getAsJsonObject().getAsJsonArray("uv");
                    float u0 = uv.get(0).getAsFloat() / width;
                    float v0 = uv.get(1).getAsFloat() / height;
                    float u1 = uv.get(2).getAsFloat() / width;
                    float v1 = uv.get(3).getAsFloat() / height;
                    // Pairs the four FaceInfo vertices, in index order, with corners: vertex 0
                    // gets (u0, v0), 1 gets (u0, v1), 2 gets (u1, v1), 3 gets (u1, v0).
                    float[][] uvs = new float[][] {{u0, v0}, {u0, v1}, {u1, v1}, {u1, v0}};
                    var faceVertices = new ArrayList<Vertex>();
                    for (int i = 0; i < 4; i++) {
                        var info = FaceInfo.fromFacing(facing).getVertexInfo(i);
                        // Indexed by Direction data value, as FaceInfo expects.
                        var bounds = new float[] {from.y, to.y, from.z, to.z, from.x, to.x};
                        // Indices 0 and 1 pick from.y and to.y, 2 and 3 pick from.z and to.z, 4
                        // and 5 pick from.x and to.x, so an xFace of 5 takes to.x.
                        var position = new Vector3f(
                                bounds[info.xFace],
                                bounds[info.yFace],
                                bounds[info.zFace]);
                        // Shifting to the origin before rotating and shifting back afterward makes
                        // the element turn about its own pivot instead of the model's zero corner.
                        position.sub(rotationOrigin);
                        rotate(position, rotation);
                        position.add(rotationOrigin);
                        // Model coordinates use 16 units per block, so a coordinate of 16 becomes
                        // 1.0.
                        position.div(16.0F);
                        faceVertices.add(new Vertex(position, uvs[i][0], uvs[i][1]));
                    }
                    // The normal gets the same rotation but no origin shift, because it is a
                    // direction rather than a point.
                    var normal = new Vector3f(facing.getStepX(), facing.getStepY(), facing.getStepZ());
                    rotate(normal, rotation);
                    built.add(new Quad(List.copyOf(faceVertices), normal));
                }
            }
            quads = List.copyOf(built);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot load Fluix brain model", exception);
        }
    }

    void render(PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        // Push and pop keep this scale from leaking into the caller's later drawing.
        pose.scale(scale, scale, scale);
        render(pose.last(), buffers.getBuffer(RenderType.entityCutout(texture)), light, false);
        // The emissive pass must follow the cortex pass at full brightness, so its pixels stay lit
        // regardless of the world light passed in.
        render(pose.last(), buffers.getBuffer(RenderType.entityCutout(emissive)), LightTexture.FULL_BRIGHT, true);
        pose.popPose();
    }

    private void render(PoseStack.Pose pose, VertexConsumer buffer, int light, boolean glow) {
        var normal = new Vector3f();
        for (var quad : quads) {
            // The normal is transformed once per quad and reused for its four vertices, while the
            // offset below uses the untransformed normal because positions are still in model
            // space.
            pose.transformNormal(quad.normal(), normal);
            // The glow layer moves 0.00015 model units outward so it does not share a plane with
            // the cortex layer and flicker against it; the pose scale also scales this offset.
            float offset = glow ? 0.00015F : 0.0F;
            for (var vertex : quad.vertices()) {
                var position = vertex.position();
                buffer.addVertex(pose,
                                position.x + quad.normal().x * offset,
                                position.y + quad.normal().y * offset,
                                position.z + quad.normal().z * offset)
                        .setColor(255, 255, 255, 255)
                        .setUv(vertex.u(), vertex.v())
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(light)
                        .setNormal(normal.x, normal.y, normal.z);
            }
        }
    }

    /**
     * Reads the first three entries with no size or finiteness check.
     */
    private static Vector3f vector(JsonArray values) {
        return new Vector3f(values.get(0).getAsFloat(), values.get(1).getAsFloat(), values.get(2).getAsFloat());
    }

    private static Vector3f rotate(Vector3f vector, Vector3f rotation) {
        // Rotates the given vector in place about X, then Y, then Z, and returns that same
        // instance.
        return vector.rotateX(rotation.x).rotateY(rotation.y).rotateZ(rotation.z);
    }
}
