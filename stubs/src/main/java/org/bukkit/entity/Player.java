// Stand-in for the Bukkit API: a plain replacement that lets the plugin build and run, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player on the stand-in server. What it gets (messages, sounds, effects) is kept for reading,
 * and its actions become the events that a server would send to plugins.
 */
public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean sneaking;
	private Scoreboard scoreboard;
	public final List<String> messages = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	public final List<Effect> effects = new ArrayList<>();

	public Player(String name, Location location, Scoreboard scoreboard) {
		super(location);
		this.name = name;
		this.scoreboard = scoreboard;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound);
	}

	public void updateInventory() {
	}

	/** At 0 health the player dies: a PlayerDeathEvent, and its message broadcast unless empty. */
	@Override
	public void setHealth(double health) {
		boolean alive = getHealth() > 0;
		super.setHealth(health);
		if (alive && health == 0) {
			String message = call(new PlayerDeathEvent(this, name + " died")).getDeathMessage();
			if (message != null && !message.isEmpty()) {
				Bukkit.getServer().broadcastMessage(message);
			}
		}
	}

	public PlayerInteractEvent leftClick() {
		return call(new PlayerInteractEvent(this, Action.LEFT_CLICK_AIR));
	}

	public PlayerInteractEvent rightClick() {
		return call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR));
	}

	/** A melee hit of 1 damage, applied unless a handler cancels it. */
	public EntityDamageByEntityEvent attack(LivingEntity target) {
		return hit(this, target, DamageCause.ENTITY_ATTACK, 1);
	}

	/** This player's arrow hits the target for 6; a burning arrow sets it alight first. */
	public EntityDamageByEntityEvent shoot(LivingEntity target, boolean burning) {
		Arrow arrow = new Arrow(getEyeLocation(), this);
		if (burning) {
			arrow.setFireTicks(100);
			target.setFireTicks(100);
		}
		EntityDamageByEntityEvent event = hit(arrow, target, DamageCause.PROJECTILE, 6);
		arrow.remove();
		return event;
	}

	public PlayerMoveEvent move(Location to) {
		PlayerMoveEvent event = call(new PlayerMoveEvent(this, getLocation(), to));
		if (!event.isCancelled()) {
			teleport(to);
		}
		return event;
	}

	/** Up by 0.42 blocks and back down, two moves. */
	public void jump() {
		Location from = getLocation();
		move(from.clone().add(0, 0.42, 0));
		move(from);
	}

	public boolean performCommand(String commandLine) {
		return Bukkit.getServer().dispatchCommand(this, commandLine);
	}

	private static EntityDamageByEntityEvent hit(Entity damager, LivingEntity target, DamageCause cause, double damage) {
		EntityDamageByEntityEvent event = call(new EntityDamageByEntityEvent(damager, target, cause, damage));
		if (!event.isCancelled()) {
			target.setLastDamageCause(event);
			target.damage(damage);
		}
		return event;
	}

	private static <T extends Event> T call(T event) {
		return Bukkit.getServer().getPluginManager().callEvent(event);
	}
}
