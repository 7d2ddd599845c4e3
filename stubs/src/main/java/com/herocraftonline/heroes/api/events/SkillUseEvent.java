// Stand-in for Heroes's SkillUseEvent: carries the player.
package com.herocraftonline.heroes.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class SkillUseEvent extends PlayerEvent {
	public SkillUseEvent(Player player) {
		super(player);
	}
}
