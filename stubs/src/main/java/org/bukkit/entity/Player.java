// Stand-in for a Bukkit player: messages, op and permissions (case-insensitive), online state, and teleports that fire PlayerTeleportEvent.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * isSprinting always gives false, and isOnline stays true until the player dies, unlike Bukkit,
 * where it follows the connection.
 */
public class Player extends HumanEntity implements CommandSender, OfflinePlayer, InventoryHolder {
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;
	private int teleports;

	public Player(String name, Location location) {
		super(name, location);
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[to " + getName() + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node.toLowerCase());
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	public boolean isOnline() {
		return !isDead();
	}

	public boolean isSprinting() {
		return false;
	}

	@Override
	public boolean teleport(Location to) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		++teleports;
		return super.teleport(to);
	}

	public int getTeleports() {
		return teleports;
	}

	// A move of the player's own, which fires no teleport
	public void moveTo(Location to) {
		super.teleport(to);
	}
}
