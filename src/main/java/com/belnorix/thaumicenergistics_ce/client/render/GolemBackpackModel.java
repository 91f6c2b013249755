/*
 * Holds the golem backpack model described by a resource-pack JSON file and swaps in a freshly
 * parsed copy on each reload. load checks every texture reference, element rotation and
 * coordinate, turns each element face into a quad placed relative to the attachment origin, and
 * rejects a file with no visible face. reload installs the result in the shared current field, or
 * logs the error and keeps the previous model when anything throws. render applies the attachment
 * translation, rotation and scale, picks each quad's texture through the connected-texture map,
 * the skin swap and the emissive set, and caches one render type per texture location.
 */
package com.belnorix.thaumicenergistics_ce.client.render;

import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.integration.thaumaturge.golem.BackpackSkins;
import com.belnorix.thaumicenergistics_ce.util.ThELog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.FaceInfo;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class GolemBackpackModel {

    /**
     * Position is in block units relative to the attachment origin, and u and v are fractions of a
     * 16-unit texture grid.
     */
    private record Vertex(Vector3f position, float u, float v) {
    }

    /**
     * texture holds the key without its leading '#', and normal is unit length, taken from the
     * vertex winding.
     */
    private record Quad(String texture, List<Vertex> vertices, Vector3f normal) {
    }

    public static final ResourceLocation RESOURCE = ThEIds.id("models/entity/golem_backpack.json");

    /**
     * The starting model has no quads, so rendering before the first successful reload draws
     * nothing. The field is volatile so a reader on another thread sees the most recently assigned
     * instance.
     */
    private static volatile GolemBackpackModel current = new GolemBackpackModel(
            List.of(),
            Map.of(),
            Map.of(),
            Set.of(),
            "",
            new Vector3f(),
            new Vector3f(),
            new Vector3f(1.0F));

    private final List<Quad> quads;
    private final Map<String, ResourceLocation> textures;
    /**
     * Maps texture key to texture key; render consults it only when working is true.
     */
    private final Map<String, String> connectedTextures;
    /**
     * Holds resolved locations rather than keys, so render tests the final texture, including a
     * skin's texture.
     */
    private final Set<ResourceLocation> emissiveTextures;
    /**
     * A key, not a location: quads resolving to this key draw the texture supplied by the skin
     * instead of the one in textures.
     */
    private final String skinTexture;
    private final Vector3f translation;
    private final Vector3f rotation;
    private final Vector3f scale;
    /**
     * Per instance, so each reload starts with an empty cache.
     */
    private final Map<ResourceLocation, RenderType> renderTypes = new HashMap<>();

    private GolemBackpackModel(List<Quad> quads, Map<String, ResourceLocation> textures,
                               Map<String, String> connectedTextures, Set<ResourceLocation> emissiveTextures,
                               String skinTexture, Vector3f translation, Vector3f rotation,
                               Vector3f scale) {
        // Copies keep the model immutable apart from the render-type cache.
        this.quads = List.copyOf(quads);
        this.textures = Map.copyOf(textures);
        this.connectedTextures = Map.copyOf(connectedTextures);
        this.emissiveTextures = Set.copyOf(emissiveTextures);
        this.skinTexture = skinTexture;
        this.translation = translation;
        this.rotation = rotation;
        this.scale = scale;
    }

    public static GolemBackpackModel current() {
        return current;
    }

    /**
     * Catches every Exception, which covers JSON errors and the IllegalArgumentExceptions from
     * load, so a single bad edit leaves the old model in place.
     */
    public static void reload(ResourceManager resources) {
        // Keep the last good model if a resource-pack edit is invalid.
        try (var reader = resources.getResourceOrThrow(RESOURCE).openAsReader()) {
            current = load(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (Exception exception) {
            ThELog.LOG.error("Failed to load backpack model {}. Keeping the previous model.",
                    RESOURCE, exception);
        }
    }

    public static GolemBackpackModel load(JsonObject data) {
        var attachment = data.getAsJsonObject("attachment");
        var modelOrigin = vector(attachment.getAsJsonArray("origin"));
        var textures = new HashMap<String, ResourceLocation>();
        // Normalises each entry to a full texture file, so "mod:entity/pack" becomes
        // "mod:textures/entity/pack.png", while a path already starting with "textures/" and
        // ending in ".png" is left as is.
        data.getAsJsonObject("textures").entrySet().forEach(entry -> {
            var resource = ResourceLocation.parse(entry.getValue().getAsString());
            var path = resource.getPath();
            if (!path.startsWith("textures/")) {
                path = "textures/" + path;
            }
            if (!path.endsWith(".png")) {
                path += ".png";
            }
            textures.put(entry.getKey(),
                    ResourceLocation.fromNamespaceAndPath(resource.getNamespace(), path));
        });
        var connectedTextures = new HashMap<String, String>();
        data.getAsJsonObject("connected_textures").entrySet().forEach(entry ->
                connectedTextures.put(entry.getKey(), entry.getValue().getAsString()));
        var skinTexture = data.get("skin_texture").getAsString();
        // The skin key must exist in textures even though render draws the skin's own texture for
        // it.
        if (!textures.containsKey(skinTexture)) {
            throw new IllegalArgumentException("Unknown skin texture: " + skinTexture);
        }
        // Both ends of every connection must be declared texture keys; otherwise render's map
        // lookup would return null.
        connectedTextures.forEach((from, to) -> {
            if (!textures.containsKey(from) || !textures.containsKey(to)) {
                throw new IllegalArgumentException("Unknown connected texture: " + from + " -> " + to);
            }
        });
        var emissiveTextures = new HashSet<ResourceLocation>();
        // Optional; without it no texture is drawn full-bright.
        if (data.has("emissive_textures")) {
            data.getAsJsonArray("emissive_textures").forEach(element -> {
                var key = element.getAsString();
                if (!textures.containsKey(key)) {
                    throw new IllegalArgumentException("Unknown emissive texture: " + key);
                }
                emissiveTextures.add(textures.get(key));
            });
        }

        var quads = new ArrayList<Quad>();
        for (var elementEntry : data.getAsJsonArray("elements")) {
            var element = elementEntry.getAsJsonObject();
            var from = vector(element.getAsJsonArray("from"));
            var to = vector(element.getAsJsonArray("to"));
            // Identity when the element has no rotation block.
            var matrix = elementTransform(element);

            for (var faceEntry : element.getAsJsonObject("faces").entrySet()) {
                var facing = Direction.byName(faceEntry.getKey());
                if (facing == null) {
                    throw new IllegalArgumentException("Unknown face: " + faceEntry.getKey());
                }
                var face = faceEntry.getValue().getAsJsonObject();
                var texture = face.get("texture").getAsString();
                // A face texture must be "#" plus a declared key, so "#strap" refers to key
                // "strap".
                if (!texture.startsWith("#") || !textures.containsKey(texture.substring(1))) {
                    throw new IllegalArgumentException("Unknown face texture: " + texture);
                }

                var uv = face.getAsJsonArray("uv");
                if (uv.size() != 4) {
                    throw new IllegalArgumentException("Expected four UV coordinates");
                }
                // UVs sit on a fixed 16-unit grid regardless of the image size, so 8 becomes 0.5.
                float u0 = number(uv, 0) / 16.0F;
                float v0 = number(uv, 1) / 16.0F;
                float u1 = number(uv, 2) / 16.0F;
                float v1 = number(uv, 3) / 16.0F;
                var baseUv = new float[][] {
                        {u0, v0}, {u0, v1}, {u1, v1}, {u1, v0}
                };
                // Negative and multi-turn values pass, so 270 and -90 are accepted while 45
                // throws.
                int rotation = face.has("rotation") ? face.get("rotation").getAsInt() : 0;
                if (rotation % 90 != 0) {
                    throw new IllegalArgumentException("Face rotation must be a multiple of 90 degrees");
                }

                var vertices = new ArrayList<Vertex>(4);
                for (int i = 0; i < 4; i++) {
                    var vertex = FaceInfo.fromFacing(facing).getVertexInfo(i);
                    // Same Direction-indexed layout as FaceInfo expects: from.y, to.y, from.z,
                    // to.z, from.x, to.x.
                    var values = new float[] {from.y, to.y, from.z, to.z, from.x, to.x};
                    var position = new Vector3f(
                            values[vertex.xFace],
                            values[vertex.yFace],
                            values[vertex.zFace]);
                    // The element rotation works in 16-unit model space before the attachment
                    // origin is removed.
                    matrix.transformPosition(position);
                    // With origin [8, 0, 8], a corner at (8, 4, 8) becomes (0, 0.25, 0).
                    position.sub(modelOrigin).div(16.0F);
                    // Face rotation shifts which corner each vertex takes: 90 gives vertex 0
                    // baseUv[1], -90 gives floorMod(-1, 4) = 3, and 360 wraps back to baseUv[0].
                    var source = baseUv[Math.floorMod(i + rotation / 90, 4)];
                    vertices.add(new Vertex(position, source[0], source[1]));
                }

                // Normal from the final vertex winding; degenerate faces are skipped.
                var first = new Vector3f(vertices.get(1).position()).sub(vertices.get(0).position());
                var second = new Vector3f(vertices.get(2).position()).sub(vertices.get(0).position());
                var normal = first.cross(second);
                // A flat element, such as one with from.z equal to to.z, yields zero-area east and
                // west faces; they are dropped here instead of producing a NaN normal.
                if (normal.lengthSquared() == 0.0F) {
                    continue;
                }
                normal.normalize();
                quads.add(new Quad(texture.substring(1), List.copyOf(vertices), normal));
            }
        }
        // Throwing here lets reload keep the previous model instead of installing an invisible
        // one.
        if (quads.isEmpty()) {
            throw new IllegalArgumentException("Backpack model has no visible faces");
        }

        // Each attachment vector must hold exactly three finite numbers; rotation stays in degrees
        // until render converts it.
        return new GolemBackpackModel(
                quads,
                textures,
                connectedTextures,
                emissiveTextures,
                skinTexture,
                vector(attachment.getAsJsonArray("translation")),
                vector(attachment.getAsJsonArray("rotation")),
                vector(attachment.getAsJsonArray("scale")));
    }

    // Rotates around the element's pivot, optionally rescaling the other axes.
    private static Matrix4f elementTransform(JsonObject element) {
        var transform = new Matrix4f();
        if (!element.has("rotation")) {
            return transform;
        }
        var rotation = element.getAsJsonObject("rotation");
        var origin = vector(rotation.getAsJsonArray("origin"));
        float radians = (float) Math.toRadians(rotation.get("angle").getAsDouble());
        // Rejects angles that convert to NaN or infinity before they reach the matrix.
        if (!Float.isFinite(radians)) {
            throw new IllegalArgumentException("Non-finite element rotation");
        }
        var axis = rotation.get("axis").getAsString();
        // These calls compose so that a point is shifted by -origin, rescaled, rotated, and then
        // shifted back by origin.
        transform.translate(origin);
        switch (axis) {
            case "x" -> transform.rotateX(radians);
            case "y" -> transform.rotateY(radians);
            case "z" -> transform.rotateZ(radians);
            default -> throw new IllegalArgumentException("Unknown rotation axis: " + axis);
        }
        if (rotation.has("rescale") && rotation.get("rescale").getAsBoolean()) {
            // Stretches the two axes perpendicular to the rotation axis, so 45 degrees gives 1 /
            // 0.7071, about 1.414.
            float scale = 1.0F / (float) Math.cos(radians);
            if (!Float.isFinite(scale)) {
                throw new IllegalArgumentException("Invalid rotation rescale");
            }
            // The rotation axis keeps scale 1; only the other two axes are stretched.
            transform.scale(
                    axis.equals("x") ? 1.0F : scale,
                    axis.equals("y") ? 1.0F : scale,
                    axis.equals("z") ? 1.0F : scale);
        }
        return transform.translate(new Vector3f(origin).negate());
    }

    private static Vector3f vector(JsonArray data) {
        // Exactly three entries are required; extra or missing ones throw rather than being
        // ignored.
        if (data.size() != 3) {
            throw new IllegalArgumentException("Expected a three-dimensional vector");
        }
        return new Vector3f(number(data, 0), number(data, 1), number(data, 2));
    }

    private static float number(JsonArray data, int index) {
        // Non-numeric entries fail inside getAsFloat, and NaN or infinite values are rejected just
        // below.
        float value = data.get(index).getAsFloat();
        if (!Float.isFinite(value)) {
            throw new IllegalArgumentException("Non-finite model coordinate");
        }
        return value;
    }

    /**
     * @param working whether the connected textures replace their source textures
     */
    public void render(PoseStack poses, MultiBufferSource buffers, BackpackSkins skin, boolean working,
                       int light, int overlay) {
        poses.pushPose();
        // The attachment transform stacks on the caller's pose in the order translate, rotate,
        // scale, so translation is not affected by scale.
        poses.translate(translation.x, translation.y, translation.z);
        // Rotation angles are stored in degrees and converted here, applied in X, Y, Z order.
        poses.mulPose(new Quaternionf().rotationXYZ(
                (float) Math.toRadians(rotation.x),
                (float) Math.toRadians(rotation.y),
                (float) Math.toRadians(rotation.z)));
        poses.scale(scale.x, scale.y, scale.z);

        var pose = poses.last();
        var transformedNormal = new Vector3f();
        for (var quad : quads) {
            var textureKey = quad.texture();
            if (working) {
                // The connected swap runs before the skin check, so a connection whose target is
                // the skin key draws the skin's texture.
                textureKey = connectedTextures.getOrDefault(textureKey, textureKey);
            }
            // Any quad whose final key is the skin key takes its texture from the skin argument
            // instead of the file.
            var texture = textureKey.equals(skinTexture) ? skin.texture() : textures.get(textureKey);
            // One render type is created per distinct texture location and reused; emissive
            // locations get the backpack emissive type and the rest use entity cutout.
            var buffer = buffers.getBuffer(renderTypes.computeIfAbsent(texture,
                    resource -> emissiveTextures.contains(resource)
                            ? BackpackRenderTypes.emissive(resource)
                            : RenderType.entityCutout(resource)));
            // Emissive quads ignore world light, while the rest use the light passed in; the
            // overlay is passed through for every quad.
            int quadLight = emissiveTextures.contains(texture)
                    ? LightTexture.FULL_BRIGHT
                    : light;
            // The normal is transformed once per quad and shared by its four vertices.
            pose.transformNormal(quad.normal(), transformedNormal);
            for (var vertex : quad.vertices()) {
                var position = vertex.position();
                buffer.addVertex(pose, position.x, position.y, position.z)
                        .setColor(255, 255, 255, 255)
                        .setUv(vertex.u(), vertex.v())
                        .setOverlay(overlay)
                        .setLight(quadLight)
                        .setNormal(transformedNormal.x, transformedNormal.y, transformedNormal.z);
            }
        }
        // Pops the pushed matrix so the attachment transform does not affect the caller's later
        // drawing.
        poses.popPose();
    }
}
