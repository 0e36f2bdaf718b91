// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.potion;

public enum PotionEffectType {
	INCREASE_DAMAGE, SLOW, SLOW_DIGGING, WEAKNESS
}
