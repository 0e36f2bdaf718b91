package me.priveren.fighting.shielding;

import java.util.Random;

import me.priveren.fighting.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Paring {
	private main plugin;

	public Paring(main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns true when the hit gets past the guard. That happens when there is no shield and no
	 * parry, or when a player victim is within DownTimeMS of their DownTimeLog entry. On a heavy
	 * hit, the listed weapon ids roll against their shatter chance. Every other case returns
	 * false.
	 */
	public boolean getsThrough(ItemStack i, boolean parry, boolean shield, boolean heavy, LivingEntity entityAttacked) {
		if((shield == false) && (parry == false)) {
			return true;
		}

		if(entityAttacked instanceof Player) {
			if(main.DownTimeLog.containsKey(((Player) entityAttacked).getName())) {
				long downTime = main.DownTimeLog.get(((Player) entityAttacked).getName());
				long currentTime = System.currentTimeMillis();
				long elapsed = currentTime - downTime; // Get Leftover MS

				if(elapsed < main.DownTimeMS) { // If below return true
					return true;
				}
			}
		}

		if(heavy) {
		 int id		= i.getTypeId();
		 Random rand = new Random();
		 
		 if((id == 267) || (id == 268) || (id == 272) || (id == 276) || (id == 283)) {// Sword
			 // r runs from 0 to 99 and the check is <=, so a setting of 30 passes 31 of 100 rolls.
			 int r = rand.nextInt(100);
			 if(r <= main.parryShatter_sword) {

				 return true;
			 } else {

				 return false;
			 }
		 }

		 if((id == 284) || (id == 286)) { // BattleAx
			 int r = rand.nextInt(100);
			 if(r <= main.parryShatter_battleAx) {
				 return true;
			 } else {
				 return false;
			 }
		 }

		 if((id == 285) || (id == 294)) { // Mace
			 int r = rand.nextInt(100);
			 if(r <= main.parryShatter_mace) {

				 return true;
			 } else {

				 return false;
			 }
		 }

		}
		return false;
	}
	/**
	 * After parryCoolDown ticks, moves the player onto boardN. DelayHitTimer skips hits while a
	 * player is on plugin.board.
	 */
	public void coolDown(final Player p) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			@Override
			public void run() {
				p.setScoreboard(plugin.boardN);
			}
		}, main.parryCoolDown);
	}
	/**
	 * True only for a Player whose paringLog entry, milliseconds stored as text, is at most
	 * parryCoolDown_MSsecondsLasting old. An unparsable entry counts as not parrying.
	 */
	public boolean paring(LivingEntity e) {
		if(e instanceof Player) {
			Player p = (Player) e;
			if(main.paringLog.containsKey(p.getName())) {
				long time = 0;
				try {
				 time = Long.parseLong(main.paringLog.get(p.getName()));
				} catch(Exception ex) {
					return false;
				}
				long currentTime = System.currentTimeMillis();
				long elapsed = currentTime - time; // Get Leftover MS
				if(elapsed > main.parryCoolDown_MSsecondsLasting) {
					return false;
				}
				return true;
			}
			return false;
		}
		return false;
	}
	/**
	 * defender must be a Player, or the cast throws. Negative yaws are shifted up by 360, so -170
	 * becomes 190. Yaws under 90 degrees apart, across 0/360 too (350 and 10), mean both look the
	 * same way, which is not facing. The same name is never facing.
	 */
	public boolean facing(LivingEntity defender, Player p) {
		if(!((Player) defender).getName().equalsIgnoreCase(p.getName())) {
			float pYaw = p.getLocation().getYaw();
			float eYaw = defender.getLocation().getYaw();
			if(pYaw < 0) pYaw = pYaw + 360;
			if(eYaw < 0) eYaw = eYaw + 360;
			if(Math.abs(eYaw-pYaw) < 90 || Math.abs(eYaw-pYaw) > 270) { // Both look the same way
	
				return false;
			}
			return true;
		}
		return false;
	}
}
