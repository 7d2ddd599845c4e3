package garbebex;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

// Hides entities from chosen players: keeps, per observer, the ids of the entities hidden from it and of those it tracks,
// and cancels the entity spawn packets (ids 20 and 24) sent to an observer about an entity hidden from it
public class EntityHider {
	// BLACKLIST: an observer sees every entity but the ones hidden from it
	public enum Policy {
		BLACKLIST
	}

	HashMap<Player, ArrayList<Integer>> hidden = new HashMap<Player, ArrayList<Integer>>();
	HashMap<Player, ArrayList<Integer>> tracked = new HashMap<Player, ArrayList<Integer>>();

	public EntityHider(Plugin plugin, Policy policy) {
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, ConnectionSide.SERVER_SIDE, 20, 24) {
			@Override
			public void onPacketSending(PacketEvent event) {
				if (ids(hidden, event.getPlayer()).contains(event.getPacket().getIntegers().read(0))) {
					event.setCancelled(true);
				}
			}
		});
	}

	synchronized ArrayList<Integer> ids(HashMap<Player, ArrayList<Integer>> map, Player observer) {
		if (!map.containsKey(observer)) {
			map.put(observer, new ArrayList<Integer>());
		}
		return map.get(observer);
	}

	public void hideEntity(Player observer, Entity entity) {
		setVisibility(observer, entity.getEntityId(), false);
	}

	public void showEntity(Player observer, Entity entity) {
		setVisibility(observer, entity.getEntityId(), true);
	}

	public boolean canSee(Player observer, Entity entity) {
		return !ids(hidden, observer).contains(entity.getEntityId());
	}

	public synchronized void setVisibility(Player observer, int entityId, boolean visible) {
		ids(hidden, observer).remove((Integer) entityId);
		if (!visible) {
			ids(hidden, observer).add(entityId);
		}
	}

	public boolean isTracking(Player observer, int entityId) {
		return ids(tracked, observer).contains(entityId);
	}

	public synchronized void setTracking(Player observer, int entityId, boolean tracking) {
		ids(tracked, observer).remove((Integer) entityId);
		if (tracking) {
			ids(tracked, observer).add(entityId);
		}
	}
}
