// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit;

/** A name that a score is kept for; the server hands out one per name. */
public class OfflinePlayer {
}
