// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** A mob, or the base of a player: health up to 20, potion effects and a line of sight. */
public class LivingEntity extends Entity implements Damageable {
	private double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private EntityDamageEvent lastDamageCause;

	public LivingEntity(Location location) {
		super(location);
	}

	@Override
	public double getHealth() {
		return health;
	}

	/** A mob that reaches 0 dies and leaves its world. */
	public void setHealth(double health) {
		if (health < 0 || health > 20) {
			throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
		}
		this.health = health;
		if (health == 0 && !(this instanceof Player)) {
			remove();
		}
	}

	public void damage(double amount) {
		setHealth(Math.max(0, health - amount));
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	/** Like the server, keeps an effect of the same type that is already on. */
	public boolean addPotionEffect(PotionEffect effect) {
		return effects.putIfAbsent(effect.getType(), effect) == null;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/** One server tick: each effect's duration counts down, and it ends at 0. */
	public void tickEffects() {
		for (PotionEffect e : getActivePotionEffects()) {
			if (e.getDuration() <= 1) {
				effects.remove(e.getType());
			} else {
				effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
			}
		}
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	/**
	 * The blocks from the eye along the view, up to maxDistance away, ending at the first one that
	 * is not transparent; null counts air alone as transparent.
	 */
	public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
		ArrayList<Block> blocks = new ArrayList<>();
		Location eye = getEyeLocation();
		Vector dir = eye.getDirection();
		for (double d = 0; d <= maxDistance; d += 0.05) {
			Location at = eye.clone().add(dir.getX() * d, dir.getY() * d, dir.getZ() * d);
			Block block = getWorld().getBlockAt(at.getBlockX(), at.getBlockY(), at.getBlockZ());
			if (!blocks.contains(block)) {
				blocks.add(block);
				Material type = block.getType();
				if (transparent == null ? type != Material.AIR : !transparent.contains(type)) {
					break;
				}
			}
		}
		return blocks;
	}
}
