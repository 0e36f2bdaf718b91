/*
 * Runs whole fights end to end. Each test builds a fresh Arena, drives its players through attack,
 * click, jump or shoot calls, then advances the server clock with tick. It then reads health,
 * velocity, item names, effects, sounds and scoreboards. A hit never lands at the call itself, so
 * asserting a tick early shows nothing yet. Expected healths are written as sums so the arithmetic
 * stays visible: the leading 1 is the extra point a player defender takes, and 1.1 is the
 * multiplier for a defender with no armour.
 */
package me.priveren.fighting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

class CombatTest {
	@TempDir
	File dir;

	/**
	 * Returns the amplifier of the first active effect of that type, or -1 when there is none, so
	 * a test can tell an absent effect from level I (amplifier 0).
	 */
	private static int amplifier(LivingEntity e, PotionEffectType type) {
		for (PotionEffect pe : e.getActivePotionEffects()) {
			if (pe.getType() == type) {
				return pe.getAmplifier();
			}
		}
		return -1;
	}

	/**
	 * Keeps the position but sets yaw 0, so the defender at z 2.5 looks towards +z, away from the
	 * attacker at z 0.5 behind it.
	 */
	private static void turnAway(Player p) {
		Location l = p.getLocation();
		p.teleport(new Location(l.getWorld(), l.getX(), l.getY(), l.getZ(), 0, 0));
	}

	@Test
	void aMeleeHitLandsAfterTheSwordsDelayWornByArmourAndThenCoolsDown() throws Exception {
		Arena a = new Arena(dir);
		a.defender.setItemInHand(new ItemStack(Material.STONE_SWORD));
		a.defender.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		// The attack event is cancelled at once and the hit is applied later, which is why health
		// is still 20 after 15 ticks.
		assertTrue(a.attacker.attack(a.defender).isCancelled());
		a.server.tick(15);
		assertEquals(20, a.defender.getHealth());
		a.server.tick(1);
		// 7 times 1 - (0.35 for the chestplate - 0.1 for the sword), and 1 for holding something
		assertEquals(20 - 1 - 5.25, a.defender.getHealth(), 1e-9);
		// A landed hit wears the chestplate by one point and takes one use off the sword's name
		// count.
		assertEquals(1, a.defender.getInventory().getChestplate().getDurability());
		assertEquals("DiamondSword -749", Arena.name(a.attacker.getItemInHand()));
		assertTrue(a.defender.sounds.contains(Sound.VILLAGER_HIT));

		// This attack lands 16 ticks later; the one made a single tick after it falls inside the
		// sword's cooldown and is dropped, so the totals show just one more hit and one more use.
		a.attacker.attack(a.defender);
		a.server.tick(1);
		a.attacker.attack(a.defender);
		a.server.tick(16);
		assertEquals(20 - 1 - 5.25 - 1 - 5.25, a.defender.getHealth(), 1e-9);
		assertEquals("DiamondSword -748", Arena.name(a.attacker.getItemInHand()));
	}

	@Test
	void aWeaponWithoutANameGetsItsFullCount() throws Exception {
		Arena a = new Arena(dir);
		// An unnamed iron sword is given its full count of 450, then one use is taken for the hit.
		a.attacker.setItemInHand(new ItemStack(Material.IRON_SWORD));
		a.hit();
		assertEquals("IronSword -450", Arena.name(a.attacker.getItemInHand()));
	}

	@Test
	void aHeavyAttackHitsHarderLaterAndPushesFartherWithALongerCooldown() throws Exception {
		Arena a = new Arena(dir);
		a.attacker.setSneaking(true);
		a.attacker.attack(a.defender);
		a.server.tick(19);
		assertEquals(20, a.defender.getHealth());
		a.server.tick(1);
		// Sneaking makes the hit heavy: 7 times 1.5, times 1.1 for no armour, plus 1, landing at
		// 20 ticks instead of 16, with a push of 1.2 along z.
		assertEquals(20 - 1 - 7 * 1.5 * 1.1, a.defender.getHealth(), 1e-9);
		assertEquals(1.2, a.defender.getVelocity().getZ(), 1e-9);

		// lands 41 ticks in, inside the heavy cooldown of 25 though past the sword's 15
		a.server.tick(1);
		a.attacker.attack(a.defender);
		a.server.tick(20);
		assertEquals(20 - 1 - 7 * 1.5 * 1.1, a.defender.getHealth(), 1e-9);
	}

