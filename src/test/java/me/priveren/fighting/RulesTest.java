/*
 * Calls the plugin's rule classes directly, outside any fight, with the Arena's players as
 * arguments and the config's defaults. A fresh Arena per test keeps one test's effects and
 * name-keyed logs from reaching the next. Random rules are checked over many rolls, against a
 * range or a rate.
 */
package me.priveren.fighting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import me.priveren.fighting.attack.Attack;
import me.priveren.fighting.shielding.Paring;
import me.priveren.fighting.shielding.Shield;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the combat jobs rest on, with the config's defaults. */
class RulesTest {
	@TempDir
	File dir;
	Arena a;

	@BeforeEach
	void start() throws Exception {
		a = new Arena(dir);
	}

	@Test
	void cooldownsFollowTheWeaponsKindAndHeavy() {
		CoolDownTimes times = new CoolDownTimes(a.plugin);
		// Each row is id, normal cooldown and heavy cooldown in ticks: swords 15/25, battle axes
		// 25/35, maces 65/75, and 0 for stone; in every row heavy adds 10.
		int[][] expected = { { 276, 15, 25 }, { 268, 15, 25 }, { 284, 25, 35 }, { 286, 25, 35 }, { 285, 65, 75 }, { 294, 65, 75 }, { 1, 0, 0 } };
		for (int[] e : expected) {
			assertEquals(e[1], times.getCoolDownTimes(new ItemStack(e[0]), false), "id " + e[0]);
			assertEquals(e[2], times.getCoolDownTimes(new ItemStack(e[0]), true), "heavy id " + e[0]);
		}
	}

	/**
	 * The Mining Fatigue amplifier, or -1 when absent.
	 */
	private static int fatigue(Player p) {
		for (PotionEffect pe : p.getActivePotionEffects()) {
			if (pe.getType() == PotionEffectType.SLOW_DIGGING) {
				return pe.getAmplifier();
			}
		}
		return -1;
	}

	@Test
	void weaponRangeSetsTheReachAndTheSwingSpeed() {
		Attack attack = new Attack(a.plugin);
		Player p = a.attacker;
		// Each row is id, reach, and the Mining Fatigue amplifier for a normal and for a heavy
		// swing; heavy adds 4 in each row.
		int[][] expected = { { 276, 3, 21, 25 }, { 284, 3, 27, 31 }, { 294, 3, 29, 33 } };
		for (int[] e : expected) {
			for (boolean heavy : new boolean[] { false, true }) {
				// Cleared before each call so the amplifier read comes from this call alone.
				p.removePotionEffect(PotionEffectType.SLOW_DIGGING);
				assertEquals(e[1], attack.getWeaponRange(Material.getMaterial(e[0]), p, heavy, new ItemStack(e[0])));
				assertEquals(heavy ? e[3] : e[2], fatigue(p), "id " + e[0]);
			}
		}
		assertTrue(p.hasPotionEffect(PotionEffectType.SLOW));

		Player bare = a.defender;
		// A stick reaches only 2 and adds no effects.
		assertEquals(2, attack.getWeaponRange(Material.STICK, bare, false, new ItemStack(Material.STICK)));
		assertTrue(bare.getActivePotionEffects().isEmpty());
	}

	@Test
	void theGuardRollLetsAHitPastOnlyWhenItShould() {
		Paring paring = new Paring(a.plugin);
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD), mace = new ItemStack(285);
		// With all three flags false the hit gets through; either of the first two flags alone
		// stops it.
		assertTrue(paring.getsThrough(sword, false, false, false, a.defender));
		assertFalse(paring.getsThrough(sword, true, false, false, a.defender));
		assertFalse(paring.getsThrough(sword, false, true, false, a.defender));

		int swordPasses = 0, macePasses = 0;
		for (int roll = 0; roll < 4000; roll++) {
			// With the last flag set, a random roll decides.
			swordPasses += paring.getsThrough(sword, false, true, true, a.defender) ? 1 : 0;
			macePasses += paring.getsThrough(mace, true, false, true, a.defender) ? 1 : 0;
		}
		// rolls of 0-99 at or under 10 and 30 pass
		assertEquals(0.11, swordPasses / 4000.0, 0.03);
		assertEquals(0.31, macePasses / 4000.0, 0.03);

