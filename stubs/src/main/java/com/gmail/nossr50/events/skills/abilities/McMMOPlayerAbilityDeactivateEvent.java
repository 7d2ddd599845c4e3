// Stand-in for mcMMO's McMMOPlayerAbilityDeactivateEvent: carries the player.
package com.gmail.nossr50.events.skills.abilities;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class McMMOPlayerAbilityDeactivateEvent extends PlayerEvent {
	public McMMOPlayerAbilityDeactivateEvent(Player player) {
		super(player);
	}
}