	/** A left click with nothing in sight, then a mob steps in where the defender stood. */
	private static LivingEntity swingThenAMobStepsIn(Arena a) {
		// Moves the defender out of the sight line so the left click hits nothing; the mob then
		// stands on the defender's old spot, in front of the attacker.
		a.defender.teleport(new Location(a.world, 10, 64, 10));
		a.attacker.leftClick();
		return new LivingEntity(new Location(a.world, 0.5, 64, 2.5));
	}

	@Test
	void aSwingAtNothingLandsOnAMobThatStepsIntoTheSightLine() throws Exception {
		Arena a = new Arena(dir);
		LivingEntity mob = swingThenAMobStepsIn(a);
		a.server.tick(15);
		assertEquals(20, mob.getHealth());
		a.server.tick(1);
		// A mob takes the plain 7, with neither the 1.1 nor the extra 1 that players take.
		assertEquals(13, mob.getHealth(), 1e-9);
	}

	@Test
	void aLethalHitKillsAMob() throws Exception {
		Arena a = new Arena(dir);
		LivingEntity mob = swingThenAMobStepsIn(a);
		// 5 health against a 7-point hit, so the landed hit is lethal and the mob leaves the
		// world.
		mob.setHealth(5);
		a.server.tick(16);
		assertEquals(0, mob.getHealth());
		assertFalse(a.world.getEntities().contains(mob));
	}

