package garbebex;

import com.herocraftonline.heroes.api.events.SkillUseEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// A Heroes skill puts its player on GarbeBex's bypass list for a second, so that an area skill is not taken for a forcefield
public class HeroesListener implements Listener {
	@EventHandler
	public void onSkillUse(SkillUseEvent event) {
		bypassForASecond(event.getPlayer());
	}

	// Also used by the MagicSpells and CrackShot listeners
	static void bypassForASecond(final Player v) {
		GarbeBex.bypassList.add(v.getName());
		Bukkit.getScheduler().scheduleSyncDelayedTask(GarbeBex.instance, new Runnable() {
			public void run() {
				GarbeBex.bypassList.remove(v.getName());
			}
		}, 20);
	}
}
