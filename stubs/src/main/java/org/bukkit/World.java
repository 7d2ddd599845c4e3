// Stand-in for a Bukkit world: a flat world (stone below y 64, air above) whose blocks can be set, and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Squid;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();
	private final Map<String, Material> blocks = new ConcurrentHashMap<String, Material>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, y < 64 ? Material.STONE : Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(x + " " + y + " " + z, type);
	}

	public List<Entity> getEntities() {
		// The world's own list, so changes to it change the world; Bukkit hands out a new list.
		return entities;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e: entities) {
			if (e instanceof Player) {
				players.add((Player) e);
			}
		}
		return players;
	}

	public void addEntity(Entity e) {
		entities.add(e);
	}

	// Spawns a living entity only if its CreatureSpawnEvent is not cancelled
	public Entity spawnEntity(Location loc, EntityType type) {
		// Types other than squid and arrow become a plain LivingEntity, where Bukkit builds the
		// matching entity class.
		Entity e = type == EntityType.SQUID ? new Squid(loc) : type == EntityType.ARROW ? new Projectile(loc, null) : new LivingEntity(type, loc);
		if (e instanceof LivingEntity) {
			CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) e, CreatureSpawnEvent.SpawnReason.CUSTOM);
			Bukkit.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				e.remove();
				return e;
			}
		}
		addEntity(e);
		Bukkit.getServer().print("[spawn] " + e.getEntityId() + " " + type + " at " + loc);
		return e;
	}
}
