// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
