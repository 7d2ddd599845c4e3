// Stand-in for a Bukkit entity: its id, type, place, velocity, passenger and the last damage it took, in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

/**
 * getNearbyEntities compares centre points, not bounding boxes as Bukkit does; isOnGround only
 * looks for a solid block below a whole-number y; and teleport succeeds even for a dead entity or
 * one carrying a passenger, which Bukkit refuses.
 */
public class Entity {
	private static final AtomicInteger nextId = new AtomicInteger(1);
	private final int id = nextId.getAndIncrement();
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector();
	private Entity passenger;
	private Entity vehicle;
	private boolean dead;
	private int fireTicks;
	EntityDamageEvent lastDamageCause;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		getWorld().getEntities().remove(this);
	}

	// The other entities in the box of half-sizes x, y, z around this one
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e: getWorld().getEntities()) {
			Location l = e.location;
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		eject();
		this.passenger = passenger;
		passenger.vehicle = this;
		return true;
	}

	public boolean eject() {
		if (passenger == null) {
			return false;
		}
		passenger.vehicle = null;
		passenger = null;
		return true;
	}

	public boolean isInsideVehicle() {
		return vehicle != null;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	// On the ground: standing on the top face of a solid block
	public boolean isOnGround() {
		double y = location.getY();
		return y == Math.floor(y) && location.clone().add(0, -1, 0).getBlock().getType().isSolid();
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}
}
