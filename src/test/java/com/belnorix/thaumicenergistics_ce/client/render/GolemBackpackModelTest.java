/*
 * Checks that the backpack model loader accepts a small valid JSON model and refuses broken ones
 * with IllegalArgumentException. model() parses a base document with one element and one north
 * face, and lets each caller edit it before loading. face() reaches that north face. Both helpers
 * are also used by ClientJobsClientTest.
 */
package com.belnorix.thaumicenergistics_ce.client.render;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class GolemBackpackModelTest {
    static JsonObject model(Consumer<JsonObject> edit) {
        var data = JsonParser.parseString("""
                {"attachment": {"origin": [8, 0, 8], "translation": [0, 0, 0], "rotation": [0, 0, 0], "scale": [1, 1, 1]},
                 "textures": {"skin": "thaumicenergistics_ce:entity/golem_backpack/default", "glow": "thaumicenergistics_ce:entity/golem_backpack/glow"},
                 "connected_textures": {},
                 "skin_texture": "skin",
                 "elements": [{"from": [4, 0, 4], "to": [12, 8, 12],
                   "faces": {"north": {"texture": "#skin", "uv": [0, 0, 8, 8]}}}]}
                """).getAsJsonObject();
        edit.accept(data);
        return data;
    }

    static JsonObject face(JsonObject data) {
        return data.getAsJsonArray("elements").get(0).getAsJsonObject().getAsJsonObject("faces").getAsJsonObject("north");
    }

    @Test
    void loadsAValidModel() {
        assertNotNull(GolemBackpackModel.load(model(data -> {})));
    }

    @Test
    void refusesBrokenModels() {
        // Each line breaks one thing: a skin_texture key missing from textures, a face pointing at
        // an undeclared texture, a face rotation of 45 (ClientJobsClientTest loads -90), and an
        // element with an empty faces object.
        assertThrows(IllegalArgumentException.class, () -> GolemBackpackModel.load(model(data -> data.addProperty("skin_texture", "cape"))));
        assertThrows(IllegalArgumentException.class, () -> GolemBackpackModel.load(model(data -> face(data).addProperty("texture", "#cape"))));
        assertThrows(IllegalArgumentException.class, () -> GolemBackpackModel.load(model(data -> face(data).addProperty("rotation", 45))));
        assertThrows(IllegalArgumentException.class, () -> GolemBackpackModel.load(model(data -> data.getAsJsonArray("elements")
                .get(0).getAsJsonObject().add("faces", new JsonObject()))));
    }
}
