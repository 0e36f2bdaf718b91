package me.priveren.fighting;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 * Each task runs on the main thread after its tick delay, once the calling handler has returned.
 */
public class noFire {
	
	private main plugin;
	
	public noFire(main plugin){
		this.plugin = plugin;
	}
	
	public void coolFire(final Player p){

		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
        	
            public void run() {
            	
                p.setFireTicks(0);
               
            }
          
		}, 1);
		
	}
	
	/**
	 * Clearing happens on tick 1 here and again on tick 2 through coolFireAgain. Every active
	 * effect is removed, not only ones from the arrow. Fire is cleared only when the arrow itself
	 * is burning.
	 */
	public void coolFireP(final LivingEntity p, final Arrow a){
		
		coolFireAgain(p, a);
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
        	
            public void run() {

            	Collection<PotionEffect> col = p.getActivePotionEffects();
            	
    			// Loop Potions
    			for (PotionEffect ee : col) {

    				// Remove Potion
    				p.removePotionEffect(ee.getType());

    			}
    			// Check For Fire
            	if(a.getFireTicks() > 0){
            		
            		// Remove Fire
            		p.setFireTicks(0);
            		
            	}
            	
            	
            	
            	
            }
          
		}, 1);
		
	}
	
	public void coolFireAgain(final LivingEntity p, final Arrow a){

		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
        	
            public void run() {
            	
            	Collection<PotionEffect> col = p.getActivePotionEffects();
            	
    			// Loop Potions
    			for (PotionEffect ee : col) {

    				// Remove Potion
    				p.removePotionEffect(ee.getType());

    			}
    			// Check For Fire
            	if(a.getFireTicks() > 0){
            		
            		// Remove Fire
            		p.setFireTicks(0);
            		
            	}
            	
            	
            	
            	
            }
          
		}, 2);
		
	}
	
	
}
