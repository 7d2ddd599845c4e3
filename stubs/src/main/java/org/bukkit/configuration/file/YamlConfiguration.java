// Stand-in for Bukkit's YamlConfiguration: loads YAML with SnakeYAML, reads dotted paths, and falls back to the value given by addDefault
// (else false, 0 or null) where the path is missing or holds a value of another type.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	private Map<?, ?> root = new LinkedHashMap<Object, Object>();
	private final Map<String, Object> defaults = new HashMap<String, Object>();

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(reader);
			if (loaded != null && !(loaded instanceof Map)) {
				throw new InvalidConfigurationException("The top level of " + file + " is not a map");
			}
			root = loaded == null ? new LinkedHashMap<Object, Object>() : (Map<?, ?>) loaded;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
	}

	// The path of this configuration from its root: it is the root
	public String getCurrentPath() {
		return "";
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Object get(String path) {
		Object value = root;
		for (String key: path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value != null ? value : defaults.get(path);
	}

	private <T> T get(String path, Class<T> type, T otherwise) {
		Object value = get(path);
		if (!type.isInstance(value)) {
			value = defaults.get(path);
		}
		return type.isInstance(value) ? type.cast(value) : otherwise;
	}

	public boolean getBoolean(String path) {
		return get(path, Boolean.class, false);
	}

	public int getInt(String path) {
		return get(path, Number.class, 0).intValue();
	}

	public long getLong(String path) {
		return get(path, Number.class, 0).longValue();
	}

	public double getDouble(String path) {
		return get(path, Number.class, 0).doubleValue();
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
}
