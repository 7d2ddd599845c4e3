// Stand-in for the Minecraft server (CraftBukkit for 1.8, v1_8_R3); it is no game server. It loads the plug-in that plugin.yml on the
// classpath names, beside plain entries for the plug-ins it works with, ticks 20 times a second, and takes console lines (listed in the
// README). Each line fires the Bukkit event that a real server would fire, applies it unless a handler cancelled it, and prints what happened.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.gmail.nossr50.events.skills.abilities.McMMOPlayerAbilityActivateEvent;
import com.gmail.nossr50.events.skills.abilities.McMMOPlayerAbilityDeactivateEvent;
import com.herocraftonline.heroes.api.events.SkillUseEvent;
import com.nisovin.magicspells.events.SpellCastEvent;
import com.shampaggon.crackshot.events.WeaponDamageEntityEvent;

import me.libraryaddict.disguise.DisguiseAPI;

public class Server {
	private final World world = new World();
	private final List<Player> players = new CopyOnWriteArrayList<Player>();
	private final List<OfflinePlayer> everyone = new CopyOnWriteArrayList<OfflinePlayer>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
	private final List<String> output = Collections.synchronizedList(new ArrayList<String>());
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private JavaPlugin plugin;
	private long ticks;
	private volatile boolean running = true;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			if (!line.isBlank()) {
				server.console(line);
			}
		}
		server.console("stop");
		System.exit(0);
	}

	// Registers the plug-ins, enables the one plugin.yml names (data folder plugins/NAME) and starts ticking
	public void start() throws Exception {
		Bukkit.setServer(this);
		for (String name: new String[] {"ProtocolLib", "LibsDisguises", "mcMMO", "Heroes", "MagicSpells", "CrackShot", "NPCLib"}) {
			Plugin entry = new Plugin(name);
			pluginManager.addPlugin(entry);
			pluginManager.enablePlugin(entry);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		Class<?> main = Class.forName(description.getMain());
		plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(main.getProtectionDomain().getCodeSource().getLocation().toURI()));
		pluginManager.addPlugin(plugin);
		print("[server] enabling " + description.getName() + " " + description.getVersion());
		pluginManager.enablePlugin(plugin);
		Thread ticker = new Thread(this::tickLoop, "server tick");
		ticker.setDaemon(true);
		ticker.start();
	}

	private void tickLoop() {
		long next = System.nanoTime();
		while (running) {
			for (Runnable line = queue.poll(); line != null; line = queue.poll()) {
				line.run();
			}
			if (running) {
				scheduler.tick();
			}
			synchronized (this) {
				++ticks;
				notifyAll();
			}
			next += 50000000L;
			long sleep = next - System.nanoTime();
			if (sleep > 0) {
				try {
					Thread.sleep(sleep / 1000000, (int) (sleep % 1000000));
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		for (Runnable line = queue.poll(); line != null; line = queue.poll()) {
			line.run();
		}
	}

	// Runs the code on the tick thread at the start of the next tick and waits for it
	public void sync(Runnable code) throws Exception {
		FutureTask<Void> task = new FutureTask<Void>(code, null);
		queue.add(task);
		task.get();
	}

	// Takes one console line and returns what was printed while it ran
	public List<String> console(String line) throws Exception {
		int from = output.size();
		final String[] w = line.trim().split(" +");
		if (w[0].equals("wait")) {
			synchronized (this) {
				long end = ticks + Long.parseLong(w[1]);
				while (ticks < end && running) {
					wait();
				}
			}
		} else if (running) {
			sync(() -> {
				try {
					perform(w, line.trim());
				} catch (RuntimeException e) {
					print("[error] " + line + ": " + e);
				}
			});
		}
		synchronized (output) {
			return new ArrayList<String>(output.subList(from, output.size()));
		}
	}

	private void perform(String[] w, String line) {
		Player p = w.length > 1 ? getPlayer(w[1]) : null;
		if (p == null && w.length > 1 && !Arrays.asList("join", "spawn", "block").contains(w[0])) {
			throw new IllegalArgumentException("no player " + w[1] + " online");
		}
		switch (w[0]) {
		case "join":
			join(w[1]);
			break;
		case "quit":
			quit(p);
			break;
		case "kick":
			kick(p, rest(line, 2));
			break;
		case "chat":
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, rest(line, 2));
			if (!call(chat)) {
				// Runs on the tick thread and ignores the event's format and recipients, where
				// Bukkit fires player chat off the main thread and builds the line with the
				// event's format.
				broadcastMessage("<" + p.getName() + "> " + chat.getMessage());
			}
			break;
		case "cmd":
			command(p, rest(line, 2));
			break;
		case "op":
			p.setOp(true);
			print("[op] " + p.getName());
			break;
		case "perm":
			p.addPermission(w[2]);
			print("[perm] " + p.getName() + " " + w[2]);
			break;
		case "move":
			Location to = new Location(world, number(w[2]), number(w[3]), number(w[4]), (float) number(w[5]), (float) number(w[6]));
			int teleports = p.getTeleports();
			if (!call(new PlayerMoveEvent(p, p.getLocation(), to)) && p.getTeleports() == teleports) {
				// Moves to the parsed target, so a destination a handler sets on the event is not
				// used, unlike Bukkit, which moves the player to the event's destination.
				p.moveTo(to);
			}
			print("[at] " + p.getName() + " " + p.getLocation());
			break;
		case "spawn":
			world.spawnEntity(new Location(world, number(w[2]), number(w[3]), number(w[4]), 0, 0), EntityType.valueOf(w[1].toUpperCase()));
			break;
		case "block":
			world.setType((int) number(w[1]), (int) number(w[2]), (int) number(w[3]), Material.valueOf(w[4].toUpperCase()));
			print("[block] " + w[1] + " " + w[2] + " " + w[3] + " " + w[4].toUpperCase());
			break;
		case "hit":
			LivingEntity target = (LivingEntity) entity(w[2]);
			target.damage(w.length > 3 ? number(w[3]) : 1, p);
			print("[hit] " + p.getName() + " hit " + w[2] + ", health " + target.getHealth());
			break;
		case "velocity":
			// As on a real server, the player has the new velocity while the event is handled, and loses it if it is cancelled
			Vector old = p.getVelocity();
			p.setVelocity(new Vector(number(w[2]), number(w[3]), number(w[4])));
			if (call(new PlayerVelocityEvent(p, p.getVelocity()))) {
				p.setVelocity(old);
			}
			print("[velocity] " + p.getName() + " " + p.getVelocity().getX() + " " + p.getVelocity().getY() + " " + p.getVelocity().getZ());
			break;
		case "shoot":
			shoot(p, number(w[2]));
			break;
		case "click":
			print("[inventory] " + p.getName() + " click " + (call(new InventoryClickEvent(p)) ? "cancelled" : "done"));
			break;
		case "open":
			print("[inventory] " + p.getName() + " open " + (call(new InventoryOpenEvent(p)) ? "cancelled" : "done"));
			break;
		case "skill":
			call(new SkillUseEvent(p));
			break;
		case "spell":
			call(new SpellCastEvent(p));
			break;
		case "ability":
			call(w[2].equals("on") ? new McMMOPlayerAbilityActivateEvent(p) : new McMMOPlayerAbilityDeactivateEvent(p));
			break;
		case "weapon":
			call(new WeaponDamageEntityEvent(p));
			break;
		case "see":
			see(p);
			break;
		case "stop":
			pluginManager.disablePlugin(plugin);
			running = false;
			break;
		default:
			throw new IllegalArgumentException("unknown console line");
		}
	}

	private static double number(String s) {
		return Double.parseDouble(s);
	}

	private static String rest(String line, int words) {
		String[] parts = line.split(" +", words + 1);
		return parts.length > words ? parts[words] : "";
	}

	// True when a handler cancelled the event
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private Entity entity(String nameOrId) {
		Player p = getPlayer(nameOrId);
		if (p != null) {
			return p;
		}
		for (Entity e: world.getEntities()) {
			if (String.valueOf(e.getEntityId()).equals(nameOrId)) {
				return e;
			}
		}
		throw new IllegalArgumentException("no entity " + nameOrId);
	}

	private void join(String name) {
		Player p = new CraftPlayer(name, new Location(world, 0.5, 64, 0.5, 0, 0));
		world.addEntity(p);
		players.add(p);
		everyone.add(p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, name + " joined the game");
		call(event);
		if (event.getJoinMessage() != null) {
			broadcastMessage(event.getJoinMessage());
		}
	}

	private void quit(Player p) {
		PlayerQuitEvent event = new PlayerQuitEvent(p, p.getName() + " left the game");
		call(event);
		players.remove(p);
		p.remove();
		if (event.getQuitMessage() != null) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	private void kick(Player p, String reason) {
		if (players.contains(p) && !call(new PlayerKickEvent(p, reason))) {
			print("[kick] " + p.getName() + ": " + reason);
			quit(p);
		}
	}

	// A command goes to the plug-in when its plugin.yml names it and no handler of the preprocess event cancelled it
	private void command(Player p, String text) {
		if (call(new PlayerCommandPreprocessEvent(p, text))) {
			return;
		}
		String[] words = text.substring(1).split(" +");
		if (!plugin.isEnabled() || !plugin.getDescription().getCommands().contains(words[0].toLowerCase())) {
			p.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(p, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// Bukkit sends the usage text from plugin.yml here instead.
			p.sendMessage("Usage: /" + words[0]);
		}
	}

	// The arrow flies straight from the eyes: each living entity within a block of its path, nearest first, takes the hit, unless
	// it is gone or moved away once ProjectileHitEvent has been handled, in which case the arrow flies on
	private void shoot(Player p, double force) {
		p.setItemInHand(new ItemStack(Material.BOW));
		final Location eye = p.getEyeLocation();
		final Vector direction = p.getLocation().getDirection();
		Projectile arrow = new Projectile(eye, p);
		arrow.setVelocity(direction.clone().multiply(3 * force));
		if (call(new ProjectileLaunchEvent(arrow))) {
			print("[shoot] " + p.getName() + "'s shot was cancelled");
			return;
		}
		world.addEntity(arrow);
		print("[shoot] " + p.getName() + " shot arrow " + arrow.getEntityId());
		List<LivingEntity> path = new ArrayList<LivingEntity>();
		for (Entity e: world.getEntities()) {
			if (e instanceof LivingEntity && e != p && along(eye, direction, e) > 0 && along(eye, direction, e) < 64 && eye.clone().add(direction.clone().multiply(along(eye, direction, e))).distance(((LivingEntity) e).getEyeLocation()) < 1) {
				path.add((LivingEntity) e);
			}
		}
		path.sort(Comparator.comparingDouble(e -> along(eye, direction, e)));
		for (LivingEntity e: path) {
			Location at = e.getLocation();
			arrow.teleport(at);
			call(new ProjectileHitEvent(arrow));
			if (!e.isDead() && e.getLocation().distance(at) < 1) {
				// A fixed 2 whatever the force; in the game arrow damage grows with the arrow's
				// speed.
				e.damage(2, arrow);
				print("[shoot] arrow " + arrow.getEntityId() + " hit " + e.getEntityId() + ", health " + e.getHealth());
				break;
			}
		}
		arrow.remove();
	}

	private static double along(Location eye, Vector direction, Entity e) {
		Location target = ((LivingEntity) e).getEyeLocation();
		return (target.getX() - eye.getX()) * direction.getX() + (target.getY() - eye.getY()) * direction.getY() + (target.getZ() - eye.getZ()) * direction.getZ();
	}

	// Each entity whose spawn packet reaches the player's client, through ProtocolLib's sending listeners
	private void see(Player p) {
		for (Entity e: world.getEntities()) {
			if (e != p && ProtocolLibrary.getProtocolManager().sendServerPacket(p, new PacketContainer(e instanceof Player ? 20 : 24, e.getEntityId()))) {
				String effects = e instanceof LivingEntity && !((LivingEntity) e).getActivePotionEffects().isEmpty() ? " with " + ((LivingEntity) e).getActivePotionEffects().iterator().next().getType() : "";
				String disguise = DisguiseAPI.getDisguise(e) != null ? " as " + DisguiseAPI.getDisguise(e) : "";
				print("[see " + p.getName() + "] " + e.getEntityId() + " " + (e instanceof Player ? ((Player) e).getName() : e.getType()) + " at " + e.getLocation() + disguise + effects);
			}
		}
	}

	public void print(String line) {
		System.out.println(line);
		output.add(line);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player getPlayer(String name) {
		// Only an exact name, ignoring case; Bukkit's getPlayer also accepts the start of a name.
		for (Player p: players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	public OfflinePlayer[] getOfflinePlayers() {
		// Each join adds an entry, so a name that joined twice appears twice; Bukkit lists each
		// player once, from saved player data.
		return everyone.toArray(new OfflinePlayer[0]);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		// Prints one line and counts every online player, where Bukkit sends the message to each
		// holder of the broadcast permission and returns how many got it.
		return players.size();
	}

	// Carries out kick, broadcast and say; prints any other command
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] w = commandLine.trim().split(" +", 3);
		if (w[0].equals("kick") && w.length > 1 && getPlayer(w[1]) != null) {
			kick(getPlayer(w[1]), w.length > 2 ? w[2] : "Kicked by an operator.");
		} else if (w[0].equals("broadcast") || w[0].equals("say")) {
			broadcastMessage(rest(commandLine.trim(), 1));
		} else {
			print("[console] " + commandLine.trim());
		}
		// True even for a command only printed, where Bukkit returns false when no command
		// matches.
		return true;
	}
}
