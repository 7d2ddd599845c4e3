/*
 * Starts on a config that holds only an old version number and runs six ordered tests on one
 * server. The reset backs the old config up and writes the bundled one, and a reload with
 * permission reads an edited file. Then the commands answer, an illegal-character kick runs the
 * configured tempban, and stopping removes the fakes. A last test downloads from a local HTTP
 * server.
 */
package garbebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest extends ServerTest {
	@BeforeAll
	static void startWithAnOldConfig() throws Exception {
		start("Specifics:\n  version: 14\n");
	}

	@Test
	@Order(1)
	void oldConfigIsBackedUpAndTheBundledOneWritten() throws Exception {
		assertEquals("Specifics:\n  version: 14\n", Files.readString(Path.of("plugins/GarbeBex/configBeforeReset.yml")));
		assertEquals(bundled(), Files.readString(Path.of("plugins/GarbeBex/config.yml")));
	}

	@Test
	@Order(2)
	void reloadReadsTheEditedConfigOnlyWithPermission() throws Exception {
		Files.writeString(Path.of("plugins/GarbeBex/config.yml"), bundled("    Threshhold: 10\n", "    Threshhold: 4\n"));
		// Without GarbeBex.reload the command brings no reload message and /aconf still shows the
		// threshold of 10.
		String out = run("join alice", "cmd alice /areload", "cmd alice /aconf");
		assertFalse(out.contains("Reloaded!"));
		assertTrue(out.contains("Threshhold: 10"));
		out = run("perm alice GarbeBex.reload", "cmd alice /areload", "cmd alice /aconf");
		assertTrue(out.contains("[to alice] Reloaded!"));
		assertTrue(out.contains("[to alice] Threshhold: 4"));
		assertTrue(out.contains("[to alice] Decrease: 2"));
	}

	@Test
	@Order(4)
	void commandsAnswer() throws Exception {
		assertTrue(run("cmd alice /atps").contains("According to GarbeBex, TPS is "));
		assertTrue(run("cmd alice /amem").contains("[to alice] ens: "));
		assertTrue(run("cmd alice /aver").contains("[to alice] 1.2"));
		assertTrue(run("cmd alice /aupdate").contains("You have to download it manually now."));
		run("cmd alice /silence");
		assertTrue(GarbeBex.instance.silenced);
	}

	// After the reload, which keeps no defaults
	@Test
	@Order(3)
	void illegalCharactersKickRunsInvalidChatCommand() throws Exception {
		// Only the kick for illegal characters in chat runs the tempban command; the kick for
		// spamming does not.
		String out = run("join bob", "join mallory", "kick bob Spamming", "kick mallory Illegal characters in chat");
		assertFalse(out.contains("tempban bob"));
		assertTrue(out.contains("[console] tempban mallory 30m Banned for invalid chat used for PVP Logging!"));
	}

	@Test
	@Order(5)
	void disableRemovesTheFakeEntities() throws Exception {
		run("wait 25");
		List<LivingEntity> fakes = GarbeBex.instance.playerEntities.get("alice");
		assertEquals(3, fakes.size());
		// Stopping the server disables GarbeBex, which kills alice's three fakes.
		run("stop");
		assertTrue(fakes.stream().allMatch(e -> e.isDead()));
	}

	// A dependency download keeps all the server sent, with or without a length; one cut short fails and leaves no file
	@Test
	@Order(6)
	void dependencyDownloadWritesTheWholeFileOrNone() throws Exception {
		// A small HTTP/1.0 server on a free loopback port. It reads the request line and skips
		// headers up to the blank line, then answers with the body GarbeBex and no length, or with
		// a stated length of 100 for /short. A HEAD request gets the headers only.
		try (ServerSocket http = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				while (true) {
					try (Socket s = http.accept()) {
						BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
						String line = request.readLine();
						while (!request.readLine().isEmpty()) {
						}
						String length = line.contains("/short") ? "Content-Length: 100\r\n" : "";
						s.getOutputStream().write(("HTTP/1.0 200 OK\r\n" + length + "\r\n" + (line.startsWith("HEAD") ? "" : "GarbeBex")).getBytes());
					} catch (IOException e) {
						// An accept that fails, as when the try closes the socket at its end, ends
						// the thread.
						return;
					}
				}
			}).start();
			String url = "http://127.0.0.1:" + http.getLocalPort();
			GarbeBex.instance.downloadFile("Whole.jar", url + "/whole");
			assertEquals("GarbeBex", Files.readString(Path.of("plugins/Whole.jar")));
			// Eight bytes against a stated 100 make the download throw EOFException and leave no
			// Short.jar behind.
			assertThrows(EOFException.class, () -> GarbeBex.instance.downloadFile("Short.jar", url + "/short"));
			assertFalse(Files.exists(Path.of("plugins/Short.jar")));
		}
	}
}
