package garbebex;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.Server;
import org.bukkit.entity.LivingEntity;

// Starts the stand-in server with GarbeBex (each test class in a JVM of its own, see pom.xml) and drives it by console lines
abstract class ServerTest {
	static Server server;

	// The bundled config, each pair of strings an edit: the first replaced by the second
	static String bundled(String... edits) throws Exception {
		String config = new String(GarbeBex.class.getResourceAsStream("/exampledev/config.yml").readAllBytes(), StandardCharsets.UTF_8);
		for (int i = 0; i < edits.length; i += 2) {
			config = config.replace(edits[i], edits[i + 1]);
		}
		return config;
	}

	// Starts with this config (null: none, so the bundled one is written) once GarbeBex's TPS counter reads the ticking server
	static void start(String config) throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		if (config != null) {
			Files.createDirectories(Path.of("plugins/GarbeBex"));
			Files.writeString(Path.of("plugins/GarbeBex/config.yml"), config);
		}
		server = new Server();
		server.start();
		for (int i = 0; i < 100 && GarbeBex.tps < 15; ++i) {
			Thread.sleep(100);
		}
	}

	// Runs the lines and returns all they printed
	static String run(String... lines) throws Exception {
		StringBuilder out = new StringBuilder();
		for (String line: lines) {
			for (String printed: server.console(line)) {
				out.append(printed).append('\n');
			}
		}
		return out.toString();
	}

	static LivingEntity player(String name) {
		return Bukkit.getPlayer(name);
	}

	// The head entity that the normal forcefield check holds above the player, or null
	static LivingEntity head(String name) throws Exception {
		LivingEntity[] head = new LivingEntity[1];
		server.sync(() -> {
			for (LivingEntity e: GarbeBex.entityLocations.keySet()) {
				if (e.getLocation().distance(player(name).getLocation().add(0, 3, 0)) < 0.01) {
					head[0] = e;
				}
			}
		});
		return head[0];
	}

	static String log(String name) throws Exception {
		return Files.readString(Path.of("plugins/GarbeBex/logs/" + name + ".txt"));
	}
}
