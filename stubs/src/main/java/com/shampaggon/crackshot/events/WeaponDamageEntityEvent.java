// Stand-in for CrackShot's WeaponDamageEntityEvent: carries the player.
package com.shampaggon.crackshot.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class WeaponDamageEntityEvent extends PlayerEvent {
	public WeaponDamageEntityEvent(Player player) {
		super(player);
	}
}
