// Stand-in for the Bukkit 1.8.8 API: a YAML configuration of dotted paths over nested maps, read and written with
// SnakeYAML. A value that is not set is taken from the defaults; with copyDefaults, saving writes them too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return new Options();
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\."))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every item, maps too, becomes text; Bukkit keeps only strings and primitive wrappers.
        if (get(path) instanceof List)
            for (Object item : (List<?>) get(path))
                list.add(String.valueOf(item));
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map))
                section.put(keys[i], new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // A null is stored as an entry, where Bukkit removes the key; save then writes it.
        section.put(keys[keys.length - 1], value);
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            load(in);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(InputStream in) throws IOException, InvalidConfigurationException {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        Object loaded;
        try {
            loaded = new Yaml().load(reader);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (loaded != null && !(loaded instanceof Map))
            throw new InvalidConfigurationException("Top level is not a map.");
        // Keys stay as SnakeYAML parsed them, so a numeric or boolean key misses a dotted path;
        // Bukkit makes every key a string.
        root = loaded == null ? new LinkedHashMap<>() : (Map<String, Object>) loaded;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Parent folders are not made here, unlike Bukkit.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(copyDefaults && defaults != null ? merge(defaults.root, root) : root, writer);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        for (Map.Entry<String, Object> entry : values.entrySet())
            merged.put(entry.getKey(), entry.getValue() instanceof Map && merged.get(entry.getKey()) instanceof Map
                    ? merge((Map<String, Object>) merged.get(entry.getKey()), (Map<String, Object>) entry.getValue())
                    : entry.getValue());
        return merged;
    }
}
