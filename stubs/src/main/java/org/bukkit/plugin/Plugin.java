// Stand-in for a Bukkit plug-in: its name, description, data folder and whether it is enabled. A plain Plugin is an entry that only is present.
package org.bukkit.plugin;

import java.io.File;

public class Plugin {
	private final String name;
	private PluginDescriptionFile description;
	private File dataFolder;
	boolean enabled;

	public Plugin(String name) {
		this.name = name;
		dataFolder = new File("plugins", name);
	}

	public String getName() {
		return name;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public boolean isEnabled() {
		return enabled;
	}

	protected void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
