// Stand-in for Minecraft's PreparableReloadListener: runs on each resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resources);
}
