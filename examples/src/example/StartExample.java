// The start example: it plays the host's part and no more. The stand-in Fabric loader reads fabric.mod.json
// and runs the mod's main and client entrypoints; a server with one world starts on the datapack folder
// given as the first argument; one player joins, so the client receives the definitions; then it prints
// what the mod registered and loaded, and stops.
package example;

import com.obnorel.datapack.RbResourceDefs;
import com.obnorel.resource.ObnoRelResource;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class StartExample {

    private StartExample() {
    }

    public static void main(String[] args) {
        FabricLoader.getInstance().launch();
        MinecraftServer server = new MinecraftServer(List.of(Path.of(args.length > 0 ? args[0] : "examples/datapack")));
        server.start();
        System.out.printf("obnorel registered %d blocks, %d items, %d menu types%n", count(class_7923.field_41175),
                count(class_7923.field_41178), count(class_7923.field_41187));
        print("server loaded");
        server.join();
        print("client received");
        server.stop();
    }

    private static <T> long count(class_2378<T> registry) {
        long count = 0;
        for (T entry : registry) {
            if ("obnorel".equals(registry.method_10221(entry).method_12836())) count++;
        }
        return count;
    }

    private static void print(String what) {
        System.out.printf("%s %d resource definitions:%n", what, RbResourceDefs.size());
        for (Map.Entry<class_2960, ObnoRelResource> entry : RbResourceDefs.entries()) {
            ObnoRelResource def = entry.getValue();
            System.out.printf("  %s -> %d x %s, colour #%06X%n", entry.getKey(), def.result().method_7947(),
                    class_7923.field_41178.method_10221(def.result().method_7909()), def.tint());
        }
    }
}
