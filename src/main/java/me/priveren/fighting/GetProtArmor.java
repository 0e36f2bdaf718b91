package me.priveren.fighting;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class GetProtArmor {
	
	private main plugin;
	public GetProtArmor (main plugin)
	{
		this.plugin = plugin;
	}
	
	
	/**
	 * Sums the Protection levels on the four armor slots at 0.0093 per level. Example: four pieces
	 * at Protection IV give 16 levels, 16 × 0.0093 = 0.1488. Empty slots and unenchanted pieces
	 * add nothing, so bare armor returns 0.
	 */
	public double getProtArmor(Player p)
	{
		
		int extraProt = 0;
		double extraP = 0;
		if (p.getInventory().getHelmet() != null)
		{ 
			  // Helmet slot
			if (p.getInventory().getHelmet().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL))
			{
			    int level = p.getInventory().getHelmet().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL); // Get the level of the prot enchant
			    extraProt = extraProt+level;
			  }
		}
		if (p.getInventory().getChestplate() != null)
		{ 
			  // Chestplate slot
			if (p.getInventory().getChestplate().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL))
			{
			    int level = p.getInventory().getChestplate().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL); // Get the level of the prot enchant			                       
			    extraProt = extraProt+level;
			  }
		}
		if (p.getInventory().getLeggings() != null)
		{ 
			  // Leggings slot
			if (p.getInventory().getLeggings().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL))
			{
			    int level = p.getInventory().getLeggings().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL); // Get the level of the prot enchant			                       
			    extraProt = extraProt+level;
			  }
		}
		if (p.getInventory().getBoots() != null)
		{ 
			  // Boots slot
			if (p.getInventory().getBoots().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL))
			{
			    int level = p.getInventory().getBoots().getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL); // Get the level of the prot enchant			                       
			    extraProt = extraProt+level;
			  }
		}
		
		// Repeated addition gives extraProt × 0.0093, up to floating-point rounding.
		for (int loop = 0;loop < extraProt;loop++)
		{
			extraP = extraP + .0093;
		}
		return extraP;
		
	}
	

}
