/*
 * Starts with CheckTime cut to 1 and runs two ordered tests on one server. In the first, a lone
 * player hits its head each time it appears until it is kicked. In the second, a player's head
 * stands in the path of an arrow aimed at a cow.
 */
package garbebex;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The normal forcefield check run every second, on one player at a time
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ForcefieldTest extends ServerTest {
	@BeforeAll
	static void startWithPeriodicHeadChecks() throws Exception {
		start(bundled("  CheckTime: 5\n", "  CheckTime: 1\n"));
	}

	@Test
	@Order(1)
	void periodicCheckCatchesTheOnlyPlayerHittingItsHead() throws Exception {
		run("join solo", "wait 25", "move solo 0.5 64 0.5 0 90");
		String out = "";
		// Up to 60 rounds of 5 ticks each. A round hits the head only while its hit count is still
		// 0, and the loop stops as soon as solo is kicked.
		for (int i = 0; i < 60 && !out.contains("[kick] solo"); ++i) {
			LivingEntity head = head("solo");
			if (head != null && Integer.valueOf(0).equals(GarbeBex.instance.hitCounts.get(head))) {
				out += run("hit solo " + head.getEntityId());
			}
			out += run("wait 5");
		}
		assertTrue(out.contains("[kick] solo: Forcefield is not allowed!"));
		assertTrue(out.contains("[broadcast] solo was kicked for hacking!"));
		assertTrue(log("solo").contains("The player solo failed the Normal Forcefield test!"));
	}

	// An arrow that meets the head entity moves it away and flies on to what stands behind it
	@Test
	@Order(2)
	void projectilesPassThroughTheHeadEntity() throws Exception {
		// The archer's upward pitch and the cow's height put tall's head in the arrow's path to
		// the cow; 18.0 is the cow's health after the arrow.
		String cow = FakeEntitiesTest.id(run("join tall", "join archer", "move archer 0.5 64 -5.5 0 -17.4", "spawn COW 0.5 68.88 6.5"));
		run("wait 25", "move tall 0.5 64 0.5 0 90");
		LivingEntity head = null;
		for (int i = 0; i < 20 && head == null; ++i) {
			run("wait 2");
			head = head("tall");
		}
		assertNotNull(head);
		assertTrue(run("shoot archer 1").contains("hit " + cow + ", health 18.0"));
	}
}