	@Test
	void aParryTurnsAwayAHitFromTheFrontAndItsSidebarGoes() throws Exception {
		Arena a = new Arena(dir);
		a.defender.setItemInHand(Arena.item(Material.DIAMOND_SWORD.getId(), 0, "DiamondSword -750"));
		a.defender.rightClick();
		assertEquals("\u00a7e\u00a7lParrying!", a.defender.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		a.hit();
		// The parry stops the 7 but the flat 1 still lands; the parrying sword loses two uses, and
		// the attacker gets Weakness II and Slowness V (amplifiers 1 and 4).
		assertEquals(19, a.defender.getHealth());
		assertEquals("DiamondSword -748", Arena.name(a.defender.getItemInHand()));
		assertEquals(1, amplifier(a.attacker, PotionEffectType.WEAKNESS));
		assertEquals(4, amplifier(a.attacker, PotionEffectType.SLOW));
		// The right click was 16 ticks back; the parry sidebar still shows at 19 ticks and gives
		// way to boardN at 20.
		a.server.tick(3);
		assertSame(a.plugin.board, a.defender.getScoreboard());
		a.server.tick(1);
		assertSame(a.plugin.boardN, a.defender.getScoreboard());
	}

	@Test
	void aParryMissesAHitFromBehindAndEndsOnALeftClick() throws Exception {
		Arena behind = new Arena(dir);
		behind.defender.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		// Facing away, the parry fails and the full 7 times 1.1 plus 1 lands.
		turnAway(behind.defender);
		behind.defender.rightClick();
		behind.hit();
		assertEquals(20 - 1 - 7.7, behind.defender.getHealth(), 1e-9);

		Arena ended = new Arena(dir);
		ended.defender.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		ended.defender.rightClick();
		// A left click ends the parry at once, switching back to boardN before any hit.
		ended.defender.leftClick();
		assertSame(ended.plugin.boardN, ended.defender.getScoreboard());
		ended.hit();
		assertEquals(20 - 1 - 7.7, ended.defender.getHealth(), 1e-9);
	}

	/**
	 * Reads the uses left from a shield name such as "IronShield ~900", the number after the
	 * tilde.
	 */
	private static int uses(ItemStack shield) {
		return Integer.parseInt(Arena.name(shield).split("~")[1]);
	}

	@Test
	void aShieldBlocksAHitItFacesAndWears() throws Exception {
		Arena a = new Arena(dir);
		// A facing shield takes the whole hit and loses the diamond sword's wear of 20, give or
		// take 10, so 870 to 890 of 900 remain.
		a.defender.setItemInHand(Arena.item(397, 0, "IronShield ~900"));
		a.hit();
		assertEquals(20, a.defender.getHealth());
		assertTrue(uses(a.defender.getItemInHand()) >= 870 && uses(a.defender.getItemInHand()) <= 890);
		assertEquals(1, amplifier(a.attacker, PotionEffectType.WEAKNESS));
		assertEquals(4, amplifier(a.attacker, PotionEffectType.SLOW));

		a.defender.setItemInHand(Arena.item(402, 0, "DiamondShield ~5"));
		// With only 5 uses left the wear exceeds them: the shield breaks, the hand empties and the
		// break sound plays, yet the hit is still blocked.
		a.hit();
		assertEquals(20, a.defender.getHealth());
		assertEquals(Material.AIR, a.defender.getItemInHand().getType());
		assertTrue(a.defender.sounds.contains(Sound.ITEM_BREAK));

		Arena behind = new Arena(dir);
		behind.defender.setItemInHand(Arena.item(397, 4, "WoodShield ~300"));
		turnAway(behind.defender);
		// From behind, the shield is skipped: the hit lands in full and its count is untouched.
		behind.hit();
		assertEquals(20 - 1 - 7.7, behind.defender.getHealth(), 1e-9);
		assertEquals("WoodShield ~300", Arena.name(behind.defender.getItemInHand()));
	}

	@Test
	void quickBlocksTireTheHolderUntilTheyRest() throws Exception {
		Arena tired = new Arena(dir);
		tired.defender.setItemInHand(Arena.item(397, 2, "GoldShield ~400"));
		for (int hit = 1; hit <= 4; hit++) {
			tired.hit();
			assertEquals(20, tired.defender.getHealth(), "hit " + hit);
		}
		// The fifth block in quick succession tires the holder and the hit gets through.
		tired.hit();
		assertTrue(tired.defender.getHealth() < 20);

		Arena rested = new Arena(dir);
		rested.defender.setItemInHand(Arena.item(397, 2, "GoldShield ~400"));
		for (int hit = 1; hit <= 4; hit++) {
			rested.hit();
		}
		// Waiting in real time as well as in ticks before the fifth hit lets that block hold
		// again.
		Thread.sleep(350);
		rested.server.tick(10);
		rested.hit();
		assertEquals(20, rested.defender.getHealth());
	}

	@Test
	void aShieldStopsAnArrowItFacesAndClearsItsEffectsAndFire() throws Exception {
		Arena a = new Arena(dir);
		a.attacker.setItemInHand(new ItemStack(Material.BOW));
		a.defender.setItemInHand(Arena.item(397, 0, "IronShield ~900"));
		a.defender.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 1));
		// An arrow is stopped by the facing shield and wears 30, so 860 to 880 remain.
		assertTrue(a.attacker.shoot(a.defender, true).isCancelled());
		assertEquals(20, a.defender.getHealth());
		assertTrue(uses(a.defender.getItemInHand()) >= 860 && uses(a.defender.getItemInHand()) <= 880);
		// One tick later the fire is out and the slowness added above is gone.
		a.server.tick(1);
		assertEquals(0, a.defender.getFireTicks());
		assertTrue(a.defender.getActivePotionEffects().isEmpty());
	}

	@Test
	void aRightClickSwapsAShieldWithTheFirstWeaponAndBack() throws Exception {
		Arena a = new Arena(dir);
		Player p = a.defender;
		ItemStack shield = Arena.item(397, 0, "IronShield ~900"), sword = new ItemStack(Material.GOLD_SWORD);
		// The hand holds slot 0; the stick in slot 2 is passed over, so the first weapon found is
		// the sword in slot 4.
		p.getInventory().setItem(0, shield);
		p.getInventory().setItem(2, new ItemStack(Material.STICK));
		p.getInventory().setItem(4, sword);
		// Each right click is cancelled and swaps the hand with slot 4, moving the same two
		// ItemStack objects back and forth.
		assertTrue(p.rightClick().isCancelled());
		assertSame(sword, p.getItemInHand());
		assertSame(shield, p.getInventory().getItem(4));
		assertTrue(p.rightClick().isCancelled());
		assertSame(shield, p.getItemInHand());
		assertSame(sword, p.getInventory().getItem(4));

		// Unnamed id-397 items: data 1 still takes the right click, data 3 does not, and its click
		// goes through uncancelled.
		p.setItemInHand(Arena.item(397, 1, null));
		assertTrue(p.rightClick().isCancelled());
		p.setItemInHand(Arena.item(397, 3, null));
		assertFalse(p.rightClick().isCancelled());
	}

	@Test
	void aJumpUnderSlownessVCanDisarm() throws Exception {
		Arena a = new Arena(dir);
		ItemStack sword = a.attacker.getItemInHand();
		// Under Slowness V (amplifier 4) each jump may drop the weapon; up to 40 jumps are tried,
		// stopping once the hand is empty.
		a.attacker.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 4));
		for (int jump = 0; jump < 40 && a.attacker.getItemInHand().getType() != Material.AIR; jump++) {
			a.attacker.jump();
		}
		assertEquals(Material.AIR, a.attacker.getItemInHand().getType());
		assertEquals("\u00a7cYou have been disarmed", a.attacker.messages.get(0));
		assertTrue(a.world.getEntities().stream().anyMatch(e -> e instanceof Item && ((Item) e).getItemStack().equals(sword)));

		a.defender.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		// At Slowness IV (amplifier 3), 40 jumps never disarm.
		a.defender.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 3));
		for (int jump = 0; jump < 40; jump++) {
			a.defender.jump();
		}
		assertEquals(Material.DIAMOND_SWORD, a.defender.getItemInHand().getType());
	}

	private static long kills(Player p, String line) {
		// Counts the messages equal to the line once each section sign and the character after it
		// are stripped.
		return p.messages.stream().filter(m -> m.replaceAll("\u00a7.", "").equals(line)).count();
	}

	@Test
	void aKillBleedsAndIsAnnouncedOnce() throws Exception {
		Arena a = new Arena(dir);
		a.defender.setHealth(5);
		a.hit();
		assertEquals(0, a.defender.getHealth());
		// A kill drops 5 ink-sack items of data 1, which are all gone 4 ticks later.
		assertEquals(5, a.world.getEntities().stream().filter(e -> e instanceof Item
				&& ((Item) e).getItemStack().getType() == Material.INK_SACK && ((Item) e).getItemStack().getDurability() == 1).count());
		a.server.tick(4);
		assertFalse(a.world.getEntities().stream().anyMatch(e -> e instanceof Item));
		// The kill line comes 10 ticks after the hit, once to each side, and is each player's only
		// message.
		a.server.tick(6);
		String line = a.defender.getName() + " was killed by " + a.attacker.getName();
		for (Player p : new Player[] { a.attacker, a.defender }) {
			assertEquals(1, kills(p, line));
			assertEquals(1, p.messages.size());
		}
	}

	@Test
	void aHitInARegionThatDeniesPvpDoesNothing() throws Exception {
		Arena a = new Arena(dir);
		// The box spans blocks x 0 to 5, y 0 to 100 and z 2 to 5, and denies PVP; it holds the
		// defender's block (0, 64, 2) but not the attacker's (0, 64, 0).
		WGBukkit.getRegionManager(a.world).addRegion(new ProtectedRegion(new Location(a.world, 0, 0, 2), new Location(a.world, 5, 100, 5), false));
		a.defender.getInventory().setChestplate(new ItemStack(Material.DIAMOND_CHESTPLATE));
		a.hit();
		// A denied hit changes nothing: no damage, no armour wear, no push and no use taken from
		// the sword.
		assertEquals(20, a.defender.getHealth());
		assertEquals(0, a.defender.getInventory().getChestplate().getDurability());
		assertEquals(0, a.defender.getVelocity().getZ());
		assertEquals("DiamondSword -750", Arena.name(a.attacker.getItemInHand()));
	}

	@Test
	void potionsEnchantmentsAndTheWeaponsKindScaleTheHit() throws Exception {
		Arena a = new Arena(dir);
		ItemStack sword = a.attacker.getItemInHand();
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 2);
		sword.addEnchantment(Enchantment.FIRE_ASPECT, 2);
		sword.addEnchantment(Enchantment.KNOCKBACK, 1);
		a.attacker.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 1000, 0));
		a.hit();
		assertEquals(20 - 1 - (7 + 2) * 1.1 * 1.5, a.defender.getHealth(), 1e-9);
		assertEquals(140, a.defender.getFireTicks());
		assertEquals(1.5, a.defender.getVelocity().getZ(), 1e-9);

		a.defender.setHealth(20);
		a.attacker.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
		a.attacker.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 1000, 0));
		ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
		chestplate.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
		a.defender.getInventory().setChestplate(chestplate);
		a.hit();
		assertEquals(20 - 1 - 9 * (1 - (0.35 + 4 * 0.0093 - 0.1)) * 0.5, a.defender.getHealth(), 1e-9);

		// With id 294 (crafted as IronMace) a heavy hit needs 28 ticks to land and pushes 2.1
		// along z.
		a.attacker.setItemInHand(new ItemStack(294));
		a.attacker.setSneaking(true);
		a.attacker.attack(a.defender);
		a.server.tick(28);
		assertEquals(2.1, a.defender.getVelocity().getZ(), 1e-9);
	}
}
