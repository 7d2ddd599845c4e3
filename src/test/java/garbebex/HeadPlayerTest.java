package garbebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeadPlayerTest extends ServerTest {
	@BeforeAll
	static void startWithHeadPlayerOn() throws Exception {
		start(bundled("  HeadPlayer: true\n", "  HeadPlayer:\n    HeadPlayer: true\n"));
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

	// The tab-list fake that served as the copy dies, and the one that replaces it is disguised as a player too
	@Test
	void replacedFakeIsDisguised() throws Exception {
		run("join carol", "join dan", "wait 25", "hit carol dan", "wait 2");
		LivingEntity copy = GarbeBex.instance.headEntities.get("carol");
		String seen = run("wait 70", "see carol");
		List<LivingEntity> fakes = GarbeBex.instance.playerEntities.get("carol");
		assertFalse(fakes.contains(copy));
		assertEquals(3, fakes.size());
		for (LivingEntity fake: fakes) {
			assertTrue(seen.contains("] " + fake.getEntityId() + " SQUID at 0.50 14.00 0.50 as PLAYER "));
		}
	}
}
