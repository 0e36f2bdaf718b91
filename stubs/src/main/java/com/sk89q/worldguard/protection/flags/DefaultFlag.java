// Stand-in for WorldGuard: a plain replacement that keeps PVP regions so the plugin can ask about them, not the real plugin.
package com.sk89q.worldguard.protection.flags;

public enum DefaultFlag {
	PVP
}
