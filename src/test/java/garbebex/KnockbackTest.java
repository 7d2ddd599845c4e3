package garbebex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KnockbackTest extends ServerTest {
	@BeforeAll
	static void startWithProjectileChecks() throws Exception {
		start(bundled("  Projectile: false\n", "  Projectile: true\n", "  Threshhold: 5\n", "  Threshhold: 1\n"));
	}

	// bob stays where he is after each knockback, carl moves with it
	@Test
	void normalKnockbackNotTakenKicks() throws Exception {
		run("join alice", "join bob", "join carl", "perm alice GarbeBex.debug", "wait 25");
		String out = "";
		for (int round = 0; round < 3; ++round) {
			out += run("hit alice bob", "velocity bob 0.5 0 0", "hit alice carl", "velocity carl 0.5 0 0", "move carl " + (1.5 + round) + " 64 0.5 0 0", "wait 12");
		}
		assertTrue(out.contains("[kick] bob: knockback is not allowed!"));
		assertTrue(out.contains("[to alice] bob Detected for Anti-knockback (Normal)!"));
		assertFalse(out.contains("[kick] carl"));
		assertFalse(GarbeBex.instance.lastLocations.containsKey(player("carl")));
	}

	// A solid block beside the player skips the check; water is a wall only against a push toward it
	@Test
	void wallsSkipTheCheck() throws Exception {
		run("join zed", "join dora", "join ed", "move dora 100.5 64 0.5 0 0", "move ed 200.5 64 0.5 0 0", "block 101 64 0 STONE", "block 199 65 0 WATER", "wait 25");
		String out = "";
		for (int round = 0; round < 3; ++round) {
			out += run("hit zed dora", "velocity dora 0.5 0 0", "hit zed ed", "velocity ed 0 0 -0.5", "wait 12");
		}
		assertFalse(out.contains("[kick] dora"));
		assertTrue(out.contains("[kick] ed: knockback is not allowed!"));
	}

	// Shot on the ground, bob2 does not rise after the knockback, carl2 rises a few ticks later, within ProjectileLatencyTime
	@Test
	void projectileKnockbackNotTakenKicks() throws Exception {
		run("join archer", "join bob2", "join carl2", "move archer 300.5 64 0.5 0 0", "move bob2 300.5 64 5.5 0 0", "move carl2 305.5 64 0.5 0 0", "wait 25");
		String out = "";
		for (int round = 0; round < 2; ++round) {
			out += run("move archer 300.5 64 0.5 0 0", "shoot archer 1", "wait 15", "move archer 300.5 64 0.5 -90 0", "shoot archer 1",
					"velocity bob2 0 0.4 0", "velocity carl2 0 0.4 0", "wait 5", "move carl2 305.5 64.5 0.5 0 0", "wait 30", "move carl2 305.5 64 0.5 0 0", "wait 70");
		}
		assertTrue(out.contains("[kick] bob2: knockback is not allowed! (P)"));
		assertFalse(out.contains("[kick] carl2"));
	}
}
