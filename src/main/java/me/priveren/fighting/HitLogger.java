/*
 * Handles player clicks and movement for parrying and disarming. A left click while holding an
 * item ends a parry logged in main.paringLog and puts plugin.boardN back. A right click with one
 * of nine listed weapons starts a parry, but only if the player isn't in main.paringCoolDown and
 * has none of four checked type IDs on the hotbar. Starting a parry logs the start time, adds the
 * cooldown, schedules paringCool to lift it, shows a Parrying! sidebar and hands the player to
 * Paring.coolDown. A jump while slowed at amplifier 4 or more has a two-in-three chance to drop
 * the held item.
 */
package me.priveren.fighting;

import java.util.Collection;
import java.util.Random;

import me.priveren.fighting.shielding.Paring;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Score;
import org.bukkit.util.Vector;

public class HitLogger implements Listener{
	
	private main plugin;
	public HitLogger (main plugin) 
	{
		this.plugin = plugin;
	}
	

	
	
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent event) 
	{
			// An empty hand skips everything, so holding air neither ends a parry nor starts one.
			if ( !(event.getPlayer().getItemInHand().getType().equals(Material.AIR))  )
			{
				// Any left click with any held item ends a parry early, not just a click with a
				// weapon.
				if ((event.getAction().equals(Action.LEFT_CLICK_AIR) || event.getAction().equals(Action.LEFT_CLICK_BLOCK)) 
						&& (main.paringLog.containsKey(event.getPlayer().getName())))
				{
					main.paringLog.remove(event.getPlayer().getName() );
					event.getPlayer().setScoreboard(plugin.boardN);
				}
				if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
				{
					
					// Parrying system /////////////////////
					if ( !(main.paringCoolDown.contains( event.getPlayer().getName() )))
					{
						ItemStack i = event.getPlayer().getItemInHand();
						boolean allow = false;
						if (i.getType().equals(Material.DIAMOND_SWORD))
						{
							allow = true;
						}
						
						if (i.getType().equals(Material.IRON_SWORD))
						{
							allow = true;
						}
						if (i.getType().equals(Material.GOLD_SWORD))
						{			
							allow = true;
						}
						// stone sword
						if (i.getType().equals(Material.STONE_SWORD))
						{			
							allow = true;
						}
						if (i.getType().equals(Material.WOOD_SWORD))
						{			
							allow = true;
						}
						if (i.getTypeId() == 284)
						{
							allow = true;
						}
						
						if (i.getTypeId() == 285)
						{
							allow = true;
						}
						    
						if (i.getTypeId() == 286)
						{
							allow = true;
						}
						
						if (i.getTypeId() == 294)
						{
							allow = true;
							event.setCancelled(true);
						}

						if (allow)
						{
							boolean hasShield = false;
							
							PlayerInventory inventory = event.getPlayer().getInventory(); 
							// A shield kept outside the hotbar does not block the parry.
							for (int loop = 0; loop < 9; loop++)  // for every hotbar slot of the event Player
							{ 
								if (inventory.getItem(loop) != null)
								{
									// Type ID 402 is the item Crafting names DiamondShield; the
									// other three IDs are tested the same way.
									if ((inventory.getItem(loop).getTypeId() == 402) 
											|| (inventory.getItem(loop).getTypeId() == 148)
											|| (inventory.getItem(loop).getTypeId() == 147)
											|| (inventory.getItem(loop).getTypeId() == 394))
									{
										hasShield = true;
									} 
								}
							}
							
							if (hasShield == false) // Player does not have a shield
							{
								main.paringLog.remove(event.getPlayer().getName());
								// The start time is stored as a String of
								// System.currentTimeMillis(), so anything reading it must parse it
								// back to a long.
								main.paringLog.put(event.getPlayer().getName(), String.valueOf(System.currentTimeMillis()));
								// The name goes on cooldown before the removal is scheduled, so
								// further right clicks in that window are ignored.
								main.paringCoolDown.add(event.getPlayer().getName());
								paringCool(event.getPlayer().getName());
								// A fresh scoreboard is built for every parry and stored in the
								// shared plugin.board and plugin.o fields, replacing whatever the
								// last parry left there.
								plugin.board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();																
								plugin.o = plugin.board.registerNewObjective("test", "dummy");
								plugin.o.setDisplaySlot(DisplaySlot.SIDEBAR);
								plugin.o.setDisplayName(ChatColor.YELLOW+""+ChatColor.BOLD+"Parrying!");									
								// Two placeholder entries read as two lines: the sidebar lists the
								// higher score first, so "You are" shows above "parrying!".
								Score score = plugin.o.getScore(plugin.getServer().getOfflinePlayer(ChatColor.GREEN+"You are"));
								score.setScore(1);									
								score = plugin.o.getScore(plugin.getServer().getOfflinePlayer(ChatColor.GREEN+"parrying!"));
								score.setScore(0);							   
								event.getPlayer().setScoreboard(plugin.board);
								Paring paring = new Paring(plugin);
								paring.coolDown(event.getPlayer());
							}
						}
						
					}
					
					// Type 294 cancels the right click here even when the parry was skipped for
					// cooldown or a shield.
					if (event.getPlayer().getItemInHand().getTypeId() == 294)
					{
						event.setCancelled(true);
					}
				}
			} 
		
	}
	
	@EventHandler 
	public void jump (PlayerMoveEvent event)
	{
		// A rise of 0.35 or more between two move positions counts as a jump, for example y 64.0
		// to 64.4.
		if (event.getTo().getY() - event.getFrom().getY() >= .35)
		{
			Player p = event.getPlayer();
			Collection<PotionEffect> potionE = p.getActivePotionEffects();
			for (PotionEffect pe : potionE)
			{
				if (pe.getType().equals(PotionEffectType.SLOW))
				{
					Random rand = new Random();

					  
					// nextInt(3) gives 0, 1 or 2, so n < 2 is a two-in-three chance per slowness
					// effect on each jump.
					int n = rand.nextInt(3);
					if (n < 2)
					{
						// Amplifier 4 is slowness level V, since amplifier 0 is level I.
						if (pe.getAmplifier() >= 4)
						{
							if (!(p.getItemInHand().getType().equals(Material.AIR)))
							{
								// The dropped copy pops upward at 0.5 and can't be picked up for
								// 30 ticks, 1.5 seconds at 20 ticks per second; the hand is then
								// emptied and the inventory refreshed for the player.
								Item i = p.getWorld().dropItem(p.getLocation(), p.getItemInHand());
								i.setVelocity(new Vector(0,.5,0));
								i.setPickupDelay(30);
								p.setItemInHand(new ItemStack(Material.AIR, 1));
								p.updateInventory();
								p.sendMessage(ChatColor.RED+"You have been disarmed");
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * The task runs on the server thread, and the contains check turns a second removal of an
	 * already cleared name into nothing.
	 */
	private void paringCool(final String pName)
	{
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() 
		{					
			public void run()
			{	
				if (main.paringCoolDown.contains(pName))
				{
					main.paringCoolDown.remove(pName);
				}
				
			}
					
		},main.parryCoolDown_MCTicksLasting );
	}
	
	
	
	

}
