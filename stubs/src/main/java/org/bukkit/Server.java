// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: loads plugins from their jar or classes folder, keeps worlds, players,
 * recipes and commands, and advances on ticks that its caller asks for.
 */
public class Server {
	/** The console: what it is sent is printed and kept. */
	public static class Console implements CommandSender {
		public final List<String> messages = new ArrayList<>();

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[Server] " + message);
		}
	}

	private record Registered(JavaPlugin plugin, Command command) {
	}

	private record Kept(ShapedRecipe recipe, ItemStack result) {
	}

	private final File folder;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(plugins);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final Scoreboard mainScoreboard = new Scoreboard();
	private final Map<String, Registered> commands = new HashMap<>();
	private final List<Kept> recipes = new ArrayList<>();
	private final List<World> worlds = new ArrayList<>();
	private final List<Player> players = new ArrayList<>();
	private final Map<String, OfflinePlayer> offlinePlayers = new HashMap<>();
	public final Console console = new Console();

	/** A server whose plugins keep their data under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		new File(folder, "plugins").mkdirs();
		Bukkit.setServer(this);
	}

	/** Reads plugin.yml, makes the class named by main:, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File jarOrClasses) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jarOrClasses.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + name));
		plugins.put(name, plugin);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		declared.forEach((label, properties) -> commands.put(label.toLowerCase(),
				new Registered(plugin, new Command(String.valueOf(properties.getOrDefault("usage", "/" + label))))));
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		for (Plugin plugin : plugins.values()) {
			((JavaPlugin) plugin).onDisable();
		}
	}

	public World createWorld() {
		World world = new World();
		worlds.add(world);
		return world;
	}

	public Player join(String name, Location at) {
		Player player = new Player(name, at, mainScoreboard);
		players.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Advances the given number of ticks: tasks run, potion effects count down. */
	public void tick(int ticks) {
		for (int t = 0; t < ticks; t++) {
			scheduler.tick();
			for (World world : worlds) {
				for (Entity e : world.getEntities()) {
					if (e instanceof LivingEntity) {
						((LivingEntity) e).tickEffects();
					}
				}
			}
		}
	}

	/** Hands a command line to the plugin that declared it; false from the plugin sends the usage. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		Registered registered = commands.get(label.toLowerCase());
		if (registered == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!registered.plugin().onCommand(sender, registered.command(), label, Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(registered.command().getUsage().replace("<command>", label));
		}
		return true;
	}

	/** Keeps the recipe with a copy of its result as it is now. */
	public boolean addRecipe(ShapedRecipe recipe) {
		recipes.add(new Kept(recipe, new ItemStack(recipe.getResult())));
		return true;
	}

	/**
	 * Crafts a 3x3 grid, row by row with null for an empty cell, into a copy of the result of the
	 * first recipe that matches it, with its shape anywhere in the grid; null when none does.
	 */
	public ItemStack craft(ItemStack... grid) {
		for (Kept kept : recipes) {
			String[] shape = kept.recipe().getShape();
			for (int top = 0; top + shape.length <= 3; top++) {
				for (int left = 0; left + shape[0].length() <= 3; left++) {
					if (fits(kept.recipe().getIngredientMap(), shape, top, left, grid)) {
						return new ItemStack(kept.result());
					}
				}
			}
		}
		return null;
	}

	private static boolean fits(Map<Character, Material> ingredients, String[] shape, int top, int left, ItemStack[] grid) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				boolean inside = row >= top && row < top + shape.length && col >= left && col < left + shape[0].length();
				Material wanted = inside ? ingredients.get(shape[row - top].charAt(col - left)) : null;
				ItemStack cell = grid[row * 3 + col];
				Material got = cell == null ? Material.AIR : cell.getType();
				if (got != (wanted == null ? Material.AIR : wanted)) {
					return false;
				}
			}
		}
		return true;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return offlinePlayers.computeIfAbsent(name, n -> new OfflinePlayer());
	}

	/** To every online player and the console. */
	public int broadcastMessage(String message) {
		for (Player p : players) {
			p.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}
}
