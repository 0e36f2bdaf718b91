/*
 * Picks a cooldown length for the held weapon and the kind of hit from static fields on main. The
 * nine accepted items fall into three groups: the five swords use the CoolDownTime_Sword fields,
 * type IDs 284 and 286 use the CoolDownTime_BattleAx fields, and 285 and 294 use the
 * CoolDownTime_Mace fields. The heavy flag picks the _Heavy field of that group.
 */
package me.priveren.fighting;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CoolDownTimes {
	
	
	private main plugin;
	public CoolDownTimes (main plugin)
	{
		this.plugin = plugin;
	}
	
	
	
	
	/**
	 * Only the item type is read, so display name, amount and durability don't change the result;
	 * for example a heavy hit with type 294 returns main.CoolDownTime_Mace_Heavy.
	 */
	public long getCoolDownTimes(ItemStack itemStack, boolean heavy)
	{		
		// Both branches test the same items in the same order, so a new weapon has to be added to
		// each branch or it gets 0 for one kind of hit.
		if (heavy)
		{
			
			if (itemStack.getType().equals(Material.DIAMOND_SWORD))
			{
				return main.CoolDownTime_Sword_Heavy;
			}
			// if diamond battle ax
			if (itemStack.getTypeId() == 284)
			{
				return main.CoolDownTime_BattleAx_Heavy;
			}
			// if diamond mace
						if (itemStack.getTypeId() == 285)
						{
							return main.CoolDownTime_Mace_Heavy;
						}
			// iron sword
						if (itemStack.getType().equals(Material.IRON_SWORD))
						{
							return main.CoolDownTime_Sword_Heavy;
						}
			// iron battle ax
						if (itemStack.getTypeId() == 286)
						{
							return main.CoolDownTime_BattleAx_Heavy;
						}
						// iron mace
						if (itemStack.getTypeId() == 294)
						{
							return main.CoolDownTime_Mace_Heavy;
						}
						
						// Gold
						if (itemStack.getType().equals(Material.GOLD_SWORD))
						{
							return main.CoolDownTime_Sword_Heavy;
						}
						
						// wood
						if (itemStack.getType().equals(Material.WOOD_SWORD))
						{			
							return main.CoolDownTime_Sword_Heavy;
						}
						
						// stone sword
						if (itemStack.getType().equals(Material.STONE_SWORD))
						{			
							return main.CoolDownTime_Sword_Heavy;
						}
			
		}
		else
		{
			if (itemStack.getType().equals(Material.DIAMOND_SWORD))
			{
				return main.CoolDownTime_Sword;
			}
			// if diamond battle ax
			if (itemStack.getTypeId() == 284)
			{
				return main.CoolDownTime_BattleAx;
			}
			// if diamond mace
						if (itemStack.getTypeId() == 285)
						{
							return main.CoolDownTime_Mace;
						}
			// iron sword
						if (itemStack.getType().equals(Material.IRON_SWORD))
						{
							return main.CoolDownTime_Sword;
						}
			// iron battle ax
						if (itemStack.getTypeId() == 286)
						{
							return main.CoolDownTime_BattleAx;
						}
						// iron mace
						if (itemStack.getTypeId() == 294)
						{
							return main.CoolDownTime_Mace;
						}
						
						// Gold
						if (itemStack.getType().equals(Material.GOLD_SWORD))
						{
							return main.CoolDownTime_Sword;
						}
						
						// wood
						if (itemStack.getType().equals(Material.WOOD_SWORD))
						{			
							return main.CoolDownTime_Sword;
						}
						
						// stone sword
						if (itemStack.getType().equals(Material.STONE_SWORD))
						{			
							return main.CoolDownTime_Sword;
						}
		}
		
		// Reached for any item not matched above, air included.
		return 0L;
	}

}
