// Stand-in for Forge: a config file of categories holding Name=value lines, each under its
// # comment. Values are read from the file; a missing key gets its default and comment and counts
// as a change, so save() then writes the file out.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
    private final File file;
    /** Category to key to {value, comment}. */
    private final Map<String, Map<String, String[]>> categories = new LinkedHashMap<String, Map<String, String[]>>();
    private boolean changed;

    /**
     * Unlike Forge's Configuration, whose constructor already loads the file, this stub reads
     * nothing until load() is called.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        if (!file.exists()) return;
        try {
            Map<String, String[]> category = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.endsWith("{")) {
                    category = category(line.substring(0, line.length() - 1).trim());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    category.put(line.substring(0, eq).trim(), new String[] {line.substring(eq + 1).trim(), null});
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(name, category, String.valueOf(defaultValue), comment);
        if (value.equalsIgnoreCase("true")) return true;
        if (value.equalsIgnoreCase("false")) return false;
        return defaultValue;
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue,
            String comment) {
        try {
            float value = Float.parseFloat(get(name, category, String.valueOf(defaultValue), comment));
            return Math.max(minValue, Math.min(maxValue, value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Map<String, String[]>> category : categories.entrySet()) {
            out.append(category.getKey()).append(" {\n");
            for (Map.Entry<String, String[]> entry : category.getValue().entrySet()) {
                if (entry.getValue()[1] != null) out.append("    # ").append(entry.getValue()[1]).append('\n');
                // This stub writes each name bare, while Forge puts a type prefix such as B: for
                // booleans before it.
                out.append("    ").append(entry.getKey()).append('=').append(entry.getValue()[0]).append("\n\n");
            }
            out.append("}\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    private Map<String, String[]> category(String name) {
        Map<String, String[]> category = categories.get(name);
        if (category == null) {
            category = new LinkedHashMap<String, String[]>();
            categories.put(name, category);
        }
        return category;
    }

    private String get(String name, String category, String defaultValue, String comment) {
        String[] entry = category(category).get(name);
        if (entry == null) {
            entry = new String[] {defaultValue, null};
            category(category).put(name, entry);
            changed = true;
        }
        entry[1] = comment;
        return entry[0];
    }
}
