package me.priveren.fighting;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A stand-in server with the plugin loaded from target/classes, and two players two blocks apart
 * facing each other; the attacker holds "DiamondSword -750".
 */
class Arena {
	/** The plugin keeps its logs in statics by player name, so each arena has new names. */
	private static int count;

	final Server server;
	final main plugin;
	final World world;
	final Player attacker, defender;

	Arena(File folder) throws Exception {
		server = new Server(folder);
		plugin = (main) server.loadPlugin(new File("target/classes"));
		world = server.createWorld();
		count++;
		attacker = server.join("Attacker" + count, new Location(world, 0.5, 64, 0.5, 0, 0));
		defender = server.join("Defender" + count, new Location(world, 0.5, 64, 2.5, 180, 0));
		attacker.setItemInHand(item(Material.DIAMOND_SWORD.getId(), 0, "DiamondSword -750"));
	}

	static ItemStack item(int id, int data, String name) {
		ItemStack item = new ItemStack(id);
		item.setDurability((short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	static String name(ItemStack item) {
		return item.getItemMeta().getDisplayName();
	}

	/** The attacker's melee hit on the defender, and the 16 ticks until a sword's hit lands. */
	void hit() {
		attacker.attack(defender);
		server.tick(16);
	}
}
