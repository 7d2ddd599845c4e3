// Stand-in for a Bukkit human entity: its name, the item in its hand and its open inventory.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends LivingEntity {
	private final String name;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public HumanEntity(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public void closeInventory() {
		Bukkit.getServer().print("[inventory] " + name + "'s inventory closed");
	}
}
