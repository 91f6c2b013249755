package com.belnorix.thaumicenergistics_ce.client.render;

import static com.belnorix.thaumicenergistics_ce.client.render.GolemBackpackModelTest.face;
import static com.belnorix.thaumicenergistics_ce.client.render.GolemBackpackModelTest.model;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belnorix.thaumicenergistics_ce.TestWorld;
import com.belnorix.thaumicenergistics_ce.ThEIds;
import com.belnorix.thaumicenergistics_ce.integration.thaumaturge.golem.BackpackSkins;
import com.belnorix.thaumicenergistics_ce.network.ArcaneCraftCostPayload;
import com.belnorix.thaumicenergistics_ce.network.ClientboundReceiver;
import com.belnorix.thaumicenergistics_ce.network.GolemBackpackPayload;
import com.belnorix.thaumicenergistics_ce.network.InscriberCostPayload;
import com.belnorix.thaumicenergistics_ce.recipe.arcane.ThEArcanePattern;
import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Covers client-side work that runs in the shared world. The golem backpack and fluix brain models
 * are read from resource JSON and rendered into a recording buffer. Their output is compared by
 * counting vertices per texture file and light value. The inscriber cost payload is checked on its
 * way to whichever open screen implements ClientboundReceiver. Tests that write into the client's
 * in-memory pack rely on restorePack to clear it and reload after each test, so the next test sees
 * the built-in models again.
 */