		// A down-time entry stamped now lets a guarded hit through; one stamped DownTimeMS ago has
		// run out, and the hit is stopped again.
		main.DownTimeLog.put(a.defender.getName(), System.currentTimeMillis());
		assertTrue(paring.getsThrough(sword, true, true, false, a.defender));
		main.DownTimeLog.put(a.defender.getName(), System.currentTimeMillis() - main.DownTimeMS);
		assertFalse(paring.getsThrough(sword, true, true, false, a.defender));
	}

	@Test
	void facingNeedsYawsAtLeast90DegreesApart() {
		Paring paring = new Paring(a.plugin);
		// Each case is attacker yaw, defender yaw and 1 if facing: 0 and 90 are far enough apart,
		// 0 and 89 are not, and -10 and 350 point the same way.
		float[][] cases = { { 0, 180, 1 }, { 0, 0, 0 }, { 0, 89, 0 }, { 0, 90, 1 }, { -170, 10, 1 }, { -10, 350, 0 }, { -10, 10, 0 } };
		for (float[] c : cases) {
			a.attacker.teleport(new Location(a.world, 0, 64, 0, c[0], 0));
			a.defender.teleport(new Location(a.world, 0, 64, 2, c[1], 0));
			assertEquals(c[2] == 1, paring.facing(a.defender, a.attacker), c[0] + " / " + c[1]);
			assertEquals(c[2] == 1, new Shield(a.plugin).facing(a.defender, a.attacker), c[0] + " / " + c[1]);
		}
		assertFalse(paring.facing(a.attacker, a.attacker));
	}

	@Test
	void aShieldLosesTheWeaponsWearGiveOrTakeTen() {
		Shield shield = new Shield(a.plugin);
		// Each row is id and mean wear; all 50 rolls must stay within 10 of it.
		int[][] expected = { { 276, 20 }, { 285, 55 }, { 294, 41 }, { 268, 8 }, { 261, 30 } };
		for (int[] e : expected) {
			for (int roll = 0; roll < 50; roll++) {
				int left = shield.damageShield("900", new ItemStack(e[0]), a.defender);
				assertTrue(left >= 900 - e[1] - 10 && left <= 900 - e[1] + 10, "id " + e[0] + ": " + left);
			}
		}
		assertTrue(a.defender.effects.contains(Effect.SMOKE));
		// A stick does no wear, and an unreadable count yields 0.
		assertEquals(900, shield.damageShield("900", new ItemStack(Material.STICK), a.defender));
		assertEquals(0, shield.damageShield("9x0", new ItemStack(Material.DIAMOND_SWORD), a.defender));
	}

	@Test
	void armourLessensTheHitAndWearsUntilItBreaks() {
		WeaponDamage rules = new WeaponDamage(a.plugin);
		PlayerInventory armour = a.defender.getInventory();
		armour.setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		armour.setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		armour.setLeggings(new ItemStack(Material.IRON_LEGGINGS));
		armour.setBoots(new ItemStack(Material.LEATHER_BOOTS));
		// 1 - (0.25 + 0.35 + 0.15 + 0.05 - 0.3 for a battle axe)
		assertEquals(10 * 0.5, rules.armorDamage(new ItemStack(284), a.defender, 10), 1e-9);
		// The axe hit wears each piece by 3.
		assertEquals(3, armour.getHelmet().getDurability());
		assertEquals(3, armour.getBoots().getDurability());
		// the wooden sword's 0.09 wears nothing
		rules.armorDamage(new ItemStack(Material.WOOD_SWORD), a.defender, 10);
		assertEquals(3, armour.getHelmet().getDurability());

		armour.getBoots().addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 40);
		// Protection 40 adds 0.372, so 0.8 + 0.372 - 0.09 = 1.082 passes 1, and the hit comes back
		// whole.
		assertEquals(10, rules.armorDamage(new ItemStack(Material.WOOD_SWORD), a.defender, 10), 1e-9);

		// One diamond-sword hit then breaks the helmet and leggings, emptying their slots, while
		// the chestplate goes from 3 to 4.
		armour.getHelmet().setDurability((short) 364);
		armour.getLeggings().setDurability((short) 226);
		rules.armorDamage(new ItemStack(Material.DIAMOND_SWORD), a.defender, 10);
		assertNull(armour.getHelmet());
		assertNull(armour.getLeggings());
		assertEquals(4, armour.getChestplate().getDurability());
	}
}
