/*
 * Lets a shield block arrows. When a Player is hit by an arrow shot by a Player, Shield.hitEvent
 * decides whether the block holds; a held block cancels the damage and passes the defender and
 * arrow to noFire.
 */
package me.priveren.fighting.shielding;

import me.priveren.fighting.main;
import me.priveren.fighting.noFire;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SheildArrows implements Listener{
	private main plugin;

	public SheildArrows(main plugin) {
		this.plugin = plugin;
	}
	@EventHandler
	public void damage(EntityDamageByEntityEvent event) {
		if((event.getEntity() instanceof Player) && (event.getDamager() instanceof Arrow)) {
			LivingEntity p = (LivingEntity) event.getEntity();
			Arrow a = (Arrow) event.getDamager();
			if(a.getShooter() instanceof Player) {
				Player shooter = (Player) a.getShooter();
				Shield s = new Shield(plugin);
				// The shooter's item in hand at impact is used, so the bow deduction in
				// damageShield applies only if they still hold the bow.
				if(s.hitEvent(p, shooter.getItemInHand(), shooter)) {
					noFire n = new noFire(plugin);
					n.coolFireP(p, a);
					event.setCancelled(true);
				}
			}
		}
	}
}
