// Stand-in for WorldGuard: a plain replacement that keeps PVP regions so the plugin can ask about them, not the real plugin.
package com.sk89q.worldguard.protection;

import java.util.List;

import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet {
	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}

	/** PVP, the one flag kept, is allowed unless one of the regions denies it. */
	public boolean allows(DefaultFlag flag) {
		for (ProtectedRegion r : regions) {
			if (!r.allowsPvp()) {
				return false;
			}
		}
		return true;
	}
}
