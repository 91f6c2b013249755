// Stand-in for Minecraft's client: its resource manager over the class path's assets (with
// replacements, as a resource pack would give) and the open screen.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Files of a resource pack laid over the class path's assets, by resource id. */
    public final Map<ResourceLocation, byte[]> resourcePack = new HashMap<>();
    public Screen screen;

    private final ResourceManager resourceManager = location -> {
        byte[] replaced = resourcePack.get(location);
        if (replaced != null) return Optional.of(new Resource(() -> new java.io.ByteArrayInputStream(replaced)));
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        return Optional.ofNullable(Minecraft.class.getClassLoader().getResource(path)).map(url -> new Resource(url::openStream));
    };

    public static Minecraft getInstance() { return INSTANCE; }

    public ResourceManager getResourceManager() { return resourceManager; }
}
