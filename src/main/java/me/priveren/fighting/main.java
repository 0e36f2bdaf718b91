/*
 * Plugin entry point that wires the fighting system together on enable. It builds configs and
 * crafting, registers the five listeners, creates two scoreboards and starts the death cooldown
 * through WeaponDamage, then copies config values into public static fields. Those static fields
 * and the shared logs are how listeners read tuning values and keep state, since handlers such as
 * HeavyAttack create fresh helper objects on every event. Each command goes to a new Commands
 * instance.
 */
package me.priveren.fighting;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import me.priveren.fighting.HeavyAttack.HeavyAttack;
import me.priveren.fighting.attack.Attack;
import me.priveren.fighting.shielding.SheildArrows;
import me.priveren.fighting.shielding.ShieldSwitch;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class main extends JavaPlugin{
	
	// Needed Objects
	public static main plugin;
	// Logger
	public final Logger logger = Logger.getLogger("Minecraft");
	// File
	public static File pluginFolder, configFile;
	// Config
    public static FileConfiguration GetConfig;
    // Stat Logs
    public static HashMap<String, String> paringLog = new HashMap<String, String>();
    /**
     * Keyed by Player rather than by String like the logs around it.
     */
    public static HashMap<Player, Integer> sheildUse = new HashMap<Player, Integer>();
    /**
     * Static so that state outlives the per-event helpers: HeavyAttack builds a new Attack and
     * DelayHitTimer on every hit, and those can only share history through fields like these.
     */
    public static HashMap<String, Long> hitLog = new HashMap<String, Long>();
    public static HashMap<String, Long> DownTimeLog = new HashMap<String, Long>();
    public static ArrayList<String> coolDowns = new ArrayList<String>();
    public static ArrayList<String> coolDownDeath = new ArrayList<String>();
    public static ArrayList<String> soundCool = new ArrayList<String>();
    public static ArrayList<String> paringCoolDown = new ArrayList<String>();
	// Scoreboard
    public Scoreboard board;
    /**
     * Two boards are kept: board shows objective o in the sidebar, and boardN holds objective oN
     * with its display slot cleared.
     */
    public Objective o;
    public HashMap<OfflinePlayer, Score> scores = new HashMap<OfflinePlayer, Score>();  
	public Scoreboard boardN;
    public Objective oN;
    public HashMap<OfflinePlayer, Score> scoresN = new HashMap<OfflinePlayer, Score>();  
    
	/////////
	// CFG //
	/////////
	
	// Cool Down Times
	public static int SwordSpeed = 0;
	/**
	 * Speeds and cooldowns come in normal and _Heavy pairs for each weapon class: sword, battle
	 * axe and mace.
	 */
	public static int BattleAxSpeed = 0;
	public static int MaceSpeed = 0; 
	public static int SwordSpeed_Heavy = 0;
	public static int BattleAxSpeed_Heavy = 0;
	public static int MaceSpeed_Heavy = 0; 
	
	// Weapon Distance To Attack From
	public static int WeaponSlowness = 0;
	/**
	 * Only the starting value in HeavyAttack; both of its branches replace it with the result of
	 * Attack.getWeaponRange.
	 */
	public static int WeaponRange = 0;
	public static int WeaponRange_Sword = 0;
	public static int WeaponRange_Mace = 0;
	public static int WeaponRange_BattleAx = 0;
	
	public static int WeaponRange_Default = 0;
	
	// Seconds Between Hits
	public static int CoolDownTime_Sword = 0;
	public static int CoolDownTime_BattleAx = 0;
	public static int CoolDownTime_Mace = 0; 
	
	public static int CoolDownTime_Sword_Heavy = 0;
	public static int CoolDownTime_BattleAx_Heavy = 0;
	public static int CoolDownTime_Mace_Heavy = 0; 
	
	// Parry CoolDown
	public static int parryCoolDown = 0;
	// Shatter Chance
	public static int parryShatter_sword = 0;
	public static int parryShatter_battleAx = 0;
	public static int parryShatter_mace = 0;
	// Parry CoolDownTimer
	public static long parryCoolDown_MSsecondsLasting = 0;
	/**
	 * The parry cooldown length comes in two units, milliseconds above and Minecraft ticks here.
	 * Each is read from its own key, so changing one does not change the other.
	 */
	public static int parryCoolDown_MCTicksLasting = 0;
	
	// Shield TimeOut Damage
	public static int ShieldDamage_DiamondSword = 0;
	public static int ShieldDamage_DiamondBattleAx = 0;
	public static int ShieldDamage_DiamondMace = 0; 
	public static int ShieldDamage_IronSword = 0;
	public static int ShieldDamage_IronBattleAx = 0;
	public static int ShieldDamage_IronMace = 0; 
	public static int ShieldDamage_StoneSword = 0;
	public static int ShieldDamage_GoldSword = 0;
	public static int ShieldDamage_WoodSword = 0; 
	/**
	 * Shield damage has one value per material and weapon kind plus one for arrows; stone, gold
	 * and wood have swords only.
	 */
	public static int ShieldDamage_Arrow = 0; 
	
	// Shield Down Down Time
	public static long DownTimeMS = 3000;
	
	/////////////
	// Damages //
	/////////////
	
	public static double getDamage_DiamondSword = 7; // 3.5 Hearts
	public static double getDamage_DiamondBattleAxe = 8; // 4 Hearts
	public static double getDamage_DiamondMace = 9; // 4.5 Hearts
	
	public static double getDamage_IronSword = 6; // 3 Hearts
	public static double getDamage_IronBattleAxe = 7; // 3.5 Hearts
	public static double getDamage_IronMace = 8; // 4 Hearts
	
	public static double getDamage_GoldSword = 4; // 2 Hearts
	
	public static double getDamage_WoodenSword = 2.5; // 1.25 Hearts
	
	public static double getDamage_StoneSword = 5; // 2.5 Hearts
	
	
	public void onDisable(){
	}

	/**
	 * Returns null when no plugin named WorldGuard is loaded or when that name belongs to another
	 * class, so a caller must check for null before use.
	 */
	private WorldGuardPlugin getWorldGuard() {
	    Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
	 	// WorldGuard may not be loaded
	    if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	        return null;
	    }
	    return (WorldGuardPlugin) plugin;
	}
	
	/**
	 * Order matters here. CreateConfigs runs before GetConfig is read at the end. Listeners,
	 * scoreboards and the death cooldown are set up before the static fields are loaded, so until
	 * then those fields hold their declared initializers, such as 0 for ranges and 7 for the
	 * diamond sword.
	 */
	public void onEnable(){
		Configs setConfigs = new Configs(this);
		Crafting craft = new Crafting(this);
		
		// Set Configs
		setConfigs.CreateConfigs();		
		
		// Set Crafting
		craft.setCrafting(getServer());
		
		PluginManager m = getServer().getPluginManager();
		
		// Enable HeavyAttack Events
		m.registerEvents(new HeavyAttack(this), this);
		
		// Enable Attack Events
		m.registerEvents(new Attack(this), this);
		
		// Enable Logs
		m.registerEvents(new HitLogger(this), this);
		
		// Enable Arrows
		m.registerEvents(new SheildArrows(this), this);
	
		// Enable Switcher
		m.registerEvents(new ShieldSwitch(this), this);
		
		// Scoreboard
		boardN = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
        // Setting the display slot to null leaves oN shown nowhere, unlike o below, which goes to
        // the sidebar.
        oN = boardN.registerNewObjective("null", "dummys");
        oN.setDisplaySlot(null);
        
        board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
        o = board.registerNewObjective("test", "dummy");
        o.setDisplaySlot(DisplaySlot.SIDEBAR);

		// Start Death
		WeaponDamage d = new WeaponDamage(this);
		// Started once per enable, before the config fields below are filled in.
		d.runDeathCoolDown();
        
		/////////
		// CFG //
		/////////
		
		// Cool Down Times
		SwordSpeed = GetConfig.getInt("SwordSpeed");
		// With Bukkit's getInt, a key missing from both the file and its defaults yields 0, which
		// then replaces the field's initializer.
		BattleAxSpeed = GetConfig.getInt("BattleAxSpeed");
		MaceSpeed = GetConfig.getInt("MaceSpeed"); 
		SwordSpeed_Heavy = GetConfig.getInt("SwordSpeed_Heavy");
		BattleAxSpeed_Heavy = GetConfig.getInt("BattleAxSpeed_Heavy");
		MaceSpeed_Heavy = GetConfig.getInt("MaceSpeed_Heavy"); 
		
		// Weapon Distance To Attack From
		WeaponSlowness = GetConfig.getInt("WeaponSlowness");
		WeaponRange = GetConfig.getInt("WeaponRange");
		WeaponRange_Sword = GetConfig.getInt("WeaponRange_Sword");
		WeaponRange_Mace = GetConfig.getInt("WeaponRange_Mace");
		WeaponRange_BattleAx = GetConfig.getInt("WeaponRange_BattleAx");
		WeaponRange_Default = GetConfig.getInt("WeaponRange_Default");
		
		// Seconds Between Hits
		CoolDownTime_Sword = GetConfig.getInt("CoolDownTime_Sword");
		CoolDownTime_BattleAx = GetConfig.getInt("CoolDownTime_BattleAx");
		CoolDownTime_Mace = GetConfig.getInt("CoolDownTime_Mace"); 
		
		CoolDownTime_Sword_Heavy = GetConfig.getInt("CoolDownTime_Sword_Heavy");
		CoolDownTime_BattleAx_Heavy = GetConfig.getInt("CoolDownTime_BattleAx_Heavy");
		CoolDownTime_Mace_Heavy = GetConfig.getInt("CoolDownTime_Mace_Heavy"); 
		
		// Parry CoolDown
		parryCoolDown = GetConfig.getInt("parryCoolDown");
		// Shatter Chance
		parryShatter_sword = GetConfig.getInt("parryShatter_sword");
		parryShatter_battleAx = GetConfig.getInt("parryShatter_battleAx");
		parryShatter_mace = GetConfig.getInt("parryShatter_mace");
		// Parry CoolDownTimer
		parryCoolDown_MSsecondsLasting = GetConfig.getLong("parryCoolDown_MSsecondsLasting");
		parryCoolDown_MCTicksLasting = GetConfig.getInt("parryCoolDown_MCTicksLasting");
		
		// Shield TimeOut Damage
		ShieldDamage_DiamondSword = GetConfig.getInt("ShieldDamage_DiamondSword");
		ShieldDamage_DiamondBattleAx = GetConfig.getInt("ShieldDamage_DiamondBattleAx");
		ShieldDamage_DiamondMace = GetConfig.getInt("ShieldDamage_DiamondMace"); 
		ShieldDamage_IronSword = GetConfig.getInt("ShieldDamage_IronSword");
		ShieldDamage_IronBattleAx = GetConfig.getInt("ShieldDamage_IronBattleAx");
		ShieldDamage_IronMace = GetConfig.getInt("ShieldDamage_IronMace"); 
		ShieldDamage_StoneSword = GetConfig.getInt("ShieldDamage_StoneSword");
		ShieldDamage_GoldSword = GetConfig.getInt("ShieldDamage_GoldSword");
		ShieldDamage_WoodSword = GetConfig.getInt("ShieldDamage_WoodSword");
		ShieldDamage_Arrow = GetConfig.getInt("ShieldDamage_Arrow");
		
		// Shield Down Down Time
		DownTimeMS = GetConfig.getInt("ShieldDamage_DownTimeMS");
		
		// Weapon Damages
		getDamage_DiamondSword = GetConfig.getDouble("Damage_DiamondSword");
		// The config keys drop the get prefix of the field names: field getDamage_DiamondSword
		// reads key Damage_DiamondSword. getDouble on a key missing from the file and its defaults
		// yields 0.0, so the heart-based initializers above are overwritten rather than kept.
		getDamage_DiamondBattleAxe = GetConfig.getDouble("Damage_DiamondBattleAxe");
		getDamage_DiamondMace = GetConfig.getDouble("Damage_DiamondMace");
		
		getDamage_IronSword = GetConfig.getDouble("Damage_IronSword");
		getDamage_IronBattleAxe = GetConfig.getDouble("Damage_IronBattleAxe");
		getDamage_IronMace = GetConfig.getDouble("Damage_IronMace");
		
		getDamage_GoldSword = GetConfig.getDouble("Damage_GoldSword");
		getDamage_StoneSword = GetConfig.getDouble("Damage_StoneSword");
		getDamage_WoodenSword = GetConfig.getDouble("Damage_WoodenSword");
	}
	
	/**
	 * A new Commands handler is built for every command. Returning true keeps Bukkit from also
	 * sending the usage text from the command's plugin.yml entry.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Commands runCommand = new Commands(this);
		runCommand.command(sender, cmd, commandLabel, args);
		return true;
	}
}
