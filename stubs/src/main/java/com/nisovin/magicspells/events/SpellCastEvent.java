// Stand-in for MagicSpells' SpellCastEvent: carries the caster.
package com.nisovin.magicspells.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SpellCastEvent extends Event {
	private final Player caster;

	public SpellCastEvent(Player caster) {
		this.caster = caster;
	}

	public Player getCaster() {
		return caster;
	}
}
