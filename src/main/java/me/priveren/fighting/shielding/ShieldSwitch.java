/*
 * Listens for right-clicks and swaps the held item with a hotbar slot, so one click toggles
 * between the weapon types and the shield types. interact checks the held item, calls
 * getWeaponSlot or getShieldSlot to find the first matching hotbar slot, then exchanges the two
 * stacks and pushes the change to the client. join gives each player the plugin's boardN
 * scoreboard on login.
 */
package me.priveren.fighting.shielding;

import me.priveren.fighting.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ShieldSwitch implements Listener {

    /**
     * Plugin instance from the constructor; read only by join to reach boardN.
     */
    private main plugin;

    public ShieldSwitch(main plugin) {
        this.plugin = plugin;
    }

    // First hotbar slot holding a sword or hoe, or -1 if none
    private int getWeaponSlot(Player p) {
        PlayerInventory inventory = p.getInventory();
        // Only slots 0 to 8, the hotbar, are searched, and the lowest index wins: with weapons in
        // slots 2 and 5 the result is 2.
        for (int loop = 0; loop < 9; loop++) {
            // Empty slots come back null and are skipped before getTypeId is called on them.
            if (inventory.getItem(loop) == null)
                continue;
            if (inventory.getItem(loop).getTypeId() == 267 || inventory.getItem(loop).getTypeId() == 268 || inventory.getItem(loop).getTypeId() == 272 || inventory.getItem(loop).getTypeId() == 276 || inventory.getItem(loop).getTypeId() == 283 || inventory.getItem(loop).getTypeId() == 284 || inventory.getItem(loop).getTypeId() == 285 || inventory.getItem(loop).getTypeId() == 286 || inventory.getItem(loop).getTypeId() == 294) {
                return loop;
            }
        }
        return -1;
    }

    // First hotbar slot holding a shield item (id 402, or skull 397 with data 0, 2 or 4), or -1 if none
    private int getShieldSlot(Player p) {
        PlayerInventory inventory = p.getInventory();
        for (int loop = 0; loop < 9; loop++) {
            if (inventory.getItem(loop) == null)
                continue;
            if (inventory.getItem(loop).getTypeId() == 402 || (inventory.getItem(loop).getTypeId() == 397 && inventory.getItem(loop).getDurability() == 0) || (inventory.getItem(loop).getTypeId() == 397 && inventory.getItem(loop).getDurability() == 2) || (inventory.getItem(loop).getTypeId() == 397 && inventory.getItem(loop).getDurability() == 4)) {
                return loop;
            }
        }
        return -1;
    }

    /**
     * LOWEST priority runs this before other handlers of the event, so later handlers already see
     * any cancellation set here.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void interact(PlayerInteractEvent event) {
        if (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // Any held item of type 397 is cancelled unless its durability is 3, whether or not a
            // swap follows.
            if (event.getPlayer().getItemInHand().getTypeId() == 397 && event.getPlayer().getItemInHand().getDurability() != 3)
                event.setCancelled(true);
            Player p = event.getPlayer();
            // Same type test as getShieldSlot, applied to the held item.
            if (p.getItemInHand().getTypeId() == 402 || (p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == 0) || (p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == 2) || (p.getItemInHand().getTypeId() == 397 && p.getItemInHand().getDurability() == 4)) {
                int weaponSlot = getWeaponSlot(p);
                if (weaponSlot != -1) {
                    // The held stack goes into the found slot and the found stack into the hand;
                    // holding a shield-type item in slot 0 with a weapon in slot 3 leaves the
                    // weapon in hand and the shield in slot 3.
                    ItemStack held = p.getItemInHand();
                    ItemStack swapped = p.getInventory().getItem(weaponSlot);
                    p.getInventory().setItem(weaponSlot, held);
                    p.getInventory().setItemInHand(swapped);
                    p.updateInventory();
                    // Returning here matters: the hand now holds a weapon, so falling through
                    // would run the weapon check and swap straight back.
                    return;
                }
            }
            // Reached when the held item is not a shield type or no weapon was found; uses the
            // same ids as getWeaponSlot.
            if (p.getItemInHand().getTypeId() == 267 || p.getItemInHand().getTypeId() == 268 || p.getItemInHand().getTypeId() == 272 || p.getItemInHand().getTypeId() == 276 || p.getItemInHand().getTypeId() == 283 || p.getItemInHand().getTypeId() == 284 || p.getItemInHand().getTypeId() == 285 || p.getItemInHand().getTypeId() == 286 || p.getItemInHand().getTypeId() == 294) {
                int shieldSlot = getShieldSlot(p);
                if (shieldSlot != -1) {
                    ItemStack held = p.getItemInHand();
                    ItemStack swapped = p.getInventory().getItem(shieldSlot);
                    p.getInventory().setItem(shieldSlot, held);
                    p.getInventory().setItemInHand(swapped);
                    // Only this direction cancels the click itself; the shield-to-weapon swap
                    // above lets the event proceed unless the type 397 check cancelled it.
                    event.setCancelled(true);
                    p.updateInventory();
                    return;
                }
            }
        }
    }

    @EventHandler
    public void join(PlayerJoinEvent event) {
        // Assigns whatever board plugin.boardN holds at join time.
        event.getPlayer().setScoreboard(plugin.boardN);
    }
}
