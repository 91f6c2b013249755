// Stand-in for Minecraft's ResourceManagerReloadListener.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resources);

    /**
     * Runs at once, unlike Minecraft's staged reload.
     */
    @Override
    default void reload(ResourceManager resources) { onResourceManagerReload(resources); }
}
