// Stand-in for CraftBukkit's CraftPlayer: a player whose handle carries the ping of its connection (0 for the console's players).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final Handle handle = new Handle();

	public static class Handle {
		public int ping;
	}

	public CraftPlayer(String name, Location location) {
		super(name, location);
	}

	public Handle getHandle() {
		return handle;
	}
}
