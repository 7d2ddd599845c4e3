// Stand-in for Bukkit's InventoryMoveItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Keeps only the initiator, unlike Bukkit's.
 */
public class InventoryMoveItemEvent extends Event {
	private final Inventory initiator;

	public InventoryMoveItemEvent(Inventory initiator) {
		this.initiator = initiator;
	}

	public Inventory getInitiator() {
		return initiator;
	}
}
