package com.obnorel.datapack;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.obnorel.ObnoRel;
import com.obnorel.resource.ObnoRelResource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

/**
 * Loads every datapack JSON under {@code data/<ns>/obnorel/resource/**.json}
 * (any namespace, recursively in folders) into {@link RbResourceDefs}.
 *
 * <p>The definition id is the file's resource location: {@code diamond.json} at
 * {@code data/obnorel/obnorel/resource/diamond.json} is the id
 * {@code obnorel:diamond}; a nested {@code resource/crystal/gem/ruby.json}
 * resolves to {@code obnorel:crystal/gem/ruby}. The path under
 * {@code obnorel/resource/} is kept verbatim, with only the trailing
 * {@code .json} stripped.
 *
 * <p>A file may carry a top-level {@code fabric:load_conditions} array with
 * {@code fabric:all_mods_loaded}. The file is loaded only if every listed mod is present;
 * otherwise it is skipped. Files that fail to read are logged and skipped; files that
 * {@link ObnoRelResource#CODEC} rejects are skipped, leaving the rest intact.
 */
public class RbResourceReloadListener implements SimpleSynchronousResourceReloadListener {

    private static final String FOLDER = "obnorel/resource";

    public static final class_2960 ID =
            class_2960.method_60655("obnorel", "resource_defs");

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        // Definitions are collected locally and published with a single replace call after every
        // file has been read.
        Map<class_2960, ObnoRelResource> defs = new HashMap<>();

        // Files are selected by path suffix only. Whether the content is valid is checked per file
        // below.
        var files = manager.method_14488(FOLDER, rl -> rl.method_12832().endsWith(".json"));
        for (var entry : files.entrySet()) {
            class_2960 fileRl = entry.getKey();
            try (InputStream is = entry.getValue().method_14482();
                    Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {

                JsonElement json = JsonParser.parseReader(reader);
                // A top-level value that is not an object is skipped without any log entry.
                if (!json.isJsonObject() || !conditionsMet(json.getAsJsonObject())) {
                    continue; // required mod not loaded (or not a resource file); skip
                }

                // Codec rejections are dropped through result() without logging, unlike read
                // failures, which reach the catch below.
                ObnoRelResource.CODEC.parse(JsonOps.INSTANCE, json)
                        .result()
                        .ifPresent(def -> defs.put(toDefId(fileRl), def));
            } catch (Exception e) {
                // One unreadable file is logged and skipped. It does not abort the rest of the
                // reload.
                ObnoRel.LOGGER.error(
                        "[Resource Bamboo] failed to parse resource definition {}", fileRl, e);
            }
        }

        RbResourceDefs.replace(defs);
        ObnoRel.LOGGER.info(
                "[Resource Bamboo] loaded {} resource definitions", defs.size());
    }

    /** Load conditions: every {@code fabric:all_mods_loaded} mod must be present. */
    private static boolean conditionsMet(JsonObject json) {
        if (!json.has("fabric:load_conditions") || !json.get("fabric:load_conditions").isJsonArray()) {
            return true; // no conditions => always load
        }
        for (JsonElement ce : json.getAsJsonArray("fabric:load_conditions")) {
            if (!ce.isJsonObject()) continue;
            JsonObject cond = ce.getAsJsonObject();
            // A "condition" value that is not a string throws here. The caller's catch then skips
            // the whole file with an error log.
            if (!cond.has("condition") || !"fabric:all_mods_loaded".equals(cond.get("condition").getAsString())) {
                continue; // unknown condition type => don't gate on it
            }
            // A missing "values" entry, or one that is not an array, leaves the condition
            // satisfied.
            if (cond.has("values") && cond.get("values").isJsonArray()) {
                for (JsonElement v : cond.getAsJsonArray("values")) {
                    if (!FabricLoader.getInstance().isModLoaded(v.getAsString())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Derive the definition id from the file's resource location: keep the namespace,
     * and drop the {@code obnorel/resource/} prefix and {@code .json} suffix,
     * preserving any nested subfolders as the path.
     *
     * <p>{@code data/obnorel/obnorel/resource/diamond.json} -> {@code obnorel:diamond}
     * <br>{@code data/mymod/obnorel/resource/crystal/gem/ruby.json} -> {@code mymod:crystal/gem/ruby}
     */
    private static class_2960 toDefId(class_2960 fileRl) {
        String fullPath = fileRl.method_12832(); // e.g. "obnorel/resource/crystal/diamond.json"
        // This assumes the path starts with FOLDER plus "/". For example,
        // "obnorel/resource/crystal/diamond.json" gives substring(24, 39), which is
        // "crystal/diamond".
        String defPath = fullPath.substring(FOLDER.length() + 1, fullPath.length() - ".json".length());
        return class_2960.method_60655(fileRl.method_12836(), defPath);
    }
}
