// Stand-in for a Bukkit inventory: who holds it.
package org.bukkit.inventory;

public class Inventory {
	private final InventoryHolder holder;

	public Inventory(InventoryHolder holder) {
		this.holder = holder;
	}

	public InventoryHolder getHolder() {
		return holder;
	}
}
