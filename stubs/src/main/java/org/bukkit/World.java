// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A world of blocks, air unless set, and the entities in it. */
public class World {
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	/** The entities in this world; an entity adds itself when made and leaves when removed. */
	public final List<Entity> entities = new ArrayList<>();

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getTypeAt(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	public void setTypeAt(int x, int y, int z, Material type) {
		blocks.put(List.of(x, y, z), type);
	}

	public Item dropItem(Location location, ItemStack item) {
		return new Item(location, new ItemStack(item));
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		return dropItem(location, item);
	}

	/** Every player in this world hears it. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		for (Player p : players()) {
			p.playSound(location, sound, volume, pitch);
		}
	}

	/** Every player in this world sees it. */
	public void playEffect(Location location, Effect effect, int data) {
		for (Player p : players()) {
			p.effects.add(effect);
		}
	}

	private List<Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				players.add((Player) e);
			}
		}
		return players;
	}
}
