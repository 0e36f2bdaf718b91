/*
 * Registers shaped recipes on the given server: named battle axes and maces in diamond and iron,
 * four named shields, six gold-tool patterns that all yield items named Stone, and four chainmail
 * pieces made from iron fences. One ItemStack and one ItemMeta serve every named result. Each
 * block changes the type ID, sometimes the durability, sets a display name and writes the meta
 * back before the ShapedRecipe is built from the stack. The setup inside a block must come before
 * the recipe is constructed, and anything a block doesn't reset is carried over from the block
 * before.
 */
package me.priveren.fighting;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class Crafting {
	
	private main plugin;
	public Crafting (main plugin)
	{
		this.plugin = plugin;
	}
	
	/**
	 * The result of each recipe is whatever the stack holds when its ShapedRecipe is created. For
	 * example, the gold shield leaves durability 2, the wood shield then sets 4, and the first
	 * stone recipe resets it to 0.
	 */
	public void setCrafting(Server server)
	{
		// DIAMOND BATTLE AX
		ItemStack i = new ItemStack(383);
		// The meta is fetched once and reused. Each block changes only the display name, so any
		// other meta field set on it would show up on every later result.
		ItemMeta meta = i.getItemMeta();
		i.setTypeId(284);
		meta.setDisplayName(ChatColor.AQUA+"DiamondBattleAxe -750");
		i.setItemMeta(meta);
		
		ShapedRecipe diamondBattleAxe = new ShapedRecipe(i);
		// Rows run top to bottom and spaces must stay empty; D is the main material and S a stick.
		diamondBattleAxe.shape(new String[] { " DD"," SD", "SDD" });
		diamondBattleAxe.setIngredient('D', Material.DIAMOND);
		diamondBattleAxe.setIngredient('S', Material.STICK);
		server.addRecipe(diamondBattleAxe);
		
		// DIAMOND MACE
		i.setTypeId(285);
		meta.setDisplayName(ChatColor.AQUA+"DiamondMace -750");
		i.setItemMeta(meta);
		ShapedRecipe diamondMace = new ShapedRecipe(i);
		// This pattern uses only D, so only one ingredient is set.
		diamondMace.shape(new String[] { " DD"," DD", "D  " });
		diamondMace.setIngredient('D', Material.DIAMOND);
		server.addRecipe(diamondMace);


		// IRON battle axe
		i.setTypeId(286);
		meta.setDisplayName(ChatColor.WHITE+"IronBattleAxe -450");
		i.setItemMeta(meta);
		ShapedRecipe IronBattleAxe = new ShapedRecipe(i);
		// Same pattern as the diamond battle axe, with iron ingots as D; only the ingredient and
		// the result differ.
		IronBattleAxe.shape(new String[] { " DD"," SD", "SDD" });
		IronBattleAxe.setIngredient('D', Material.IRON_INGOT);
		IronBattleAxe.setIngredient('S', Material.STICK);
		server.addRecipe(IronBattleAxe);
		
		// iron mace
		i.setTypeId(294);
		meta.setDisplayName(ChatColor.WHITE+"IronMace -450");
		i.setItemMeta(meta);
		ShapedRecipe IronMace = new ShapedRecipe(i);
		// Same pattern as the diamond mace with iron ingots.
		IronMace.shape(new String[] { " DD"," DD", "D  " });
		IronMace.setIngredient('D', Material.IRON_INGOT);
		server.addRecipe(IronMace);
		
		
		
		
		// Diamond shield
		i.setTypeId(402);
		// From here on, durability is set in each block, because the shields below share type ID
		// 397 and differ only by durability: 0 for the iron shield, 2 for gold, 4 for wood.
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"DiamondShield ~1000");
		i.setItemMeta(meta);
		ShapedRecipe DShield = new ShapedRecipe(i);
		// A ring of eight D around one log in the centre. All four shield recipes use this pattern
		// and differ only by the ring material.
		DShield.shape(new String[] { "DDD","DPD", "DDD" });
		DShield.setIngredient('P', Material.LOG);
		DShield.setIngredient('D', Material.DIAMOND);
		server.addRecipe(DShield);	
		
		// Iron shield
		i.setTypeId(397);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"IronShield ~900");
		i.setItemMeta(meta);
		ShapedRecipe IShield = new ShapedRecipe(i);
		IShield.shape(new String[] { "DDD","DPD", "DDD" });
		IShield.setIngredient('P', Material.LOG);
		IShield.setIngredient('D', Material.IRON_INGOT);
		server.addRecipe(IShield);	
				
		// Gold shield
		i.setTypeId(397);
		// Same type ID as the iron shield; durability 2 is what sets this result apart.
		i.setDurability((short) 2);
		meta.setDisplayName(ChatColor.WHITE+"GoldShield ~400");
		i.setItemMeta(meta);
		ShapedRecipe GShield = new ShapedRecipe(i);
		GShield.shape(new String[] { "DDD","DPD", "DDD" });
		GShield.setIngredient('P', Material.LOG);
		GShield.setIngredient('D', Material.GOLD_INGOT);
		server.addRecipe(GShield);	
		
		// Wood Shield
		i.setTypeId(397);
		i.setDurability((short) 4);
		meta.setDisplayName(ChatColor.WHITE+"WoodShield ~300");
		i.setItemMeta(meta);
		ShapedRecipe WShield = new ShapedRecipe(i);
		WShield.shape(new String[] { "DDD","DPD", "DDD" });
		WShield.setIngredient('P', Material.LOG);
		// Material.WOOD forms the ring for the cheapest shield.
		WShield.setIngredient('D', Material.WOOD);
		server.addRecipe(WShield);	
		
		
		// Gold tool shape 1 gives stone

		i.setTypeId(1);
		// Durability goes back to 0 after the wood shield's 4; without this reset the Stone result
		// would keep 4.
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe goldToolStone1 = new ShapedRecipe(i);
		// Each of the six gold-tool recipes puts gold ingots above two stacked sticks in a
		// different pattern, and all six give type ID 1 named Stone.
		goldToolStone1.shape(new String[] { " G "," S ", " S " });
		goldToolStone1.setIngredient('G', Material.GOLD_INGOT);
		goldToolStone1.setIngredient('S', Material.STICK);
		server.addRecipe(goldToolStone1);
		
		// Gold tool shape 2 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe goldToolStone2 = new ShapedRecipe(i);
		goldToolStone2.shape(new String[] { "GGG"," S ", " S " });
		goldToolStone2.setIngredient('G', Material.GOLD_INGOT);
		goldToolStone2.setIngredient('S', Material.STICK);
		server.addRecipe(goldToolStone2);
		
		// Gold tool shape 3 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe goldToolStone3 = new ShapedRecipe(i);
		// This pattern and the next one mirror each other.
		goldToolStone3.shape(new String[] { "GG "," S ", " S " });
		goldToolStone3.setIngredient('G', Material.GOLD_INGOT);
		goldToolStone3.setIngredient('S', Material.STICK);
		server.addRecipe(goldToolStone3);
		
		// Gold tool shape 4 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe goldToolStone4 = new ShapedRecipe(i);
		goldToolStone4.shape(new String[] { " GG"," S ", " S " });
		goldToolStone4.setIngredient('G', Material.GOLD_INGOT);
		goldToolStone4.setIngredient('S', Material.STICK);
		server.addRecipe(goldToolStone4);
		
		// Gold tool shape 5 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe goldToolStone5 = new ShapedRecipe(i);
		// This pattern and the one after it mirror each other, with a third ingot beside the upper
		// stick.
		goldToolStone5.shape(new String[] { " GG"," SG", " S " });
		goldToolStone5.setIngredient('G', Material.GOLD_INGOT);
		goldToolStone5.setIngredient('S', Material.STICK);
		server.addRecipe(goldToolStone5);
		
		// Gold tool shape 6 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe goldToolStone6 = new ShapedRecipe(i);
		goldToolStone6.shape(new String[] { "GG ","GS ", " S " });
		goldToolStone6.setIngredient('G', Material.GOLD_INGOT);
		goldToolStone6.setIngredient('S', Material.STICK);
		server.addRecipe(goldToolStone6);
		
		
		
		
		// Chainmail armor from iron fences
		       
		 ItemStack chainmail = new ItemStack(302);
		 // A fresh stack with no display name is used here, so chainmail keeps its default name.
		 chainmail.setDurability((short) 0);
		 
		 // The chainmail stack's type ID is changed after each recipe is built, so every recipe
		 // has to be constructed before the next change.
		 ShapedRecipe chainmailHelmet = new ShapedRecipe(chainmail);
		 chainmailHelmet.shape(new String[] { "III","I I" });
		 chainmailHelmet.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(chainmailHelmet);	   
	     
	     chainmail.setTypeId(303);
	     chainmail.setDurability((short) 0);
		 
	     ShapedRecipe chainmailChestplate = new ShapedRecipe(chainmail);
	     // The gap in the top row leaves room for the neck, with two full rows below.
	     chainmailChestplate.shape(new String[] { "I I","III","III" });
		 chainmailChestplate.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(chainmailChestplate);
	     
	     
	     chainmail.setTypeId(304);
	     chainmail.setDurability((short) 0);
		 
	     ShapedRecipe chainmailLeggings = new ShapedRecipe(chainmail);
	     // A full top row over two rows that are open in the middle.
	     chainmailLeggings.shape(new String[] { "III","I I","I I" });
		 chainmailLeggings.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(chainmailLeggings);
	     
	     chainmail.setTypeId(305);
	     chainmail.setDurability((short) 0);
		 
	     ShapedRecipe chainmailBoots = new ShapedRecipe(chainmail);
	     // Two rows, each with a gap in the middle.
	     chainmailBoots.shape(new String[] { "I I","I I" });
		 chainmailBoots.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(chainmailBoots);
		
		
	
	}

}
