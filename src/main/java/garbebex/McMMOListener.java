/*
 * The activate and deactivate events add and remove the player's name in one shared list, and
 * isExempt looks a player up by that name; a deactivate with no matching activate changes nothing.
 */
package garbebex;

import com.gmail.nossr50.events.skills.abilities.McMMOPlayerAbilityActivateEvent;
import com.gmail.nossr50.events.skills.abilities.McMMOPlayerAbilityDeactivateEvent;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// Exempts a player from the forcefield checks while one of its mcMMO abilities is active
public class McMMOListener implements Listener {
	CopyOnWriteArrayList<String> activePlayers = new CopyOnWriteArrayList<String>();

	@EventHandler
	public void onAbilityActivate(McMMOPlayerAbilityActivateEvent event) {
		// addIfAbsent keeps at most one entry per name, so a single deactivate clears the player
		// even after two activations in a row.
		activePlayers.addIfAbsent(event.getPlayer().getName());
	}

	@EventHandler
	public void onAbilityDeactivate(McMMOPlayerAbilityDeactivateEvent event) {
		activePlayers.remove(event.getPlayer().getName());
	}

	public boolean isExempt(Player v) {
		return activePlayers.contains(v.getName());
	}
}
