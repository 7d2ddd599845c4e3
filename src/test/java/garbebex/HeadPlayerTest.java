package garbebex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeadPlayerTest extends ServerTest {
	@BeforeAll
	static void startWithHeadPlayerOn() throws Exception {
		start(bundled("    HeadPlayer: false", "    HeadPlayer: true"));
	}

	// Hits on the copy of the hit player above the hitter count 1 each, hits on anything else take 0.25 off
	@Test
	void hitsOnTheCopyAboveKick() throws Exception {
		run("join alice", "join bob", "wait 25", "hit alice bob", "wait 2");
		String head = String.valueOf(GarbeBex.instance.headEntities.get("alice").getEntityId());
		assertTrue(run("see alice").contains("] " + head + " SQUID at 0.50 67.00 0.50 as PLAYER bob"));
		String out = run("hit alice " + head, "hit alice bob", "hit alice " + head, "hit alice " + head);
		assertFalse(out.contains("[kick] alice"));
		assertTrue(run("hit alice " + head).contains("[kick] alice: Forcefield is not allowed!"));
		assertTrue(log("alice").contains("The player alice failed the HeadPlayer Forcefield test!"));
	}
}
