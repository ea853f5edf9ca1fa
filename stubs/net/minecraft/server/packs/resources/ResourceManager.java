// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** The server's data, read from data/ on the class path: the mod's own files. */
public interface ResourceManager {
    ResourceManager SERVER = new ResourceManager() {
    };

    /** getResource: data/<namespace>/<path>. */
    default Optional<Resource> m_213713_(ResourceLocation id) {
        // Looks only under data/ on the class path, while the game's manager reads from the data
        // packs currently loaded, so files that only a pack supplies are never found here.
        URL url = ResourceManager.class.getClassLoader().getResource("data/" + id.m_135827_() + "/" + id.m_135815_());
        return Optional.ofNullable(url).map(Resource::new);
    }

    /**
     * readJson and listJson exist only in this stub; the game's ResourceManager has neither.
     */
    @Nullable
    default JsonObject readJson(ResourceLocation id) {
        Optional<Resource> resource = m_213713_(id);
        if (resource.isEmpty()) {
            return null;
        }
        try (InputStream in = resource.get().m_215507_(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every .json file under data/<namespace>/<folder>/, by its id without the folder and suffix. */
    default Map<ResourceLocation, JsonObject> listJson(String folder) {
        Map<ResourceLocation, JsonObject> found = new TreeMap<>();
        classPathFiles("data").forEach(name -> collect(name, folder, found));
        return found;
    }

    /** The files below a folder of the class path, in folders and jars, each by its path from the class path's root. */
    static List<String> classPathFiles(String folder) {
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    String jar = root.getPath().substring(5, root.getPath().indexOf('!'));
                    try (JarFile file = new JarFile(Paths.get(URI.create("file:" + jar)).toFile())) {
                        file.stream().map(JarEntry::getName).filter(n -> n.startsWith(folder + "/") && !n.endsWith("/")).forEach(names::add);
                    }
                } else {
                    Path base = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile).forEach(f -> names.add(folder + "/" + base.relativize(f).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private void collect(String name, String folder, Map<ResourceLocation, JsonObject> found) {
        String[] parts = name.split("/", 3);
        String prefix = folder + "/";
        if (parts.length == 3 && parts[2].startsWith(prefix) && parts[2].endsWith(".json")) {
            ResourceLocation id = new ResourceLocation(parts[1], parts[2].substring(prefix.length(), parts[2].length() - 5));
            found.put(id, readJson(new ResourceLocation(parts[1], parts[2])));
        }
    }
}
