// Stand-in for Bukkit's JavaPlugin: a plug-in with code, loaded by the server from the file that holds it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * getConfig is abstract here, where Bukkit's loads config.yml, and getName fails before init.
 */
public abstract class JavaPlugin extends Plugin {
	private Server server;
	private File file;

	public JavaPlugin() {
		super("");
	}

	@Override
	public String getName() {
		return getDescription().getName();
	}

	public void init(Server server, PluginDescriptionFile description, File file) {
		this.server = server;
		this.file = file;
		init(description, new File("plugins", description.getName()));
	}

	public Server getServer() {
		return server;
	}

	protected File getFile() {
		return file;
	}

	public abstract YamlConfiguration getConfig();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
