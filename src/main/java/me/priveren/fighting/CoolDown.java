package me.priveren.fighting;

import org.bukkit.Bukkit;

public class CoolDown {
	
	private main plugin;
	public CoolDown (main plugin)
	{
		this.plugin = plugin;
	}
	
	/**
	 * Removes pName from main.coolDowns after time server ticks. If the name is already gone, the
	 * task does nothing.
	 */
	public void coolDownHit(final String pName, long time)
	{
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() 
		{					
			public void run()
			{	
				if (main.coolDowns.contains(pName))
				{
					main.coolDowns.remove(pName);
				}
				
								
			}
					
		},time);
	}

}
