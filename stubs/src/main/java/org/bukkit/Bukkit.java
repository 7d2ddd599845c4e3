// Stand-in for Bukkit's static server holder.
package org.bukkit;

import org.bukkit.craftbukkit.v1_8_R3.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server theServer) {
		server = theServer;
	}

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static String getBukkitVersion() {
		// A fixed string; Bukkit asks the running server.
		return "1.8.8-R0.1-SNAPSHOT";
	}
}
