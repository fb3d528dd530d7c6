/*
 * Drives each /abm chat command through StandIn and checks the chat lines, the saved settings
 * file, the written help files and the database rows it leaves. Commands run as the player who
 * joined last unless an as line switches to another, and admin commands print nothing for Alice.
 * Database checks wait ten seconds for UnitOfWork's write.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /abm chat commands. Alice (1) owns pig 1 and cow 2; Root (9) is an admin. */
class CommandTest {

	@TempDir
	Path dir;

	private StandIn s;

	@BeforeEach
	void twoAnimals() throws Exception {
		// A limit of two leaves Alice at her limit once both the pig and the cow below are tamed.
		s = new StandIn(dir).prefs("2").start();
		s.run("join 9 Root en admin", "join 1 Alice", "npc pig 3 0 0", "npc cow 0 0 4", "hold corncob 5");
		// Five feedings tame an animal; the cow takes carrots where the pig takes corncobs.
		s.feed(1, 5);
		s.run("hold carrot 5");
		s.feed(2, 5);
	}

	/**
	 * Counts literal occurrences: quoting stops regex characters in part from acting, and the -1
	 * limit keeps trailing empty strings, so a match at the end still counts, e.g. "a.b." with "."
	 * splits into three pieces and gives 2.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void helpListsItemsRewardsAndPoints() throws Exception {
		final String help = s.run("/abm help", "/abm user");
		assertTrue(help.contains("[Alice] * paper: rename animal"), help);
		assertTrue(help.contains("[Alice] * aluminium ingot: Fox for 60 reward points"), help);
		// Each of the two tamings earned Alice one reward point.
		assertTrue(help.contains("[Alice] * You have currently 2 reward points!"), help);
		assertTrue(help.contains("[Alice] processing user commands"), help);
	}

	@Test
	void countAndListByTypeOrAll() throws Exception {
		final String all = s.run("/abm count all", "/abm count fox", "/abm list pig");
		assertTrue(all.contains("[Alice]   pig count: 1"), all);
		assertTrue(all.contains("[Alice]   cow count: 1"), all);
		assertTrue(all.contains("[Alice]   total: 2 of max. 2"), all);
		assertTrue(all.contains("[Alice]   No animals of type fox found."), all);
		assertTrue(all.contains("[Alice]   pig  1: ID: 1, Pos: X   3, Y   0, Z   0 Dist:   2m (pig 1)"), all);
		// Root owns no animal, so listing all finds nothing.
		assertTrue(s.run("as Root", "/abm list all").contains("[Root]   No animals found."));
	}

	@Test
	void warphomeMovesOnlyOwnAnimals() throws Exception {
		// Root's warphome all leaves Alice's animals where they are; Alice's warphome 1 moves only
		// pig 1 back to its home, lifted to y 0.5, while the cow stays at z 50.
		s.run("move 1 50 0 0", "move 2 0 0 50", "as Root", "/abm warphome all", "as Alice", "/abm warphome 1");
		final String out = s.run("show");
		assertTrue(out.contains("npc 1 pig \"\" (3.0, 0.5, 0.0)"), out);
		assertTrue(out.contains("npc 2 cow \"\" (0.0, 0.0, 50.0)"), out);
		assertTrue(s.run("/abm warphome all", "show").contains("npc 2 cow \"\" (0.0, 0.5, 4.0)"));
	}

	@Test
	void langLabelsAndChatSwitch() throws Exception {
		assertTrue(s.run("/abm lang de", "hold potato", "wait 5", "use 1").contains("[Alice] pig 1 sagt: Nein danke!"));
		assertEquals("", s.run("/abm chat off", "wait 5", "use 1"));
		assertTrue(s.run("/abm showchat on", "wait 5", "use 1").contains("Nein danke!"));
		// With labels off, looking at the pig shows no 3d label; showlabel on brings it back.
		assertFalse(s.run("/abm labels off", "look 1", "wait 1", "show").contains("3d"));
		assertTrue(s.run("/abm showlabel on", "wait 1", "show").contains("3d pig 1"));
	}

	@Test
	void adminCommandsAreForAdminsOnly() throws Exception {
		// Alice is not an admin, so both admin commands print nothing.
		assertEquals("", s.run("/abm erase 1", "/abm admin"));
		assertTrue(s.run("as Root", "/abm admin").contains("[Root] processing admin commands"));
		assertTrue(s.run("/abm help").contains("[Root] * paper: rename animal"));
		s.run("/abm erase 1", "wait 10");
		assertEquals(List.of(), s.query("SELECT * FROM animal"));
		assertTrue(s.run("as Alice", "/abm count all").contains("No animals found."));
	}

	@Test
	void changeownerKeepsTheLimitPerAnimal() throws Exception {
		s.run("join 2 Bob", "npc pig 9 0 9", "hold corncob 5");
		s.feed(3, 5);
		// Bob already owns pig 3, so after npc 1 moves to him he holds two and the move of cow 2
		// fails at the limit; the rows show npc 1 with player 2 and npc 2 still with player 1.
		final String out = s.run("as Root", "/abm changeowner 1 2");
		assertTrue(out.contains("[Root]  Animal:1 Old Player:1 New Player:2"), out);
		assertTrue(out.contains("[Root] Change of owner failed: maximum amount of ownable animals reached (2)"), out);
		s.run("wait 10");
		assertEquals(List.of("1 2", "2 1", "3 2"), s.query("SELECT NpcId, PlayerId FROM animal ORDER BY NpcId"));
	}

	@Test
	void settingsSwitchTheItemActionsAndAreSaved() throws Exception {
		final String again = s.run("as Root", "/abm rewsys true", "as Alice", "/abm help");
		// Turning on a setting that is already on must not list the rewards twice.
		assertEquals(1, count(again, "Fox for 60"), again);
		assertTrue(s.run("as Root", "/abm renaming false").contains("[Root] renaming set to false"));
		assertTrue(s.run("/abm invincible false", "/abm rewsys false").contains("[Root] reward system set to false"));
		final String prefs = Files.readString(dir.resolve("AnimalBreedMaster.prefs.xml"));
		assertTrue(prefs.contains("<entry key=\"rename_action_active\">false</entry>"), prefs);
		assertTrue(prefs.contains("<entry key=\"invincible_action_active\">false</entry>"), prefs);
		assertTrue(prefs.contains("<entry key=\"reward_system_active\">false</entry>"), prefs);
		// With renaming, invincible and rewards off, paper opens no dialog, the gold rod sets no
		// flag, and neither the ingot nor help mentions a reward.
		final String off = s.run("as Alice", "hold paper", "use 1", "hold goldrod", "use 1", "hold goldingot", "use 1",
				"show", "/abm help");
		assertFalse(off.contains("gui"), off);
		assertFalse(off.contains("[invincible]"), off);
		assertFalse(off.contains("reward"), off);
		assertTrue(s.run("as Root", "/abm rewsys true", "as Alice", "/abm help").contains("Fox for 60"));
	}

	@Test
	void warpallhomeAndClearnames() throws Exception {
		s.run("hold lumber", "use 1", "move 1 50 0 0", "move 2 0 0 50", "as Root", "/abm warpallhome");
		assertTrue(s.run("/abm clearnames").contains("[Root] global names cleared"));
		final String out = s.run("show");
		// After warpallhome and clearnames, pig 1 has an empty name, stands at its home and shows
		// no flags, though it was leashed.
		assertTrue(out.contains("npc 1 pig \"\" (3.0, 0.5, 0.0) hunger 75 health 200 []"), out);
		assertTrue(out.contains("npc 2 cow \"\" (0.0, 0.5, 4.0)"), out);
	}

	@Test
	void helpfileIsWrittenInThePlayersLanguage() throws Exception {
		s.run("as Root", "/abm helpfile", "/abm lang de", "/abm helpfile");
		assertTrue(Files.readString(dir.resolve("help_en.txt")).contains("aluminium ingot: Fox for 60 reward points"));
		assertTrue(Files.readString(dir.resolve("help_de.txt")).contains("Schwein"));
	}
}
