// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private String displayName;
	private DisplaySlot displaySlot;
	private final Map<OfflinePlayer, Score> scores = new HashMap<>();

	public Objective(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	/** null shows the objective in no slot. */
	public void setDisplaySlot(DisplaySlot slot) {
		displaySlot = slot;
	}

	public Score getScore(OfflinePlayer player) {
		return scores.computeIfAbsent(player, p -> new Score());
	}
}
