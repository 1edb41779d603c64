// Stand-in for Minecraft's Text (class_2561): a translatable text, read through the en_us language files on
// the classpath (assets/<ns>/lang/en_us.json); an unknown key reads as itself.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_2561 {

    private static Map<String, String> language;

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        String pattern = language().get(key);
        if (pattern == null) return key;
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        try {
            // String.format takes any Java specifier such as %d, while the game's translatable
            // text allows only %s, %n$s and %%, and shows the bare pattern for others.
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            class_3300.scan("assets").forEach((path, file) -> {
                if (!path.matches("[^/]+/lang/en_us\\.json")) return;
                try (Reader reader = new InputStreamReader(file.method_14482(), StandardCharsets.UTF_8)) {
                    JsonObject entries = JsonParser.parseReader(reader).getAsJsonObject();
                    entries.keySet().forEach(k -> language.put(k, entries.get(k).getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2561 text && text.key.equals(key) && Arrays.equals(text.args, args);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
