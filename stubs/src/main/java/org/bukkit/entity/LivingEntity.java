// Stand-in for a Bukkit living entity: health, potion effects, damage that fires its event, death with drops, and line of sight.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private double health = 20;
	private double maxHealth = 20;
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	// Dies, firing EntityDeathEvent, when the health reaches 0
	public void setHealth(double health) {
		this.health = health;
		if (health <= 0 && !isDead()) {
			List<ItemStack> drops = new ArrayList<ItemStack>();
			if (getType() == EntityType.SQUID) {
				drops.add(new ItemStack(Material.INK_SACK));
			}
			EntityDeathEvent event = new EntityDeathEvent(this, drops, 3);
			Bukkit.getPluginManager().callEvent(event);
			Bukkit.getServer().print("[death] " + getEntityId() + " " + getType() + " dropped " + event.getDrops().size() + " items and " + event.getDroppedExp() + " exp");
			remove();
		}
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects);
	}

	// Fires the damage event, then applies the damage unless it was cancelled
	public void damage(double amount, Entity source) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, source instanceof Projectile ? EntityDamageEvent.DamageCause.PROJECTILE : EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			lastDamageCause = event;
			setHealth(Math.max(0, health - event.getDamage()));
		}
	}

	public Location getEyeLocation() {
		return getLocation().add(0, this instanceof Player ? 1.62 : 0.5, 0);
	}

	// True when no solid block stands on the straight line from these eyes to the other entity's eyes (or feet)
	public boolean hasLineOfSight(Entity other) {
		Location from = getEyeLocation();
		Location to = other instanceof LivingEntity ? ((LivingEntity) other).getEyeLocation() : other.getLocation();
		double distance = from.distance(to);
		Vector step = new Vector(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ()).multiply(0.1 / Math.max(distance, 0.1));
		for (double walked = 0; walked < distance; walked += 0.1) {
			if (from.add(step).getBlock().getType().isSolid()) {
				return false;
			}
		}
		return true;
	}
}
