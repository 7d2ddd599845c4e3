// Stand-in for Bukkit's PlayerTeleportEvent; unlike Bukkit's, not a PlayerMoveEvent, so move handlers do not take teleports.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
	private final Location from;
	private final Location to;

	public PlayerTeleportEvent(Player player, Location from, Location to) {
		super(player);
		this.from = from;
		this.to = to;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}
}
