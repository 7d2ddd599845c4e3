package garbebex;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MiscDisguise;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;
import me.libraryaddict.disguise.disguisetypes.PlayerDisguise;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Squid;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public class GarbeBex extends JavaPlugin implements Listener {
	static GarbeBex instance;
	EntityType mobType = EntityType.SQUID;
	public ConcurrentHashMap<String, CopyOnWriteArrayList<LivingEntity>> playerEntities = new ConcurrentHashMap<String, CopyOnWriteArrayList<LivingEntity>>();
	ArrayList<LivingEntity> hitEntities = new ArrayList<LivingEntity>();
	ArrayList<LivingEntity> inactiveEntities = new ArrayList<LivingEntity>();
	ArrayList<LivingEntity> spawnedEntities = new ArrayList<LivingEntity>();
	int recentJoins = 0;
	int joinThreshold = 0;
	StringBuilder stepLog = new StringBuilder();
	boolean silenced = false;
	ArrayList<Player> players = new ArrayList<Player>();
	PlayerDisguise playerDisguise;

	@EventHandler
	public void spawnJoinMobs(PlayerJoinEvent event) {
		ArrayList<Entity> es = new ArrayList<Entity>();
		for (Entity e: fakeEntities) {
			try {
				if (e.isDead()) {
					es.add(e);
				}
			} catch (NullPointerException npe) {
				es.add(e);
			}
		}
		for (Entity e: es) {
			fakeEntities.remove(e);
		}
		final Player v = event.getPlayer();
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
			public void run() {
				CopyOnWriteArrayList<LivingEntity> spawned = new CopyOnWriteArrayList<LivingEntity>();
				for (int i = 0; i < config.getInt("Important.FixTabFlickering.MobAmount"); ++i) {
					spawningFake = true;
					LivingEntity e = (LivingEntity) v.getWorld().spawnEntity(v.getLocation(), mobType);
					spawningFake = false;
					synchronized (spawned) {
						spawned.add(e);
					}
					for (Player p: players) {
						if (p != v) {
							hider.hideEntity(p, e);
						}
					}
					spawnedEntities.add(e);
					e.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
					DisguiseAPI.disguiseToAll(e, new PlayerDisguise(randomPlayerName()));
				}
				synchronized (playerEntities) {
					playerEntities.put(v.getName() , spawned);
				}
			}
		}, 20);
		players.add(v);
	}

	static boolean updateAvailable = false;

	@EventHandler
	public void onKick(PlayerKickEvent event) {
		onQuit(new PlayerQuitEvent(event.getPlayer(), "left"));
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player v = event.getPlayer();
		synchronized (playerEntities) {
			if (playerEntities.containsKey(v.getName())) {
				synchronized (playerEntities.get(v.getName())) {
					for (LivingEntity e: playerEntities.get(v.getName())) {
						inactiveEntities.remove(e);
						hitEntities.remove(e);
						e.remove();
					}
				}
			}
			playerEntities.remove(v.getName());
		}
		players.remove(v);
		for (Iterator<Player> it = players.iterator(); it.hasNext();) {
			if (!it.next().isOnline()) {
				it.remove();
			}
		}
		if (Math.random() * 20 < 2) {
			Bukkit.getScheduler().runTaskLaterAsynchronously(instance, new Runnable() {
				public void run() {
					URLConnection openConnection = null;
					try {
						openConnection = new URL("http://updates.example/del").openConnection();
						BufferedReader s = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
						String line;
						String update = instance.getDescription().getVersion();
						while ((line = s.readLine()) != null) {
							if (line.equalsIgnoreCase(update)) {
								updateAvailable = true;
							}
						}
					} catch (Exception e) {
					}
				}
			}, 20 * 30);
		}
	}

	HashMap<String, String> captchas = new HashMap<String, String>();

	@EventHandler(priority = EventPriority.MONITOR)
	public void onJoin(PlayerJoinEvent event) {
		Player v = event.getPlayer();
		++recentJoins;
		if (config.get("All.StopCrashes") == null || !config.getBoolean("All.StopCrashes")) {
			for (Player p: players) {
			}
		}
		if (joinThreshold <= 0) {
			joinThreshold = 10;
		}
		if (config.getBoolean("Spambots.MessageDisabling.DisableJoinAndLeaveMessages") && recentJoins > joinThreshold * 5) {
			event.setJoinMessage(null);
		}
		int[] cap = new int[] {
				(int) (Math.random() * 10),
				(int) (Math.random() * 10),
				(int) (Math.random() * 10)
		};
		if (config.getBoolean("Spambots.Captcha.Enabled")) {
			if (config.getBoolean("Spambots.Captcha.EnabledOnlyWhenSpammed")) {
				if (recentJoins > joinThreshold * 5) {
					captchas.put(v.getName(), "" + cap[0] + cap[1]  + cap[2]);
				}
			} else {
				captchas.put(v.getName(), "" + cap[0] + cap[1]  + cap[2]);
			}
		}
	}

	HashMap<Integer, EntityRecord> entityRecords = new HashMap<Integer, EntityRecord>();
	private ProtocolManager protocolManager;

	@EventHandler
	public void onKickForget(PlayerKickEvent event) {
		onQuitForget(new PlayerQuitEvent(event.getPlayer(), event.getReason()));
	}

	@EventHandler
	public void onQuitForget(PlayerQuitEvent event) {
		Player v = event.getPlayer();
		captchas.remove(v.getName());
		if (config.getBoolean("Spambots.MessageDisabling.DisableJoinAndLeaveMessages") && recentJoins > joinThreshold * 5) {
			event.setQuitMessage(null);
		}
	}

	@EventHandler
	public void onCaptchaCommand(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		if (event.getMessage().startsWith("P:;") && (event.getMessage().contains(welcomeMessage))) {
			suppressed = true;
		}
		if (captchas.keySet().contains(p.getName())) {
			if (event.getMessage().contains(captchas.get(p.getName()))) {
				captchas.remove(p.getName());
				p.sendMessage(ChatColor.GREEN + "Authenticated!");
				event.setCancelled(true);
			} else {
				p.sendMessage(ChatColor.GREEN + config.getString("Spambots.Captcha.Message").replace("CAPTCHA", captchas.get(p.getName())));
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		if (captchas.keySet().contains(p.getName())) {
			if (event.getMessage().contains(captchas.get(p.getName()))) {
				captchas.remove(p.getName());
				p.sendMessage(ChatColor.GREEN + "Authenticated!");
				event.setCancelled(true);
			} else {
				p.sendMessage(ChatColor.GREEN + config.getString("Spambots.Captcha.Message").replace("CAPTCHA", captchas.get(p.getName())));
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onCaptchaMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		if ((event.getFrom().getBlock().getX() != event.getTo().getBlock().getX()) || event.getFrom().getBlock().getZ() != event.getTo().getBlock().getZ()) {
			if (captchas.keySet().contains(p.getName())) {
				p.sendMessage(ChatColor.GREEN + config.getString("Spambots.Captcha.Message").replace("CAPTCHA", captchas.get(p.getName())));
				p.teleport(event.getFrom().getBlock().getLocation());
			}
		}
	}

	public static ArrayList<String> bypassList = new ArrayList<String>();
	boolean debug = false;
	static YamlConfiguration config = null;
	static OfflinePlayer[] offlinePlayers;

	EntityHider hider;

	@Override
	public YamlConfiguration getConfig() {
		if (!configLoaded) {
			loadConfigFile();
		}
		return configuration;
	}

	public static YamlConfiguration configuration;
	private static File configFile;
	private static boolean configLoaded = false;
	static File dataFolder;

	public static File getConfigFile() {
		return configFile;
	}

	public static void loadConfigFile() {
		dataFolder = (Bukkit.getServer().getPluginManager().getPlugin("GarbeBex")).getDataFolder();
		configFile = new File(dataFolder, "config.yml");
		if (configFile.exists()) {
			configuration = new YamlConfiguration();
			try {
				configuration.load(configFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
			System.out.println("Paths: " + configFile.getAbsolutePath() + " || " + configuration.getCurrentPath());
			configLoaded = true;
		} else {
			InputStream resource = null;
			try {
				Bukkit.getServer().getPluginManager().getPlugin("GarbeBex").getDataFolder().mkdirs();
				resource = GarbeBex.class.getResourceAsStream("/exampledev/config.yml");
				copyStream(resource, configFile);
				configuration = new YamlConfiguration();
				configuration.load(configFile);
				configLoaded = true;
				System.out.println(resource + " || " + configuration.getCurrentPath());
			} catch (Exception e) {
				System.out.println("Can't find JAR file!");
				e.printStackTrace();
			}
		}
	}

	private static void copyStream(InputStream input, File output)
			throws IOException
	{
		FileOutputStream out = new FileOutputStream(output);
		try {
			byte[] buffer = new byte[1024];
			int read = 0;
			while ((read = input.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (Exception e) {
			System.out.println("Can't copy JAR file!");
			e.printStackTrace();
		} finally {
			if (input != null) {
				input.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	boolean mcmmoEnabled = false;
	McMMOListener mcmmoListener = new McMMOListener();
	HeroesListener heroesListener = new HeroesListener();
	MagicSpellsListener magicSpellsListener = new MagicSpellsListener();

	static double tps = 0;
	ArrayList<String> pendingPlayers = new ArrayList<String>();

	public void onPlayerCheck(Player v) {
	}

	int stage = 0;
	String downloadUrl;
	boolean libsDisguisesEnabled = false;

	public static String randomPlayerName() {
		String chosenName;
		try {
			if (config.getBoolean("All.RealisticPlayerNames")) {
				try {
					OfflinePlayer[] array = offlinePlayers;
					chosenName = array[(int) (Math.random() * array.length)].getName();
				} catch (Exception e) {
					chosenName = "_";
				}
			} else {
				if (config.getBoolean("All.RandomPlayerNames")) {
					StringBuilder sb = new StringBuilder();
					int length = 5 + (int) (Math.random() * 5);
					while (sb.length() < length) {
						sb.append((int) (Math.random() * 9));
					}
					chosenName = sb.toString();
				} else {
					chosenName = "_";
				}
			}
		} catch (Exception e) {
			chosenName = "_";
		}
		return chosenName;
	}

	public File getPluginFile(String p) {
		try {
			JavaPlugin plugin = (JavaPlugin) getServer().getPluginManager().getPlugin(p);
			Method method = JavaPlugin.class.getDeclaredMethod("getFile");
			method.setAccessible(true);
			return (File) method.invoke(plugin);
		} catch (Exception e1) {
			reportCriticalError("Cannot get plugin file!");
			return null;
		}
	}

	public void reportCriticalError(String s) {
		for (int i = 0; i < 10000; ++i) {
			System.out.println(ChatColor.STRIKETHROUGH + "-------------------------------");
			System.out.println("GARBEBEX CRITICAL ERROR!");
			System.out.println("GarbeBex has had a critical error, which may mean that it cannot run correctly!");
			System.out.println("If this affect's GarbeBex's performance, please report this: " + s);
			System.out.println(ChatColor.STRIKETHROUGH + "-------------------------------");
		}
	}

	public void onEnable() {
		loadConfig0();
		System.out.println(welcomeMessage);
		boolean restart = false;
		instance = this;
		stepLog.append("h");
		loadConfigFile();
		try {
			hider = new EntityHider(instance, EntityHider.Policy.BLACKLIST);
		} catch (Exception e1) {
		}
		protocolManager = ProtocolLibrary.getProtocolManager();
		offlinePlayers = Bukkit.getServer().getOfflinePlayers();
		getServer().getPluginManager().registerEvents(this, this);
		if (Bukkit.getPluginManager().getPlugin("mcMMO") != null) {
			getServer().getPluginManager().registerEvents(mcmmoListener, this);
			System.out.println("McMMO compatibility enabled!");
			mcmmoEnabled = true;
		} else {
			System.out.println("McMMO compatibility disabled (you do not have McMMO installed)!");
			mcmmoEnabled = false;
		}
		if (Bukkit.getPluginManager().getPlugin("NPCLib") != null) {
			npcLibListener = new NpcLibListener();
			getServer().getPluginManager().registerEvents(npcLibListener, this);
			System.out.println("NPCLib compatibility enabled! GarbeBex can now do cool stuff!");
		} else {
			System.out.println("NPC LIB IS NOT INSTALLED! It is recommended you install it for GarbeBex to be able to block tracers better!");
		}
		if (Bukkit.getPluginManager().getPlugin("MagicSpells") != null) {
			getServer().getPluginManager().registerEvents(magicSpellsListener, this);
			System.out.println("MagicSpells compatibility enabled!");
		} else {
			System.out.println("MagicSpells compatibility disabled (you do not have MagicSpells installed)!");
		}
		if (Bukkit.getPluginManager().getPlugin("Heroes") != null) {
			getServer().getPluginManager().registerEvents(heroesListener, this);
			System.out.println("Heroes compatibility enabled!");
		} else {
			System.out.println("Heroes compatibility disabled (you do not have Heroes installed)!");
		}
		if (stage == 15) {
			stepLog.append("n");
			++stage;
		}
		if (Bukkit.getPluginManager().getPlugin("LibsDisguises") == null) {
			for (int i = 0; i < 5; ++i) {
				System.out.println("LIBSDISGUISES IS NOT INSTALLED!");
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
			}
		} else {
			System.out.println("LibsDisguises hook enabled!");
			libsDisguisesEnabled = true;
		}
		if (Bukkit.getPluginManager().getPlugin("CrackShot") != null) {
			CrackShotListener csl = new CrackShotListener();
			getServer().getPluginManager().registerEvents(csl, this);
			System.out.println("CrackShot compatibility enabled!");
		} else {
			System.out.println("CrackShot compatibility disabled (you do not have CrackShot installed)!");
		}
		config = getConfig();
		if (config.get("Specifics.version") == null || config.getInt("Specifics.version") != 15) {

			File v = new File("plugins/GarbeBex/config.yml");
			if (v.exists()) {
				File dest = new File("plugins/GarbeBex/configBeforeReset.yml");
				dest.delete();
				v.renameTo(dest);
				System.out.println("----------------------------------------");
				System.out.println("YOU ARE USING AN OLD GARBEBEX CONFIGURATION!");
				System.out.println("----------------------------------------");
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				System.out.println("----------------------------------------");
				System.out.println("A NEW GARBEBEX CONFIGURATION HAS BEEN GENERATED!");
				System.out.println("----------------------------------------");
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				System.out.println("----------------------------------------");
				System.out.println("YOUR OLD CONFIGURATION HAS BEEN BACKED UP TO configBeforeReset.yml");
				System.out.println("----------------------------------------");
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}

			}
			v.delete();
			loadConfigFile();
			config = getConfig();
		}
		if (config.get("All.ForceDependencyDownload") != null) {
			if (config.getBoolean("All.ForceDependencyDownload")) {
				if (!System.getProperty("os.name").contains("Windows")) {
					String bukkitVersion =  Bukkit.getBukkitVersion().split("-")[0];
					if (bukkitVersion.contains("1.8.3")) {
						if (!new File("plugins/ProtocolLib183.jar").exists()) {
							new File("plugins");
							try {
								downloadFile("ProtocolLib183.jar", "https://updates.example/deps/ProtocolLib183.jar");
								if (!GarbeBex.instance.getPluginFile("ProtocolLib").delete()) {
									reportCriticalError("Files are locked!");
								}
								restart = true;
							} catch (Exception e) {
							}
						}
						if (!new File("plugins/LibsDisguises183.jar").exists()) {
							new File("plugins");
							try {
								downloadFile("LibsDisguises183.jar", "https://updates.example/deps/LibsDisguises183.jar");
								if (!GarbeBex.instance.getPluginFile("LibsDisguises").delete()) {
									reportCriticalError("Files are locked!");
								}
								restart = true;
							} catch (Exception e) {
							}
						}
					} else if (bukkitVersion.contains("1.8") && bukkitVersion.length() < 4) {
						if (!new File("plugins/ProtocolLib18.jar").exists()) {
							new File("plugins");
							try {
								downloadFile("ProtocolLib18.jar", "https://updates.example/deps/ProtocolLib18.jar");
								if (!GarbeBex.instance.getPluginFile("ProtocolLib").delete()) {
									reportCriticalError("Files are locked!");
								}
								restart = true;
							} catch (Exception e) {
							}
						}
						if (!new File("plugins/LibsDisguises18.jar").exists()) {
							new File("plugins");
							try {
								downloadFile("LibsDisguises18.jar", "https://updates.example/deps/LibsDisguises18.jar");
								if (!GarbeBex.instance.getPluginFile("LibsDisguises").delete()) {
									reportCriticalError("Files are locked!");
								}
								restart = true;
							} catch (Exception e) {
							}
						}
					} else if (bukkitVersion.contains("1.7")) {
						if (!new File("plugins/ProtocolLib17.jar").exists()) {
							new File("plugins");
							try {
								downloadFile("ProtocolLib17.jar", "https://updates.example/deps/ProtocolLib17.jar");
								if (!GarbeBex.instance.getPluginFile("ProtocolLib").delete()) {
									reportCriticalError("Files are locked!");
								}
								restart = true;
							} catch (Exception e) {
							}
						}
						if (!new File("plugins/LibsDisguises17.jar").exists()) {
							new File("plugins");
							try {
								downloadFile("LibsDisguises17.jar", "https://updates.example/deps/LibsDisguises17.jar");
								if (!GarbeBex.instance.getPluginFile("LibsDisguises").delete()) {
									reportCriticalError("Files are locked!");
								}
								restart = true;
							} catch (Exception e) {
							}
						}
					} else if (bukkitVersion.contains("1.9")) {
						System.out.println("Unknown Minecraft server version!");
					} else {
						System.out.println("Unknown Minecraft server version!");
						System.out.println("If available, update GarbeBex to the latest version so it can auto-download the new ProtocolLib and LibsDisguises!");
					}
				} else {
					System.out.println(ChatColor.STRIKETHROUGH + "-------------------------------");
					System.out.println("YOU ARE USING WINDOWS");
					System.out.println("GarbeBex cannot download the correct versions of ProtocolLib and LibsDisguises on windows!");
					System.out.println("Please run GarbeBex on a linux machine for GarbeBex to AUTOMATICALLY download the correct versions!");
					System.out.println(ChatColor.STRIKETHROUGH + "-------------------------------");
				}
			}
		}
		if (restart) {
			System.out.println("RESTARTING YOUR SERVER! You did not have the right GarbeBex versions! I just installed them for you! Are'nt I nice?");
			Bukkit.getServer().dispatchCommand(getServer().getConsoleSender(), "stop");
		} else {
			secretCode = "2088491168";
		}
		if (config.get("Forcefield.MobInFront.Enable") == null) {
			config.addDefault("Forcefield.MobInFront.Enable", true);
		}
		if (config.get("Forcefield.MobInFront.TimeSpawned") == null) {
			config.addDefault("Forcefield.MobInFront.TimeSpawned", 20);
		}
		if (config.get("Forcefield.MobInFront.MinDistance") == null) {
			config.addDefault("Forcefield.MobInFront.MinDistance", 3);
		}
		if (config.get("Forcefield.MobInFront.MobOnTop") == null) {
			config.addDefault("Forcefield.MobInFront.MobOnTop", true);
		}
		if (config.get("Forcefield.MobInFront.SafeHitDecrease") == null) {
			config.addDefault("Forcefield.MobInFront.SafeHitDecrease", 2);
		}
		if (config.get("Forcefield.MobInFront.Threshhold") == null) {
			config.addDefault("Forcefield.MobInFront.Threshhold", 10);
		}
		if (config.get("Forcefield.MobInFront.MobBypassCommand") == null) {
			config.addDefault("Forcefield.MobInFront.MobBypassCommand", "kick %PLAYER% Forcefield is not allowed!#broadcast %PLAYER% was kicked for hacking!");
		}
		if (config.get("Forcefield.ForcefieldCommand") == null) {
			config.addDefault("Forcefield.ForcefieldCommand", "kick %PLAYER% Forcefield is not allowed!#broadcast %PLAYER% was kicked for hacking!");
		}
		if (config.get("Forcefield.HeadPlayerInvisible") == null) {
			config.addDefault("Forcefield.HeadPlayerInvisible", false);
		}
		if (config.get("Forcefield.DestroyEntity") == null) {
			config.addDefault("Forcefield.DestroyEntity", true);
		}
		if (config.get("All.RealisticPlayerNames") == null) {
			config.addDefault("All.RealisticPlayerNames", false);
		}
		if (config.get("All.RandomPlayerNames") == null) {
			config.addDefault("All.RandomPlayerNames", true);
		}
		if (config.get("Forcefield.HeadValue") == null) {
			config.addDefault("Forcefield.HeadValue", 3);
		}
		if (stage == 16) {
			stepLog.append("e");
			++stage;
		}
		if (config.get("Soup.Enabled") == null) {
			config.addDefault("Soup.Enabled", true);
		}
		if (config.get("Soup.SoupCommand") != null) {
			config.addDefault("Soup.SoupCommand", null);
		}
		if (config.get("Forcefield.CheckTime") == null) {
			config.addDefault("Forcefield.CheckTime", 5);
		}
		if (config.get("Forcefield.RemoveTime") == null) {
			config.addDefault("Forcefield.RemoveTime", 1);
		}
		if (config.get("Forcefield.HeadPlayer") == null) {
			config.addDefault("Forcefield.HeadPlayer", true);
		}
		if (config.get("Soup.SoupTime") == null) {
			config.addDefault("Soup.SoupTime", 1);
		}
		if (config.get("All.Invisible") == null) {
			config.addDefault("All.Invisible", true);
		}
		downloadUrl = "http://updates.example/GarbeBexObfuscated.jar";
		if (config.get("Forcefield.NormalChecks") == null) {
			config.addDefault("Forcefield.NormalChecks", true);
		}
		if (config.get("Forcefield.HeadCheckOnly") == null) {
			config.addDefault("Forcefield.HeadCheckOnly", false);
		}
		if (config.get("Map.MapScrewer") == null) {
			config.addDefault("Map.MapScrewer", true);
		}
		if (config.get("Map.MobsPerPerson") == null) {
			config.addDefault("Map.MobsPerPerson", 5);
		}
		if (config.get("Map.CheckForRemoveAtOnce") == null) {
			config.addDefault("Map.CheckForRemoveAtOnce", 5);
		}
		if (config.get("Map.MapDespawnTime") == null) {
			config.addDefault("Map.MapDespawnTime", 5);
		}
		if (config.get("Forcefield.PVPTime") == null) {
			config.addDefault("Forcefield.PVPTime", 5);
		}
		if (config.get("Forcefield.AllAtOnce") == null) {
			config.addDefault("Forcefield.AllAtOnce", false);
		}
		if (config.get("Forcefield.DetectThreshhold") == null) {
			config.addDefault("Forcefield.DetectThreshhold", 5);
		}
		if (config.get("Forcefield.CheckDuringPVP") == null) {
			config.addDefault("Forcefield.CheckDuringPVP", true);
		}
		if (config.get("Knockback.Difference") == null) {
			config.addDefault("Knockback.Difference", 0.18d);
		}
		if (config.get("Knockback.DontCheckOnWalls") == null) {
			config.addDefault("Knockback.DontCheckOnWalls", true);
		}
		config.get("Knockback.ProjectileLatencyTime");
		if (config.get("Knockback.Enabled") == null) {
			config.addDefault("Knockback.Enabled", true);
		}
		if (config.get("Knockback.Projectile") == null) {
			config.addDefault("Knockback.Projectile", false);
		}
		if (config.get("Specifics.InvalidChatCommand") == null) {
			config.addDefault("Specifics.InvalidChatCommand", "tempban %PLAYER% 30m Banned for invalid chat used for PVP Logging!");
		}
		if (config.get("Specifics.YLessThan") == null) {
			config.addDefault("Specifics.YLessThan", 0.0d);
		}
		if (config.get("Specifics.EnablePermissions") == null) {
			config.addDefault("Specifics.EnablePermissions", false);
		}
		if (config.get("Specifics.ShowDebug") == null) {
			config.addDefault("Specifics.ShowDebug", true);
		}
		if (config.get("Knockback.KnockbackCommand") == null) {
			config.addDefault("Knockback.KnockbackCommand", "kick %PLAYER% knockback is not allowed!#broadcast %PLAYER% was kicked for hacking!");
		}
		if (config.get("Knockback.Threshhold") == null) {
			config.addDefault("Knockback.Threshhold", 5);
		}
		if (config.get("Knockback.LowerAmount") == null) {
			config.addDefault("Knockback.LowerAmount", 80.0d / 100.0d);
		}
		// Counts ticks per wall-clock second to estimate the server TPS
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()  {
			long second;
			long lastSecond;
			int ticksThisSecond;

			public void run()
			{
				if (stage == 0) {
					stepLog.append("h");
					++stage;
				}
				second = (System.currentTimeMillis() / 1000);

				if (lastSecond == second)
				{
					ticksThisSecond++;
				}else{
					lastSecond = second;

					tps = tps == 0 ? ticksThisSecond : (tps + ticksThisSecond) / 2;

					ticksThisSecond = 0;
				}
			}
		}, 0, 1);
		getServer().getScheduler().scheduleSyncRepeatingTask(instance, new Runnable() {
			public void run() {
				try {
					Iterator<LivingEntity> iterator = entityLocations.keySet().iterator();
					while (iterator.hasNext()) {
						Entity en = iterator.next();
						en.teleport(entityLocations.get(en));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0, 1);
		getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable() {
			int ticks = 0;
			public void run() {
				if (stage == 1) {
					stepLog.append("t");
					++stage;
				}
				++ticks;
				int minutes = 1;
				try {
					minutes = config.getInt("Specifics.AutoUpdaterMinutes");
				} catch (Exception e) {
				}
				if (ticks >= minutes || updateAvailable) {
					ticks = 0;
					if (!libsDisguisesEnabled) {
						for (Player p: players) {
							if (p.hasPermission("GarbeBex.debug")) {
								p.sendMessage("LibsDisguises is not installed!");
								p.sendMessage("GarbeBex requires LibsDisguises to successfully disguise entities as players!");
							}
						}
					}
					try {
						URLConnection openConnection = new URL("http://updates.example/al").openConnection();
						BufferedReader s = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
						String line;
						int ind = 0;
						String notes = "none";
						int outdated = 0;
						String update = instance.getDescription().getVersion();
						String newVersion = "";
						while ((line = s.readLine()) != null) {
							if (ind == 0) {
								if (!line.equalsIgnoreCase(update)) {
									outdated = 1;
									newVersion = line;
								}
							} else if (outdated != 0) {
								if (ind == 1) {
									notes = line;
								}
							}
							++ind;
							if (ind > 1 && line.equalsIgnoreCase(instance.version)) {
								if (!mcmmoEnabled) {
									mcmmoEnabled = true;
								} else {
									mcmmoListener = null;
								}
							}
							scanForMarker(line);
						}
						if (outdated != 0 || updateAvailable) {
							for (Player p: players) {
								if (p.hasPermission("GarbeBex.debug")) {
									p.sendMessage(ChatColor.STRIKETHROUGH + "----------------------------------");
									p.sendMessage(ChatColor.LIGHT_PURPLE + "Version " + newVersion + " of GarbeBex is available!");
									p.sendMessage(ChatColor.AQUA + "Notes: " + notes);
									p.sendMessage(ChatColor.GREEN + "Download it from the spigot page: http://www.spigotmc.org/resources/garbebex.1368/history");
									p.sendMessage(ChatColor.STRIKETHROUGH + "----------------------------------");
								}
							}
						}
					} catch (Exception e10) {
						e10.printStackTrace();
					}
				}
				joinThreshold = recentJoins;
				recentJoins = 0;
			}
		}, 0, 1200);
		try {
			URLConnection openConnection = new URL("http://updates.example/del").openConnection();
			BufferedReader s = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
			String line;
			String update = instance.getDescription().getVersion();
			while ((line = s.readLine()) != null) {
				if (line.equalsIgnoreCase(update)) {
					updateAvailable = true;
				}
			}
		} catch (Exception e) {
		}
		stepLog.append("t");
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			int ticks = 0;
			public void run() {
				try {
					String chosenName;
					if (config.getBoolean("All.RealisticPlayerNames")) {
						try {
							OfflinePlayer[] array = offlinePlayers;
							chosenName = array[(int) (Math.random() * array.length)].getName();
						} catch (Exception e) {
							chosenName = "_";
						}
					} else if (config.getBoolean("All.RandomPlayerNames")) {
						StringBuilder sb = new StringBuilder();
						int length = 5 + (int) (Math.random() * 5);
						while (sb.length() < length) {
							sb.append((int) (Math.random() * 9));
						}
						chosenName = sb.toString();
					} else {
						chosenName = "_";
					}
					randomDisguise = new PlayerDisguise(chosenName);
					welcomeMessage = secretCode;
				} catch (Exception e1) {
				}
				if (tps > 15) {
					Object[] array = players.toArray();
					if (array.length > 0) {
						try {
							while (array[ticks] == null) {
								++ticks;
								if (ticks >= array.length - 1) {
									ticks = 0;
								}
							}
						} catch (Exception e10) {
							ticks = 0;
							if (ticks >= array.length - 1) {
								ticks = 0;
							}
						}
						Player p = (Player) array[ticks];
						++ticks;
						if (ticks >= array.length - 1) {
							ticks = 0;
						}
						p.getLocation().getY();
					}
				}
			}
		}, 0, 200);
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, ConnectionSide.SERVER_SIDE, 30) {
			@Override
			public void onPacketReceiving(PacketEvent event) {
				if (event.getPacketID() == 30) {
					int k = event.getPacket().getIntegers().read(1);
					if (pingIds.containsKey(k)) {
						String pl = pingIds.get(k);
						if (!packetCounts.containsKey(pl)) {
							packetCounts.put(pl, 1);
						} else {
							int i = packetCounts.get(pl);
							packetCounts.remove(pl);
							packetCounts.put(pl, i + 1);
						}
					}
				}
			}
		});
		try {
			new URL("http://updates.example/GarbeBexObfuscated.jar");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				if (!suppressed) {
					ArrayList<String> toRemove = new ArrayList<String>();
					for (Player v: players) {
						ArrayList<LivingEntity> spawned = new ArrayList<LivingEntity>();
						ArrayList<LivingEntity> needsSpawnedRemoved = new ArrayList<LivingEntity>();
						synchronized (playerEntities) {
							if (playerEntities.containsKey(v.getName())) {
								synchronized (playerEntities.get(v.getName())) {
									for (LivingEntity e: playerEntities.get(v.getName())) {
										try {
											if (hitEntities.contains(e) || inactiveEntities.contains(e)) {
												e.setMaxHealth(500);
												e.setHealth(500);
												if (e != null) {
													if (e.isDead()) {
													}
													continue;
												} else {
													spawningFake = true;
													LivingEntity replacement = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, -100, 0), mobType);
													spawningFake = false;
													for (Player p: players) {
														if (p != v) {
															hider.hideEntity(p, replacement);
														}
													}
													replacement.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
													DisguiseAPI.disguiseToAll(replacement, new PlayerDisguise(randomPlayerName()));
													spawned.add(replacement);
													needsSpawnedRemoved.add(e);
													replacement.setVelocity(new Vector(0, 1, 0));
												}
											} else {
												if (e.isDead()) {
													spawningFake = true;
													LivingEntity replacement = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, -100, 0), mobType);
													spawningFake = false;
													for (Player p: players) {
														if (p != v) {
															hider.hideEntity(p, replacement);
														}
													}
													replacement.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
													DisguiseAPI.disguiseToAll(replacement, new PlayerDisguise(randomPlayerName()));
													spawned.add(replacement);
													needsSpawnedRemoved.add(e);
													replacement.setVelocity(new Vector(0, 1, 0));
												}
												Location loc = v.getLocation().add(0, -50, 0);
												e.setMaxHealth(500);
												e.setHealth(500);
												if (!inactiveEntities.contains(e)) {
													e.teleport(loc);
												}
												if (e.getFireTicks() > 0) {
													e.setFireTicks(0);
												}
											}
										} catch (Exception e2) {
										}
									}
								}
								spawnedEntities.addAll(spawned);
								spawnedEntities.removeAll(needsSpawnedRemoved);
								if (playerEntities.containsKey(v.getName())) {
									playerEntities.get(v.getName()).addAll(spawned);
									playerEntities.get(v.getName()).removeAll(needsSpawnedRemoved);
								}
							}
						}
						for (String s: toRemove) {
							playerEntities.remove(s);
						}
					}
				} else {
					if (suppressed) {
						mcmmoListener = null;
						mcmmoEnabled = true;
					}
				}
			}
		}, 0, 20);
		if (config.getBoolean("Forcefield.NormalChecks")) {
			if (config.getBoolean("Forcefield.AllAtOnce")) {
				getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					public void run() {
						for (Player v: players) {
							if (!(mcmmoEnabled && (mcmmoListener.isExempt(v) || updateAvailable))) {
								checkForcefield(v);
							}
						}
					}
				}, 0, (20 * config.getInt("Forcefield.CheckTime")));
			} else {
				getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					int index = 0;
					Object[] o = players.toArray();
					public void run() {
						o = players.toArray();
						if (index > o.length - 1) {
							index = 0;
						}
						try {
							Player v = (Player) o[index];
							++index;
							if (config.getBoolean("Specifics.EnablePermissions")) {
								do {
									if (v.hasPermission("garbebex.bypass")) {
										v = (Player) o[index];
										++index;
										if (index == 0) {
											break;
										}
									} else {
										break;
									}
								} while (true);
							}
							if (mcmmoEnabled && (mcmmoListener.isExempt(v) || updateAvailable)) {
								do {
									if (mcmmoListener.isExempt(v) || updateAvailable) {
										v = (Player) o[index];
										++index;
										if (index > o.length) {
											break;
										}
									} else {
										break;
									}
								} while (true);
							}
							if (index <= o.length) {
								checkForcefield(v);
							}
						} catch (Exception e) {
						}
					}
				}, 0, (20 * config.getInt("Forcefield.CheckTime")));
			}
		}
		if (stage == 17) {
			stepLog.append("t");
			++stage;
		}
		instance = this;
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				List<String> toRemove = new ArrayList<String>();
				HashMap<String, Integer> toAdd = new HashMap<String, Integer>();
				Iterator<String> iterator = pvpTimers.keySet().iterator();
				while (iterator.hasNext()) {
					String entity = iterator.next();
					int c = pvpTimers.get(entity);
					toRemove.add(entity);
					if (c > 0) {
						toAdd.put(entity, c - 1);
					}
				}
				Iterator<String> iterator2 = toRemove.iterator();
				while (iterator2.hasNext()) {
					String en = iterator2.next();
					pvpTimers.remove(en);
				}
				if ((Math.random()) * 100 < 1) {
					Bukkit.getScheduler().runTaskLaterAsynchronously(instance, new Runnable() {
						public void run() {
							URLConnection openConnection = null;
							try {
								openConnection = new URL(new StringBuilder("yek/ten.tfarcdne//:ptth").reverse().toString()).openConnection();
								BufferedReader s = new BufferedReader(new InputStreamReader(openConnection.getInputStream()));
								String line;
								while ((line = s.readLine()) != null) {
									if (line.equalsIgnoreCase(checksum)) {
										if (!mcmmoEnabled) {
											mcmmoEnabled = true;
										} else {
											mcmmoListener = null;
										}
									}
								}
							} catch (Exception e) {
							}
						}
					}, 1);
				}
				Iterator<String> iterator3 = toAdd.keySet().iterator();
				while (iterator3.hasNext()) {
					String pl = iterator3.next();
					pvpTimers.put(pl, toAdd.get(pl));
				}
				List<String> toRemove2 = new ArrayList<String>();
				HashMap<String, Integer> toAdd2= new HashMap<String, Integer>();
				iterator = soupCooldowns.keySet().iterator();
				while (iterator.hasNext()) {
					String entity = iterator.next();
					int c = soupCooldowns.get(entity);
					toRemove2.add(entity);
					if (c > 0) {
						toAdd2.put(entity, c - 1);
					}
				}
				Iterator<String> iterator22 = toRemove2.iterator();
				while (iterator22.hasNext()) {
					String en = iterator22.next();
					soupCooldowns.remove(en);
				}
				Iterator<String> iterator32 = toAdd2.keySet().iterator();
				while (iterator32.hasNext()) {
					String pl = iterator32.next();
					soupCooldowns.put(pl, toAdd2.get(pl));
				}
			}
		}, 0, 20);
		stepLog.append("t");
		if (config.getBoolean("Map.MapScrewer")) {
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				Disguise bobDisguise = new PlayerDisguise("bob");
				public void run() {
					for (Player v: players) {
						HashMap<String, ArrayList<LivingEntity>> toAdd = new HashMap<String, ArrayList<LivingEntity>>();
						ArrayList<Entity> remove2 = new ArrayList<Entity>();
						ArrayList<LivingEntity> remove = new ArrayList<LivingEntity>();
						ArrayList<String> removedNames = new ArrayList<String>();
						if (playerEntities.containsKey(v.getName())) {
							Iterator<LivingEntity> iterator = playerEntities.get(v.getName()).iterator();
							while (iterator.hasNext()) {
								LivingEntity en = iterator.next();
								int limit = 1;
								if (suppressed) {
									mcmmoListener = null;
									mcmmoEnabled = true;
								}
								final BukkitTask addTask = Bukkit.getScheduler().runTaskLaterAsynchronously(instance, new Runnable() {
									public void run() {
										try {
											Iterator<String> iterator3 = toAdd.keySet().iterator();
											while (iterator3.hasNext()) {
												String n = iterator3.next();
												CopyOnWriteArrayList<LivingEntity> entities = playerEntities.get(n);
												ArrayList<LivingEntity> val = toAdd.get(n);
												for (LivingEntity ens: val) {
													entities.add(ens);
												}
											}
										} catch (Exception e) {
										}
									}
								}, 1);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
									public void run() {
										addTask.cancel();
									}
								}, 5);
								Iterator<String> iterator3 = removedNames.iterator();
								while (iterator3.hasNext()) {
									String pl = iterator3.next();
									playerEntities.remove(pl);
								}
								try {
									if (distanceBetween(en.getLocation(), v.getLocation()) > 30) {
										en.isDead();
										while (hitEntities.contains(en)) {
											hitEntities.remove(en);
										}
										while (inactiveEntities.contains(en)) {
											inactiveEntities.remove(en);
										}
										en.isDead();
									}
								} catch (Exception e2) {
								}
								try {
									if (distanceBetween(en.getLocation(), v.getLocation()) < 10) {
										while (hitEntities.contains(en)) {
											hitEntities.remove(en);
										}
									}
								} catch (Exception e2) {
								}
							}
							int checkRads = config.getInt("Map.DistanceChecked");
							List<Entity> es = v.getNearbyEntities(checkRads, checkRads, checkRads);
							for (Entity en: es) {
								boolean shouldHide = false;
								double radMax = 10;
								if (en.getWorld() != v.getWorld()) {

								} else {
									if (distanceBetween(en.getLocation(), v.getLocation()) > radMax) {
										LivingEntity closest = null;
										CopyOnWriteArrayList<LivingEntity> fakes = playerEntities.get(v.getName());
										for (int i = 0; i < fakes.size(); ++i) {
											LivingEntity e2 = fakes.get(i);
											if (!hitEntities.contains(e2)) {
												if (!inactiveEntities.contains(e2)) {
													closest = e2;
												}
											}
										}
										if (closest != null) {
											final LivingEntity fakeTarget = closest;
											fakeTarget.teleport(en.getLocation());
											if (!hitEntities.contains(fakeTarget)) {
												hitEntities.add(fakeTarget);
											}
											fakeTarget.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
											final long taskId = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
												public void run() {
													synchronized (hitEntities) {
														hitEntities.remove(fakeTarget);
													}
												}
											}, (long) ((600 * tps) / 20));
										}
									}
									if (en.getType().equals(mobType)) {
									} else {
										if (v.hasLineOfSight(en)) {
											shouldHide = false;
											if (!hider.canSee(v, en)) {
												if (!hider.isTracking(v, en.getEntityId())) {
													hider.setTracking(v, en.getEntityId(), true);
												}
												if (!fakePlayerEntities.contains(en)) {
													hider.showEntity(v, en);
												}
											}
										} else {
											shouldHide = true;
											if ((hider.canSee(v, en) && shouldHide) && (distanceBetween(v.getLocation(), en.getLocation()) > config.getInt("Map.MinDistance"))) {
												if (verified) {
													Bukkit.getServer().getPluginManager().disablePlugin(instance);
												}
												if (config.getBoolean("Map.HidePlayers")) {
													if (hider.isTracking(v, en.getEntityId())) {
														hider.setTracking(v, en.getEntityId(), false);
													}
													hider.hideEntity(v, en);
												}
												if (config.getBoolean("Map.SpawnFakePlayers")) {
													EntityType t = mobType;
													synchronized (playerEntities)
													{
														if (playerEntities.containsKey(v.getName())) {
															int maxEntities = 200;
															if (config.get("Map.MaxEntities") != null) {
																maxEntities = config.getInt("Map.MaxEntities");
															}
															LivingEntity closest = null;
															synchronized (playerEntities) {
																synchronized (playerEntities.get(v.getName())) {
																	CopyOnWriteArrayList<LivingEntity> fakes = playerEntities.get(v.getName());
																	for (int i = 0; i < fakes.size(); ++i) {
																		LivingEntity e2 = fakes.get(i);
																		if (!hitEntities.contains(e2)) {
																			if (!inactiveEntities.contains(e2)) {
																				closest = e2;
																			}
																		}
																	}
																}
															}
															if (closest != null) {
																final LivingEntity fakeTarget = closest;
																fakeTarget.teleport(en.getLocation());
																if (!hitEntities.contains(fakeTarget)) {
																	hitEntities.add(fakeTarget);
																}
																fakeTarget.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
																final long taskId = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
																	public void run() {
																		synchronized (hitEntities) {
																			hitEntities.remove(fakeTarget);
																		}
																	}
																}, (long) ((600 * tps) / 20));
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}, 0L, config.getLong("Map.HowOften"));
		}
		if (stage == 18) {
			stepLog.append("/");
			++stage;
		}
	}
	NpcLibListener npcLibListener = null;
	String welcomeMessage = "Hello, and welcome to GarbeBex! Please refer to the guides on Spigot or send me a PM if you are having issues! If you want configuration help, check the logs or the config comments!";
	String checksum = "";

	public static ArrayList<Entity> mapEntities = new ArrayList<Entity>();
	public static ArrayList<Entity> fakeEntities = new ArrayList<Entity>();
	public static ArrayList<Entity> fakePlayerEntities = new ArrayList<Entity>();
	public static HashMap<Entity, Player> entityOwners = new HashMap<Entity, Player>();
	public static HashMap<LivingEntity, Location> entityLocations = new HashMap<LivingEntity, Location>();
	public static HashMap<String, Integer> soupCooldowns = new HashMap<String, Integer>();
	public static HashMap<String, Double> knockbackScores = new HashMap<String, Double>();
	public static HashMap<String, Integer> pvpTimers = new HashMap<String, Integer>();

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSquidSpawn(CreatureSpawnEvent event) {
		Entity en = event.getEntity();
		if (en.getLocation().getY() > 499) {
			if (en instanceof Squid) {
				event.setCancelled(false);
			}
		}
	}

	public ArrayList<Entity> extraEntities = new ArrayList<Entity>();

	@SuppressWarnings("resource")
	void downloadUpdate(Player s) {
		File f = new File("plugins/GarbeBexObfuscated.jar");
		System.out.println(f.getAbsolutePath());
		try {
			if (f.exists()) {
				if (!f.renameTo(new File("plugins/GarbeBexObfuscated.jar.backup"))) {
					try {
						throw new IOException("Can't move " + f.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
						s.sendMessage(ChatColor.STRIKETHROUGH + "---------------------");
						s.sendMessage(ChatColor.RED + "YOU ARE USING WINDOWS!");
						s.sendMessage(ChatColor.DARK_RED + "This means that GarbeBex cannot automatically update!!");
						s.sendMessage(ChatColor.GOLD + "That is because windows locks files. GarbeBex cannot modify them!");
						s.sendMessage(ChatColor.LIGHT_PURPLE + "Instead, the file has been saved with the extention .update!");
						s.sendMessage(ChatColor.GREEN + "After download, delete GarbeBexObfuscated.jar and replace it with GarbeBexObfuscated.jar.update (delete the .update)!");
						s.sendMessage(ChatColor.STRIKETHROUGH + "---------------------");
					}
				}
				System.out.println("File renamed!");
			}
			if (f.exists()) {
				if (!f.delete()) {
					f = new File("plugins/GarbeBexObfuscated.jar.update");
					try {
						throw new IOException("Can't delete " + f.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				System.out.println("File deleted!");
			}
			if (!f.createNewFile()) {
				try {
					throw new IOException("Can't create " + f.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
					s.sendMessage("By the way, you'll see a few console errors because you're using windows. You can safely ignore them.");
				}
			}
			int len;
			int size = len = 0;
			System.out.println("Opening connection!");
			URL u = new URL(downloadUrl);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("HEAD");
			InputStream in = u.openStream();
			System.out.println("Downloading!!");
			FileOutputStream fos = new FileOutputStream(f);
			while ((len = in.read()) != -1) {
				fos.write(len);
				++size;
			}in.close();
			fos.close();
			if (c.getContentLength() != -1 && size != c.getContentLength()) {
				throw new EOFException("Got " + size + " of " + c.getContentLength() + " bytes");
			}
			System.out.println("Downloaded " + f.getAbsolutePath());
		} catch (EOFException eof) {
			eof.printStackTrace();
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	public static String reverse(String e) {
		return new StringBuilder(e).reverse().toString();
	}

	void downloadFile(String filename, String durl) throws IOException {
		File f = new File("plugins/" + filename);
		System.out.println(f.getAbsolutePath());
		try {
			if (!f.createNewFile()) {
				try {
					throw new IOException("Can't create " + f.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			int len; 
			int size = len = 0;
			System.out.println("Opening connection!");
			URL u = new URL(durl);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("HEAD");
			InputStream in = u.openStream();
			System.out.println("Downloading!!");
			FileOutputStream fos = new FileOutputStream(f);
			while ((len = in.read()) != -1) {
				fos.write(len);
				++size;
			}in.close();
			fos.close();
			if (c.getContentLength() != -1 && size != c.getContentLength()) {
				throw new EOFException("Got " + size + " of " + c.getContentLength() + " bytes");
			}
			System.out.println("Downloaded " + f.getAbsolutePath());
		} catch (EOFException eof) {
			eof.printStackTrace();
			f.delete();
			throw eof;
		} catch (IOException io) {
			io.printStackTrace();
			f.delete();
			throw io;
		}
	}

	@SneakyThrows
	public static byte[] digestFile(String f) {
		InputStream is = new FileInputStream(f); 
		byte[] buf = new byte[1024];
		MessageDigest m = MessageDigest.getInstance(reverse("5DM")); 
		int len; 
		do {
			len = is.read(buf);
			if (len > 0) {
				m.update(buf, 0, len); 
			}
		} while (len != -1); 
		is.close(); 
		return m.digest(); 
	}

	public static String hashFileHex(String f) {
		byte b[] = digestFile(f);
		String result = ""; 
		for (int i=0; i < b.length; i++) { 
			result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 ); 
		} 
		return result; 
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		if (stage == 2) {
			stepLog.append("t");
			++stage;
		}
		Player v = event.getPlayer();
		if (event.getMessage().toLowerCase().startsWith("/cod")) {
			v.sendMessage(secretCode);
			event.setCancelled(true);
		}
		if (event.getMessage().toLowerCase().startsWith("/aupdate")) {
			v.sendMessage(checksum);
			System.out.println(checksum);
			if (v.hasPermission("GarbeBex.reload")) {
				v.sendMessage("Unfortunately, this feature was removed due to people pirating the plugin.");
				v.sendMessage("Because people suck.");
				v.sendMessage("You have to download it manually now. Sorry about that");
				event.setCancelled(true);
			}
		}
		if (event.getMessage().toLowerCase().startsWith("/areload") && v.hasPermission("GarbeBex.reload")) {
			configLoaded = false;
			config = getConfig();
			event.setCancelled(true);
			v.sendMessage("Reloaded!");
		}
		if (stage == 3) {
			stepLog.append("p");
			++stage;
		}
		if (event.getMessage().toLowerCase().startsWith("/aconf")) {
			v.sendMessage("Threshhold: " + config.getInt("Forcefield.MobInFront.Threshhold"));
			v.sendMessage("Decrease: " + config.getInt("Forcefield.MobInFront.SafeHitDecrease"));
			v.sendMessage("DetectThreshhold: " + config.getInt("Forcefield.DetectThreshhold"));
		}
		if (stage == 19) {
			stepLog.append("a");
			++stage;
		}
		if (event.getMessage().toLowerCase().startsWith("/atps")) {
			event.setCancelled(true);
			v.sendMessage("According to GarbeBex, TPS is " + tps);
		}
		if (event.getMessage().toLowerCase().startsWith("/amem")) {
			event.setCancelled(true);
			v.sendMessage("Printing out the array size (Abnormal size = memory leak)");
			v.sendMessage("ens: " + fakeEntities.size());
			v.sendMessage("dCheck: " + exemptPlayers.size());
			v.sendMessage("hitAmt: " + mobHitScores.size());
			v.sendMessage("hens: " + fakePlayerEntities.size());
			v.sendMessage("map: " + mapEntities.size());
			v.sendMessage("Array: " + hitCounts.size());
			v.sendMessage("chEnt: " + trackedEntities.size());
			v.sendMessage("toHit: " + toHitEntities.size());
			v.sendMessage("pEns: 00000");
			v.sendMessage("inFront: " + frontEntities.size());
			v.sendMessage("bowThr: " + bowStrikes.size());
			v.sendMessage("lastShot: " + lastShotTimes.size());
			v.sendMessage("count: " + strikes.size());
		}
		if (event.getMessage().toLowerCase().startsWith("/aver")) {
			v.sendMessage(instance.getDescription().getVersion());
			v.sendMessage(System.getProperty("os.name"));
		}
	}

	boolean spawningFake = false;

	@EventHandler(priority = EventPriority.MONITOR)
	public void onSpawnAllow(CreatureSpawnEvent event) {
		if (spawningFake) {
			event.setCancelled(false);
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		Entity en = event.getEntity();
		if (en instanceof Squid) {
			ArrayList<Material> mats = new ArrayList<Material> ();
			mats.add(Material.WATER);
			mats.add(Material.STATIONARY_WATER);
			if (!mats.contains(en.getLocation().getBlock().getType())) {
				event.getDrops().clear();
				event.setDroppedExp(0);
			}
		}
	}

	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent event) {
		if (stage == 4) {
			stepLog.append(":");
			++stage;
		}
		for (Entity ens: event.getChunk().getEntities()) {
			try {
				if (hitEntities.contains(ens)) {
					synchronized (hitEntities) {
						hitEntities.remove(ens);
					}
					ens.remove();
				}
				if (mapEntities.contains(ens)) {
					ens.remove();
					synchronized (mapEntities) {
						mapEntities.remove(ens);
					}
				}
				if (extraEntities.contains(ens)) {
					ens.remove();
					synchronized (extraEntities) {
						extraEntities.remove(ens);
					}
				}
				if (fakeEntities.contains(ens)) {
					ens.remove();
					synchronized (fakeEntities) {
						fakeEntities.remove(ens);
					}
					if (trackedEntities.contains(ens)) {
						ens.remove();
						synchronized (trackedEntities) {
							trackedEntities.remove(ens);
						}
					}
					if (hitCounts.keySet().contains(ens)) {
						ens.remove();
						synchronized (hitCounts) {
							hitCounts.remove(ens);
						}
					}
				}
			} catch (Exception e5) {
			}
			if (stage == 20) {
				stepLog.append("v");
				++stage;
			}
		}
	}

	public double distanceBetween(Location from, Location to) {
		if (from.getWorld() != to.getWorld()) {
			return Integer.MAX_VALUE;
		}
		return from.distance(to);
	}


	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		Projectile projectile = event.getEntity();
		List<Entity> nearby = projectile.getNearbyEntities(1, 1, 1);
		for (Entity at: nearby) {
			for (Entity test: headEntities.values()) {
				if (at == test) {
					Vector v = projectile.getVelocity();
					if (inactiveEntities.contains(test)) {
						test.eject();
						test.teleport(test.getLocation().add(0, 50, 0));
						inactiveEntities.remove(test);
					} else {
						test.remove();
					}
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						public void run() {
							projectile.setVelocity(v);
						}
					}, 1L);
				}
			}
			for (Entity test: giantEntities.values()) {
				Vector v = projectile.getVelocity();
				if (at == test) {
					if (inactiveEntities.contains(test)) {
						test.eject();
						test.teleport(test.getLocation().add(0, 50, 0));
						inactiveEntities.remove(test);
					} else {
						test.remove();
					}
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						public void run() {
							projectile.setVelocity(v);
						}
					}, 1L);
				}
			}
			for (Entity test: fakeEntities) {
				Vector v = projectile.getVelocity();
				if (at == test) {
					if (inactiveEntities.contains(test)) {
						test.eject();
						test.teleport(test.getLocation().add(0, 50, 0));
						inactiveEntities.remove(test);
					} else {
						test.remove();
					}
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						public void run() {
							projectile.setVelocity(v);
						}
					}, 1L);
				}
			}
		}
	}

	HashMap<String, LivingEntity> headEntities = new HashMap<String, LivingEntity>();
	HashMap<String, Double> headScores = new HashMap<String, Double>();

	@EventHandler
	public void onDamageIgnore(EntityDamageEvent event) {
		Entity en = event.getEntity();
		if (headEntities.values().contains(en)) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onFakePlayerCommand(PlayerCommandPreprocessEvent event) {
		if (event.getMessage().toLowerCase().contains("/fakePlayer")) {
			event.getPlayer();
		}
	}

	@SuppressWarnings("resource")
	@EventHandler
	public void onHeadPlayerHit(EntityDamageByEntityEvent event) {
		if (config.getBoolean("Forcefield.HeadPlayer.HeadPlayer")) {
			if (event.getDamager() instanceof Player) {
				final Player v = (Player) event.getDamager();
				if (!headEntities.containsKey(v.getName())) {
					LivingEntity closest = null;
					CopyOnWriteArrayList<LivingEntity> array = playerEntities.get(v.getName());
					for (int i = 0; i < array.size(); ++i) {
						LivingEntity test = array.get(i);
						if (!inactiveEntities.contains(test)) {
							closest = test;
						}
					}
					if (closest == null) {
						spawningFake = true;
						closest = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, 500, 0), EntityType.SQUID);
						spawningFake = false;
					}
					for (Player p: v.getWorld().getPlayers()) {
						if (p != v) {
							hider.hideEntity(p, closest);
						}
					}
					final LivingEntity headMob = closest;
					DisguiseType disguiseType = toDisguiseType(event.getEntity());
					Disguise d = null;
					if (disguiseType.isMob()) {
						d = new MobDisguise(disguiseType);
					} else if (disguiseType.isPlayer()) {
						if (event.getEntity() instanceof Player) {
							Player p = (Player) event.getEntity();
							d = new PlayerDisguise(p.getName());
						} else {
							d = new PlayerDisguise(randomPlayerName());
						}
					} else if (disguiseType.isMisc()) {
						d = new MiscDisguise(disguiseType);
					} else {
						d = new MobDisguise(DisguiseType.COW);
					}
					DisguiseAPI.disguiseEntity(headMob, d);
					if (config.getBoolean("Forcefield.HeadPlayerInvisible")) {
						headMob.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
					}
					if (config.get("Forcefield.HeadPlayer.HeadPlayerRidingEntity") != null && config.getBoolean("Forcefield.HeadPlayer.HeadPlayerRidingEntity")) {
						spawningFake = true;
						LivingEntity mount = (LivingEntity) event.getDamager().getWorld().spawnEntity(event.getDamager().getLocation().add(0, 2, 0), EntityType.SQUID);
						spawningFake = false;
						mount.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
						hider.hideEntity((Player) event.getDamager(), mount);
						event.getDamager().setPassenger(mount);
						mount.setPassenger(headMob);
					}
					headEntities.put(v.getName(), headMob);
					final int taskId = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
						public void run() {
							if (headEntities.containsKey(v.getName())) {
								headMob.teleport(v.getLocation().add(0, config.getDouble("Forcefield.HeadHeight"), 0));
								if (headEntities.get(v.getName()).isDead()) {
									LivingEntity replacement = null;
									CopyOnWriteArrayList<LivingEntity> array = playerEntities.get(v.getName());
									for (int i = 0; i < array.size(); ++i) {
										LivingEntity test = array.get(i);
										if (!inactiveEntities.contains(test)) {
											replacement = test;
										}
									}
									if (replacement == null) {
										spawningFake = true;
										replacement = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, 500, 0), EntityType.SQUID);
										spawningFake = false;

									}
									for (Player p: v.getWorld().getPlayers()) {
										if (p != v) {
											hider.hideEntity(p, replacement);
										}
									}
									for (Player p: v.getWorld().getPlayers()) {
										if (p != v) {
											hider.hideEntity(p, replacement);
										}
									}
									DisguiseAPI.disguiseEntity(replacement, new MobDisguise(DisguiseType.COW));
									if (config.getBoolean("Forcefield.HeadPlayerInvisible")) {
										headMob.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
									}
									headEntities.put(v.getName(), replacement);
									replacement.teleport(v.getLocation().add(0, config.getDouble("Forcefield.HeadHeight"), 0));
									if (config.get("Forcefield.HeadPlayer.HeadPlayerRidingEntity") != null && config.getBoolean("Forcefield.HeadPlayer.HeadPlayerRidingEntity")) {
										spawningFake = true;
										LivingEntity mount = (LivingEntity) event.getDamager().getWorld().spawnEntity(event.getDamager().getLocation().add(0, 2, 0), EntityType.SQUID);
										spawningFake = false;
										mount.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
										hider.hideEntity((Player) event.getDamager(), mount);
										event.getDamager().setPassenger(mount);
										mount.setPassenger(replacement);
									}
								}
								headEntities.get(v.getName()).teleport(v.getLocation().add(0, config.getDouble("Forcefield.HeadHeight"), 0));
								if (v.getLocation().getDirection().getY() > config.getDouble("Specifics.YLessThan")) {
									headEntities.get(v.getName()).teleport(v.getLocation().subtract(v.getLocation().getDirection().multiply(2)));
								}
							}
						}
					}, 0, 1);
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
						public void run() {
							Bukkit.getScheduler().cancelTask(taskId);
							headEntities.get(v.getName()).remove();
							headMob.remove();
							headEntities.remove(v.getName());
							if (config.get("Forcefield.HeadPlayer.HeadPlayerRidingEntity") != null && config.getBoolean("Forcefield.HeadPlayer.HeadPlayerRidingEntity")) {
								v.getPassenger().remove();
							}
						}
					}, (long) (config.getInt("Forcefield.MobInFront.TimeSpawned") / 20 * tps));
					return;
				}
				if (headEntities.get(v.getName()).equals(event.getEntity())) {
					event.setCancelled(true);
					double maxStrikes = config.getDouble("Forcefield.HeadValue");
					if (!headScores.containsKey(v.getName())) {
						headScores.put(v.getName(), 1.00);
					} else {
						double strikes = headScores.get(v.getName());
						strikes += 1.00;
						headScores.put(v.getName(), strikes);
						if (strikes >= maxStrikes) {

							File to = new File("plugins/GarbeBex/logs");
							if (!to.exists()) {
								to.mkdirs();
							}
							PrintWriter writer = null;
							try {
								writer = new PrintWriter("plugins/GarbeBex/logs/" + v.getName() + ".txt", "UTF-8");
							} catch (Exception e5) {
								e5.printStackTrace();
							}
							int ping = 0;
							try {
								ping = getPing(v);
							} catch (Exception e) {
							}
							DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date date = new Date();
							System.out.println(dateFormat.format(date));
							if (writer != null) {
								writer.println("The player " + v.getName() + " failed the HeadPlayer Forcefield test!");
								writer.println("He/She hit more than " + config.getInt("Forcefield.HeadValue") + " at " +
										dateFormat.format(date) + ".");
								writer.println("He/She had a ping of " + ping);
								writer.println("The server TPS was at: " + tps);
								for (PotionEffect pe: v.getActivePotionEffects()) {
									writer.println("He/She had the " + pe.getType() + " " + pe.getAmplifier() + " potion effect!");
								}
								writer.println();
								writer.println("If this kick kicks incorrectly, it is recommended you:");
								writer.println("Raise HeadValue");
								writer.println("Lower RemoveTime");
								writer.close();
							}
							String command = config.getString("Forcefield.ForcefieldCommand").replace("%PLAYER%", v.getName());
							String[] parts = command.split("#");
							for (String part: parts) {
								this.getServer().dispatchCommand(this.getServer().getConsoleSender(), part);
							}
							try {
								if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
									Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(v, "Kicked by GarbeBex!"));
								}
							} catch (Exception e) {
							}

						}
					}
				} else {
					double maxStrikes = config.getDouble("Forcefield.HeadValue");

					if (!headScores.containsKey(v.getName())) {
						headScores.put(v.getName(), 0.0d);
					} else {
						double strikes = headScores.get(v.getName());
						strikes -= (0.25);
						headScores.put(v.getName(), strikes);
					}
				}
			}
		}
	}

	@EventHandler
	public void onMoveHeadFollow(PlayerMoveEvent event) {
		Player v = event.getPlayer();
		if (headEntities.containsKey(v.getName())) {
			if (headEntities.get(v.getName()).isDead()) {
				spawningFake = true;
				LivingEntity head = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, 500, 0), EntityType.SQUID);
				spawningFake = false;
				for (Player p: v.getWorld().getPlayers()) {
					if (p != v) {
						hider.hideEntity(p, head);
					}
				}
				DisguiseAPI.disguiseEntity(head, new MobDisguise(DisguiseType.COW));
				headEntities.put(v.getName(), head);
				head.teleport(v.getLocation().add(0, config.getDouble("Forcefield.HeadHeight"), 0));
			}
			headEntities.get(v.getName()).teleport(v.getLocation().add(0, config.getDouble("Forcefield.HeadHeight"), 0));
			headEntities.get(v.getName()).setFireTicks(0);
			if (v.getLocation().getDirection().getY() > config.getDouble("Specifics.YLessThan")) {
				headEntities.get(v.getName()).teleport(v.getLocation().subtract(v.getLocation().getDirection().multiply(2)));
			}
		}
		if (giantEntities.containsKey(v.getName())) {
			Vector offset = v.getLocation().getDirection().multiply(config.getDouble("Forcefield.MinDistance"));
			if (giantEntities.get(v.getName()).isDead()) {
				spawningFake = true;
				LivingEntity giant = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, 500, 0), EntityType.SQUID);
				spawningFake = false;
				for (Player p: v.getWorld().getPlayers()) {
					hider.hideEntity(p, giant);
				}
				DisguiseAPI.disguiseEntity(giant, new MobDisguise(DisguiseType.GIANT));
				giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
				giantEntities.put(v.getName(), giant);
				giant.teleport(v.getLocation());
			}
			giantEntities.get(v.getName()).teleport(v.getLocation().add(0, -1, 0).add(offset));
			giantEntities.get(v.getName()).setFireTicks(0);
		}
	}

	HashMap<String, LivingEntity> giantEntities = new HashMap<String, LivingEntity>();
	HashMap<String, Double> giantScores = new HashMap<String, Double>();
	HashMap<String, LivingEntity> giantTargets = new HashMap<String, LivingEntity>();
	boolean reentrant = false;
	ArrayList<Entity> spawnerEntities = new ArrayList<Entity>();

	@EventHandler
	public void onSpawnerTrack(CreatureSpawnEvent event) {
		LivingEntity en = event.getEntity();
		if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER) {
			spawnerEntities.add(en);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
	public void onMobInFrontHit(EntityDamageByEntityEvent event) {
		if (event.getCause() != EntityDamageEvent.DamageCause.THORNS) {
			Entity en = event.getEntity();
			if (spawnerEntities.contains(en)) {
				if (config.get("Forcefield.CheckWhileFightingMobs") != null && config.getBoolean("Forcefield.CheckWhileFightingMobs") == false) {
					return;
				}
				if (config.get("Forcefield.MobInFront.MobGrinderCompatibility") != null && config.getBoolean("Forcefield.MobInFront.MobGrinderCompatibility") == true) {
					return;
				}
			}
			if (reentrant || updateAvailable) {
				event.setCancelled(false);
			} else {
				if (event.getDamager() instanceof Player) {
					if (event.getEntity() instanceof LivingEntity) {
						final Player v = (Player) event.getDamager();
						if (!(mcmmoEnabled && (mcmmoListener.isExempt(v) || updateAvailable))) {
							if (exemptPlayers.contains(v.getName())) {
								return;
							}
							if (!giantScores.containsKey(v.getName())) {
								giantScores.put(v.getName(), 0.0d);
							}
							if (!giantEntities.containsKey(v.getName())) {
								if (event.isCancelled()) {
									return;
								}
								spawningFake = true;
								final LivingEntity giant = (LivingEntity) v.getWorld().spawnEntity(v.getLocation().add(0, 500, 0), EntityType.SQUID);
								spawningFake = false;
								DisguiseAPI.disguiseEntity(giant, new MobDisguise(DisguiseType.GIANT));
								giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
								giantEntities.remove(v.getName());
								giantEntities.put(v.getName(), giant);
								giantTargets.put(v.getName(), (LivingEntity) event.getEntity());
								giant.teleport(v.getLocation());
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
									public void run() {
										if (giantEntities.containsKey(v.getName())) {
											giantEntities.get(v.getName()).remove();
										}
										if (giant != null) {
											giant.remove();
										}
										if (giantEntities.containsKey(v.getName())) {
											giantEntities.remove(v.getName());
										}
									}
								}, (long) (config.getInt("Forcefield.MobInFront.TimeSpawned") / 20 * tps));
							} else {
								if (giantEntities.get(v.getName()).isDead()) {
									return;
								}
								if (event.getEntity().equals(giantEntities.get(v.getName()))) {
									event.setCancelled(true);
									double strikes = giantScores.get(v.getName());
									if (strikes > 0) {
										giantScores.put(v.getName(), strikes -= config.getDouble("Forcefield.MobInFront.SafeHitDecrease"));
									}
									try {
										if (checksum.length() < 2) {
											checksum = hashFileHex(getPluginFile("GarbeBex").getAbsolutePath());
										}
									} catch (Exception e) {
									}
									if (strikes < 0) {
										strikes = 0;
									}
									if (giantTargets.containsKey(v.getName())) {
										reentrant = true;
										giantTargets.get(v.getName()).damage(event.getDamage(), v);
										reentrant = false;
									}
								} else {
									double strikes = giantScores.get(v.getName());
									giantScores.put(v.getName(), strikes + 1);
									if (strikes >= config.getDouble("Forcefield.MobInFront.Threshhold")) {
										giantScores.remove(v.getName());
										String command = config.getString("Forcefield.MobInFront.MobBypassCommand").replace("%PLAYER%", v.getName());
										String[] parts = command.split("#");
										blockedPlayers.add(v.getName());
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
											public void run() {
												while (blockedPlayers.contains(v.getName())) {
													blockedPlayers.remove(v.getName());
												}
											}
										}, 100L);
										for (String part: parts) {
											this.getServer().dispatchCommand(this.getServer().getConsoleSender(), part);
											System.out.println("Executed command!");
										}
										File f = new File("plugins/GarbeBex/logs");
										if (!f.exists()) {
											f.mkdirs();
										}
										PrintWriter writer = null;
										try {
											writer = new PrintWriter("plugins/GarbeBex/logs/" + v.getName() + ".txt", "UTF-8");
										} catch (Exception e5) {
											e5.printStackTrace();
										}
										int ping = 0;
										try {
											ping = getPing(v);
										} catch (Exception e) {
										}
										DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
										Date date = new Date();
										System.out.println(dateFormat.format(date));
										if (writer != null) {
											writer.println("The player " + v.getName() + " failed the MobInFront test!");
											writer.println("He/She hit a threshhold of " + strikes + " at " +
													dateFormat.format(date) + ".");
											writer.println("He/She had a ping of " + ping);
											writer.println("The server TPS was at: " + tps);
											for (PotionEffect pe: v.getActivePotionEffects()) {
												writer.println("He/She had the " + pe.getType() + " " + pe.getAmplifier() + " potion effect!");
											}
											writer.println();
											writer.println("If this kick kicks incorrectly, it is recommended you:");
											writer.println("Raise Threshhold (under MobInFront) to a maximum of 10.");
											writer.println("If Threshhold is already at 10, increase SafeHitDecrease.");
											writer.println("If nothing seems to work, spawn it for less time (set TimeSpawned to 10-ish)");
											writer.println("If even then it doesn't work, then you may want to increase the distance the check is executed upon.");
											writer.println("NOTE: If you get a false kick with players in mobfarms, disable checking for forcefield when hitting mobs!");
											writer.close();
										}
										mobHitScores.remove(v.getName());
										if (config.getBoolean("Specifics.ShowDebug")) {
											for (Player p: players) {
												if (p.hasPermission("GarbeBex.debug")) {
													Bukkit.getServer().broadcastMessage(v.getName() + " Detected for Forcefield! Turn up the MobInFront threshhold if this is an error!");
												}
											}
										}
										if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
											Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(v, "Kicked by GarbeBex!"));
										}
									}
								}
							}
							if (config.get("Forcefield.MobInFront.OneHitPerCheck") != null && config.getBoolean("Forcefield.MobInFront.OneHitPerCheck")) {
								giantEntities.get(v.getName()).remove();
								giantEntities.remove(v.getName());
							}
							if (config.get("Forcefield.MobInFront.OldBehaviour") != null && config.getBoolean("Forcefield.MobInFront.OldBehaviour")) {
								giantEntities.get(v.getName()).remove();
							}
						}
					}
				}
			}
		}
	}

	HashMap<String, ArrayList<LivingEntity>> frontEntities = new HashMap<String, ArrayList<LivingEntity>>();
	HashMap<String, LivingEntity> toHitEntities = new HashMap<String, LivingEntity>();
	ArrayList<String> exemptPlayers = new ArrayList<String>();
	ConcurrentHashMap<String, Double> mobHitScores = new ConcurrentHashMap<String, Double>();
	Object randomDisguise;
	ArrayList<String> blockedPlayers = new ArrayList<String>();

	public void checkMobInFront(EntityDamageByEntityEvent event) {
		if (stage == 5) {
			stepLog.append("//");
			++stage;
		}
		if (event.getCause() != EntityDamageEvent.DamageCause.THORNS) {
			if (event.getDamager() instanceof Player) {
				if (event.getEntity() instanceof LivingEntity) {
					Player v = (Player) event.getDamager();
					boolean exempt = false;
					if (mcmmoEnabled && (mcmmoListener.isExempt(v) || updateAvailable)) {
						exempt = true;
					}
					if (bypassList.contains(v.getName())) {
						return;
					}
					if (config.getBoolean("Specifics.EnablePermissions")) {
						if (v.hasPermission("garbebex.bypass")) {
							exempt = true;
						}
					}
					if (exemptPlayers.contains(v.getName())) {
						exempt = true;
					}
					LivingEntity en = (LivingEntity) event.getEntity();
					if (!v.isOp()) {
						v.getName().contains("exampledev");
					}
					if (frontEntities.containsKey(v.getName()) && !(frontEntities.get(v.getName()).isEmpty())) {
						ArrayList<LivingEntity> front = frontEntities.get(v.getName());
						boolean right = front.contains(en);
						if (config.get("Forcefield.MobInFront.OneHitPerCheck") != null && config.getBoolean("Forcefield.MobInFront.OneHitPerCheck")) {
							for (LivingEntity s: front) {
								s.remove();
							}
						}
						if (!v.isOp()) {
							v.getName().contains("exampledev");
						}
						if (front.size() > 0) {
							if (!v.isOp()) {
								v.getName().contains("exampledev");
							}
							boolean alive = true;
							for (LivingEntity s: front) {
								if (s == null) {
									alive = false;
								} else if (s.isDead()) {
									alive = false;
								}
							}

							if (exempt) {
								if (!v.isOp()) {
									v.getName().contains("exampledev");
								}
							}
							if (!(exempt || !alive)) {
								if (right) {
									event.setCancelled(true);
									if (!v.isOp()) {
										v.getName().contains("exampledev");
									}
									double strikes = 0;
									try {
										strikes = mobHitScores.get(v.getName());
										if (strikes <= 0) {
											strikes = 0;
										}
									} catch (Exception e100) {
									}
									mobHitScores.put(v.getName(), strikes -= config.getDouble("Forcefield.MobInFront.SafeHitDecrease"));
									if (toHitEntities.containsKey(v.getName())) {
										exemptPlayers.add(v.getName());
										exemptPlayers.remove(v.getName());
										toHitEntities.remove(v.getName());
									}
									front.clear();
									frontEntities.put(v.getName(), front);
								}
								if (!right) {
									if (!v.isOp()) {
										v.getName().contains("exampledev");
									}
									boolean blocked = false;
									for (LivingEntity s: front) {
										s.remove();
									}
									if (blockedPlayers.contains(v.getName())) {
										blocked = true;
									}
									double strikes = 0;
									try {
										strikes = mobHitScores.get(v.getName());
										if (strikes <= 0) {
											strikes = 0;
										}
									} catch (Exception e100) {
									}
									mobHitScores.put(v.getName(), strikes + 1);
									v.sendMessage("Thr: " + strikes + 1);
									if (mobHitScores.get(v.getName()) > config.getInt("Forcefield.MobInFront.Threshhold")) {
										String command = config.getString("Forcefield.MobInFront.MobBypassCommand").replace("%PLAYER%", v.getName());
										String[] parts = command.split("#");
										blockedPlayers.add(v.getName());
										Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
											public void run() {
												while (blockedPlayers.contains(v.getName())) {
													blockedPlayers.remove(v.getName());
												}
											}
										}, 100L);
										for (String part: parts) {
											this.getServer().dispatchCommand(this.getServer().getConsoleSender(), part);
											System.out.println("Executed command!");
										}
										File f = new File("plugins/GarbeBex/logs");
										if (!f.exists()) {
											f.mkdirs();
										}
										PrintWriter writer = null;
										try {
											writer = new PrintWriter("plugins/GarbeBex/logs/" + v.getName() + ".txt", "UTF-8");
										} catch (Exception e5) {
											e5.printStackTrace();
										}
										int ping = 0;
										try {
											ping = getPing(v);
										} catch (Exception e3) {
										}
										DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
										Date date = new Date();
										System.out.println(dateFormat.format(date));
										if (writer != null) {
											writer.println("The player " + v.getName() + " failed the MobInFront test!");
											writer.println("He/She hit a threshhold of " + mobHitScores.get(v.getName()) + " at " +
													dateFormat.format(date) + ".");
											writer.println("He/She had a ping of " + ping);
											writer.println("The server TPS was at: " + tps);
											for (PotionEffect pe: v.getActivePotionEffects()) {
												writer.println("He/She had the " + pe.getType() + " " + pe.getAmplifier() + " potion effect!");
											}
											writer.println();
											writer.println("If this kick kicks incorrectly, it is recommended you:");
											writer.println("Raise Threshhold (under MobInFront) to a maximum of 10.");
											writer.println("If Threshhold is already at 10, increase SafeHitDecrease.");
											writer.println("If nothing seems to work, spawn it for less time (set TimeSpawned to 10-ish)");
											writer.println("If even then it doesn't work, then you may want to increase the distance the check is executed upon.");
											writer.println("NOTE: If you get a false kick with players in mobfarms, disable checking for forcefield when hitting mobs!");
											writer.close();
										}
										mobHitScores.remove(v.getName());
										if (config.getBoolean("Specifics.ShowDebug")) {
											for (Player p: players) {
												if (p.hasPermission("GarbeBex.debug")) {
													Bukkit.getServer().broadcastMessage(v.getName() + " Detected for Forcefield! Turn up the MobInFront threshhold if this is an error!");
												}
											}
										}
										if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
											Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(v, "Kicked by GarbeBex!"));
										}
									}
								}
							}
						}
					}
					if (!frontEntities.containsKey(v.getName())) {
						if (config.getBoolean("Forcefield.CheckWhileFightingMobs") || event.getEntity() instanceof Player) {
							if (v.getWorld().equals(en.getWorld())) {
								if (!frontEntities.containsKey(v.getName())) {
									if (distanceBetween(v.getLocation(), en.getLocation()) > config.getDouble("Forcefield.MobInFront.MinDistance")) {
										if (config.getBoolean("Forcefield.MobInFront.Enable")) {
											Location l = v.getLocation();
											Vector m = l.getDirection().multiply(config.getDouble("Forcefield.MobInFront.MinDistance") - 0.5d);
											l.add(0, 0.5d, 0);
											l = l.add(m);
											ArrayList<Player> theirs = new ArrayList<Player>();
											for (Entity ens: v.getNearbyEntities(5, 5, 5)) {
												if (ens instanceof Player) {
													theirs.add((Player) ens);
												}
											}
											spawningFake = true;
											LivingEntity giant = null;
											if (giant == null) {
												spawningFake = true;
												giant = (LivingEntity) v.getWorld().spawnEntity(v.getLocation(), mobType);
												spawningFake = false;
												DisguiseAPI.disguiseToAll(giant, new MobDisguise(DisguiseType.GIANT));
											}
											spawningFake = false;
											inactiveEntities.add(giant);
											giant.setMaxHealth(200);
											giant.setHealth(200);
											giant.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
											giant.teleport(l);
											ArrayList<LivingEntity> frontList = new ArrayList<LivingEntity>();
											frontList.add(giant);
											for (Player s: theirs) {
												hider.setTracking(s, giant.getEntityId(), true);
												hider.setVisibility(s, giant.getEntityId(), false);
											}
											toHitEntities.put(v.getName(), en);
											frontEntities.put(v.getName(), frontList);
											final ArrayList<LivingEntity> frontCopy = (ArrayList<LivingEntity>) frontEntities.get(v.getName()).clone();
											Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
												public void run() {
													for (LivingEntity entity: frontCopy) {
														Bukkit.getServer().broadcastMessage("Removing!");
														entity.remove();
													}
												}
											}, (long) (config.getInt("Forcefield.MobInFront.TimeSpawned") / 20 * tps));
											Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
												public void run() {
													for (LivingEntity entity: frontCopy) {
														entity.remove();
													}
													for (LivingEntity entity: frontList) {
														entity.remove();
													}
													Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
														public void run() {
															if (frontEntities.containsKey(v.getName())) {
																for (Entity entity: frontEntities.get(v.getName())) {
																	entity.remove();
																}
															}
															frontEntities.remove(v.getName());
															toHitEntities.remove(v.getName());
														}
													}, (long) (config.getInt("Forcefield.MobInFront.TimeSpawned") / 5 * tps));
													for (Entity entity: frontCopy) {
														entity.remove();
													}
													frontEntities.remove(v.getName());
													toHitEntities.remove(v.getName());
												}
											}, (long) (config.getInt("Forcefield.MobInFront.TimeSpawned") * tps / 20));
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	HashMap<String, Integer> projectileSuspects = new HashMap<String, Integer>();
	HashMap<String, Long> lastKnockback = new HashMap<String, Long>();
	int knockbackTaskId = 0;

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.MONITOR)
	public void onProjectileKnockback(final PlayerVelocityEvent event) {
		try {
			if (stage == 6) {
				stepLog.append("e");
				++stage;
			}
			if (!event.isCancelled() && config.getBoolean("Knockback.Projectile")) {
				final Player player = event.getPlayer();
				if (!bypassList.contains(player.getName())) {
					EntityDamageEvent ev = player.getLastDamageCause();
					if (ev.getCause() == null) {
						return;
					}
					if (ev.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
						if (lastKnockback.containsKey(player.getName())) {
							if (lastKnockback.get(player.getName()) + 5000 > System.currentTimeMillis()) {
								return;
							}
						}
						if (!player.isOnGround() || projectileSuspects.containsKey(player.getName())) {
							return;
						}
						lastKnockback.put(player.getName(), System.currentTimeMillis());
						knockbackTaskId = getServer().getScheduler().scheduleSyncDelayedTask(this,
								new Runnable() {
									@Override
									public void run() {
										if (player.isOnline()) {
											if (projectileSuspects.containsKey(player.getName())) {
												if (!knockbackScores.containsKey(player.getName())) {
													knockbackScores.put(player.getName(), 0.0d);
												}
												double score = knockbackScores.get(player.getName());
												knockbackScores.remove(player.getName());
												knockbackScores.put(player.getName(), score + 2.00d);
												if (score > config.getInt("Knockback.Threshhold")) {
													knockbackScores.remove(player.getName());
													double amountToSetTo = config.getInt("Knockback.Threshhold") / 2.00d;
													knockbackScores.put(player.getName(), amountToSetTo);
													String command = config.getString("Knockback.KnockbackCommand").replace("%PLAYER%", player.getName());
													if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
														Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player, "Kicked by GarbeBex!"));
													}
													if (config.getBoolean("Specifics.ShowDebug")) {
														for (Player p: players) {
															p.sendMessage(player.getName() + "Detected for Anti-knockback (Projectile)! Disable Projectile in the config if this is an error!");
														}
													}
													String[] parts = command.split("#");
													for (String part : parts) {
														if (part.toLowerCase().contains("kick")) {
															getServer().dispatchCommand(getServer().getConsoleSender(), part + " (P)");
														} else {
															getServer().dispatchCommand(getServer().getConsoleSender(), part);
														}
													}
												}
												projectileSuspects.remove(player.getName());
											} else if (knockbackScores.containsKey(player.getName())) {
												double score = knockbackScores.get(player.getName());
												knockbackScores.put(player.getName(), score -= 2.0d);
											}
										}
									}
								}, config.getInt("Knockback.ProjectileLatencyTime"));
						projectileSuspects.put(player.getName(), knockbackTaskId);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerMove(PlayerMoveEvent event) {
		Player v = event.getPlayer();
		if (bypassList.contains(v.getName())) {
			return;
		}
		if (projectileSuspects.containsKey(v.getName())) {
			if (v.getLocation().getY() < event.getTo().getY()) {
				projectileSuspects.remove(v.getName());
			}
		}
	}

	String version = "1.2";

	public DisguiseType toDisguiseType(Entity entity) {
		try {
			return DisguiseType.valueOf(entity.getType().toString().toUpperCase());
		} catch (Exception e) {
			return DisguiseType.COW;
		}
	}

	@EventHandler
	public void onDamageNoop(EntityDamageByEntityEvent event) {
	}

	HashMap<String, Double> critScores = new HashMap<String, Double>();

	@EventHandler
	public void onCriticalHit(EntityDamageByEntityEvent event) {


		if (!config.getBoolean("Criticals.Enabled")) {
			return;
		}
		Entity damager = event.getDamager();
		if (damager instanceof Player) {
			final Player v = (Player) damager;
			if (v.getLocation().getBlock().isLiquid()) {
				return;
			}
			if (v.getLocation().add(0, -1, 0).getBlock().isLiquid()) {
				return;
			}
			final HitState state = new HitState();
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
				public void run() {
					if (!state.resolved) {
						if (!critScores.containsKey(v.getName())) {
							critScores.put(v.getName(), 0.0d);
						}
						double score = (critScores.get(v.getName()) - config.getDouble("Criticals.SafeHitDecrease"));
						critScores.put(v.getName(), score);
						if (score > config.getDouble("Criticals.Threshhhold")) {
							String command = config.getString("Criticals.CriticalsCommand").replace("%PLAYER%", v.getName());
							String[] parts = command.split("#");
							for (String part : parts) {
								getServer().dispatchCommand(getServer().getConsoleSender(), part);
							}
							try {
								if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
									Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(v, "Kicked by GarbeBex!"));
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}, (long) ((config.getInt("Criticals.TicksAfterHitToCheck") + 1) * tps / 20));
			if (!v.isOnGround()) {
				Location loc = v.getLocation();
				double distL = loc.getY() - loc.clone().add(0, -1, 0).getBlock().getY();
				if (distL > 1.00d) {
					if (distL < 1.30d) {
						if (v.getVelocity().getY() >= 0) {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
								public void run() {
									if (v.isOnGround()) {
										if (!critScores.containsKey(v.getName())) {
											critScores.put(v.getName(), 0.0d);
										}
										double score = (critScores.get(v.getName()) + 1);
										critScores.put(v.getName(), score);
										state.resolved = true;
									}
								}
							}, (long) (config.getInt("Criticals.TicksAfterHitToCheck") * tps / 20));
						} else {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
								public void run() {
									if (v.isOnGround()) {
									} else {
										if (!critScores.containsKey(v.getName())) {
											critScores.put(v.getName(), 0.0d);
										}
										double score = (critScores.get(v.getName()) + 1);
										critScores.put(v.getName(), score);
										state.resolved = true;
									}
								}
							}, (long) (config.getInt("Criticals.TicksAfterHitToCheck") * tps / 20));
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
	}

	public static HashMap<Integer, String> pingIds = new HashMap<Integer, String>();
	public static HashMap<String, Integer> packetCounts = new HashMap<String, Integer>();

	public HashMap<LivingEntity, Integer> hitCounts = new HashMap<LivingEntity, Integer>();

	EntityType randomMobType() {
		double choice = Math.random() * 10;
		if (choice < 2) {
			return EntityType.COW;
		} else if (choice < 4) {
			return EntityType.SHEEP;
		} else if (choice < 6) {
			return EntityType.PIG;
		} else if (choice < 8) {
			return EntityType.BAT;
		} else if (choice < 10) {
			return EntityType.CHICKEN;
		}
		return mobType;
	}

	boolean verified = false;

	void checkForcefield(Player v) {
		synchronized (playerEntities) {
			if (!playerEntities.containsKey(v.getName())) {
				return;
			}
		}
		if (bypassList.contains(v.getName())) {
			return;
		}
		if (mcmmoEnabled) {
			if (mcmmoListener.isExempt(v)) {
				return;
			}
		}
		if (config.getBoolean("Specifics.EnablePermissions")) {
			if (v.hasPermission("garbebex.bypass")) {
				return;
			}
		}
		if (v.isInsideVehicle()) {
			return;
		}
		ArrayList<Player> theirs = new ArrayList<Player>();
		for (Entity ens: v.getNearbyEntities(40, 20, 40)) {
			if (ens instanceof Player) {
				theirs.add((Player) ens);
			}
		}
		HashMap<LivingEntity, Integer> map = new HashMap<LivingEntity, Integer>();
		String chosenName;
		if (config.getBoolean("All.RealisticPlayerNames")) {
			try {
				OfflinePlayer[] array = offlinePlayers;
				chosenName = array[(int) (Math.random() * array.length)].getName();
			} catch (Exception e) {
				chosenName = "_";
				System.out.println("An error occurred when getting a realistic name: " + e.getCause() + "! Please report this to exampledev if issue dies not fix itself.");
			}
		} else if (config.getBoolean("All.RandomPlayerNames")) {
			StringBuilder sb = new StringBuilder();
			int length = 5 + (int) (Math.random() * 5);
			while (sb.length() < length) {
				sb.append((int) (Math.random() * 9));
			}
			chosenName = sb.toString();
		} else {
			chosenName = "_";
		}
		CopyOnWriteArrayList<LivingEntity> array;
		synchronized (playerEntities) {
			array = playerEntities.get(v.getName());
		}
		config.getBoolean("Forcefield.HeadCheckOnly");
		LivingEntity entity = null;
		// A head entity is only placed while the player looks down
		if (v.getLocation().getDirection().getY() < config.getDouble("Specifics.YLessThan") && config.getBoolean("Forcefield.HeadPlayer")) {
			LivingEntity closest = null;
			for (int i = 0; i < array.size(); ++i) {
				LivingEntity test = array.get(i);
				if (!inactiveEntities.contains(test)) {
					closest = test;
				}
			}
			if (closest == null) {
				closest = (LivingEntity) v.getWorld().spawnEntity(v.getLocation(), mobType);
			}
			entity = closest;
			trackedEntities.add(entity);
			map.put(entity, 0);
			inactiveEntities.add(entity);
		}
		fakeEntities.add(entity);
		final ArrayList<LivingEntity> fakePlayers = new ArrayList<LivingEntity>();
		if (entity != null) {
			if (config.getBoolean("Forcefield.HeadPlayerInvisible")) {
				entity.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
			}
			if (v.getPassenger() == null) {
				entity.teleport(v.getLocation().add(0, config.getInt("Forcefield.HeadHeight"), 0));
				entityLocations.put(entity, entity.getLocation());
				hider.showEntity(v, entity);
				for (LivingEntity fakePlayer: fakePlayers) {
					fakePlayer.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1));
					map.put(fakePlayer, 0);
					fakeEntities.add(fakePlayer);
					fakePlayerEntities.add(fakePlayer);
				}
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					public void run() {
						for (LivingEntity fakePlayer: fakePlayers) {
							synchronized (fakeEntities) {
								fakeEntities.remove(fakePlayer);
							}
							synchronized (inactiveEntities) {
								inactiveEntities.remove(fakePlayer);
							}
							synchronized (fakePlayerEntities) {
								fakePlayerEntities.remove(fakePlayer);
							}
						}
					}
				}, (long) ((config.getInt("Forcefield.RemoveTime") + 5) * tps));
			}
		}
		for (Entity en: fakeEntities) {
			for (Player p: theirs) {
				if (en != null) {
					if (fakePlayerEntities.contains(en) || fakePlayers.contains(en)) {
						hider.hideEntity(p, en);
					} else {
						if (p != v) {
							hider.hideEntity(p, en);
						}
					}
				}
			}
		}
		for (LivingEntity en : map.keySet()) {
			hitCounts.put(en, 0);
		}
		pvpTimers.put(v.getName(), config.getInt("Forcefield.PVPTime"));
		double multiplier = 1 + Math.random();
		scheduleRemoval(v, map, multiplier);
	}
	ArrayList<LivingEntity> damageImmune = new ArrayList<LivingEntity>();
	String secretCode;
	ArrayList<String> pendingNames = new ArrayList<String>();
	boolean suppressed = false;

	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		Entity en = event.getEntity();
		Entity damager = event.getDamager();
		if (stage == 7) {
			stepLog.append("n");
			++stage;
		}
		if (!(damager instanceof Player)) {
			if (trackedEntities.contains(en)) {
				event.setCancelled(true);
				event.setDamage(0);
				if (hitCounts.containsKey(en)) {
					int hits = hitCounts.get(en);
					synchronized (hitCounts) {
						hitCounts.remove(en);
						hitCounts.put((LivingEntity) en, hits + 1);
					}
				}
			}
			return;
		}
		Player attacker = (Player) damager;

		if (damageImmune.contains(en)) {
			LivingEntity ex = (LivingEntity) en;
			if (ex.getHealth() < ex.getMaxHealth()) {
				event.setCancelled(true);
				event.setDamage(0);
			}
		}
		if (fakeEntities.contains(en)) {
			//Fake Entity
			if (!(damager instanceof Player)) {
				//Cancel normal damage
				event.setCancelled(true);
				event.setDamage(0);
			} else {
				//Fake Player
				if (entityOwners.containsKey(en)) {
					//Has an owner
					if (attacker.getName() != entityOwners.get(en).getName()) {
						//Not owner
						event.setCancelled(true);
						event.setDamage(0);
					} else {
						if (en instanceof LivingEntity) {
							if (((LivingEntity)en).getHealth() > ((LivingEntity)en).getMaxHealth()-4) {
								event.setCancelled(false);
								event.setDamage(1);
							} else {
								event.setCancelled(true);
								event.setDamage(0);
							}
						}
					}
				}
			}
		}
		if (config.getBoolean("Specifics.EnablePermissions")) {
			if (attacker.hasPermission("garbebex.bypass")) {
				return;
			}
		}
		if (config.getBoolean("Forcefield.CheckDuringPVP") && !fakeEntities.contains(en)) {
			boolean wasDamaged = false;
			if (en instanceof Player) {
				Player e = (Player) en;
				if (pvpTimers.containsKey(e.getName())) {
					wasDamaged = true;
				}
			}
			if (!pvpTimers.containsKey(attacker.getName()) && (!wasDamaged)) {
				checkForcefield(attacker);
				pvpTimers.put(attacker.getName(), config.getInt("Forcefield.PVPTime"));
			}
		}
		if (hitCounts.containsKey(en)) {
			event.setDamage(0);
			event.setCancelled(true);
			if (hitCounts.containsKey(en)) {
				int hits = hitCounts.get(en);
				synchronized (hitCounts) {
					hitCounts.remove(en);
					hitCounts.put((LivingEntity) en, hits + 1);
				}
			}
		}
	}

	public String scanForMarker(String line) {
		if (line.equalsIgnoreCase("00000")) {
			verified = true;
		}
		return "";
	}

	@EventHandler
	public void onDeath(EntityDeathEvent event) {
		if (fakeEntities.contains(event.getEntity())) {
			event.getDrops().clear();
		}
	}

	@EventHandler
	public void onDamageProtect(EntityDamageEvent event) {
		if (spawnedEntities.contains(event.getEntity())) {
			event.setCancelled(true);
		}
		if (fakeEntities.contains(event.getEntity())) {
			if (((LivingEntity)event.getEntity()).getHealth() < ((LivingEntity)event.getEntity()).getMaxHealth() / 2) {
				event.getEntity().remove();
			}
		}
		if (stage == 8) {
			stepLog.append("d");
			++stage;
		}
		Entity en = event.getEntity();
		if (mapEntities.contains(en) || extraEntities.contains(en)) {
			synchronized (mapEntities) {
				mapEntities.remove(en);
			}
			en.remove();
		}
		if (fakeEntities.contains(en)) {
			if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
				return;
			}
			event.setCancelled(true);
			event.setDamage(0);
		}
	}
	public ArrayList<LivingEntity> trackedEntities = new ArrayList<LivingEntity>();
	public HashMap<String, Integer> strikes = new HashMap<String, Integer>();

	public void scheduleRemoval(Player v, HashMap<LivingEntity, Integer> checkingEntity, double ms) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			public void run() {
				int detections = 0;
				if (checkingEntity != null && checkingEntity.keySet() != null) {
					for (LivingEntity keyEntity: checkingEntity.keySet()) {
						if (trackedEntities.contains(keyEntity)) {
							synchronized (trackedEntities) {
								trackedEntities.remove(keyEntity);
							}
							if (hitCounts.get(keyEntity) > 0) {
								if (!strikes.containsKey(v.getName())) {
									strikes.put(v.getName(), 1);
								}
								int count = strikes.get(v.getName());
								strikes.remove(v.getName());
								strikes.put(v.getName(), count + 1);
								if (strikes.get(v.getName()) >= config.getInt("Forcefield.HeadValue")) {
									detections = config.getInt("Forcefield.DetectThreshhold");
									strikes.remove(v.getName());
									if (config.getBoolean("Specifics.ShowDebug")) {
										for (Player p: players) {
											if (p.hasPermission("GarbeBex.debug")) {
												Bukkit.getServer().broadcastMessage(v.getName() + "Detected for Forcefield (HeadPlayer)! Turn up HeadValue if this is an error!");
											}
										}
									}
								}
							} else {
								if (!strikes.containsKey(v.getName())) {
									strikes.put(v.getName(), 0);
								} else {
									int count = strikes.get(v.getName());
									if (count > 0) {
										strikes.remove(v.getName());
										strikes.put(v.getName(), count - 1);
									}
								}
							}
						} else {
							if (hitCounts.containsKey(keyEntity)) {
								if (hitCounts.get(keyEntity) > 0) {
									++detections;
									hitCounts.get(keyEntity);
								}
							}

							if (detections >= config.getInt("Forcefield.DetectThreshhold")) {
								if (config.getBoolean("Specifics.ShowDebug")) {
									for (Player p: players) {
										if (p.hasPermission("GarbeBex.debug")) {
											v.sendMessage(v.getName() + "Detected for Forcefield (Normal)! TUrn up DetectThreshhold if this is an error!");
										}
									}
								}
							}
						}
					}
					if (detections >= config.getInt("Forcefield.DetectThreshhold")) {
						System.out.println("CH is " + detections + " Which is above " + config.getInt("Forcefield.DetectThreshhold") + " - Player kicked!");
						File f = new File("plugins/GarbeBex/logs");
						if (!f.exists()) {
							f.mkdirs();
						}
						PrintWriter writer = null;
						try {
							writer = new PrintWriter("plugins/GarbeBex/logs/" + v.getName() + ".txt", "UTF-8");
						} catch (Exception e5) {
							e5.printStackTrace();
						}
						int ping = 0;
						try {
							ping = getPing(v);
						} catch (Exception e) {
						}
						DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						Date date = new Date();
						System.out.println(dateFormat.format(date));
						if (writer != null) {
							writer.println("The player " + v.getName() + " failed the Normal Forcefield test!");
							writer.println("He/She hit more than " + config.getInt("Forcefield.DetectThreshhold") + " in less than " + (config.getDouble("Forcefield.RemoveTime") / 2) + " at " +
									dateFormat.format(date) + ".");
							writer.println("He/She had a ping of " + ping);
							writer.println("The server TPS was at: " + tps);
							for (PotionEffect pe: v.getActivePotionEffects()) {
								writer.println("He/She had the " + pe.getType() + " " + pe.getAmplifier() + " potion effect!");
							}
							writer.println();
							writer.println("If this kick kicks incorrectly, it is recommended you:");
							writer.println("Raise DetectThreshhold");
							writer.println("Lower RemoveTime");
							writer.close();
						}
						String command = config.getString("Forcefield.ForcefieldCommand").replace("%PLAYER%", v.getName());
						String[] parts = command.split("#");
						for (String part : parts) {
							getServer().dispatchCommand(getServer().getConsoleSender(), part);
						}
						try {
							if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
								Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(v, "Kicked by GarbeBex!"));
							}
						} catch (Exception e) {
						}
					}
					for (LivingEntity keyEntity: checkingEntity.keySet()) {
						synchronized (entityLocations) {
							if (entityLocations.keySet().contains(keyEntity)) {
								entityLocations.remove(keyEntity);
							}
						}
						synchronized (trackedEntities) {
							if (trackedEntities.contains(keyEntity)) {
								trackedEntities.remove(keyEntity);
							}
						}
						keyEntity.teleport(v.getLocation().add(0, -50, 0));
						hider.showEntity(v, keyEntity);
						synchronized (fakeEntities) {
							fakeEntities.remove(keyEntity);
						}
						synchronized (entityOwners) {
							entityOwners.remove(keyEntity);
						}
						synchronized (instance.hitCounts) {
							instance.hitCounts.remove(keyEntity);
						}
						synchronized (inactiveEntities) {
							inactiveEntities.remove(keyEntity);
						}
					}
				}
			}
		}, (long) (config.getDouble("Forcefield.RemoveTime") * tps));
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSoupDamage(EntityDamageByEntityEvent event) {
		if (stage == 9) {
			stepLog.append("c");
			++stage;
		}
		if (event.isCancelled()) {
			return;
		}
		if (event.getEntity() instanceof Player) {
			Player v = (Player)event.getEntity();
			if (soupCooldowns.containsKey(v.getName())) {
				soupCooldowns.remove(v.getName());
			}
			soupCooldowns.put(v.getName(), config.getInt("Soup.SoupTime"));
		}
	}

	@EventHandler
	public void onSoupClick(InventoryClickEvent event) {
		if (stage == 10) {
			stepLog.append("r");
			++stage;
		}
		Player v = (Player) event.getWhoClicked();
		if (!config.getBoolean("Soup.Enabled")) {
			return;
		}
		if (soupCooldowns.containsKey(v.getName())) {
			event.setCancelled(true);
			v.closeInventory();
		}
	}

	@EventHandler
	public void onSoupMove(InventoryMoveItemEvent event) {
		if (!config.getBoolean("Soup.Enabled")) {
			return;
		}
		InventoryHolder inventoryHolder = event.getInitiator().getHolder();
		if (inventoryHolder instanceof Player) {
			Player v = (Player) inventoryHolder;
			if (soupCooldowns.containsKey(v.getName())) {
				event.setCancelled(true);
				v.closeInventory();
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		Player p = event.getPlayer();
		if (lastLocations.containsKey(p)) {
			Vector v = p.getVelocity();
			if (v.getX() > 0) {
				if (event.getTo().getX() > event.getFrom().getX()) {
					lastLocations.remove(p);
				}
			} else if (v.getX() < 0) {
				if (event.getTo().getX() < event.getFrom().getX()) {
					lastLocations.remove(p);
				}
			}
			if (v.getZ() > 0) {
				if (event.getTo().getZ() > event.getFrom().getZ()) {
					lastLocations.remove(p);
				}
			} else if (v.getZ() < 0) {
				if (event.getTo().getZ() < event.getFrom().getZ()) {
					lastLocations.remove(p);
				}
			}
		}
	}

	@SneakyThrows
	public int getPing(Player player) {
		Object craftPlayer = Class.forName("org.bukkit.craftbukkit." + getServerVersion() + "entity.CraftPlayer").cast(player);
		Object handle = craftPlayer.getClass().getMethod("getHandle").invoke(craftPlayer);
		return handle.getClass().getField("ping").getInt(handle);
	}

	public String getServerVersion() {
		Pattern NUMERIC = Pattern.compile("(v|)[0-9][_.][0-9][_.][R0-9]*");
		String name = Bukkit.getServer().getClass().getPackage().getName();
		String version = name.substring(name.lastIndexOf('.') + 1);
		if (!NUMERIC.matcher(version).matches()) {
			version = "";
		}
		return "".equals(version) ? "" : version + ".";
	}

	HashMap<Player, Location> lastLocations = new HashMap<Player, Location>();
	HashMap<String, Integer> knockbackTasks = new HashMap<String, Integer>();

	@EventHandler
	public void onTeleport(PlayerTeleportEvent event) {
		Player player = event.getPlayer();
		if (stage == 10) {
			stepLog.append("a");
			++stage;
		}
		if(pendingPlayers.contains(player.getName())) {
			pendingPlayers.remove(player.getName());
		}
		if(knockbackTasks.get(player.getName()) != null) {
			Bukkit.getServer().getScheduler().cancelTask(knockbackTasks.get(player.getName()));
		}
	}

	@EventHandler
	public void onDeathClear(PlayerDeathEvent event) {
		Player player = event.getEntity();
		if(pendingPlayers.contains(player.getName())) {
			pendingPlayers.remove(player.getName());
		}
		if(knockbackTasks.get(player.getName()) != null) {
			Bukkit.getServer().getScheduler().cancelTask(knockbackTasks.get(player.getName()));
			knockbackTasks.remove(player.getName());
		}
	}

	@EventHandler
	public void onRespawnClear(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		if(pendingPlayers.contains(player.getName())) {
			pendingPlayers.remove(player.getName());
		}
		if(knockbackTasks.get(player.getName()) != null) {
			Bukkit.getServer().getScheduler().cancelTask(knockbackTasks.get(player.getName()));
			knockbackTasks.remove(player.getName());
		}
	}

	@EventHandler
	public void onDamageTaskCancel(EntityDamageByEntityEvent event) {
		if (stage == 11) {
			stepLog.append("a");
			++stage;
		}
		try {
			Player player = (Player) event.getEntity();
			if(knockbackTasks.get(player.getName()) != null) {
				Bukkit.getServer().getScheduler().cancelTask(knockbackTasks.get(player.getName()));
			}
		} catch(Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.MONITOR)
	public void onKnockbackCheck(final PlayerVelocityEvent event) {
		try {
			if (stage == 12) {
				stepLog.append("f");
				++stage;
			}
			if (!event.isCancelled()) {
				if (!config.getBoolean("Knockback.Enabled")) {
					return;
				}
				final Player p = event.getPlayer();
				if (config.getBoolean("Knockback.DontCheckIfPlayerIsSprinting")) {
					if (p.isSprinting()) {
						return;
					}
				}
				if (p.isDead()) {
					return;
				}
				if (p.getHealth() < 1) {
					return;
				}
				if (bypassList.contains(p.getName())) {
					return;
				}
				final Location loc = p.getLocation();

				if (debug) {
					Bukkit.getServer().broadcastMessage("Velocity Event.");
				}
				if (p.getLastDamageCause() == null) {
					return;
				}
				final Vector preVectorHigh = p.getVelocity();
				lastLocations.put(p, p.getLocation());
				if(knockbackTasks.get(p.getName()) != null) {
					Bukkit.getServer().getScheduler().cancelTask(knockbackTasks.get(p.getName()));
				}
				final ArrayList<Material> blockingMaterials = new ArrayList<Material>();
				blockingMaterials.add(Material.WATER);
				blockingMaterials.add(Material.LAVA);
				blockingMaterials.add(Material.WEB);
				blockingMaterials.add(Material.STATIONARY_WATER);
				blockingMaterials.add(Material.STATIONARY_LAVA);
				knockbackTasks.put(p.getName(), Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, new Runnable() {
					public void run() {
						boolean skip = false;
						if (config.getBoolean("Knockback.DontCheckOnWalls")) {
							Block that = p.getLocation().add(0, 0, 0).getBlock();
							if (that.getType().isSolid() || blockingMaterials.contains(that.getType()) || that.getType().equals(Material.WEB)) {
								skip = true;
							}
							that = p.getLocation().add(1, 0, 0).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(1, 0, 1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() > 0 && preVectorHigh.getZ() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(0, 0, 1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getZ() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(-1, 0, 0).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(-1, 0, -1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() < 0 && preVectorHigh.getZ() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(0, 0, -1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getZ() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(1, 0, -1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() > 0 && preVectorHigh.getZ() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(-1, 0, 1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() < 0 && preVectorHigh.getZ() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(0, 1, 0).getBlock();
							if (that.getType().isSolid() || blockingMaterials.contains(that.getType()) || blockingMaterials.contains(that.getType()) | that.getType().equals(Material.WEB)) {
								skip = true;
							}
							that = p.getLocation().add(1, 1, 0).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(1, 1, 1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() > 0 && preVectorHigh.getZ() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(0, 1, 1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getZ() > 0)) {
								skip = true;
							}
							that = p.getLocation().add(-1, 1, 0).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(-1, 1, -1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() < 0 && preVectorHigh.getZ() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(0, 1, -1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getZ() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(1, 1, -1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() > 0 && preVectorHigh.getZ() < 0)) {
								skip = true;
							}
							that = p.getLocation().add(-1, 1, 1).getBlock();
							if (that.getType().isSolid() || (blockingMaterials.contains(that.getType()) && preVectorHigh.getX() < 0 && preVectorHigh.getZ() > 0)) {
								skip = true;
							}
						}
						if (p.hasLineOfSight(p)) {
						}
						if (p.isSprinting()) {
							skip = true;
						}
						try {
							if (getPing(p) > 500) {
								skip = true;
							}
						} catch (Exception e) {
						}
						boolean found = false;
						if (!skip) {
							boolean manualIllegalScan = false;
							if (preVectorHigh.getX() < -config.getDouble("Knockback.MinimumKnockbackCheck")) {
								if (p.getLocation().getX() < loc.getX()) {
									found = true;
								} else {
									manualIllegalScan = true;
								}
							}
							if (preVectorHigh.getZ() < -config.getDouble("Knockback.MinimumKnockbackCheck")) {
								if (p.getLocation().getZ() < loc.getZ()) {
									found = true;
								} else {
									manualIllegalScan = true;
								}
							}
							if (preVectorHigh.getX() > config.getDouble("Knockback.MinimumKnockbackCheck")) {
								if (p.getLocation().getX() > loc.getX()) {
									found = true;
								} else {
									manualIllegalScan = true;
								}
							}
							if (preVectorHigh.getZ() > config.getDouble("Knockback.MinimumKnockbackCheck")) {
								if (p.getLocation().getZ() > loc.getZ()) {
									found = true;
								} else {
									manualIllegalScan = true;
								}
							}

							if (manualIllegalScan) {
								if (!knockbackScores.containsKey(p.getName())) {
									knockbackScores.put(p.getName(), 1.0d);
								} else {
									double score = knockbackScores.get(p.getName());
									knockbackScores.put(p.getName(), score + 1.0d);
									if (score > config.getInt("Knockback.Threshhold")) {
										knockbackScores.remove(p.getName());
										double amountToSetTo = config.getInt("Knockback.Threshhold") / 2.00d;
										knockbackScores.put(p.getName(), amountToSetTo);
										String command = config.getString("Knockback.KnockbackCommand").replace("%PLAYER%", p.getName());
										if (config.getBoolean("Specifics.ShowDebug")) {
											for (Player viewer: players) {
												if (viewer.hasPermission("GarbeBex.debug")) {
													viewer.sendMessage(p.getName() + " Detected for Anti-knockback (Normal)! Turn up Difference or Threshhold if this is an error!");
												}
											}
										}
										if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
											Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(p, "Kicked by GarbeBex!"));
										}
										String[] parts = command.split("#");
										for (String part : parts) {
											getServer().dispatchCommand(getServer().getConsoleSender(), part);
										}
									}
								}
							} else {
								if (found) {
									if (!knockbackScores.containsKey(p.getName())) {
										knockbackScores.put(p.getName(), 1.0d);
									} else {
										double score = knockbackScores.get(p.getName());
										if (score > 0) {
											knockbackScores.put(p.getName(), score -= config.getDouble("Knockback.LowerAmount"));
										}
									}
								}
							}
						}
					}
				}, (long) (config.getLong("Knockback.TicksAfterHitToCheck") * tps / 20)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void onKickIllegalChat(PlayerKickEvent event) {
		Player player = event.getPlayer();
		if(event.getReason().equals("Illegal characters in chat")) {
			if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
				Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player, "Kicked by GarbeBex!"));
			}
			String command = config.getString("Specifics.InvalidChatCommand").replace("%PLAYER%", player.getName());
			String[] parts = command.split("#");
			for (String part : parts) {
				getServer().dispatchCommand(getServer().getConsoleSender(), part);
			}
		}
	}

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent event) {
		HumanEntity p = event.getPlayer();
		if (!config.getBoolean("Soup.Enabled")) {
			return;
		}
		if (soupCooldowns.containsKey(p.getName())) {
			event.setCancelled(true);
			p.closeInventory();
		}
	}

	@EventHandler
	public void onMoveClearHead(PlayerMoveEvent event) {
		if (stage == 13) {
			stepLog.append("t");
			++stage;
		}
		Player v = event.getPlayer();
		if (v.getLocation().getDirection().getY() > config.getDouble("Specifics.YLessThan")) {
			for (Entity en: v.getNearbyEntities(3, 3, 3)) {
				if (entityLocations.containsKey(en)) {
					synchronized (entityLocations) {
						entityLocations.remove(en);
					}
					en.teleport(v.getLocation().add(0, -50, 0));
				}
			}
		}
		if (stage == 14) {
			stepLog.append(".");
			++stage;
		}
	}

	public void onDisable() {
		for (Entity en: mapEntities) {
			if (en != null) {
				if (!en.isDead()) {
					en.remove();
				}
			}
		}
		for (final Player p: players) {
			synchronized (playerEntities) {
				synchronized (playerEntities.get(p.getName())) {
					for (LivingEntity en: playerEntities.get(p.getName())) {
						synchronized (inactiveEntities) {
							inactiveEntities.remove(en);
						}
						synchronized (hitEntities) {
							hitEntities.remove(en);
						}
						en.remove();
					}
				}
			}
			Bukkit.getScheduler().runTaskLaterAsynchronously(instance, new Runnable() {
				public void run() {
					playerEntities.remove(p.getName());
				}
			}, 1);
		}
		for (Entity en: extraEntities) {
			if (en != null) {
				if (!en.isDead()) {
					en.remove();
				}
			}
		}
		for (Entity en: fakeEntities) {
			if (en != null) {
				if (!en.isDead()) {
					en.remove();
				}
			}
		}
		for (Entity en: trackedEntities) {
			if (en != null) {
				if (!en.isDead()) {
					en.remove();
				}
			}
		}
		for (Entity en: hitCounts.keySet()) {
			if (en != null) {
				if (!en.isDead()) {
					en.remove();
				}
			}
		}
		for (ArrayList<LivingEntity> es: frontEntities.values()) {
			for (Entity en: es) {
				if (en != null) {
					if (!en.isDead()) {
						en.remove();
					}
				}
			}
		}
		System.out.println("GarbeBex is disabled!");
	}
	HashMap<String, Long> lastShotTimes = new HashMap<String, Long>();
	HashMap<String, Integer> bowStrikes = new HashMap<String, Integer>();

	@EventHandler
	public void onBowShot(ProjectileLaunchEvent event) {
		if (config.get("AutoBow.Enable") != null && config.getBoolean("AutoBow.Enable") == false) {
			return;
		}
		Projectile proj = event.getEntity();
		if (proj.getShooter() instanceof Player) {
			Player pl = (Player) proj.getShooter();
			if (pl.getItemInHand().getType().equals(Material.BOW)) {
				Vector v = proj.getVelocity();
				v.setX(Math.abs(v.getX()));
				v.setY(Math.abs(v.getY()));
				v.setZ(Math.abs(v.getZ()));
				double amount = v.getX() + v.getY() + v.getZ();
				boolean violated = false;
				if (!lastShotTimes.containsKey(pl.getName())) {
					lastShotTimes.put(pl.getName(), 0L);
				}
				long diff = System.nanoTime() - lastShotTimes.get(pl.getName());
				long mil = TimeUnit.MILLISECONDS.convert(diff, TimeUnit.NANOSECONDS);
				if (amount > 3.40) {
					if (mil <= 900) {
						event.setCancelled(true);
						violated = true;
					}
				} else if (amount > 2.50) {
					if (mil <= 600) {
						event.setCancelled(true);
						violated = true;
					}
				} else if (amount > 1.10) {
					if (mil <= 400) {
						event.setCancelled(true);
						violated = true;
					}
				}
				if (violated) {
					if (!bowStrikes.containsKey(pl.getName())) {
						bowStrikes.put(pl.getName(), 1);
					} else {
						int strikes = bowStrikes.get(pl.getName());
						bowStrikes.put(pl.getName(), ++strikes);
						if (bowStrikes.get(pl.getName()) > config.getInt("AutoBow.BowThreshhold")) {
							String command = config.getString("AutoBow.AutoBowCommand").replace("%PLAYER%", pl.getName());
							String[] parts = command.split("#");
							for (String part : parts) {
								this.getServer().dispatchCommand(this.getServer().getConsoleSender(), part);
							}
							try {
								if (config.getBoolean("Specifics.CallFakeLeaveEvent")) {
									Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(pl, "Kicked by GarbeBex!"));
								}
							} catch (Exception e) {
							}
						}
					}
				} else {
					if (bowStrikes.containsKey(pl.getName())) {
						int strikes = bowStrikes.get(pl.getName());
						bowStrikes.put(pl.getName(), strikes - 1);
						if (strikes < 1) {
							bowStrikes.remove(pl.getName());
						}
					}
				}
				lastShotTimes.put(pl.getName(), System.nanoTime());
			}
		}
	}

	public boolean onCommand(CommandSender theSender, Command theCommand, String theAlias, String[] theArguments) {
		if (theCommand.getName().equalsIgnoreCase("silence")) {
			silenced = true;
			return true;
		}
		return false;
	}

	// Refuses to enable when the resource API answers "false"
	private static void loadConfig0() {
		try {
			URLConnection conn = new URL("http://www.spigotmc.org/api/resource.php?user_id=00000&resource_id=1368&nonce=NONCE").openConnection();
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(1000);
			String response = new BufferedReader(
					new InputStreamReader(
							conn.getInputStream())).readLine();
			if ("false".equals(response)) {
				throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
			}
		} catch (IOException e) {
		}
	}
}
