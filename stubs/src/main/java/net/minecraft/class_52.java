// Stand-in for Minecraft's LootTable (class_52): reads data/<ns>/loot_table/<path>.json from the classpath;
// pools with rolls and minecraft:item entries (by weight), and the minecraft:copy_components function from
// the block entity. Other entry types, functions and conditions are not part of the stand-in.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class class_52 {

    private class_52() {
    }

    public static List<class_1799> generate(class_2960 id, class_8567.class_8568 parameters) {
        List<class_1799> drops = new ArrayList<>();
        String path = "data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json";
        try (InputStream in = class_52.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return drops;
            JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            class_5819 random = parameters.method_51870().field_9229;
            for (JsonElement pool : table.getAsJsonArray("pools")) {
                List<JsonObject> entries = new ArrayList<>();
                int totalWeight = 0;
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    entries.add(entry.getAsJsonObject());
                    totalWeight += weight(entry.getAsJsonObject());
                }
                // rolls must be a plain integer here; the game also accepts a number provider
                // object such as a uniform range, which getAsInt rejects with an exception.
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt() && totalWeight > 0; roll++) {
                    int pick = random.method_43048(totalWeight);
                    for (JsonObject entry : entries) {
                        pick -= weight(entry);
                        if (pick < 0) {
                            drops.add(item(entry, parameters));
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        drops.removeIf(class_1799::method_7960);
        return drops;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static class_1799 item(JsonObject entry, class_8567.class_8568 parameters) {
        if (!"minecraft:item".equals(entry.get("type").getAsString())) return class_1799.field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(entry.get("name").getAsString())));
        if (!entry.has("functions")) return stack;
        for (JsonElement function : entry.getAsJsonArray("functions")) {
            JsonObject spec = function.getAsJsonObject();
            class_2586 blockEntity = parameters.method_51876(class_181.field_1228);
            // The source field is not read: components are always taken from the block entity
            // parameter, and nothing is copied when that parameter is absent.
            if ("minecraft:copy_components".equals(spec.get("function").getAsString()) && blockEntity != null) {
                class_9323 components = blockEntity.method_57590();
                for (JsonElement include : spec.getAsJsonArray("include")) {
                    copy(components, class_7923.field_49658.method_10223(class_2960.method_12829(include.getAsString())), stack);
                }
            }
        }
        return stack;
    }

    private static <T> void copy(class_9323 from, class_9331<T> type, class_1799 to) {
        if (type != null && from.method_57829(type) != null) to.method_57379(type, from.<T>method_57829(type));
    }
}
