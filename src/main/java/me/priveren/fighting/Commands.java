/*
 * Sends the plugin credit and a short help text to a player whose command label is MeleeMastery,
 * matched ignoring case; any other label, or a sender that is not a player, gets nothing.
 */
package me.priveren.fighting;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands {
	
	
	private main plugin;
	public Commands (main plugin)
	{
		this.plugin = plugin;
	}
	
	public void command(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// The instanceof test comes first in the condition, so the cast below can't fail.
		if ((sender instanceof Player) && commandLabel.equalsIgnoreCase("MeleeMastery"))
		{
			Player p = (Player) sender;
			
			p.sendMessage(ChatColor.GREEN+""+ChatColor.BOLD+"Made by: Quillmoor");
			p.sendMessage(ChatColor.AQUA+"This is a plugin that recreates minecraft melee. It adds new weapons.  Maces and battleaxes.");
			
			p.sendMessage(ChatColor.GRAY+"Blocking will parry any attack by melee.  Shields can block weapon attacks and arrow attacks.");
			p.sendMessage(ChatColor.AQUA+"Parrying and Shields only block thigs within 180 degrees.");
		}
		
		
	}

}
