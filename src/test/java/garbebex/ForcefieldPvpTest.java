/*
 * Starts with the bundled config edited so the normal check is not run on a timer, the MobInFront
 * threshold is 3 and permissions are checked, then drives hits by console lines and reads the
 * kicks, the head and giant entities and the per-player logs.
 */
package garbebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The forcefield checks started by hits only: the normal check on PvP, and MobInFront
class ForcefieldPvpTest extends ServerTest {
	@BeforeAll
	static void startWithHeadChecksOnPvpOnly() throws Exception {
		start(bundled("  NormalChecks: true\n", "  NormalChecks: false\n", "    Threshhold: 10\n", "    Threshhold: 3\n", "  EnablePermissions: false\n", "  EnablePermissions: true\n"));
	}

	// A hit starts the check, unless the hitter was checked within PVPTime (5 seconds)
	@Test
	void pvpHitPlacesTheHeadEntityAndHitsOnItKick() throws Exception {
		run("join alice", "join bob", "wait 25", "move alice 0.5 64 0.5 0 90");
		String out = "";
		// Round one hits the head once, and a second PvP hit within PVPTime places no new head.
		// The wait of 100 ticks outlasts that time, so round two starts a fresh check and its head
		// hit brings the kick.
		for (int round = 0; round < 2; ++round) {
			run("hit alice bob");
			LivingEntity head = head("alice");
			assertNotNull(head);
			out += run("hit alice " + head.getEntityId(), "wait 25");
			if (round == 0) {
				run("hit alice bob");
				assertNull(head("alice"));
				run("wait 100");
			}
		}
		assertTrue(out.contains("[kick] alice: Forcefield is not allowed!"));
		assertTrue(log("alice").contains("The player alice failed the Normal Forcefield test!"));
	}

	@Test
	void hitsPastTheGiantInFrontKick() throws Exception {
		// Four hits on dan pass without a kick and the fifth kicks, and the log records the
		// threshold of 3.0.
		String out = run("join carol", "join dan", "hit carol dan", "hit carol dan", "hit carol dan", "hit carol dan");
		assertFalse(out.contains("[kick] carol"));
		assertTrue(run("hit carol dan").contains("[kick] carol: Forcefield is not allowed!"));
		assertTrue(log("carol").contains("The player carol failed the MobInFront test!\nHe/She hit a threshhold of 3.0 at "));
	}

	// A hit on the giant is passed on to the player that was hit first, and takes SafeHitDecrease off the score
	@Test
	void hitOnTheGiantIsSafe() throws Exception {
		run("join erin", "join fay", "hit erin fay", "hit erin fay", "hit erin fay");
		LivingEntity giant = GarbeBex.instance.giantEntities.get("erin");
		String out = run("hit erin " + giant.getEntityId(), "hit erin fay", "hit erin fay");
		// The giant itself keeps its full health of 20.0.
		assertTrue(out.contains("hit " + giant.getEntityId() + ", health 20.0"));
		assertEquals(20 - 5 - 1, player("fay").getHealth());
		assertFalse(out.contains("[kick] erin"));
	}

	@Test
	void bypassPermissionExemptsFromTheNormalCheck() throws Exception {
		// With permissions checked, garbebex.bypass keeps the PvP hit from placing a head.
		run("join ivy", "join jay", "wait 25", "move ivy 0.5 64 0.5 0 90", "perm ivy garbebex.bypass", "hit ivy jay");
		assertNull(head("ivy"));
	}
}
