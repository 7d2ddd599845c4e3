package garbebex;

import com.nisovin.magicspells.events.SpellCastEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// A MagicSpells spell puts its caster on GarbeBex's bypass list for a second
public class MagicSpellsListener implements Listener {
	@EventHandler
	public void onSpellCast(SpellCastEvent event) {
		HeroesListener.bypassForASecond(event.getCaster());
	}
}
