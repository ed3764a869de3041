// Stand-in host: the mod loader (NeoForge's part) — finds mods on the classpath, builds their buses, constructs them.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"\\s*(#.*)?");

    /** One loaded mod: its id, the classpath root it came from, its container/bus and the constructed @Mod instance. */
    public record LoadedMod(String modId, String root, ModContainer container, Object instance, List<Class<?>> subscribers) {
        public IEventBus bus() {
            return container.getEventBus();
        }
    }

    private record Root(String location, List<String> modIds, List<String> classNames) {
    }

    private final Dist dist;
    private final List<LoadedMod> mods = new ArrayList<>();

    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Finds, constructs and wires every mod visible to the class loader, as a host running on `dist`. */
    public static ModLoader load(ClassLoader classLoader, Dist dist) {
        ModLoader loader = new ModLoader(dist);
        List<Root> roots = findRoots(classLoader);
        Map<String, Root> rootOfMod = new LinkedHashMap<>();
        for (Root root : roots) {
            for (String id : root.modIds()) {
                if (rootOfMod.putIfAbsent(id, root) != null) throw new IllegalStateException("Mod " + id + " found twice: " + root.location());
            }
        }
        // Sort each root's classes by annotation.
        Map<String, Class<?>> modClasses = new LinkedHashMap<>();
        Map<String, List<Class<?>>> subscribers = new LinkedHashMap<>();
        for (Root root : roots) {
            for (String name : root.classNames()) {
                Class<?> type = loadQuietly(name, classLoader);
                if (type == null) continue;
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    if (!root.modIds().contains(mod.value())) {
                        throw new IllegalStateException("@Mod(\"" + mod.value() + "\") on " + name + " is not declared in " + root.location() + "/" + MODS_TOML);
                    }
                    Class<?> previous = modClasses.put(mod.value(), type);
                    if (previous != null) throw new IllegalStateException("Two @Mod classes for " + mod.value() + ": " + previous.getName() + ", " + name);
                }
                EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                if (sub != null) {
                    String modId = sub.modid();
                    if (modId.isEmpty()) {
                        if (root.modIds().size() != 1) throw new IllegalStateException("@EventBusSubscriber " + name + " needs a modid: its root declares " + root.modIds());
                        modId = root.modIds().get(0);
                    }
                    if (!rootOfMod.containsKey(modId)) throw new IllegalStateException("@EventBusSubscriber " + name + " names unknown mod " + modId);
                    subscribers.computeIfAbsent(modId, k -> new ArrayList<>()).add(type);
                }
            }
        }
        for (Map.Entry<String, Root> entry : rootOfMod.entrySet()) {
            String modId = entry.getKey();
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(bus);
            Class<?> modClass = modClasses.get(modId);
            if (modClass == null) throw new IllegalStateException("Mod " + modId + " of " + entry.getValue().location() + " has no @Mod class");
            Object instance = construct(modClass, container);
            List<Class<?>> registered = new ArrayList<>();
            for (Class<?> type : subscribers.getOrDefault(modId, List.of())) {
                EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                if (!Arrays.asList(sub.value()).contains(dist)) continue;
                IEventBus target = sub.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS;
                try {
                    target.register(type);
                } catch (IllegalArgumentException e) {
                    throw new IllegalStateException("Cannot register @EventBusSubscriber " + type.getName() + " on the " + sub.bus() + " bus of " + modId + ": " + e.getMessage(), e);
                }
                registered.add(type);
            }
            loader.mods.add(new LoadedMod(modId, entry.getValue().location(), container, instance, Collections.unmodifiableList(registered)));
        }
        return loader;
    }

    public List<LoadedMod> mods() {
        return Collections.unmodifiableList(mods);
    }

    public List<String> modIds() {
        return mods.stream().map(LoadedMod::modId).toList();
    }

    /** Posts the event on each mod's bus in load order (one event object, seen by every mod). */
    public <T extends Event> T postModBusEvent(T event) {
        for (LoadedMod mod : mods) mod.bus().post(event);
        return event;
    }

    private static Object construct(Class<?> modClass, ModContainer container) {
        Constructor<?> chosen = null;
        for (Constructor<?> c : modClass.getDeclaredConstructors()) {
            if (!Modifier.isPublic(c.getModifiers())) continue;
            boolean resolvable = Arrays.stream(c.getParameterTypes()).allMatch(p -> p == IEventBus.class || p == ModContainer.class || p == Dist.class);
            if (resolvable && (chosen == null || c.getParameterCount() > chosen.getParameterCount())) chosen = c;
        }
        if (chosen == null) {
            throw new IllegalStateException("@Mod class " + modClass.getName() + " needs a public constructor taking (), (IEventBus), (IEventBus, ModContainer) or Dist");
        }
        // Each Dist parameter receives Dist.CLIENT here, whatever dist was passed to load, while
        // NeoForge hands a mod constructor the dist the game is actually running on.
        Object[] args = Arrays.stream(chosen.getParameterTypes())
                .map(p -> p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : Dist.CLIENT)
                .toArray();
        try {
            return chosen.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e);
        }
    }

    private static Class<?> loadQuietly(String name, ClassLoader classLoader) {
        try {
            return Class.forName(name, false, classLoader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static List<Root> findRoots(ClassLoader classLoader) {
        List<Root> roots = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        try {
            Enumeration<URL> tomls = classLoader.getResources(MODS_TOML);
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                List<String> modIds;
                try (InputStream in = url.openStream()) {
                    modIds = parseModIds(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                String location;
                List<String> classes;
                if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    Path jar = Paths.get(connection.getJarFileURL().toURI());
                    location = jar.toString();
                    classes = classesInJar(jar);
                } else if ("file".equals(url.getProtocol())) {
                    Path root = Paths.get(url.toURI()).getParent().getParent();
                    location = root.toString();
                    classes = classesInDirectory(root);
                } else {
                    throw new IllegalStateException("Cannot scan mod root of " + url);
                }
                if (seen.contains(location)) continue;
                seen.add(location);
                roots.add(new Root(location, modIds, classes));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Scanning the classpath for " + MODS_TOML + " failed", e);
        }
        return roots;
    }

    /** The modId of each [[mods]] table (dependency tables name other mods and are skipped). */
    static List<String> parseModIds(String toml) {
        List<String> ids = new ArrayList<>();
        boolean inMods = false;
        for (String line : toml.split("\\R")) {
            String t = line.strip();
            if (t.startsWith("[")) {
                inMods = t.replace(" ", "").equals("[[mods]]");
                continue;
            }
            Matcher m = MOD_ID.matcher(t);
            if (inMods && m.matches()) ids.add(m.group(1));
        }
        return ids;
    }

    private static List<String> classesInDirectory(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> root.relativize(p).toString().replace('\\', '/'))
                    .map(ModLoader::className).filter(n -> n != null).sorted().toList();
        }
    }

    private static List<String> classesInJar(Path jar) throws IOException {
        try (JarFile file = new JarFile(jar.toFile())) {
            return file.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class"))
                    .map(ModLoader::className).filter(n -> n != null).sorted().toList();
        }
    }

    private static String className(String path) {
        String name = path.substring(0, path.length() - ".class".length());
        if (name.endsWith("module-info") || name.endsWith("package-info") || name.startsWith("META-INF/")) return null;
        return name.replace('/', '.');
    }
}
