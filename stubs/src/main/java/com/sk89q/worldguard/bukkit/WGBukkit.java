// Stand-in for WorldGuard: a plain replacement that keeps PVP regions so the plugin can ask about them, not the real plugin.
package com.sk89q.worldguard.bukkit;

import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

public final class WGBukkit {
	private static final Map<World, RegionManager> MANAGERS = new WeakHashMap<>();

	private WGBukkit() {
	}

	/** The regions of that world. */
	public static RegionManager getRegionManager(World world) {
		return MANAGERS.computeIfAbsent(world, w -> new RegionManager());
	}
}
