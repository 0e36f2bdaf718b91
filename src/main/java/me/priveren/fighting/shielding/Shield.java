/*
 * Decides whether a held shield stops a hit and wears it down. A shield is item 402, or item 397
 * with data 0, 2 or 4. hitEvent needs the shield in hand, the two players facing by the yaw rule
 * and stamina left. It then reads the remaining durability from the display name, subtracts
 * damageShield's per-weapon amount and writes the result back, or removes the item at zero.
 * Per-player block counts persist in main.sheildUse.
 */
package me.priveren.fighting.shielding;

import java.util.Random;

import me.priveren.fighting.main;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Shield {

	private main plugin;

	public Shield(main plugin) {
		this.plugin = plugin;
	}

  @SuppressWarnings("deprecation")
  public boolean hitEvent(LivingEntity hit, ItemStack i, Player attacker) {
  if(hit instanceof Player) {
   Player p = (Player)hit;

   if(isShielding(p)) { // Has a shield out
    if(has2HWeapon(p)) { // Two-handed weapon

     return false; // Shield does not block

    } else {
	    if(!facing(hit, attacker)) {
	    	return false;
	    }
	    ItemMeta meta = p.getItemInHand().getItemMeta();
	    String displayName = meta.getDisplayName();
	    if(displayName != null) {
		    // Durability is kept after "~" in the display name: "IronShield ~900" splits into
		    // "IronShield " and "900", and the end of this branch rebuilds the same form.
		    String[] split = displayName.split("~");
			if(split.length == 1) {
				if(p.getItemInHand().getTypeId() == 402) displayName = "DiamondShield ~1000";
				if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)0) displayName = "IronShield ~900";
				if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)2) displayName = "GoldShield ~400";
				if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)4) displayName = "WoodShield ~300";

			    meta.setDisplayName(displayName);
			    p.getItemInHand().setItemMeta(meta);

			    return true;
			} else {
			    // Stamina is counted only for shields that carry a durability; an exhausted
			    // defender is slowed and not protected.
			    if(outOfStamina(p)) {
			     tireOut(p);
			     return false;
			    }

			    int durability = 0;
			    try {
			     durability = Integer.parseInt(split[1]);
			    } catch(Exception e) {
			    	// Unreadable durability, reset the shield name
			    	if(p.getItemInHand().getTypeId() == 402) displayName = "DiamondShield ~1000";
					if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)0) displayName = "IronShield ~900";
					if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)2) displayName = "GoldShield ~400";
					if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)4) displayName = "WoodShield ~300";

				    meta.setDisplayName(displayName);
				    p.getItemInHand().setItemMeta(meta);

				    return true;
			    }
			    // Example: "IronShield ~900" hit by an item whose deduction is 50, with random n
			    // of -10, leaves 900 - 40 = 860, written back as "IronShield ~860".
			    int left = damageShield(split[1], i, p);

			    
			    // A result above 1000 is forced to -5 so it breaks below, as does the 0
			    // damageShield returns for an unparsable number.
			    if(left>1000) left = -5;
			    if(left <= 0) // When the shield breaks
			    {
			        p.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			        p.setItemInHand(new ItemStack(Material.AIR,1));
			        p.updateInventory();
			        return true;
			    }
			    meta.setDisplayName(split[0]+"~"+left);
			    p.getItemInHand().setItemMeta(meta);
			    return true;
			}
	    } else {
	     // A shield with no display name is named with its full durability, and the hit is blocked
	     // at no cost.
	     if(p.getItemInHand().getTypeId() == 402) displayName = "DiamondShield ~1000";
		 if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)0) displayName = "IronShield ~900";
		 if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)2) displayName = "GoldShield ~400";
		 if(p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)4) displayName = "WoodShield ~300";

		 meta.setDisplayName(displayName);
		 p.getItemInHand().setItemMeta(meta);
		 p.updateInventory();
		 return true;
	    }
    }
   } else {
    return false;
   }
  } else {
   return false;
  }
 }
 private void tireOut(Player p) {
	 p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 3, 30)); // Brief heavy slowness
 }
 private boolean has2HWeapon(Player p) {
	 return false;
 }
 /**
  * Parses num and subtracts the deduction for attacker item i plus a random n from -10 to 10, so a
  * deduction of 30 takes 20 to 40 points. An item matching none of the checks deducts nothing and
  * the value comes back unchanged. Returns 0 if num is not an integer. A bow also plays smoke at
  * the defender p.
  */
 public int damageShield(String num, ItemStack i, Player p) {
	 int durability = 0;
	 Random rand = new Random();
	 int n = rand.nextInt(21) - 10; // Weapon Randomness

	 try {
		 durability = Integer.parseInt(num);
	 } catch(Exception e) {
		 return 0;
	 }
	 if (i.getType().equals(Material.DIAMOND_SWORD)) durability = durability - (main.ShieldDamage_DiamondSword + n);
	 if (i.getTypeId() == 284) durability = durability - (main.ShieldDamage_DiamondBattleAx + n);
	 if (i.getTypeId() == 285) durability = durability - (main.ShieldDamage_DiamondMace + n);

	 if (i.getType().equals(Material.IRON_SWORD)) durability = durability - (main.ShieldDamage_IronSword + n);
	 if (i.getTypeId() == 286) durability = durability - (main.ShieldDamage_IronBattleAx + n);
	 if (i.getTypeId() == 294) durability = durability - (main.ShieldDamage_IronMace + n);

	 if (i.getType().equals(Material.STONE_SWORD)) durability = durability - (main.ShieldDamage_StoneSword + n);

	 if (i.getType().equals(Material.GOLD_SWORD)) durability = durability - (main.ShieldDamage_GoldSword + n);

	 if (i.getType().equals(Material.WOOD_SWORD)) durability = durability - (main.ShieldDamage_WoodSword + n);

	 if (i.getType().equals(Material.BOW)) {
		 durability = durability - (main.ShieldDamage_Arrow + n);
		 p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 1);
	 }

	 return durability;
 }
 /**
  * The same four checks choose the starting name in hitEvent, so a held shield always matches one
  * of them.
  */
 private boolean isShielding(Player p) {
	 if((p.getItemInHand().getTypeId() == 402) || (p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)0) || (p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)2) || (p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == (short)4)) { // Has a sheild drawn
	  return true;
	 }

	 return false;
 }
 /**
  * Keyed by the Player object. The first block stores 1 and each later block adds 1, so the fifth
  * returns true, and so does every later one, because nothing here lowers the count.
  */
 private boolean outOfStamina(Player p) {
	 // Count shield blocks; out of stamina from the fifth on
	 if (main.sheildUse.containsKey(p)) {
		 int num = main.sheildUse.get(p);
		 num++;
		 main.sheildUse.remove(p);
		 main.sheildUse.put(p, num);

		 if(num >= 5) {
			 return true;
		 }
		 return false;
	 } else {
		 main.sheildUse.put(p, 1);
		 return false;
	 }
 }
	/**
	 * Same rule as Paring.facing: defender must be a Player, and yaws under 90 degrees apart, across
	 * 0/360 too, mean not facing.
	 */
	public boolean facing(LivingEntity defender, Player p) {
		if(!((Player) defender).getName().equalsIgnoreCase(p.getName())) {
			float pYaw = p.getLocation().getYaw();
			float eYaw = defender.getLocation().getYaw();
			if(pYaw < 0) pYaw = pYaw + 360;
			if(eYaw < 0) eYaw = eYaw + 360;
			// Example: attacker yaw 10 and defender yaw 200 differ by 190, so they face each other
			// and the block can hold.
			if(Math.abs(eYaw-pYaw) < 90 || Math.abs(eYaw-pYaw) > 270) { // Both look the same way
				return false;
			}
			return true;
		}
		return false;
	}
}
