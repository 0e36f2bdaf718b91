/*
 * Replaces vanilla player-versus-player melee with a delayed hit: the damage event is cancelled,
 * and the attacker's weapon range and a delay go to DelayHitTimer. Mining fatigue is stripped from
 * the attacker first. Deaths whose last recorded damage reaches 9999 get an empty death message.
 */
package me.priveren.fighting.HeavyAttack;

import me.priveren.fighting.attack.Attack;
import me.priveren.fighting.delayHit.DelayHitTimer;
import me.priveren.fighting.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HeavyAttack implements Listener{
	
	private main plugin;
	
	public HeavyAttack(main plugin){
		this.plugin = plugin;
	}
	
	/**
	 * LOWEST priority runs this before other handlers of the same event, so they see it already
	 * cancelled.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void damage(EntityDamageByEntityEvent event){
		
		// Damage
		if(event.getDamager() instanceof Player && event.getEntity() instanceof Player){
			
			// Check If Slow Dig
			for(PotionEffect pe : ((Player) event.getDamager()).getActivePotionEffects()){
				
				if(pe.getType().equals(PotionEffectType.SLOW_DIGGING)){
					
					((Player) event.getDamager()).removePotionEffect(pe.getType());
					
				}
				
			}
			
			Attack a = new Attack(plugin);

			
			int range = main.WeaponRange;
			
			// Get Weapon Range
			if(((Player) event.getDamager()).isSneaking()){
				
				range = a.getWeaponRange(((Player) event.getDamager()).getItemInHand().getType(), ((Player) event.getDamager()), true, ((Player) event.getDamager()).getItemInHand());
				
			} else{
				
				range = a.getWeaponRange(((Player) event.getDamager()).getItemInHand().getType(), ((Player) event.getDamager()), false, ((Player) event.getDamager()).getItemInHand());
				
			}
			
			// Starts at 6, so with no fatigue reported the delay is 6 - 5 = 1. If fatigue is still
			// reported after the removal loop above, the last matching amplifier replaces it:
			// amplifier 8 gives 3, and any amplifier below 5 gives a negative delay.
			int time = 6;
			
	        if(((Player) event.getDamager()).hasPotionEffect(PotionEffectType.SLOW_DIGGING)){
	        	
	        	for(PotionEffect pe : ((Player) event.getDamager()).getActivePotionEffects()){

	        		if(pe.getType().equals(PotionEffectType.SLOW_DIGGING)){

	        			time = pe.getAmplifier();

	        		}
	        	}
	        
	        }
	        
			time = time - 5;

			DelayHitTimer d = new DelayHitTimer(plugin);
			d.delayHit((Player) event.getDamager(), (long) time, ((Player) event.getDamager()).isSneaking(), range);
			
			
			// Cancelling stops the vanilla damage and leaves the hit to DelayHitTimer.
			event.setCancelled(true);
			
		}
		
	}
	
	
	@EventHandler
	public void death(PlayerDeathEvent event){

		if(event.getEntity().getLastDamageCause() != null && event.getEntity().getLastDamageCause().getDamage() >= 9999){
			
			event.setDeathMessage("");
			
		}
		
	}
	

}
