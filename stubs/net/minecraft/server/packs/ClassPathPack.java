// Stand-in for the game's resource and data packs: the assets/ and data/ files of everything on the class path.
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ClassPathPack {
    private ClassPathPack() {
    }

    /**
     * Every JSON file on the class path whose path (such as "data/scout/curios/slots/legs.json")
     * matches the pattern, read, in path order; a path found in several places is listed for each.
     */
    public static List<Map.Entry<String, JsonObject>> find(String regex) {
        Pattern pattern = Pattern.compile(regex);
        String top = regex.substring(0, regex.indexOf('/'));
        List<Map.Entry<String, JsonObject>> found = new ArrayList<>();
        // Any unreadable or malformed file fails the whole search here, whereas the game logs such
        // a file and skips it.
        try {
            for (URL root : Collections.list(ClassPathPack.class.getClassLoader().getResources(top))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (pattern.matcher(entry.getName()).matches()) {
                            found.add(read(entry.getName(), jar.getInputStream(entry)));
                        }
                    }
                    continue;
                }
                Path base = Path.of(root.toURI()).getParent();
                try (Stream<Path> files = Files.walk(base.resolve(top))) {
                    for (Path file : files.toList()) {
                        String name = base.relativize(file).toString().replace('\\', '/');
                        if (pattern.matcher(name).matches()) {
                            found.add(read(name, Files.newInputStream(file)));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        found.sort(Map.Entry.comparingByKey());
        return found;
    }

    private static Map.Entry<String, JsonObject> read(String name, InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return Map.entry(name, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }
}
