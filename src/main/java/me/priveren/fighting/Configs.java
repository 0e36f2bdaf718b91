package me.priveren.fighting;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Configs {
	
	private main plugin;
	public Configs (main plugin)
	{
		this.plugin = plugin;
	}
	
	public void CreateConfigs()
	{
		config();
	}
	
	
	/**
	 * Loads config.yml from the plugin folder into the shared statics on main, creating the folder
	 * and file when absent. Defaults are written only when this call created the file, so an
	 * existing file that lacks a key is not given it.
	 */
	private void config()
	{
		  main.pluginFolder = plugin.getDataFolder();
		  main.configFile = new File(main.pluginFolder, "config.yml");
		  main.GetConfig = new YamlConfiguration();
			     
		  // mkdir creates only the last folder and reports failure by returning false rather than
		  // throwing.
		  if (!main.pluginFolder.exists()) {
			  try {
			   main.pluginFolder.mkdir();
			  } catch (Exception e) { }
		  }
			  
		  // Stays true unless createNewFile below succeeds; it alone decides whether the defaults
		  // are written.
		  boolean existed = true;
		  if (!main.configFile.exists()) {
			  try {
			   main.configFile.createNewFile();
			   existed = false;
			  } catch (Exception e) { }
		  }
			
		  // A file that does not load is left as it is, not saved over below.
		  try {
		  main.GetConfig.load(main.configFile);
		  } catch (Exception e) {
			  e.printStackTrace();
			  return;
		  }
		  
		  
		  // default values for a newly created config
		  if (!existed)
		  {
			  main.GetConfig.set("SwordSpeed", 21);
			  main.GetConfig.set("BattleAxSpeed", 27);
			  main.GetConfig.set("MaceSpeed", 29);
			  
			  main.GetConfig.set("SwordSpeed_Heavy", 25);
			  main.GetConfig.set("BattleAxSpeed_Heavy", 31);
			  main.GetConfig.set("MaceSpeed_Heavy", 33);
			  

			  main.GetConfig.set("WeaponSlowness", 30);
			  main.GetConfig.set("WeaponRange", 2);
			  
			  
			  
			  main.GetConfig.set("WeaponRange_Sword", 3);
			  main.GetConfig.set("WeaponRange_Mace", 3);
			  main.GetConfig.set("WeaponRange_BattleAx", 3);
			  main.GetConfig.set("WeaponRange_Default", 2);
				 
			  main.GetConfig.set("CoolDownTime_Sword", 15);
			  main.GetConfig.set("CoolDownTime_BattleAx", 25);
			  main.GetConfig.set("CoolDownTime_Mace", 65);
				 
			  main.GetConfig.set("CoolDownTime_Sword_Heavy", 25);
			  main.GetConfig.set("CoolDownTime_BattleAx_Heavy", 35);
			  main.GetConfig.set("CoolDownTime_Mace_Heavy", 75);
				 
			  
			  main.GetConfig.set("parryCoolDown", 20);
			  main.GetConfig.set("parryShatter_sword", 10);
			  main.GetConfig.set("parryShatter_battleAx", 25);
			  main.GetConfig.set("parryShatter_mace", 30);
			  
			  // A parry lasts MSsecondsLasting milliseconds; a new one can start MCTicksLasting
			  // server ticks after the last, where 20 ticks is one second, so 30 ticks is 1.5 seconds.
			  main.GetConfig.set("parryCoolDown_MSsecondsLasting", 1000);
			  main.GetConfig.set("parryCoolDown_MCTicksLasting", 30);
			  
			  // damage a shield takes from each weapon
			  main.GetConfig.set("ShieldDamage_DiamondSword", 20);
			  main.GetConfig.set("ShieldDamage_DiamondBattleAx", 29);
			  main.GetConfig.set("ShieldDamage_DiamondMace", 55);
			  
			  main.GetConfig.set("ShieldDamage_IronSword", 15);
			  main.GetConfig.set("ShieldDamage_IronBattleAx", 22);
			  main.GetConfig.set("ShieldDamage_IronMace", 41);
			  
			  main.GetConfig.set("ShieldDamage_StoneSword", 12);
			  
			  main.GetConfig.set("ShieldDamage_GoldSword", 13);
			  
			  main.GetConfig.set("ShieldDamage_WoodSword", 8);
			  
			  // Arrow damage on shield
			  main.GetConfig.set("ShieldDamage_Arrow", 30);
			  // Shield time of down time
			  main.GetConfig.set("ShieldDamage_DownTimeMS", 3000);
			  
			  // DAMAGE SWORD / BATTLEAX / MACE
			  // diamond
			  
			  main.GetConfig.set("Damage_DiamondSword", 7D);
			  // The damage values use double literals, so they are stored as 7.0, 8.0 and so on,
			  // unlike the integer keys above; the wood sword's 2.5 needs this.
			  main.GetConfig.set("Damage_DiamondBattleAxe", 8D);
			  main.GetConfig.set("Damage_DiamondMace", 9D);
			  
			  // iron
			  main.GetConfig.set("Damage_IronSword", 6D);
			  main.GetConfig.set("Damage_IronBattleAxe", 7D);
			  main.GetConfig.set("Damage_IronMace", 8D);
			  
			  // Gold
			  main.GetConfig.set("Damage_GoldSword", 4D);
			  
			  // Wood
			  main.GetConfig.set("Damage_WoodenSword", 2.5);
			  
			  // Stone
			  main.GetConfig.set("Damage_StoneSword", 5D);
			  
			  
		  }
		  
		  
		  // Runs on every start that loaded the file, so it is written back with what was loaded.
		  try {
			 main.GetConfig.save(main.configFile);
		  } catch (IOException e) { 
				 e.printStackTrace(); }
	}

}
