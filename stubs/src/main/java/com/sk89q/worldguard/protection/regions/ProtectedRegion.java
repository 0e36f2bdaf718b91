// Stand-in for WorldGuard: a plain replacement that keeps PVP regions so the plugin can ask about them, not the real plugin.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

/** A box of blocks, corners included, where PVP is allowed or denied. */
public class ProtectedRegion {
	private final Location min, max;
	private final boolean pvp;

	public ProtectedRegion(Location min, Location max, boolean pvp) {
		this.min = min;
		this.max = max;
		this.pvp = pvp;
	}

	public boolean allowsPvp() {
		return pvp;
	}

	public boolean contains(Location l) {
		return l.getBlockX() >= min.getBlockX() && l.getBlockX() <= max.getBlockX()
				&& l.getBlockY() >= min.getBlockY() && l.getBlockY() <= max.getBlockY()
				&& l.getBlockZ() >= min.getBlockZ() && l.getBlockZ() <= max.getBlockZ();
	}
}
