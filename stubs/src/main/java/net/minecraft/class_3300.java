// Stand-in for Minecraft's ResourceManager (class_3300): the data/ folders of the classpath, then of each
// datapack folder (a later file of the same id wins).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {

    private final Map<String, class_3298> files;

    /** Host side: the server's data, from the classpath and the given datapack folders. */
    public class_3300(List<Path> datapacks) {
        this.files = scan("data");
        for (Path pack : datapacks) walk(pack.resolve("data"), files);
    }

    /** Files under ns/startingPath/, by id ns:startingPath/..., that the predicate takes. */
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        files.forEach((path, file) -> {
            int slash = path.indexOf('/');
            if (slash < 0 || !path.startsWith(startingPath + "/", slash + 1)) return;
            class_2960 id = class_2960.method_12829(path.substring(0, slash) + ":" + path.substring(slash + 1));
            if (id != null && allowedPathPredicate.test(id)) found.put(id, file);
        });
        return found;
    }

    /** Every file under root/ in the classpath's folders, by its path below root. */
    static Map<String, class_3298> scan(String root) {
        Map<String, class_3298> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(class_3300.class.getClassLoader().getResources(root))) {
                if ("file".equals(url.getProtocol())) walk(Paths.get(url.toURI()), files);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the classpath's " + root + "/", e);
        }
        return files;
    }

    private static void walk(Path root, Map<String, class_3298> files) {
        if (!Files.isDirectory(root)) return;
        try (Stream<Path> paths = Files.walk(root)) {
            paths.filter(Files::isRegularFile).forEach(file ->
                    files.put(root.relativize(file).toString().replace('\\', '/'), new class_3298(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
