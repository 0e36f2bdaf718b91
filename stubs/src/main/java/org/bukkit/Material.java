// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** The materials that the plugin names, with their legacy numeric ids. */
public enum Material {
	AIR(0), STONE(1), WOOD(5), LOG(17), IRON_FENCE(101), GOLD_PLATE(147), IRON_PLATE(148), BOW(261),
	DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272),
	DIAMOND_SWORD(276), STICK(280), GOLD_SWORD(283), GOLD_SPADE(284), GOLD_PICKAXE(285), GOLD_AXE(286),
	GOLD_HOE(294), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301),
	CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305),
	IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
	DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
	GOLD_HELMET(314), GOLD_CHESTPLATE(315), GOLD_LEGGINGS(316), GOLD_BOOTS(317),
	INK_SACK(351), MONSTER_EGG(383), POISONOUS_POTATO(394), SKULL_ITEM(397), FIREWORK_CHARGE(402);

	private static final Map<Integer, Material> BY_ID = new HashMap<>();
	static {
		for (Material m : values()) {
			BY_ID.put(m.id, m);
		}
	}

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		Material m = BY_ID.get(id);
		if (m == null) {
			throw new IllegalArgumentException("No material with id " + id);
		}
		return m;
	}
}
