package garbebex;

import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// A CrackShot weapon's damage puts its player on GarbeBex's bypass list for a second
public class CrackShotListener implements Listener {
	@EventHandler
	public void onWeaponDamage(WeaponDamageEntityEvent event) {
		HeroesListener.bypassForASecond(event.getPlayer());
	}
}
