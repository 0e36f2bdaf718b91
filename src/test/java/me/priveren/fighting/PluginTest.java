/*
 * Checks the setup around combat: config.yml is written on the first start and read back on the
 * next, and the info command, the crafting recipes and the scoreboard given on join are tested.
 * Each Arena on the same temp folder is a new server start reading the same
 * plugins/Fighting/config.yml. So a test stops one server, edits the file and then starts another.
 */
package me.priveren.fighting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {
	@TempDir
	File dir;

	private Path config() {
		return dir.toPath().resolve("plugins/Fighting/config.yml");
	}

	/**
	 * Fails when the text to replace is missing, so a renamed default cannot let an edit pass
	 * unnoticed.
	 */
	private void edit(String from, String to) throws Exception {
		String text = Files.readString(config());
		assertTrue(text.contains(from));
		Files.writeString(config(), text.replace(from, to));
	}

	@Test
	void firstStartWritesTheDefaultsAndALaterStartUsesAnEditedValue() throws Exception {
		// Stopping the first server leaves the written defaults on disk for the checks below.
		new Arena(dir).server.stop();
		String written = Files.readString(config());
		for (String line : new String[] { "SwordSpeed: 21", "WeaponRange_Sword: 3", "CoolDownTime_Mace_Heavy: 75",
				"parryCoolDown_MSsecondsLasting: 1000", "ShieldDamage_Arrow: 30", "Damage_WoodenSword: 2.5" }) {
			assertTrue(written.contains(line + "\n"), line);
		}
		edit("Damage_DiamondSword: 7.0", "Damage_DiamondSword: 10.0");

		Arena a = new Arena(dir);
		a.hit();
		// 10, times 1.1 for a bare defender, and 1 more since the defender holds an (empty) hand
		assertEquals(20 - 1 - 11, a.defender.getHealth(), 1e-9);

		// a file that does not load is left as it is
		Files.writeString(config(), "SwordSpeed: [21\n");
		new Arena(dir).server.stop();
		assertEquals("SwordSpeed: [21\n", Files.readString(config()));
	}

	@Test
	void theGoldSwordDamageIsReadFromTheConfig() throws Exception {
		new Arena(dir).server.stop();
		edit("Damage_GoldSword: 4.0", "Damage_GoldSword: 10.0");
		Arena a = new Arena(dir);
		a.attacker.setItemInHand(new ItemStack(Material.GOLD_SWORD));
		a.hit();
		// The raised 10 gives 10 times 1.1 plus 1, the same as the edited diamond sword.
		assertEquals(20 - 1 - 11, a.defender.getHealth(), 1e-9);
	}

	@Test
	void theCommandGivesAPlayerItsInfoAndTheConsoleNone() throws Exception {
		Arena a = new Arena(dir);
		a.attacker.performCommand("meleemastery");
		// The name matches whatever its case; the player gets four info lines and the console gets
		// none.
		a.server.dispatchCommand(a.server.console, "MeleeMastery");
		assertEquals(4, a.attacker.messages.size());
		assertTrue(a.attacker.messages.get(0).endsWith("Made by: Quillmoor"));
		assertTrue(a.attacker.messages.get(3).endsWith("Parrying and Shields only block thigs within 180 degrees."));
		assertTrue(a.server.console.messages.isEmpty());
	}

	/**
	 * Builds a 3x3 grid in row order from a 9-character string: a space is an empty slot, a is
	 * keys[0], b is keys[1], and so on.
	 */
	private ItemStack[] grid(String rows, Material... keys) {
		ItemStack[] grid = new ItemStack[9];
		for (int i = 0; i < 9; i++) {
			char c = rows.charAt(i);
			grid[i] = c == ' ' ? null : new ItemStack(keys[c - 'a']);
		}
		return grid;
	}

	private void crafts(Arena a, int id, int data, String name, String rows, Material... keys) {
		ItemStack result = a.server.craft(grid(rows, keys));
		assertEquals(id, result.getTypeId(), name);
		assertEquals(data, result.getDurability(), name);
		// Names are compared with colour codes stripped; null stands for a result with no display
		// name.
		assertEquals(name, Arena.name(result) == null ? null : Arena.name(result).replaceAll("\u00a7.", ""));
	}

	@Test
	void eachRecipeGroupCraftsAndAnUnknownGridCraftsNothing() throws Exception {
		Arena a = new Arena(dir);
		Material d = Material.DIAMOND, i = Material.IRON_INGOT, s = Material.STICK, g = Material.GOLD_INGOT;
		// The rows of " aa babaa" read " aa", " ba", "baa".
		crafts(a, 284, 0, "DiamondBattleAxe -750", " aa babaa", d, s);
		crafts(a, 285, 0, "DiamondMace -750", " aa aaa  ", d);
		crafts(a, 286, 0, "IronBattleAxe -450", " aa babaa", i, s);
		crafts(a, 294, 0, "IronMace -450", " aa aaa  ", i);
		// Every shield is id 397 except the diamond one, 402; gold takes data 2 and wood data 4.
		crafts(a, 402, 0, "DiamondShield ~1000", "aaaabaaaa", d, Material.LOG);
		crafts(a, 397, 0, "IronShield ~900", "aaaabaaaa", i, Material.LOG);
		crafts(a, 397, 2, "GoldShield ~400", "aaaabaaaa", g, Material.LOG);
		crafts(a, 397, 4, "WoodShield ~300", "aaaabaaaa", Material.WOOD, Material.LOG);
		// Ids 302 to 305 crafted from iron fences come out with no name.
		crafts(a, 302, 0, null, "   aaaa a", Material.IRON_FENCE);
		crafts(a, 303, 0, null, "a aaaaaaa", Material.IRON_FENCE);
		crafts(a, 304, 0, null, "aaaa aa a", Material.IRON_FENCE);
		crafts(a, 305, 0, null, "a aa a   ", Material.IRON_FENCE);
		// Each of these gold-and-stick layouts crafts stone, id 1, named "Stone".
		for (String layout : new String[] { " a  b  b ", "aaa b  b ", "aa  b  b ", " aa b  b ", " aa ba b ", "aa ab  b " }) {
			crafts(a, 1, 0, "Stone", layout, g, s);
		}
		// A column of diamonds matches no recipe, so craft returns null.
		assertNull(a.server.craft(grid("a   a   a", d)));
	}

	@Test
	void aJoiningPlayerGetsBoardN() throws Exception {
		Arena a = new Arena(dir);
		assertSame(a.plugin.boardN, a.defender.getScoreboard());
	}
}
