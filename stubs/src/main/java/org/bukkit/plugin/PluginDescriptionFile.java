// Stand-in for Bukkit's PluginDescriptionFile: the name, version, main class and commands that a plugin.yml gives.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.yaml.snakeyaml.Yaml;

/**
 * Commands come back as sorted names, not Bukkit's map, and a missing key reads as "null".
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public Set<String> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? new TreeSet<String>(((Map<String, ?>) commands).keySet()) : new TreeSet<String>();
	}
}
