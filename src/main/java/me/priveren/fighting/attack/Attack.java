/*
 * Turns a left click into a reach-limited, possibly delayed melee hit. swing first clears the
 * player's dig slowness on every interaction. On a left click it has getWeaponRange pick a reach
 * from the held item and reapply slowness, and the dig-slowness amplifier that sets becomes the
 * hit delay. getTarget picks the first living entity on the player's line of sight within that
 * reach. A target more than 4 blocks away, or no target, is handed to DelayHitTimer, which looks
 * the target up again when it fires.
 */
package me.priveren.fighting.attack;

import java.util.Iterator;
import java.util.List;

import me.priveren.fighting.delayHit.DelayHitTimer;
import me.priveren.fighting.main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Attack implements Listener {
	/**
	 * Plugin instance passed on to each DelayHitTimer so its scheduled hit runs under this plugin.
	 */
	private main plugin;

	public Attack(main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Applies the held weapon's slowness and returns its reach; heavy selects the _Heavy
	 * dig-slowness amplifier. Each branch adds plain slowness only if none is active, so a running
	 * one is not renewed. It then adds dig slowness for 99999 ticks, which swing reads as the hit
	 * delay and removes on the next interaction. Ids 284 and 286 share the battle-ax values, 285
	 * and 294 the mace values, and the five sword materials share the sword values. Any other item
	 * gets WeaponRange_Default and no effects.
	 */
	public int getWeaponRange(Material weapon, Player p, boolean heavy, ItemStack i) {
		if(weapon.equals(Material.DIAMOND_SWORD)) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed));
			}

			return main.WeaponRange_Sword;
		}
		if (weapon.getId() == 284) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.BattleAxSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.BattleAxSpeed));
			}

			return main.WeaponRange_BattleAx;
		}
		if (weapon.getId() == 285) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.MaceSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.MaceSpeed));
			}

			return main.WeaponRange_Mace;
		}
		if (weapon.equals(Material.IRON_SWORD)) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed));
			}

			return main.WeaponRange_Sword;
		}
		if (weapon.getId() == 286) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.BattleAxSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.BattleAxSpeed));
			}

			return main.WeaponRange_BattleAx;
		}
		if (weapon.getId() == 294) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.MaceSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.MaceSpeed));
			}

			return main.WeaponRange_Mace;
		}
		if (weapon.equals(Material.STONE_SWORD)) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed));
			}
			return main.WeaponRange_Sword;
		}
		if (weapon.equals(Material.WOOD_SWORD)) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed));
			}

			return main.WeaponRange_Sword;
		}
		if (weapon.equals(Material.GOLD_SWORD)) { // Weapon Swing Range
			if (!p.hasPotionEffect(PotionEffectType.SLOW)) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, main.WeaponSlowness, 0));
			}

			if (heavy) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed_Heavy));
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 99999, main.SwordSpeed));
			}

			return main.WeaponRange_Sword;
		}
		return main.WeaponRange_Default;
	}
	/**
	 * Scans every entity in the world and returns the first living one, other than the player,
	 * that occupies a block on the player's line of sight up to range blocks. The order is that of
	 * the world's entity list, not nearest first. A match needs the entity's feet block or eye
	 * block to equal a sight-line block in all three coordinates, so an entity standing beside the
	 * line is missed. Returns null when nothing matches.
	 */
	public LivingEntity getTarget(Player player, int range) {
	        List<Entity> entities = player.getWorld().getEntities();

	        for (Entity e: entities) {
	            if (e instanceof LivingEntity) {
	                if (!e.equals(player)) {
	                    List<Block> blocks = player.getLineOfSight(null, range);

	                    // Target is the first entity whose feet or eyes lie in a block along the line of sight
	                    for (Iterator<Block> iterator = blocks.iterator(); iterator.hasNext();) {

	                        Block block = iterator.next();

	                        if ((e.getLocation().getBlockX() == block.getLocation().getBlockX()) && (e.getLocation().getBlockY() == block.getLocation().getBlockY()) && (e.getLocation().getBlockZ() == block.getLocation().getBlockZ())
	                          || (((LivingEntity) e).getEyeLocation().getBlockX() == block.getLocation().getBlockX()) && (((LivingEntity) e).getEyeLocation().getBlockY() == block.getLocation().getBlockY()) && (((LivingEntity) e).getEyeLocation().getBlockZ() == block.getLocation().getBlockZ())) {
	                            return (LivingEntity) e;
	                        }
	                    }
	                }
	            }
	        }
	        return null;
	}
	@SuppressWarnings("deprecation")
	@EventHandler
	public void swing(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		// Because dig slowness is cleared first, a left click with a non-weapon, or any other
		// interaction, leaves none, so the delay below falls back to its default.
		for(PotionEffect pe : event.getPlayer().getActivePotionEffects()) { // Remove Old Dig Speeds
			if(pe.getType().equals(PotionEffectType.SLOW_DIGGING)) {
				event.getPlayer().removePotionEffect(pe.getType());
			}
		}
		if (event.getAction().equals(Action.LEFT_CLICK_AIR) || event.getAction().equals(Action.LEFT_CLICK_BLOCK)) { // Attack Check
			// Both branches below overwrite this with getWeaponRange's result.
			int range = main.WeaponRange; // Set Default Range

			if(event.getPlayer().isSneaking()) { // Check if Sneaking, heavy attack
				range = getWeaponRange(event.getPlayer().getItemInHand().getType(), event.getPlayer(), true, p.getItemInHand());
			} else {
				range = getWeaponRange(event.getPlayer().getItemInHand().getType(), event.getPlayer(), false, p.getItemInHand());
			}

			// The delay is the dig-slowness amplifier just set by getWeaponRange, minus 5 ticks.
			// An amplifier of 8 gives a 3-tick delay; with no weapon effect the default 6 gives 1
			// tick.
			int time = 6; // Animation Time
			if(event.getPlayer().hasPotionEffect(PotionEffectType.SLOW_DIGGING)) {
				for(PotionEffect pe : event.getPlayer().getActivePotionEffects()) { // Read current dig speed
					if(pe.getType().equals(PotionEffectType.SLOW_DIGGING)) {
						time = pe.getAmplifier();
					}
				}
			}
			time = time - 5; // Make shorter

			double distance = 0;
			// Only a target more than 4 blocks away, or no target at all, gets a delayed hit; a
			// target within 4 blocks gets none from this handler. getTarget runs twice here and
			// again when the timer fires, each time against current positions.
			if(getTarget(event.getPlayer(), range) != null) {
				distance = event.getPlayer().getLocation().distance(getTarget(event.getPlayer(), range).getLocation());
				if(distance > 4) {
					DelayHitTimer d = new DelayHitTimer(plugin);
					// Sneaking is read again here and passed on as the heavy flag.
					d.delayHit(event.getPlayer(), (long) time, event.getPlayer().isSneaking(), range);
				}
			} else {
				// With no target now, the timer still runs and may find one when it fires.
				DelayHitTimer d = new DelayHitTimer(plugin);
				d.delayHit(event.getPlayer(), (long) time, event.getPlayer().isSneaking(), range);
			}
		}
	}
}
