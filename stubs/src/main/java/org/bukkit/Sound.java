// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit;

public enum Sound {
	ITEM_BREAK, IRONGOLEM_HIT, VILLAGER_DEATH, VILLAGER_HIT
}
