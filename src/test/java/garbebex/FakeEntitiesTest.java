/*
 * Runs on a server started with the bundled config and checks GarbeBex's fake entities: the
 * tab-list fakes each player gets, the map screwer hiding what is out of sight, and how fakes drop
 * loot, take damage and go when their chunk unloads. The tests run in order on one server, so
 * later ones meet players and entities left by earlier ones, as the third does with carol's fakes.
 */
package garbebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FakeEntitiesTest extends ServerTest {
	@BeforeAll
	static void startWithTheBundledConfig() throws Exception {
		start(null);
	}

	static String id(String spawned) {
		// Takes the entity id as the first word after the eight characters of "[spawn] ", so
		// "[spawn] 42 COW" gives "42".
		return spawned.substring(spawned.indexOf("[spawn] ") + 8).split(" ")[0];
	}

	@Test
	@Order(1)
	void fakeTabListPlayersAreHiddenFromOthersKeptBelowAndRemovedOnQuit() throws Exception {
		run("join alice", "join bob", "wait 45");
		List<LivingEntity> fakes = GarbeBex.instance.playerEntities.get("alice");
		assertEquals(3, fakes.size());
		String alice = run("see alice");
		String bob = run("see bob");
		// alice sees each of her fakes as an invisible squid at y 14 disguised as a player, while
		// bob's view holds none of those ids.
		for (LivingEntity e: fakes) {
			assertTrue(alice.lines().anyMatch(l -> l.startsWith("[see alice] " + e.getEntityId() + " SQUID at 0.50 14.00 0.50 as PLAYER ") && l.endsWith(" with INVISIBILITY")));
			assertFalse(bob.contains("] " + e.getEntityId() + " "));
		}
		run("quit alice");
		assertTrue(fakes.stream().allMatch(e -> e.isDead()));
	}

	@Test
	@Order(2)
	void mapScrewerHidesWhatIsOutOfSightAndShowsItAgain() throws Exception {
		String cow = id(run("join carol", "spawn COW 20.5 64 0.5"));
		// A three-block stone wall between carol and the cow; after 45 ticks the map screwer has
		// hidden the cow, and it shows again once the wall is air.
		run("block 10 64 0 STONE", "block 10 65 0 STONE", "block 10 66 0 STONE", "wait 45");
		assertFalse(run("see carol").contains("] " + cow + " COW"));
		run("block 10 64 0 AIR", "block 10 65 0 AIR", "block 10 66 0 AIR", "wait 45");
		assertTrue(run("see carol").contains("] " + cow + " COW"));
	}

	@Test
	@Order(3)
	void fakeEntitiesDropNothingTakeNoDamageAndGoWithTheirChunk() throws Exception {
		String squid = id(run("join dave", "spawn SQUID 3.5 64 3.5"));
		// A squid spawned out of water counts as fake and drops nothing, while the one spawned in
		// water drops its loot.
		assertTrue(run("hit dave " + squid + " 20").contains("SQUID dropped 0 items and 0 exp"));
		squid = id(run("block 5 64 5 WATER", "spawn SQUID 5.5 64 5.5"));
		assertTrue(run("hit dave " + squid + " 20").contains("SQUID dropped 1 items and 3 exp"));
		run("wait 45");
		LivingEntity fake = GarbeBex.instance.playerEntities.get("dave").get(0);
		// A hit leaves the fake's health at 500.
		assertTrue(run("hit dave " + fake.getEntityId()).contains("health 500.0"));
		// The map screwer keeps one of carol's fakes on the cow, 20 blocks away, in chunk 1, 0
		List<LivingEntity> inChunk = new ArrayList<LivingEntity>();
		server.sync(() -> {
			for (LivingEntity e: GarbeBex.instance.hitEntities) {
				if (e.getLocation().getX() >= 16) {
					inChunk.add(e);
				}
			}
			Bukkit.getPluginManager().callEvent(new ChunkUnloadEvent(new Chunk(fake.getWorld(), 1, 0)));
		});
		assertFalse(inChunk.isEmpty());
		assertTrue(inChunk.stream().allMatch(e -> e.isDead()));
	}
}