class ClientJobsClientTest {
    static TestWorld world;
    /**
     * The client's in-memory resource pack, keyed by resource id; putting null for an id makes
     * that resource fail to load.
     */
    static final Map<net.minecraft.resources.ResourceLocation, byte[]> PACK = Minecraft.getInstance().resourcePack;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        world = TestWorld.start(dir);
    }

    @AfterEach
    void restorePack() {
        // Reloading after the clear rebuilds the current models from the built-in resources,
        // undoing any edits a test made.
        PACK.clear();
        world.launcher.reloadResources();
    }

    static List<MultiBufferSource.Vertex> render(GolemBackpackModel model, boolean working) {
        var out = new MultiBufferSource.Recording();
        // Renders with the default skin at light 5; the working flag is what switches the tank
        // texture between its two variants.
        model.render(new PoseStack(), out, BackpackSkins.DEFAULT, working, 5, 0);
        return out.vertices;
    }

    /** Vertices per "texture@light". */
    static Map<String, Long> looks(List<MultiBufferSource.Vertex> vertices) {
        // Keeps only the file name of each texture path and joins it to the light, so
        // ".../golem_backpack/glow.png" at light 5 is counted under "glow.png@5".
        return vertices.stream().collect(Collectors.groupingBy(v -> v.type().texture().getPath()
                .replaceAll(".*/", "") + "@" + v.light(), Collectors.counting()));
    }

    @Test
    void backpackLoadsAtStartAndRendersSkinConnectedAndEmissive() {
        var model = GolemBackpackModel.current();
        // The model gives twelve skin vertices, eight tank vertices and four glow vertices. The
        // glow is drawn at its own light rather than the passed 5, and only the tank texture
        // changes with the working flag.
        assertEquals(Map.of("default.png@5", 12L, "tank.png@5", 8L, "glow.png@15728880", 4L), looks(render(model, false)));
        assertEquals(Map.of("default.png@5", 12L, "tank_working.png@5", 8L, "glow.png@15728880", 4L), looks(render(model, true)));
    }

    @Test
    void backpackReloadKeepsTheLastGoodModel() {
        // The edited model has one element with one face, so it renders four vertices, drawn with
        // default.png even though its file names the tank texture as the skin.
        PACK.put(GolemBackpackModel.RESOURCE, model(d -> d.getAsJsonObject("textures")
                .addProperty("skin", "thaumicenergistics_ce:entity/golem_backpack/tank")).toString().getBytes());
        world.launcher.reloadResources();
        var good = GolemBackpackModel.current();
        assertEquals(Map.of("default.png@5", 4L), looks(render(good, false)));
        // Three bad inputs follow: malformed JSON, a face using an undeclared texture, and an
        // element with no faces. After each reload, current() must still return the very same
        // instance.
        for (var broken : List.of("{", model(d -> face(d).addProperty("texture", "#cape")).toString(),
                model(d -> d.getAsJsonArray("elements").get(0).getAsJsonObject().add("faces", new com.google.gson.JsonObject())).toString())) {
            PACK.put(GolemBackpackModel.RESOURCE, broken.getBytes());
            world.launcher.reloadResources();
            assertSame(good, GolemBackpackModel.current());
        }
    }

    @Test
    void faceRotationMinus90ShiftsTheUvCorners() {
        // A -90 rotation moves each UV corner one place along: turned corner i takes plain corner
        // (i + 3) % 4's UV, so corner 0 gets corner 3's and corner 1 gets corner 0's.
        var plain = render(GolemBackpackModel.load(model(d -> {})), false);
        var turned = render(GolemBackpackModel.load(model(d -> face(d).addProperty("rotation", -90))), false);
        for (int i = 0; i < 4; i++) {
            assertEquals(List.of(plain.get((i + 3) % 4).u(), plain.get((i + 3) % 4).v()), List.of(turned.get(i).u(), turned.get(i).v()));
        }
    }

    @Test
    void fluixBrainRendersABaseAndAnEmissivePass() {
        var out = new MultiBufferSource.Recording();
        new FluixBrainModel().render(new PoseStack(), out, 5);
        // The emissive pass repeats the base pass's 24 vertices at the same positions and U
        // values, with only its texture and light changed.
        assertEquals(Map.of("fluix_brain.png@5", 24L, "fluix_brain_emissive.png@15728880", 24L), looks(out.vertices));
        for (int i = 0; i < 24; i++) {
            var base = out.vertices.get(i);
            var glow = out.vertices.get(i + 24);
            assertEquals(base.x(), glow.x(), 0.001F);
            assertEquals(base.y(), glow.y(), 0.001F);
            assertEquals(base.z(), glow.z(), 0.001F);
            assertEquals(base.u(), glow.u());
        }
        var resource = ThEIds.id("render_models/fluix_brain.json");
        // A missing resource makes construction throw IllegalStateException. A present but invalid
        // one, here with a single face keyed "inward", throws IllegalArgumentException.
        PACK.put(resource, null);
        assertThrows(IllegalStateException.class, FluixBrainModel::new);
        PACK.put(resource, """
                {"textures": {"cortex": "a:b", "emissive": "a:c"}, "scale": 1, "texture_size": [16, 16],
                 "elements": [{"from": [0, 0, 0], "to": [1, 1, 1], "faces": {"inward": {"uv": [0, 0, 1, 1]}}}]}""".getBytes());
        assertThrows(IllegalArgumentException.class, FluixBrainModel::new);
    }

    /**
     * A screen that keeps the inscriber cost it receives and ignores the other two payload kinds.
     */
    static class Receiver extends Screen implements ClientboundReceiver {
        InscriberCostPayload got;

        Receiver() { super(Component.literal("")); }

        @Override public void acceptArcaneCraftCost(ArcaneCraftCostPayload payload) {}

        @Override public void acceptGolemBackpack(GolemBackpackPayload payload) {}

        @Override public void acceptInscriberCost(InscriberCostPayload payload) { got = payload; }
    }

    @Test
    void inscriberCostCrossesToTheOpenReceiverScreen() {
        var crystals = AspectList.EMPTY.add(world.aspect(TTAspects.AER), 2).add(world.aspect(TTAspects.IGNIS), 3);
        // The payload keeps the first argument 4, sets the found flag, carries vis 12, and holds
        // one crystal cost per aspect, by location and in the order added.
        var payload = InscriberCostPayload.of(4, new ThEArcanePattern(crystals, 12));
        assertEquals(new InscriberCostPayload(4, true, 12, List.of(new ArcaneCraftCostPayload.CrystalCost(TTAspects.AER.location(), 2),
                new ArcaneCraftCostPayload.CrystalCost(TTAspects.IGNIS.location(), 3))), payload);
        var screen = new Receiver();
        // The receiver gets the payload only because it is the current screen at the moment of
        // sending.
        Minecraft.getInstance().screen = screen;
        world.launcher.send(payload, world.player);
        assertEquals(payload, screen.got);
    }

    @Test
    void inscriberCostWithoutRecipeOrVisIsZero() {
        // A null pattern gives the flag false, zero vis and no crystals, and a negative vis such
        // as -3 is reported as 0.
        assertEquals(new InscriberCostPayload(1, false, 0, List.of()), InscriberCostPayload.of(1, null));
        assertEquals(0, InscriberCostPayload.of(1, new ThEArcanePattern(AspectList.EMPTY, -3)).vis());
    }
}
