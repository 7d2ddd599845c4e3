package garbebex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CombatTest extends ServerTest {
	@BeforeAll
	static void startWithLowCriticalsThreshold() throws Exception {
		start(bundled("  Threshhhold: 5", "  Threshhhold: 1", "  SoupTime: 1\n", "  SoupTime: 3\n"));
	}

	// Strong shots closer than 600 ms are cancelled and counted; weak ones never are
	@Test
	void autoBowShotsAreCancelledThenKicked() throws Exception {
		run("join robin", "join archer", "move robin 400.5 64 0.5 0 0", "move archer 500.5 64 0.5 0 0");
		String weak = run("shoot robin 0.3", "shoot robin 0.3", "shoot robin 0.3", "shoot robin 0.3", "shoot robin 0.3");
		assertFalse(weak.contains("cancelled"));
		String strong = run("shoot archer 1", "shoot archer 1", "shoot archer 1", "shoot archer 1");
		assertTrue(strong.contains("[shoot] archer's shot was cancelled"));
		assertFalse(strong.contains("[kick] archer"));
		assertTrue(run("shoot archer 1").contains("[kick] archer: AutoBow is not allowed!"));
	}

	// Each hit from a small jump that lands at once scores 1; a hit on the ground then finds the score over the threshold
	@Test
	void criticalsKick() throws Exception {
		run("join critter", "join victim", "move critter 600.5 64 0.5 0 0", "move victim 600.5 64 2.5 0 0");
		String out = "";
		for (int jump = 0; jump < 2; ++jump) {
			out += run("move critter 600.5 64.2 0.5 0 0", "hit critter victim", "move critter 600.5 64 0.5 0 0", "wait 8");
		}
		assertFalse(out.contains("[kick] critter"));
		assertTrue(run("hit critter victim", "wait 8").contains("[kick] critter: Criticals are not allowed!"));
	}

	// The lock lasts SoupTime (3) seconds, counted down by GarbeBex's one-second timer
	@Test
	void inventoryIsLockedAfterDamage() throws Exception {
		String out = run("join souper", "join hitter", "hit hitter souper", "open souper", "click souper", "wait 30", "open souper");
		assertTrue(out.contains("[inventory] souper's inventory closed"));
		assertTrue(out.contains("[inventory] souper click cancelled"));
		assertFalse(out.contains("[inventory] souper open done"));
		assertTrue(run("wait 60", "open souper").contains("[inventory] souper open done"));
	}

	// An active mcMMO ability exempts from MobInFront; a Heroes skill, MagicSpells spell or CrackShot weapon from the checks for a second
	@Test
	void compatibilityExemptions() throws Exception {
		run("join gus", "join hal", "move gus 700.5 64 0.5 0 0", "move hal 700.5 64 2.5 0 0", "ability gus on", "hit gus hal");
		assertFalse(GarbeBex.instance.giantEntities.containsKey("gus"));
		run("ability gus off", "hit gus hal");
		assertTrue(GarbeBex.instance.giantEntities.containsKey("gus"));
		for (String use: new String[] {"skill", "spell", "weapon"}) {
			run(use + " hal", "hit gus hal", "velocity hal 0.5 0 0");
			assertFalse(GarbeBex.instance.lastLocations.containsKey(player("hal")));
			run("wait 25", "hit gus hal", "velocity hal 0.5 0 0");
			assertTrue(GarbeBex.instance.lastLocations.containsKey(player("hal")));
			run("move hal " + player("hal").getLocation().add(1, 0, 0) + " 0 0");
		}
	}
}
