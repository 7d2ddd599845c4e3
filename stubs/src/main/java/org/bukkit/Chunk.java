// Stand-in for a Bukkit chunk: the 16 x 16 column of a world at chunk coordinates x, z.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x;
	private final int z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> inside = new ArrayList<Entity>();
		for (Entity e: world.getEntities()) {
			if (((int) Math.floor(e.getLocation().getX()) >> 4) == x && ((int) Math.floor(e.getLocation().getZ()) >> 4) == z) {
				inside.add(e);
			}
		}
		return inside.toArray(new Entity[0]);
	}
}
