// Stand-in for Bukkit's PlayerTeleportEvent; unlike Bukkit's, not a PlayerMoveEvent, so move handlers do not take teleports.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
	public PlayerTeleportEvent(Player player) {
		super(player);
	}
}
