// Stand-in host: the example run of the stand-in server, not a real server.
package standin;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plugin jar named on the command line into a server in the current folder, lets two
 * players meet and fight, and prints what they got.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		JavaPlugin plugin = server.loadPlugin(new File(args[0]));
		System.out.println("Enabled; " + new File(plugin.getDataFolder(), "config.yml") + " written: "
				+ new File(plugin.getDataFolder(), "config.yml").isFile());
		World world = server.createWorld();
		Player alice = server.join("Alice", new Location(world, 0.5, 64, 0.5, 0, 0));
		Player bob = server.join("Bob", new Location(world, 0.5, 64, 2.5, 180, 0));
		alice.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		alice.performCommand("meleemastery");
		alice.attack(bob);
		int ticks = 0;
		while (bob.getHealth() == 20 && ticks < 100) {
			server.tick(1);
			ticks++;
		}
		System.out.println("Alice hit Bob; the hit landed after " + ticks + " ticks");
		for (Player p : new Player[] { alice, bob }) {
			System.out.println(p.getName() + ": health " + p.getHealth() + ", sounds " + p.sounds + ", effects " + p.effects + ", messages:");
			p.messages.forEach(m -> System.out.println("  " + m));
		}
		System.out.println("Alice's sword: " + alice.getItemInHand().getItemMeta().getDisplayName());
		server.stop();
	}
}
