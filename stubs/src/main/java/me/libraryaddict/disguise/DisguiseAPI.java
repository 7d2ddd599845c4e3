// Stand-in for LibsDisguises' DisguiseAPI: remembers the disguise each entity is shown in.
package me.libraryaddict.disguise;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
	private static final Map<Integer, Disguise> disguises = new ConcurrentHashMap<Integer, Disguise>();

	public static void disguiseToAll(Entity entity, Disguise disguise) {
		// Only records it; LibsDisguises also changes what players' clients are sent.
		disguises.put(entity.getEntityId(), disguise);
	}

	public static void disguiseEntity(Entity entity, Disguise disguise) {
		disguiseToAll(entity, disguise);
	}

	public static Disguise getDisguise(Entity entity) {
		return disguises.get(entity.getEntityId());
	}
}
