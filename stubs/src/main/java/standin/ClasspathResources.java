// Stand-in host: reads resources by path pattern from every classpath root (folders and jars).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * Collects the UTF-8 text of each classpath resource whose path starts with prefix and ends with
 * suffix, from every jar or folder root holding the prefix's top folder, sorted by path; a later
 * root overwrites an equal path.
 */
public final class ClasspathResources {
    private ClasspathResources() {
    }

    /** Path to text of every resource whose path starts with prefix (e.g. "data/") and ends with suffix. */
    public static Map<String, String> find(String prefix, String suffix) {
        Map<String, String> found = new TreeMap<>();
        // A prefix without '/' makes substring throw.
        String top = prefix.substring(0, prefix.indexOf('/'));
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = ClasspathResources.class.getClassLoader();
            Enumeration<URL> roots = loader.getResources(top);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : jar.stream().toList()) {
                            String name = entry.getName();
                            if (!entry.isDirectory() && name.startsWith(prefix) && name.endsWith(suffix)) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    found.put(name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                                }
                            }
                        }
                    }
                } else if (url.getProtocol().equals("file")) {
                    Path dir = Path.of(url.toURI());
                    Path root = dir.getParent();
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String name = root.relativize(file).toString().replace('\\', '/');
                            if (name.startsWith(prefix) && name.endsWith(suffix)) found.put(name, Files.readString(file));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read classpath resources " + prefix + "*" + suffix, e);
        }
        return found;
    }
}
