// Stand-in for Minecraft's client: its resource manager over the class path's assets (with
// replacements or removals, as a resource pack would give), the level it shows and the open screen.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Files of a resource pack laid over the class path's assets, by resource id (null removes one). */
    public final Map<ResourceLocation, byte[]> resourcePack = new HashMap<>();
    public ClientLevel level;
    public Screen screen;

    private final ResourceManager resourceManager = location -> {
        if (resourcePack.containsKey(location)) {
            return Optional.ofNullable(resourcePack.get(location)).map(bytes -> new Resource(() -> new java.io.ByteArrayInputStream(bytes)));
        }
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        return Optional.ofNullable(Minecraft.class.getClassLoader().getResource(path)).map(url -> new Resource(url::openStream));
    };

    public static Minecraft getInstance() { return INSTANCE; }

    public ResourceManager getResourceManager() { return resourceManager; }
}
