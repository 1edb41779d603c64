/*
 * Tests how resource definitions load from a temporary datapack, and the codecs that parse them.
 * write and def are shared helpers that the client-side tests also import. The load test writes
 * valid, gated and malformed files, starts a TestHost on the pack while capturing standard error,
 * then compares the loaded ids and the log. The codec tests parse single JSON values directly.
 */
package com.obnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.obnorel.datapack.RbResourceDefs;
import com.obnorel.resource.ObnoRelResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: datapack resource definitions, and the codec and load rules they rest on. */
class DatapackTest {

    /**
     * Creates any missing parent folders, then writes the JSON, replacing an existing file of the
     * same name.
     */
    static void write(Path pack, String path, String json) throws IOException {
        Path file = pack.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    /**
     * Inserts the item id and colour string as given, with no escaping, so callers pass only plain
     * ids and hex text.
     */
    static String def(String item, String color) {
        return "{\"result\": {\"id\": \"" + item + "\"}, \"color\": \"" + color + "\"}";
    }

    @Test
    void serverStartLoadsEveryValidDefinitionAndLogsTheCount(@TempDir Path pack) throws IOException {
        // Files under this folder get ids from their path below it without .json, so
        // crystal/gem/ruby.json becomes mymod:crystal/gem/ruby.
        String dir = "data/mymod/obnorel/resource/";
        write(pack, "data/obnorel/obnorel/resource/diamond.json",
                "{\"result\": {\"id\": \"minecraft:diamond\", \"count\": 2}, \"color\": \"#F5BF42\"}");
        write(pack, dir + "crystal/gem/ruby.json", def("minecraft:emerald", "AA0011"));
        write(pack, dir + "unknown.json", def("mymod:nothing", "#000000"));
        // One body with a load condition naming a single mod. absent_mod isn't loaded, so
        // gated.json is skipped, while obnorel is, so met.json loads.
        String gate = "{\"fabric:load_conditions\": [{\"condition\": \"fabric:all_mods_loaded\", \"values\": [\"%s\"]}],"
                + " \"result\": {\"id\": \"minecraft:coal\"}, \"color\": \"#101010\"}";
        write(pack, dir + "gated.json", gate.formatted("absent_mod"));
        write(pack, dir + "met.json", gate.formatted("obnorel"));
        // Each of these is dropped: broken JSON, a five-digit colour, a top-level array, and a
        // file without the .json suffix. Only the broken one is checked in the log.
        write(pack, dir + "broken.json", "{not json");
        write(pack, dir + "badcolor.json", def("minecraft:coal", "#12345"));
        write(pack, dir + "list.json", "[]");
        write(pack, dir + "notes.txt", def("minecraft:coal", "#101010"));

        // Standard error is swapped for a buffer while the host loads, and restored in finally so
        // a failed start can't leave later tests writing to the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new TestHost(pack);
        } finally {
            System.setErr(err);
        }

        Set<String> ids = StreamSupport.stream(RbResourceDefs.entries().spliterator(), false)
                .map(e -> e.getKey().toString()).collect(Collectors.toSet());
        // Four of the nine files load; the unknown definition stays even though its item doesn't
        // exist.
        assertEquals(Set.of("obnorel:diamond", "mymod:crystal/gem/ruby", "mymod:unknown", "mymod:met"), ids);
        ObnoRelResource diamond = RbResourceDefs.get(class_2960.method_60655("obnorel", "diamond")).orElseThrow();
        assertEquals(2, diamond.result().method_7947());
        assertEquals(0xF5BF42, diamond.tint());
        assertEquals(0xAA0011, RbResourceDefs.get(class_2960.method_60655("mymod", "crystal/gem/ruby")).orElseThrow().tint());
        // An unknown item gives an empty result rather than a failed load, and find with a null
        // first argument reports nothing for that definition.
        assertTrue(RbResourceDefs.get(class_2960.method_60655("mymod", "unknown")).orElseThrow().result().method_7960());
        assertEquals(Optional.empty(), ObnoRelResource.find(null, class_2960.method_60655("mymod", "unknown")));
        assertTrue(log.toString().contains("failed to parse resource definition mymod:obnorel/resource/broken.json"), log.toString());
        // The logged count matches the four ids above.
        assertTrue(log.toString().contains("[Resource Bamboo] loaded 4 resource definitions"), log.toString());
    }

    /**
     * Wraps the text in quotes so it parses as a JSON string; an empty Optional means the codec
     * refused it.
     */
    private static Optional<Integer> colour(String value) {
        return ObnoRelResource.COLOR_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("\"" + value + "\"")).result();
    }

    @Test
    void colourTakesSixHexDigitsWithOrWithoutOneHash() {
        assertEquals(Optional.of(0xF5BF42), colour("#F5BF42"));
        assertEquals(Optional.of(0xF5BF42), colour("f5bf42"));
        // At most one hash is allowed, the length must be exactly six, and each digit must be hex.
        assertEquals(Optional.empty(), colour("##F5BF42"));
        assertEquals(Optional.empty(), colour("#F5BF4"));
        assertEquals(Optional.empty(), colour("#GGGGGG"));
        // Encoding drops the alpha byte and writes a hash with upper-case digits, so 0xFFF5BF42
        // becomes #F5BF42.
        assertEquals("\"#F5BF42\"", ObnoRelResource.COLOR_CODEC.encodeStart(JsonOps.INSTANCE, 0xFFF5BF42).getOrThrow().toString());
    }

    private static Optional<class_1799> result(String json) {
        return ObnoRelResource.LENIENT_RESULT_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result();
    }

    @Test
    void resultIsLenientAboutCountAndUnknownItemsButNeedsAnId() {
        new TestHost();
        assertEquals(1, result("{\"id\": \"minecraft:coal\"}").orElseThrow().method_7947());
        // A count that isn't a number falls back to 1 instead of failing the parse.
        assertEquals(1, result("{\"id\": \"minecraft:coal\", \"count\": \"many\"}").orElseThrow().method_7947());
        assertEquals(5, result("{\"id\": \"minecraft:coal\", \"count\": 5}").orElseThrow().method_7947());
        assertTrue(result("{\"id\": \"minecraft:coal\"}").orElseThrow().method_31574(class_1802.field_8713));
        // An unknown item id gives an empty stack rather than a failure. A missing id does fail
        // the parse, and so does a definition without a colour.
        assertTrue(result("{\"id\": \"nomod:thing\"}").orElseThrow().method_7960());
        assertEquals(Optional.empty(), result("{\"count\": 2}"));
        assertEquals(Optional.empty(), ObnoRelResource.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"result\": {\"id\": \"minecraft:coal\"}}")).result());
    }
}
