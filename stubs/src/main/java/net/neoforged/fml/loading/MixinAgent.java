// Part of the stand-in NeoForge loader used to run the mod outside Minecraft: the java agent that applies mixins.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Loads the mixin configs named by every META-INF/neoforge.mods.toml and applies them as classes load. */
public final class MixinAgent implements ClassFileTransformer {
    /** Classes the mixins changed, "mixinClass -> targetClass" for each mixin applied, and classes whose transformation failed. */
    public static final Set<String> TRANSFORMED = Collections.synchronizedSet(new LinkedHashSet<>());
    public static final List<String> APPLIED = Collections.synchronizedList(new ArrayList<>());
    public static final Set<String> FAILED = Collections.synchronizedSet(new LinkedHashSet<>());
    private static final List<String> SKIP = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.", "com.google.common.", MixinAgent.class.getPackageName() + ".");
    private static Field targetMixins; // ClassInfo's private set of the mixins that target a class
    private static Method define; // ClassLoader.defineClass
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) { this.transformer = transformer; }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                for (Config mixin : new TomlParser().parse(in).<List<Config>>getOrElse("mixins", List.of())) {
                    String config = mixin.get("config");
                    if (config != null) Mixins.addConfiguration(config);
                }
            }
        }
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        targetMixins = ClassInfo.class.getDeclaredField("mixins");
        targetMixins.setAccessible(true);
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
        define.setAccessible(true);
        inst.addTransformer(new MixinAgent(StandInMixinService.factory.createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
        if (internalName == null || redefined != null) return null;
        String name = internalName.replace('/', '.');
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            if (out == null || Arrays.equals(out, bytes)) return null;
            TRANSFORMED.add(name);
            defineSynthetic(loader, out, pd);
            for (Object mixin : (Set<?>) targetMixins.get(ClassInfo.forName(name))) APPLIED.add(((IMixinInfo) mixin).getClassName() + " -> " + name);
            return out;
        } catch (Throwable t) {
            if (FAILED.add(name)) { System.err.println("[MixinAgent] failed to transform " + name); t.printStackTrace(); }
            return null;
        }
    }

    /** Defines the anonymous classes of mixins that Mixin generates for a transformed class. */
    private void defineSynthetic(ClassLoader loader, byte[] out, ProtectionDomain pd) throws Exception {
        var names = new TreeSet<String>();
        new ClassReader(out).accept(new ClassRemapper(new ClassNode(), new Remapper() {
            @Override
            public String map(String name) {
                if (name.contains("$Anonymous$")) names.add(name.replace('/', '.'));
                return name;
            }
        }), 0);
        for (String name : names) {
            byte[] bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            define.invoke(loader, name, bytes, 0, bytes.length, pd);
        }
    }
}
