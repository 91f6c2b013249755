// Stand-in for NeoForge's ModList: which mods the loader loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance = new ModList(Set.of());

    private final Set<String> loaded;

    private ModList(Set<String> loaded) { this.loaded = Set.copyOf(loaded); }

    public static ModList get() { return instance; }

    /** Set by the loader once it knows the mods it loads. */
    public static void set(Set<String> loaded) { instance = new ModList(loaded); }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
