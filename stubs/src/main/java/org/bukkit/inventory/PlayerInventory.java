// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots, 0-8 the hotbar with slot 0 in hand, and the four armour slots; an empty slot holds null. */
public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots;
	private static final int HAND = 0;

	private static ItemStack orNull(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : item;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = orNull(item);
	}

	/** The stack in the held slot itself, or an AIR stack for an empty hand. */
	public ItemStack getItemInHand() {
		ItemStack item = slots[HAND];
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(HAND, item);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = orNull(item);
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = orNull(item);
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = orNull(item);
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = orNull(item);
	}
}
