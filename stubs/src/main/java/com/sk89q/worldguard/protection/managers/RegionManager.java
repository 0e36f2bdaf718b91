// Stand-in for WorldGuard: a plain replacement that keeps PVP regions so the plugin can ask about them, not the real plugin.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final List<ProtectedRegion> regions = new ArrayList<>();

	public void addRegion(ProtectedRegion region) {
		regions.add(region);
	}

	/** The regions that contain the location. */
	public ApplicableRegionSet getApplicableRegions(Location location) {
		List<ProtectedRegion> applicable = new ArrayList<>();
		for (ProtectedRegion r : regions) {
			if (r.contains(location)) {
				applicable.add(r);
			}
		}
		return new ApplicableRegionSet(applicable);
	}
}
