// Part of the stand-in NeoForge loader used to run the mod outside Minecraft: finds the mods named
// by META-INF/neoforge.mods.toml on the class path, constructs each on its mod bus and runs the
// loading phases: registration, config, common setup, capabilities, payloads, and on the client a
// resource reload; a data run gathers data. The side is the -Dthaumicenergistics.dist=client|server
// the Mixin agent was started with.
package net.neoforged.fml.loading;

import appeng.api.parts.RegisterPartCapabilitiesEvent;
import appeng.api.upgrades.Upgrades;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.google.gson.JsonParser;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class StandInLauncher {
    public static final boolean CLIENT = "client".equalsIgnoreCase(System.getProperty("thaumicenergistics.dist"));
    private static final List<String> REQUIRED = List.of("minecraft", "neoforge", "ae2", "thaumaturge");
    /**
     * RegisterEvent is posted only for these six registries and in this order, while NeoForge
     * fires it for every registry. Registrations to any other registry get no event here.
     */
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(Registries.DATA_COMPONENT_TYPE,
            Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB);

    /**
     * One bus is shared by every mod, and each mod constructor receives it. NeoForge gives each
     * mod a mod event bus of its own, so here one mod's listeners also see events posted for the
     * others.
     */
    public final IEventBus bus = BusBuilder.builder().build();
    public final RegistryAccess registries = new RegistryAccess();
    public final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = new HashMap<>();
    public final List<ModContainer> containers = new ArrayList<>();
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final List<String> modIds = new ArrayList<>();
    private final Set<String> loaded = new LinkedHashSet<>(REQUIRED);
    private final List<String> mixinConfigs = new ArrayList<>();
    private final Path gameDir;
    public GatherDataEvent data;

    private StandInLauncher(Path gameDir) { this.gameDir = gameDir; }

    /** Arguments: --mods a,b (optional mods to load beside this one), --data (a data run), --gameDir DIR. */
    public static void main(String[] args) throws Exception {
        Set<String> optional = new LinkedHashSet<>();
        boolean dataRun = false;
        Path gameDir = Path.of("run");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--mods" -> optional.addAll(List.of(args[++i].split(",")));
                case "--data" -> dataRun = true;
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
        }
        start(gameDir, optional, dataRun).report(System.out);
    }

    public static StandInLauncher start(Path gameDir, Set<String> optional, boolean dataRun) throws Exception {
        var launcher = new StandInLauncher(gameDir);
        var modClasses = new ArrayList<String>();
        var subscribers = new ArrayList<String>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                CommentedConfig toml = new TomlParser().parse(in);
                for (var mod : toml.<List<CommentedConfig>>getOrElse("mods", List.of())) launcher.modIds.add(mod.get("modId"));
                for (var mixin : toml.<List<CommentedConfig>>getOrElse("mixins", List.of())) launcher.mixinConfigs.add(mixin.get("config"));
            }
            scan(url, modClasses, subscribers);
        }
        launcher.loaded.addAll(launcher.modIds);
        launcher.loaded.addAll(optional);
        ModList.set(launcher.loaded);
        StandInMods.load(launcher.loaded, launcher.registries);
        for (var name : modClasses) {
            var type = Class.forName(name);
            var container = new ModContainer(type.getAnnotation(net.neoforged.fml.common.Mod.class).value());
            launcher.containers.add(container);
            // Each @Mod class must have a public (IEventBus, ModContainer) constructor, or
            // getConstructor throws. NeoForge also accepts other constructor shapes, such as one
            // taking no arguments.
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(launcher.bus, container);
        }
        for (var name : subscribers) launcher.bus.register(Class.forName(name));
        // The registries passed here are the shared BuiltInRegistries, which StandInMods has
        // already filled for the loaded addons.
        for (var key : REGISTRY_ORDER) launcher.bus.post(new RegisterEvent(key, BuiltInRegistries.byKey(key)));
        launcher.loadConfigs();
        launcher.bus.post(new FMLCommonSetupEvent());
        var parts = launcher.bus.post(new RegisterPartCapabilitiesEvent());
        var capabilities = new RegisterCapabilitiesEvent();
        StandInMods.capabilities(capabilities, parts);
        launcher.bus.post(capabilities);
        launcher.bus.post(new RegisterPayloadHandlersEvent(launcher.payloads));
        if (CLIENT) {
            Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD, launcher.registries);
            launcher.bus.post(new RegisterClientReloadListenersEvent(launcher.reloadListeners));
            launcher.reloadResources();
        }
        if (dataRun) launcher.data = launcher.bus.post(new GatherDataEvent());
        return launcher;
    }

    /** Finds @Mod classes and the @EventBusSubscriber classes of this side, reading class files without loading them. */
    private static void scan(URL modsToml, List<String> modClasses, List<String> subscribers) throws IOException {
        var classes = new ArrayList<byte[]>();
        if (modsToml.openConnection() instanceof JarURLConnection jar) {
            try (JarFile file = new JarFile(Path.of(URI(jar.getJarFileURL())).toFile())) {
                for (var entry : Collections.list(file.entries())) {
                    if (entry.getName().endsWith(".class")) classes.add(file.getInputStream(entry).readAllBytes());
                }
            }
        } else {
            var root = Path.of(URI(modsToml)).getParent().getParent();
            try (var files = Files.walk(root)) {
                for (var file : files.filter(f -> f.toString().endsWith(".class")).toList()) classes.add(Files.readAllBytes(file));
            }
        }
        for (var bytes : classes) {
            var reader = new ClassReader(bytes);
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    String name = reader.getClassName().replace('/', '.');
                    if (descriptor.equals("Lnet/neoforged/fml/common/Mod;")) modClasses.add(name);
                    if (!descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) return null;
                    var sides = new ArrayList<String>();
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String attribute) {
                            return !attribute.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String n, String d, String value) { sides.add(value); }
                            };
                        }

                        @Override
                        public void visitEnd() {
                            if (sides.isEmpty() || sides.contains(CLIENT ? "CLIENT" : "DEDICATED_SERVER")) subscribers.add(name);
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
    }

    private static java.net.URI URI(URL url) {
        try {
            return url.toURI().getScheme().equals("file") ? url.toURI() : new java.net.URI(url.toString().replace("!/META-INF/neoforge.mods.toml", ""));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Loads config/MODID-TYPE.toml into each registered config, defaults for what is absent or out of range, and writes it back. */
    public void loadConfigs() throws IOException {
        for (var container : containers) {
            for (var entry : container.configs().entrySet()) {
                var file = gameDir.resolve("config").resolve(container.getModId() + "-" + entry.getKey().name().toLowerCase(Locale.ROOT) + ".toml");
                CommentedConfig config = Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : TomlFormat.newConfig();
                entry.getValue().load(config);
                entry.getValue().values().forEach(value -> config.setComment(value.getPath(), value.comment()));
                Files.createDirectories(file.getParent());
                new TomlWriter().write(config, file, WritingMode.REPLACE);
            }
        }
    }

    /** Runs every client reload listener over the client's resources. */
    public void reloadResources() {
        reloadListeners.forEach(listener -> listener.reload(Minecraft.getInstance().getResourceManager()));
    }

    /** Sends a payload through its codec to the other side, where its handler gets it for the receiving player. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void send(T payload, Player receiver) {
        var registration = (PayloadRegistrar.Registration<T>) payloads.get(payload.type().id());
        var buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
        registration.codec().encode(buffer, payload);
        // The payload is encoded and then decoded from the same buffer in this process, and its
        // handler runs at once on the calling thread. Its context supplies only the receiving
        // player, with no network connection or thread hand-off as in NeoForge.
        registration.handler().handle(registration.codec().decode(buffer), () -> receiver);
    }

    /** Loads the target of every mixin of this side, so each is applied; returns "mixin -> target" for those applied. */
    public List<String> applyMixins() throws IOException {
        for (var config : mixinConfigs) {
            try (var in = ClassLoader.getSystemResourceAsStream(config)) {
                var json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
                var names = new ArrayList<String>();
                for (var list : CLIENT ? List.of("mixins", "client") : List.of("mixins")) {
                    if (json.has(list)) json.getAsJsonArray(list).forEach(e -> names.add(json.get("package").getAsString() + "." + e.getAsString()));
                }
                for (var name : names) loadTargets(name);
            }
        }
        return List.copyOf(MixinAgent.APPLIED);
    }

    private static void loadTargets(String mixin) throws IOException {
        try (var in = ClassLoader.getSystemResourceAsStream(mixin.replace('.', '/') + ".class")) {
            var targets = new ArrayList<String>();
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String attribute) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    targets.add(value instanceof Type type ? type.getClassName() : value.toString());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
            for (var target : targets) {
                try {
                    // Loading without initialising is enough to have the Mixin agent transform the
                    // target class when it is defined.
                    Class.forName(target, false, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException absent) {
                    // A @Pseudo mixin whose target is not on the class path.
                }
            }
        }
    }

    /** Prints the mods loaded, the mixins applied, the entries of the loaded mods and their upgrades. */
    public void report(PrintStream out) throws IOException {
        out.println("side: " + (CLIENT ? "client" : "server"));
        out.println("mods loaded: " + loaded);
        applyMixins().forEach(applied -> out.println("mixin applied: " + applied));
        MixinAgent.FAILED.forEach(failed -> out.println("mixin FAILED: " + failed));
        for (var key : REGISTRY_ORDER) {
            for (var entry : BuiltInRegistries.byKey(key).entrySet()) {
                if (modIds.contains(entry.getKey().location().getNamespace())) out.println("registered " + key.location().getPath() + ": " + entry.getKey().location());
            }
        }
        Upgrades.byMachine().forEach((machine, cards) -> {
            var id = BuiltInRegistries.ITEM.getKey(machine);
            cards.forEach((card, max) -> {
                var cardId = BuiltInRegistries.ITEM.getKey(card);
                if (modIds.contains(id.getNamespace()) || modIds.contains(cardId.getNamespace())) out.println("upgrade: " + cardId + " x" + max + " in " + id);
            });
        });
        payloads.keySet().forEach(id -> out.println("payload: " + id));
        if (data != null) {
            data.output().registries().forEach((key, registry) -> registry.entrySet()
                    .forEach(entry -> out.println("data " + key.location() + ": " + entry.getKey().location() + " = " + entry.getValue())));
        }
    }
}
