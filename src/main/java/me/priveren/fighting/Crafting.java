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
	 * Registers every custom recipe on the server: battle axes, maces, shields, Stone results for
	 * gold tool layouts, and chainmail from iron fences.
	 */
	public void setCrafting(Server server)
	{
		// DIAMOND BATTLE AX
		ItemStack i = new ItemStack(383);
		// The meta is read once and reused for every recipe up to the shields. Each block changes
		// the type id, then the display name, then sets the meta back on the same stack before
		// building its recipe.
		ItemMeta meta = i.getItemMeta();
		i.setTypeId(284);
		meta.setDisplayName(ChatColor.AQUA+"DiamondBattleAxe -750");
		i.setItemMeta(meta);
		
		ShapedRecipe diamondBattleAxe = new ShapedRecipe(i);
		// Diamond and iron versions share each shape; only the item mapped to D changes.
		diamondBattleAxe.shape(new String[] { " DD"," SD", "SDD" });
		diamondBattleAxe.setIngredient('D', Material.DIAMOND);
		diamondBattleAxe.setIngredient('S', Material.STICK);
		server.addRecipe(diamondBattleAxe);
		
		// DIAMOND MACE
		i.setTypeId(285);
		meta.setDisplayName(ChatColor.AQUA+"DiamondMace -750");
		i.setItemMeta(meta);
		ShapedRecipe diamondMace = new ShapedRecipe(i);
		diamondMace.shape(new String[] { " DD"," DD", "D  " });
		diamondMace.setIngredient('D', Material.DIAMOND);
		server.addRecipe(diamondMace);


		// IRON battle axe
		i.setTypeId(286);
		meta.setDisplayName(ChatColor.WHITE+"IronBattleAxe -450");
		i.setItemMeta(meta);
		ShapedRecipe IronBattleAxe = new ShapedRecipe(i);
		IronBattleAxe.shape(new String[] { " DD"," SD", "SDD" });
		IronBattleAxe.setIngredient('D', Material.IRON_INGOT);
		IronBattleAxe.setIngredient('S', Material.STICK);
		server.addRecipe(IronBattleAxe);
		
		// iron mace
		i.setTypeId(294);
		meta.setDisplayName(ChatColor.WHITE+"IronMace -450");
		i.setItemMeta(meta);
		ShapedRecipe IronMace = new ShapedRecipe(i);
		IronMace.shape(new String[] { " DD"," DD", "D  " });
		IronMace.setIngredient('D', Material.IRON_INGOT);
		server.addRecipe(IronMace);
		
		
		
		
		// Diamond shield
		i.setTypeId(402);
		// Shields differ by data value as well as id. 397 is used three times with durability 0, 2
		// and 4, so each block must set the durability or the value from the previous block stays
		// on the reused stack.
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"DiamondShield ~1000");
		i.setItemMeta(meta);
		ShapedRecipe DShield = new ShapedRecipe(i);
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
		WShield.setIngredient('D', Material.WOOD);
		server.addRecipe(WShield);	
		
		
		// Gold tool shape 1 gives stone

		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		// Six layouts of gold ingots and sticks, each registered with Stone as its result and
		// display name.
		ShapedRecipe Air1 = new ShapedRecipe(i);
		Air1.shape(new String[] { " G "," S ", " S " });
		Air1.setIngredient('G', Material.GOLD_INGOT);
		Air1.setIngredient('S', Material.STICK);
		server.addRecipe(Air1);
		
		// Gold tool shape 2 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe Air2 = new ShapedRecipe(i);
		Air2.shape(new String[] { "GGG"," S ", " S " });
		Air2.setIngredient('G', Material.GOLD_INGOT);
		Air2.setIngredient('S', Material.STICK);
		server.addRecipe(Air2);
		
		// Gold tool shape 3 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe Air3 = new ShapedRecipe(i);
		Air3.shape(new String[] { "GG "," S ", " S " });
		Air3.setIngredient('G', Material.GOLD_INGOT);
		Air3.setIngredient('S', Material.STICK);
		server.addRecipe(Air3);
		
		// Gold tool shape 4 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe Air4 = new ShapedRecipe(i);
		Air4.shape(new String[] { " GG"," S ", " S " });
		Air4.setIngredient('G', Material.GOLD_INGOT);
		Air4.setIngredient('S', Material.STICK);
		server.addRecipe(Air4);
		
		// Gold tool shape 5 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe Air5 = new ShapedRecipe(i);
		Air5.shape(new String[] { " GG"," SG", " S " });
		Air5.setIngredient('G', Material.GOLD_INGOT);
		Air5.setIngredient('S', Material.STICK);
		server.addRecipe(Air5);
		
		// Gold tool shape 6 gives stone
		i.setTypeId(1);
		i.setDurability((short) 0);
		meta.setDisplayName(ChatColor.WHITE+"Stone");
		i.setItemMeta(meta);
		ShapedRecipe Air6 = new ShapedRecipe(i);
		Air6.shape(new String[] { "GG ","GS ", " S " });
		Air6.setIngredient('G', Material.GOLD_INGOT);
		Air6.setIngredient('S', Material.STICK);
		server.addRecipe(Air6);
		
		
		
		
		// Chainmail armor from iron fences
		       
		 ItemStack ii = new ItemStack(302);
		 // A fresh stack with no display name is used here, so chainmail keeps its default name.
		 ii.setDurability((short) 0);
		 
		 ShapedRecipe C1 = new ShapedRecipe(ii);
		 // A two-row shape can be placed in the top or bottom two rows of the grid.
		 C1.shape(new String[] { "III","I I" });
		 C1.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(C1);	   
	     
	     ii.setTypeId(303);
	     ii.setDurability((short) 0);
		 
	     ShapedRecipe C2 = new ShapedRecipe(ii);
	     C2.shape(new String[] { "I I","III","III" });
		 C2.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(C2);
	     
	     
	     ii.setTypeId(304);
	     ii.setDurability((short) 0);
		 
	     ShapedRecipe C3 = new ShapedRecipe(ii);
	     C3.shape(new String[] { "III","I I","I I" });
		 C3.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(C3);
	     
	     ii.setTypeId(305);
	     ii.setDurability((short) 0);
		 
	     ShapedRecipe C4 = new ShapedRecipe(ii);
	     // Also two rows, so it can be placed anywhere vertically in the same way.
	     C4.shape(new String[] { "I I","I I" });
		 C4.setIngredient('I', Material.IRON_FENCE);
	     server.addRecipe(C4);
		
		
	
	}

}
