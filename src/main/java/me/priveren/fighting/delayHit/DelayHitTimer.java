/*
 * Runs a player's hit after a delay in ticks on the server's main thread. When the task fires, it
 * skips players already in main.coolDowns or showing plugin.board. Otherwise it puts them on a
 * cooldown chosen by held item and heavy flag, looks up the target afresh through Attack.getTarget
 * and damages it through WeaponDamage.
 */
package me.priveren.fighting.delayHit;

import me.priveren.fighting.CoolDown;
import me.priveren.fighting.CoolDownTimes;
import me.priveren.fighting.WeaponDamage;
import me.priveren.fighting.attack.Attack;
import me.priveren.fighting.main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DelayHitTimer {
	private main plugin;

	public DelayHitTimer(main plugin) {
		this.plugin = plugin;
	}

	public void delayHit(Player p, Long time, boolean heavy, int range) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			@Override
			public void run() {
				// The cooldown starts even when no target is found below, so a swing at nothing
				// still costs its cooldown.
				if ((!main.coolDowns.contains(p.getName())) && (!p.getScoreboard().equals(plugin.board))) {
					ItemStack i = new ItemStack(Material.STONE,1);
					if (p.getItemInHand() != null) {
						i = p.getItemInHand();
					}

					final CoolDownTimes ct = new CoolDownTimes(plugin);
					final CoolDown cool = new CoolDown(plugin);
					final long coolDown = ct.getCoolDownTimes(i, heavy);

					cool.coolDownHit(p.getName(), coolDown); // Add Player of Cooldown

					main.coolDowns.add(p.getName());

					Attack at = new Attack(plugin);
					LivingEntity target = at.getTarget(p, range);
					WeaponDamage wd = new WeaponDamage(plugin);
					if(target != null) {
						wd.damage(p, i, target, heavy);
					}
				}
			}
		}, time);
	}
}
