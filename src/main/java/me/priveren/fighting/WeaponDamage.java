/*
 * Applies this plugin's melee hits. damage() is given the attacker, the item swung, the target and
 * a heavy flag, and returns at once if WorldGuard denies PVP at the target's location. Otherwise
 * it works out damage from getDamage(), enchantments and, for player targets, armorDamage(); then
 * it applies knockback and fire, runs the parry and shield checks, and lets Paring.getsThrough()
 * decide whether the hit lands. Weapon wear is kept as a count after a "-" in the item's display
 * name. State is shared through the statically imported collections of main: hitLog, DownTimeLog,
 * coolDownDeath, soundCool and sheildUse. Kills are only queued in coolDownDeath here, so kill
 * messages reach chat only while the task from runDeathCoolDown() is running.
 */
package me.priveren.fighting;

import static me.priveren.fighting.main.*;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import me.priveren.fighting.shielding.Paring;
import me.priveren.fighting.shielding.Shield;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class WeaponDamage {

	/**
	 * Owning plugin, passed to the scheduler and to the Paring, Shield, noFire and GetProtArmor
	 * helpers, and used for its logger.
	 */
	private main plugin;

	public WeaponDamage(main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Removes the five marker items dropped on a kill 4 ticks after they spawn. damage() sets
	 * their pickup delay to 200 ticks, so they are gone long before anyone could pick them up.
	 */
	@SuppressWarnings("deprecation")
	private void removeBlood(final Item blood, final Item blood2,
			final Item blood3, final Item blood4, final Item blood5) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				blood.remove();
				blood2.remove();
				blood3.remove();
				blood4.remove();
				blood5.remove();
			}
		}, 4L);
	}

	/**
	 * Starts a repeating task: first run after 10 ticks, then every 10 ticks (half a second at the
	 * normal 20 ticks per second). Each run broadcasts and empties the kill queue that damage()
	 * fills, then prunes shield entries.
	 */
	public void runDeathCoolDown() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {
				// Local to each run; it de-duplicates by victim name so a victim queued by several
				// killers in one window gets one message naming the first killer in queue order.
				// For example, ["A B", "A C"] gives only "A was killed by B".
				ArrayList<String> killed = new ArrayList<String>();
				if (coolDownDeath != null) {
					int amount = coolDownDeath.size();
					for (int loop = 0; loop < amount; loop++) {
						String kills = coolDownDeath.get(loop);
						// Relies on damage() writing each entry as victim name, one space, killer
						// name, so kill[0] is the victim and kill[1] is the killer.
						String[] kill = kills.split(" ");
						if (!(killed.contains(kill[0]))) {
							Bukkit.getServer().broadcastMessage(
									ChatColor.RED + "" + ChatColor.BOLD
											+ kill[0] + ChatColor.RESET
											+ ChatColor.AQUA
											+ " was killed by "
											+ ChatColor.GREEN + ""
											+ ChatColor.BOLD + kill[1]);
							killed.add(kill[0]);
						}
					}
					// Emptying the queue means each kill is announced once. It also lets damage()
					// queue the same victim and killer pair again, since damage() skips pairs that
					// are already queued.
					coolDownDeath.clear();
					killed.clear();

					// This pruning sits inside the null check on coolDownDeath. A player's
					// sheildUse entry is dropped once their last hitLog time is at least 350 ms
					// old, or when they have no hitLog entry at all. Example: hit logged at 1000
					// ms and task running at 1400 ms gives 400 >= 350, so the entry is removed.
					for (Player player : plugin.getServer().getOnlinePlayers()) {
						if (hitLog.containsKey(player.getName())) {
							if (sheildUse.containsKey(player)) {
								long hit = hitLog.get(player.getName());
								if (System.currentTimeMillis() - hit >= 350) {
									sheildUse.remove(player);
								}
							}
						}
						if (sheildUse.containsKey(player)) {
							if (!hitLog.containsKey(player.getName())) {
								sheildUse.remove(player);
							}
						}
					}
				}
			}
		}, 10, 10);
	}

	/**
	 * After 10 ticks, takes the attacker's name out of soundCool so that damage() may play the hit
	 * sound for them again. This limits that sound to about once per half second per attacker.
	 */
	@SuppressWarnings("deprecation")
	private void soundCoolDown(final String playerName) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				if (soundCool.contains(playerName)) {
					soundCool.remove(playerName);
				}

			}
		}, 10L);
	}

	/**
	 * Order matters here. Knockback, fire, armor wear and the parry and shield effects all happen
	 * before getsThrough() is asked. Only a hit that gets through, while the attacker still holds
	 * an equal item, changes health through the main damage or wears the weapon.
	 */
	public void damage(Player player, ItemStack item, LivingEntity entity,
			boolean heavy) {
		boolean pvp = true;
		World world = entity.getWorld();
		Location location = entity.getLocation();
		// Regions are taken at the target's location, not the attacker's. When they deny PVP, the
		// whole method does nothing, for player and non-player targets alike.
		RegionManager manager = WGBukkit.getRegionManager(world);
		ApplicableRegionSet regions = manager.getApplicableRegions(location);

		if (!(regions.allows(DefaultFlag.PVP))) {
			pvp = false;
		}

		if (pvp) {
			// Sharpness adds its level as flat damage before any multiplier. Example: a base of 4
			// with Sharpness II gives 6.
			double damage = getDamage(item);
			if (item.containsEnchantment(Enchantment.DAMAGE_ALL)) {
				int power = item.getEnchantmentLevel(Enchantment.DAMAGE_ALL);
				damage += power;
			}

			// PUSH BACK
			double push = 1;
			if (item.containsEnchantment(Enchantment.KNOCKBACK)) {
				int power = item.getEnchantmentLevel(Enchantment.KNOCKBACK);
				// Knockback level L gives a push factor of (50L + 100) / 100, so level 1 gives 1.5
				// instead of 1.
				power = (power * 50) + 100;
				push *= power;
				push *= .01;
			}
			int id = item.getTypeId();
			if (id == 267 || id == 268 || id == 272 || id == 276 || id == 283) {
				if (heavy) {
					push += .2;
				}
			}

			if (id == 284 || id == 286) {
				push += .3;
			}
			if (id == 284 || id == 286) {
				if (heavy) {
					push += .4;
				}
			}
			if (id == 285 || id == 294) {
				push += .5;
			}
			if (id == 285 || id == 294) {
				if (heavy) {
					push += .6;
				}
			}

			if ((item.getTypeId() == 397 && item.getDurability() == 4)
					|| (item.getTypeId() == 397 && item.getDurability() == 2)
					|| (item.getTypeId() == 397 && item.getDurability() == 0)
					|| item.getTypeId() == 402) {
				// Mob heads and firework stars
				push += .1;
			}

			// The attacker's view direction is scaled by push, and its vertical part is halved so
			// the target is lifted less than it is driven back. The velocity is set even if the
			// hit is later parried, blocked or stopped by getsThrough().
			Vector vector = player.getLocation().getDirection()
					.multiply(push);
			vector.setY(vector.getY() / 2);
			entity.setVelocity(vector);
			// Each Fire Aspect level gives 70 fire ticks, so level II gives 140 ticks, about 7
			// seconds.
			if (item.containsEnchantment(Enchantment.FIRE_ASPECT)) {
				int amount = item
						.getEnchantmentLevel(Enchantment.FIRE_ASPECT);
				entity.setFireTicks(amount * 70);
			}

			// Heavy scaling comes after Sharpness, so the bonus is scaled too: (4 + 2) * 1.5 = 9.
			if (heavy) {
				damage *= 1.5;
			}

			// armorDamage() both reduces the number and wears the target's armor. Because it runs
			// here, armor is worn even when getsThrough() later stops the hit.
			if (entity instanceof Player) {
				damage = armorDamage(item, (Player) entity, damage);
				// Uses the unenchanted base, so items that fall to the .27 default in getDamage()
				// never refresh hitLog. runDeathCoolDown() reads these times to end shield use 350
				// ms after the last hit.
				if (getDamage(item) >= 1) {
					if (hitLog.containsKey(((Player) entity).getName())) {
						hitLog.remove(((Player) entity).getName());
						hitLog.put(((Player) entity).getName(),
								System.currentTimeMillis());
					} else {
						hitLog.put(((Player) entity).getName(),
								System.currentTimeMillis());
					}
				}
			}

			// Fresh helper objects for every call, each built with the plugin.
			Paring paring = new Paring(plugin);
			boolean cancel_sound = false;
			boolean parried = false;
			Shield shield = new Shield(plugin);
			// A parry needs three things: paring() is true, the target is a player holding one of
			// these ids, and the target faces the attacker. Only then is parried set, and it
			// changes how getsThrough() rolls the hit below.
			if (paring.paring(entity)) {
				if (entity instanceof Player
						&& (((Player) entity).getItemInHand().getTypeId() == 268
								|| ((Player) entity).getItemInHand().getTypeId() == 272
								|| ((Player) entity).getItemInHand().getTypeId() == 267
								|| ((Player) entity).getItemInHand().getTypeId() == 276
								|| ((Player) entity).getItemInHand().getTypeId() == 285
								|| ((Player) entity).getItemInHand().getTypeId() == 286
								|| ((Player) entity).getItemInHand().getTypeId() == 284
								|| ((Player) entity).getItemInHand().getTypeId() == 294 || (((Player) entity)
								.getItemInHand().getTypeId() == 283))) {
					// Penalties on the attacker for a parry: Weakness amplifier 1 for 100 ticks
					// and Slowness amplifier 4 for 100 ticks. This Weakness is read again in the
					// potion loop below, so a parried hit that still gets through is scaled by
					// .05. Example: 9 becomes 0.45.
					if (paring.facing(entity, player)) {
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.WEAKNESS, 100, 1));
						entity.getWorld()
								.playSound(entity.getLocation(),
										Sound.IRONGOLEM_HIT, 1, 1);
						// Slowness is removed first because the one-argument addPotionEffect does
						// not force a replacement of an effect that is already active.
						if (player.hasPotionEffect(PotionEffectType.SLOW)) {
							player.removePotionEffect(PotionEffectType.SLOW);
						}
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.SLOW, 100, 4));
						entity.getWorld().playEffect(entity.getLocation(),
								Effect.MOBSPAWNER_FLAMES, 1);
						// A successful parry still costs the defender 1 health, floored at 0 so
						// setHealth never gets a negative value.
						if (((Damageable) entity).getHealth() - 1 > 0) {
							entity.setHealth(((Damageable) entity).getHealth() - 1);
						} else {
							entity.setHealth(0);
						}
						// The defender's weapon loses 2 uses per parry. The name "IronSword -450"
						// splits on "-" into "IronSword " and "450", and the new name is
						// "IronSword -448". The trailing space in the first part keeps the format.
						if (entity instanceof Player) {
							ItemStack is = ((Player) entity).getItemInHand();
							ItemMeta meta = is.getItemMeta();
							if (meta.getDisplayName() != null) {
								String currentName = meta.getDisplayName();
								String[] line = currentName.split("-");
								// A name without a "-" part is replaced by the starting name for
								// that weapon type, so no uses are taken on this parry.
								if (line.length < 2) {
									if (is.getType().equals(
											Material.DIAMOND_SWORD)) {
										meta.setDisplayName("DiamondSword -750");
									}
									if (is.getType().equals(
											Material.IRON_SWORD)) {
										meta.setDisplayName("IronSword -450");
									}
									if (is.getType().equals(
											Material.GOLD_SWORD)) {
										meta.setDisplayName("GoldSword -250");
									}
									if (is.getType()
											.equals(Material.STONE_SWORD)) {
										meta.setDisplayName("StoneSword -250");
									}
									if (is.getType().equals(
											Material.WOOD_SWORD)) {
										meta.setDisplayName("WoodSword -100");
									}
									if (is.getTypeId() == 284) {
										meta.setDisplayName("DiamondBattleAxe -750");
									}
									if (is.getTypeId() == 285) {
										meta.setDisplayName("DiamondMace -750");
									}
									if (is.getTypeId() == 286) {
										meta.setDisplayName("IronBattleAxe -450");
									}
									if (is.getTypeId() == 294) {
										meta.setDisplayName("IronMace -450");
									}
									((Player) entity).getItemInHand()
											.setItemMeta(meta);

								} else {
									int usesLeft = 0;
									try {
										usesLeft = Integer.parseInt(line[1]);
										usesLeft--;
										usesLeft--;
										// Counts outside 1..750 break the weapon. The defender's
										// hand is set to air and the break sound is played to
										// them. Example: "-2" gives 0, so the weapon breaks.
										if (usesLeft > 0 && usesLeft <= 750) {
											meta.setDisplayName(line[0] + "-"
													+ usesLeft);
											((Player) entity).getItemInHand()
													.setItemMeta(meta);
										} else {
											((Player) entity).getInventory()
													.setItemInHand(
															new ItemStack(
																	Material.AIR,
																	1));
											((Player) entity)
													.playSound(
															entity.getLocation(),
															Sound.ITEM_BREAK,
															1, 1);
										}
									} catch (Exception ex) {
										// If the text after "-" is not a whole number, the name is
										// reset to that type's starting count, as for an unnamed
										// weapon.
										if (is.getType().equals(
												Material.DIAMOND_SWORD)) {
											meta.setDisplayName("DiamondSword -750");
										}
										if (is.getType().equals(
												Material.IRON_SWORD)) {
											meta.setDisplayName("IronSword -450");
										}
										if (is.getType().equals(
												Material.GOLD_SWORD)) {
											meta.setDisplayName("GoldSword -250");
										}
										if (is.getType().equals(
												Material.STONE_SWORD)) {
											meta.setDisplayName("StoneSword -250");
										}
										if (is.getType().equals(
												Material.WOOD_SWORD)) {
											meta.setDisplayName("WoodSword -100");
										}
										if (is.getTypeId() == 284) {
											meta.setDisplayName("DiamondBattleAxe -750");
										}
										if (is.getTypeId() == 285) {
											meta.setDisplayName("DiamondMace -750");
										}
										if (is.getTypeId() == 286) {
											meta.setDisplayName("IronBattleAxe -450");
										}
										if (is.getTypeId() == 294) {
											meta.setDisplayName("IronMace -450");
										}
										((Player) entity).getItemInHand()
												.setItemMeta(meta);
									}
								}
							} else {
								// Weapons with no display name get their starting name and count
								// here, also without losing a use.
								if (is.getType()
										.equals(Material.DIAMOND_SWORD)) {
									meta.setDisplayName("DiamondSword -750");
								}
								if (is.getType().equals(Material.IRON_SWORD)) {
									meta.setDisplayName("IronSword -450");
								}
								if (is.getType().equals(Material.GOLD_SWORD)) {
									meta.setDisplayName("GoldSword -250");
								}
								if (is.getType().equals(Material.STONE_SWORD)) {
									meta.setDisplayName("StoneSword -250");
								}
								if (is.getType().equals(Material.WOOD_SWORD)) {
									meta.setDisplayName("WoodSword -100");
								}
								if (is.getTypeId() == 284) {
									meta.setDisplayName("DiamondBattleAxe -750");
								}
								if (is.getTypeId() == 285) {
									meta.setDisplayName("DiamondMace -750");
								}
								if (is.getTypeId() == 286) {
									meta.setDisplayName("IronBattleAxe -450");
								}
								if (is.getTypeId() == 294) {
									meta.setDisplayName("IronMace -450");
								}
								((Player) entity).getItemInHand().setItemMeta(
										meta);
							}
							((Player) entity).updateInventory();
						}

						// Set only after every parry effect has run; getsThrough() receives it
						// below.
						parried = true;
					}
				}
			}

			// Default for where kill effects appear; it is refreshed at the moment of a kill.
			boolean killed = false;
			Location death_location = entity.getLocation();
			// Shield.hitEvent decides the block. A block gives the attacker shorter penalties than
			// a parry: Weakness amplifier 1 for 75 ticks and Slowness amplifier 4 for 50 ticks.
			// That Weakness also scales the damage below by .05.
			boolean blocked = shield.hitEvent(entity, item, player);
			if (blocked) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS,
						75, 1));
				entity.getWorld().playSound(entity.getLocation(),
						Sound.IRONGOLEM_HIT, 1, 1);
				if (player.hasPotionEffect(PotionEffectType.SLOW)) {
					player.removePotionEffect(PotionEffectType.SLOW);
				}
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW,
						50, 4));
				entity.getWorld().playEffect(entity.getLocation(),
						Effect.MOBSPAWNER_FLAMES, 1);
				// Reads the item the attacker holds now, not the item argument. Fire Aspect there
				// makes noFire act on a player target.
				Map<Enchantment, Integer> enchant = player.getItemInHand()
						.getEnchantments();
				if (enchant.containsKey(Enchantment.FIRE_ASPECT)
						&& entity instanceof Player) {
					noFire fire = new noFire(plugin);
					fire.coolFire((Player) entity);
				}
			}

			// When getsThrough() returns false the swing deals no damage, causes no weapon wear
			// and plays no hit sound. Knockback, fire and the parry and shield effects above have
			// already been applied by then.
			if (paring.getsThrough(item, parried, blocked, heavy, entity)) {
				// Refreshes the attacker's client view before the held item is compared and
				// rewritten.
				player.updateInventory();

				// If the attacker switched items, nothing below runs: no damage and no wear.
				// cancel_sound stays false, though, so the plain hit sound can still play for a
				// player target.
				if (player.getItemInHand().equals(item)) {

					// && binds tighter than ||, so ids 284 to 286 form one range clause next to id
					// 294 and the five sword materials. Only these weapons lose uses and take the
					// extra point of health.
					if (item.getType().equals(Material.DIAMOND_SWORD)
							|| item.getType().equals(Material.IRON_SWORD)
							|| item.getType().equals(Material.GOLD_SWORD)
							|| item.getType().equals(Material.STONE_SWORD)
							|| item.getType().equals(Material.WOOD_SWORD)
							|| item.getTypeId() >= 284
							&& item.getTypeId() <= 286
							|| item.getTypeId() == 294) {
						// A player target loses 1 health before the main damage. This counts
						// toward the kill test: 5 health and 4.5 damage gives 4 after this step,
						// and 4 - 4.5 <= 0 is a kill.
						if (entity instanceof Player
								&& ((Player) entity).getItemInHand() != null) {
							if (((Damageable) entity).getHealth() - 1 > 0) {
								entity.setHealth(((Damageable) entity).getHealth() - 1);
							} else {
								entity.setHealth(0);
							}
						}
						// The meta is read from item but written to the held stack, which is equal
						// to item per the check above. The attacker loses one use per landed hit,
						// half the cost of a parry to the defender.
						ItemMeta meta = item.getItemMeta();

						if (meta.getDisplayName() != null) {
							String currentName = meta.getDisplayName();
							String[] line = currentName.split("-");
							if (line.length < 2) {
								if (item.getType().equals(
										Material.DIAMOND_SWORD)) {
									meta.setDisplayName("DiamondSword -750");
								}
								if (item.getType().equals(Material.IRON_SWORD)) {
									meta.setDisplayName("IronSword -450");
								}
								if (item.getType().equals(Material.GOLD_SWORD)) {
									meta.setDisplayName("GoldSword -250");
								}
								if (item.getType()
										.equals(Material.STONE_SWORD)) {
									meta.setDisplayName("StoneSword -250");
								}
								if (item.getType().equals(Material.WOOD_SWORD)) {
									meta.setDisplayName("WoodSword -100");
								}
								if (item.getTypeId() == 284) {
									meta.setDisplayName("DiamondBattleAxe -750");
								}
								if (item.getTypeId() == 285) {
									meta.setDisplayName("DiamondMace -750");
								}
								if (item.getTypeId() == 286) {
									meta.setDisplayName("IronBattleAxe -450");
								}
								if (item.getTypeId() == 294) {
									meta.setDisplayName("IronMace -450");
								}
								player.getItemInHand().setItemMeta(meta);

							} else {

								int usesLeft = 0;
								try {
									usesLeft = Integer.parseInt(line[1]);
									usesLeft--;
									// The valid range is 1 to 750. Example: "DiamondSword -1"
									// gives 0, so the hand becomes air and the break sound plays
									// to the attacker.
									if (usesLeft > 0 && usesLeft <= 750) {
										meta.setDisplayName(line[0] + "-"
												+ usesLeft);
										player.getItemInHand().setItemMeta(meta);
									} else {
										player.getInventory().setItemInHand(
												new ItemStack(Material.AIR, 1));
										player.playSound(entity.getLocation(),
												Sound.ITEM_BREAK, 1, 1);
									}
								} catch (Exception ex) {
									// Text after "-" that is not a whole number resets the name to
									// the starting count for this weapon type.
									if (item.getType().equals(
											Material.DIAMOND_SWORD)) {
										meta.setDisplayName("DiamondSword -750");
									}
									if (item.getType().equals(
											Material.IRON_SWORD)) {
										meta.setDisplayName("IronSword -450");
									}
									if (item.getType().equals(
											Material.GOLD_SWORD)) {
										meta.setDisplayName("GoldSword -250");
									}
									if (item.getType().equals(
											Material.STONE_SWORD)) {
										meta.setDisplayName("StoneSword -250");
									}
									if (item.getType().equals(
											Material.WOOD_SWORD)) {
										meta.setDisplayName("WoodSword -100");
									}
									if (item.getTypeId() == 284) {
										meta.setDisplayName("DiamondBattleAxe -750");
									}
									if (item.getTypeId() == 285) {
										meta.setDisplayName("DiamondMace -750");
									}
									if (item.getTypeId() == 286) {
										meta.setDisplayName("IronBattleAxe -450");
									}
									if (item.getTypeId() == 294) {
										meta.setDisplayName("IronMace -450");
									}
									player.getItemInHand().setItemMeta(meta);
								}
							}
						} else {
							if (item.getType().equals(Material.DIAMOND_SWORD)) {
								meta.setDisplayName("DiamondSword -750");
							}
							if (item.getType().equals(Material.IRON_SWORD)) {
								meta.setDisplayName("IronSword -450");
							}
							if (item.getType().equals(Material.GOLD_SWORD)) {
								meta.setDisplayName("GoldSword -250");
							}
							if (item.getType().equals(Material.STONE_SWORD)) {
								meta.setDisplayName("StoneSword -250");
							}
							if (item.getType().equals(Material.WOOD_SWORD)) {
								meta.setDisplayName("WoodSword -100");
							}
							if (item.getTypeId() == 284) {
								meta.setDisplayName("DiamondBattleAxe -750");
							}
							if (item.getTypeId() == 285) {
								meta.setDisplayName("DiamondMace -750");
							}
							if (item.getTypeId() == 286) {
								meta.setDisplayName("IronBattleAxe -450");
							}
							if (item.getTypeId() == 294) {
								meta.setDisplayName("IronMace -450");
							}
							player.getItemInHand().setItemMeta(meta);

						}
					}
					player.updateInventory();
					// Multipliers by amplifier, as coded. Weakness: 0 gives .5, 1 gives .05, 2
					// gives .1, and 3 or more gives 0. Strength: 0 gives 1.5, 1 gives 1.25, 2
					// gives 1.1, and 3 or more gives amplifier - 2.5, so amplifier 4 gives 1.5.
					// With both effects active, both multipliers apply.
					if (player.hasPotionEffect(PotionEffectType.WEAKNESS)
							|| player
									.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
						Collection<PotionEffect> all = player
								.getActivePotionEffects();
						for (PotionEffect get : all) {
							if (get.getType().equals(PotionEffectType.WEAKNESS)) {
								if (get.getAmplifier() == 0) {
									damage *= .5;
								}
								if (get.getAmplifier() == 1) {
									damage *= .05;
								}
								if (get.getAmplifier() == 2) {
									damage *= .1;
								}
								if (get.getAmplifier() >= 3) {
									damage = 0;
								}
							}
							if (get.getType().equals(
									PotionEffectType.INCREASE_DAMAGE)) {
								if (get.getAmplifier() == 0) {
									damage *= 1.50;
								}
								if (get.getAmplifier() == 1) {
									damage *= 1.25;
								}
								if (get.getAmplifier() == 2) {
									damage *= 1.10;
								}
								if (get.getAmplifier() >= 3) {
									damage *= get.getAmplifier() - 2.5;
								}

							}
						}

					}
					// Damage that would take health to 0 or below counts as a kill. The target is set
					// to 0 health; a player target also gets the attacker recorded as the last
					// damage cause.
					if (((Damageable) entity).getHealth() - damage <= 0) {

						killed = true;
						death_location = entity.getLocation();
						if (entity instanceof Player) {
							// The event object is only attached as the recorded cause and is not
							// dispatched. Its amount of 99999 does not touch health, which is set
							// directly on the next line. Non-player targets get no cause recorded.
							entity.setLastDamageCause(new EntityDamageEvent(
									player, DamageCause.ENTITY_ATTACK, 99999));
						}
						entity.setHealth(0);
					} else {
						// Any exception while setting health is logged as a fixed line and the
						// method carries on to the sound step.
						try {

							if (entity instanceof Player) {
								// DownTimeLog records, by player name, only hits that do not kill.
								DownTimeLog.put(((Player) entity).getName(),
										System.currentTimeMillis());
							}
							entity.setHealth(((Damageable) entity).getHealth()
									- damage);
							entity.setLastDamageCause(new EntityDamageEvent(
									player, DamageCause.ENTITY_ATTACK, 99999));
						} catch (Exception e) {
							plugin.logger.info("ERROR ON DAMAGE!");
						}
					}
				}
			} else {

				// Only a hit stopped by getsThrough() silences both the kill effects and the hit
				// sound.
				cancel_sound = true;
			}

			player.updateInventory();
			if (!(cancel_sound)) {

				// Kill effects are for player targets only. They run once per victim and killer
				// pair until runDeathCoolDown() next empties the queue, because the pair is queued
				// here and checked before.
				if (killed) {
					if (entity instanceof Player
							&& !(coolDownDeath.contains(
									((Player) entity).getName() + " "
									+ player.getName()))) {
						coolDownDeath.add(((Player) entity).getName()
								+ " " + player.getName());
						ItemStack is = new ItemStack(351, 1);
						is.setDurability((short) 1);
						// Five drops of the same stack at the death spot. removeBlood() deletes
						// them after 4 ticks, well within the 200-tick pickup delay.
						final Item blood = entity.getWorld().dropItemNaturally(
								death_location, is);
						final Item blood2 = entity.getWorld()
								.dropItemNaturally(death_location, is);
						final Item blood3 = entity.getWorld()
								.dropItemNaturally(death_location, is);
						final Item blood4 = entity.getWorld()
								.dropItemNaturally(death_location, is);
						final Item blood5 = entity.getWorld()
								.dropItemNaturally(death_location, is);
						blood.setPickupDelay(200);
						blood2.setPickupDelay(200);
						blood3.setPickupDelay(200);
						blood4.setPickupDelay(200);
						blood5.setPickupDelay(200);
						removeBlood(blood, blood2, blood3, blood4, blood5);
						// The death sound is played twice: once at the captured death spot and
						// once at the target's current location.
						entity.getWorld().playSound(death_location,
								Sound.VILLAGER_DEATH, 1, 1);
						entity.getWorld().playSound(entity.getLocation(),
								Sound.VILLAGER_DEATH, 1, 1);
					}

				} else {
					// Non-lethal hits on players play this sound at most once per attacker per
					// soundCoolDown() window. The zero-amount damage call below is inside the same
					// gate.
					if (entity instanceof Player
							&& !(soundCool.contains(player.getName()))) {
						player.getWorld().playSound(entity.getLocation(),
								Sound.VILLAGER_HIT, 2, 1);
						soundCool.add(player.getName());
						soundCoolDown(player.getName());
						entity.damage(0);
					}
				}
			}
		}
	}

	/**
	 * Checks in a fixed order and returns the first match. Per-weapon values come from constants
	 * in main. damage() calls this twice: once for the base damage and once as the hitLog
	 * threshold.
	 */
	public double getDamage(ItemStack item) {
		if (item.getType().equals(Material.DIAMOND_SWORD)) {
			return getDamage_DiamondSword;
		}
		if (item.getTypeId() == 284) {
			return getDamage_DiamondBattleAxe;
		}
		if (item.getTypeId() == 285) {
			return getDamage_DiamondMace;
		}
		if (item.getType().equals(Material.IRON_SWORD)) {
			return getDamage_IronSword;
		}
		if (item.getTypeId() == 286) {
			return getDamage_IronBattleAxe;
		}
		if (item.getTypeId() == 294) {
			return getDamage_IronMace;
		}
		if (item.getType().equals(Material.STONE_SWORD)) {
			return getDamage_StoneSword;
		}
		if (item.getType().equals(Material.GOLD_SWORD)) {
			return getDamage_GoldSword;
		}
		if (item.getType().equals(Material.WOOD_SWORD)) {
			return getDamage_WoodenSword;
		}
		// Any other item, bare hands included, gets this small fixed value. Because it is below 1,
		// such hits never refresh hitLog.
		return .27;
	}

	/**
	 * Returns damage scaled by 1 minus (armor fractions + getProtArmor() - sharp), where sharp
	 * comes from the weapon type. It also wears each matched armor piece. Example: diamond helmet
	 * and chestplate with iron leggings and boots give .25 + .35 + .15 + .10 = .85. With id 285
	 * (sharp .4) and no protection, 1 - .45 = .55, so 10 damage becomes 5.5.
	 */
	public double armorDamage(ItemStack item, Player player, double damage) {
		// Items not listed keep sharp at 0, so they wear no armor and get the full armor fraction.
		// With no armor, sharp raises damage: sharp .4 gives 1 - (-.4) = 1.4 times the damage.
		double sharp = 0;
		if (item.getType().equals(Material.DIAMOND_SWORD)) {
			sharp = .1;
		}
		if (item.getTypeId() == 284) {
			sharp = .3;
		}
		if (item.getTypeId() == 285) {
			sharp = .4;
		}
		if (item.getType().equals(Material.IRON_SWORD)) {
			sharp = .1;
		}
		if (item.getTypeId() == 286) {
			sharp = .3;
		}
		if (item.getTypeId() == 294) {
			sharp = .4;
		}
		if (item.getType().equals(Material.STONE_SWORD)) {
			sharp = .1;
		}
		if (item.getType().equals(Material.GOLD_SWORD)) {
			sharp = .1;
		}
		if (item.getType().equals(Material.WOOD_SWORD)) {
			sharp = .09;
		}

		// ARMOR
		double reduce = 0;
		// Each slot is an else-if chain, so at most one material matches per slot. The worn piece
		// gains sharp * 10 durability, truncated by the short cast, so sharp .3 adds 3 while the
		// wooden sword's .09 adds 0.9, which truncates to no wear. Each material has its own
		// limit; past it, the slot is emptied.
		if (player.getInventory().getHelmet() != null) {
			if (player.getInventory().getHelmet().getType()
					.equals(Material.DIAMOND_HELMET)) {
				reduce += .25;
				player.getInventory()
						.getHelmet()
						.setDurability(
								(short) (player.getInventory().getHelmet()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getHelmet().getDurability() > 364) {
					player.getInventory().setHelmet(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getHelmet().getType()
					.equals(Material.IRON_HELMET)) {
				reduce += .20;
				player.getInventory()
						.getHelmet()
						.setDurability(
								(short) (player.getInventory().getHelmet()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getHelmet().getDurability() > 166) {
					player.getInventory().setHelmet(
							new ItemStack(Material.AIR));
				}
			}

			else if (player.getInventory().getHelmet().getType()
					.equals(Material.CHAINMAIL_HELMET)) {
				reduce += .18;
				player.getInventory()
						.getHelmet()
						.setDurability(
								(short) (player.getInventory().getHelmet()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getHelmet().getDurability() > 166) {
					player.getInventory().setHelmet(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getHelmet().getType()
					.equals(Material.GOLD_HELMET)) {
				reduce += .20;
				player.getInventory()
						.getHelmet()
						.setDurability(
								(short) (player.getInventory().getHelmet()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getHelmet().getDurability() > 78) {
					player.getInventory().setHelmet(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getHelmet().getType()
					.equals(Material.LEATHER_HELMET)) {
				reduce += .05;
				player.getInventory()
						.getHelmet()
						.setDurability(
								(short) (player.getInventory().getHelmet()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getHelmet().getDurability() > 56) {
					player.getInventory().setHelmet(
							new ItemStack(Material.AIR));
				}
			}
		}

		if (player.getInventory().getChestplate() != null) {
			if (player.getInventory().getChestplate().getType()
					.equals(Material.DIAMOND_CHESTPLATE)) {
				reduce += .35;
				player.getInventory()
						.getChestplate()
						.setDurability(
								(short) (player.getInventory().getChestplate()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getChestplate().getDurability() > 529) {
					player.getInventory().setChestplate(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getChestplate().getType()
					.equals(Material.IRON_CHESTPLATE)) {
				reduce += .25;
				player.getInventory()
						.getChestplate()
						.setDurability(
								(short) (player.getInventory().getChestplate()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getChestplate().getDurability() > 241) {
					player.getInventory().setChestplate(
							new ItemStack(Material.AIR));
				}
			}

			else if (player.getInventory().getChestplate().getType()
					.equals(Material.CHAINMAIL_CHESTPLATE)) {
				reduce += .22;
				player.getInventory()
						.getChestplate()
						.setDurability(
								(short) (player.getInventory().getChestplate()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getChestplate().getDurability() > 241) {
					player.getInventory().setChestplate(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getChestplate().getType()
					.equals(Material.GOLD_CHESTPLATE)) {
				reduce += .20;
				player.getInventory()
						.getChestplate()
						.setDurability(
								(short) (player.getInventory().getChestplate()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getChestplate().getDurability() > 113) {
					player.getInventory().setChestplate(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getChestplate().getType()
					.equals(Material.LEATHER_CHESTPLATE)) {
				reduce += .15;
				player.getInventory()
						.getChestplate()
						.setDurability(
								(short) (player.getInventory().getChestplate()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getChestplate().getDurability() > 81) {
					player.getInventory().setChestplate(
							new ItemStack(Material.AIR));
				}
			}
		}
		if (player.getInventory().getLeggings() != null) {
			if (player.getInventory().getLeggings().getType()
					.equals(Material.DIAMOND_LEGGINGS)) {
				reduce += .20;
				player.getInventory()
						.getLeggings()
						.setDurability(
								(short) (player.getInventory().getLeggings()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getLeggings().getDurability() > 496) {
					player.getInventory().setLeggings(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getLeggings().getType()
					.equals(Material.IRON_LEGGINGS)) {
				reduce += .15;
				player.getInventory()
						.getLeggings()
						.setDurability(
								(short) (player.getInventory().getLeggings()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getLeggings().getDurability() > 226) {
					player.getInventory().setLeggings(
							new ItemStack(Material.AIR));
				}
			}

			else if (player.getInventory().getLeggings().getType()
					.equals(Material.CHAINMAIL_LEGGINGS)) {
				reduce += .15;
				player.getInventory()
						.getLeggings()
						.setDurability(
								(short) (player.getInventory().getLeggings()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getLeggings().getDurability() > 226) {
					player.getInventory().setLeggings(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getLeggings().getType()
					.equals(Material.GOLD_LEGGINGS)) {
				reduce += .15;
				player.getInventory()
						.getLeggings()
						.setDurability(
								(short) (player.getInventory().getLeggings()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getLeggings().getDurability() > 106) {
					player.getInventory().setLeggings(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getLeggings().getType()
					.equals(Material.LEATHER_LEGGINGS)) {
				reduce += .05;
				player.getInventory()
						.getLeggings()
						.setDurability(
								(short) (player.getInventory().getLeggings()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getLeggings().getDurability() > 76) {
					player.getInventory().setLeggings(
							new ItemStack(Material.AIR));
				}
			}
		}
		if (player.getInventory().getBoots() != null) {
			if (player.getInventory().getBoots().getType()
					.equals(Material.DIAMOND_BOOTS)) {
				reduce += .10;
				player.getInventory()
						.getBoots()
						.setDurability(
								(short) (player.getInventory().getBoots()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getBoots().getDurability() > 430) {
					player.getInventory().setBoots(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getBoots().getType()
					.equals(Material.IRON_BOOTS)) {
				reduce += .10;
				player.getInventory()
						.getBoots()
						.setDurability(
								(short) (player.getInventory().getBoots()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getBoots().getDurability() > 196) {
					player.getInventory().setBoots(
							new ItemStack(Material.AIR));
				}
			}

			else if (player.getInventory().getBoots().getType()
					.equals(Material.CHAINMAIL_BOOTS)) {
				reduce += .06;
				player.getInventory()
						.getBoots()
						.setDurability(
								(short) (player.getInventory().getBoots()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getBoots().getDurability() > 196) {
					player.getInventory().setBoots(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getBoots().getType()
					.equals(Material.GOLD_BOOTS)) {
				reduce += .05;
				player.getInventory()
						.getBoots()
						.setDurability(
								(short) (player.getInventory().getBoots()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getBoots().getDurability() > 92) {
					player.getInventory().setBoots(
							new ItemStack(Material.AIR));
				}
			}
			else if (player.getInventory().getBoots().getType()
					.equals(Material.LEATHER_BOOTS)) {
				reduce += .05;
				player.getInventory()
						.getBoots()
						.setDurability(
								(short) (player.getInventory().getBoots()
										.getDurability() + (sharp * 10)));
				if (player.getInventory().getBoots().getDurability() > 66) {
					player.getInventory().setBoots(
							new ItemStack(Material.AIR));
				}
			}
		}
		// Sends the armor durability and removal changes to the client before the multiplier is
		// worked out.
		player.updateInventory();
		// Whatever getProtArmor() returns goes into the same sum as the armor fractions, before
		// sharp is subtracted.
		GetProtArmor prot = new GetProtArmor(plugin);
		reduce += prot.getProtArmor(player);
		reduce -= sharp;
		reduce = 1 - reduce;
		if (reduce <= 0) {
			return damage;
		} else {
			damage *= reduce;
			return damage;
		}
	}
}
