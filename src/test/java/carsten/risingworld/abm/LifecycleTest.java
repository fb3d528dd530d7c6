/*
 * Checks the plugin across enable, disable and restart. Bad settings are reset, pending changes
 * are written on disable and after a locked database frees, saved animals and ranchers come back,
 * a new seed starts empty, and an old database is backed up and upgraded. All state lives in the
 * temporary folder, read through StandIn's query.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enable, disable and what outlives a restart. */
class LifecycleTest {

	@TempDir
	Path dir;

	@Test
	void enableResetsBadSettingsAndCreatesTheTables() throws Exception {
		final StandIn s = new StandIn(dir).prefs("5000").start();
		final String prefs = Files.readString(dir.resolve("AnimalBreedMaster.prefs.xml"));
		// StandIn.prefs wrote 5000 animals and the non-boolean maybe; enabling writes back 50 and
		// true.
		assertTrue(prefs.contains("<entry key=\"max_animals_per_player\">50</entry>"), prefs);
		assertTrue(prefs.contains("<entry key=\"rename_action_active\">true</entry>"), prefs);
		assertTrue(prefs.contains("<entry key=\"invincible_action_active\">true</entry>"), prefs);
		assertTrue(prefs.contains("<entry key=\"reward_system_active\">true</entry>"), prefs);
		assertEquals(List.of("animal", "rancher", "rancher_info"),
				s.query("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name"));
	}

	@Test
	void disableWritesWhatIsPending() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 9");
		s.feed(1, 4);
		s.run("wait 5", "use 1");
		// The fifth feeding tamed the pig, but without a ten-second wait UnitOfWork has not
		// written it yet; disabling the plugin writes it at once.
		assertEquals(List.of(), s.query("SELECT NpcId FROM animal"));
		s.server.disablePlugin();
		assertEquals(List.of("1 pig 1 1 0"), s.query("SELECT NpcId, npcName, PlayerId, isOffspring FROM animal"));
	}

	@Test
	void aWriteThatFailsWhileTheDatabaseIsLockedIsWrittenLater() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 9", "wait 10");
		s.feed(1, 5);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("data/abm_world.db"));
				Statement lock = c.createStatement()) {
			// BEGIN IMMEDIATE holds the write lock through one write interval, so that write
			// fails, stays pending and succeeds at the next interval after COMMIT.
			lock.execute("BEGIN IMMEDIATE");
			s.run("wait 10");
			lock.execute("COMMIT");
		}
		s.run("wait 10");
		assertEquals(List.of("1 1"), s.query("SELECT NpcId, PlayerId FROM animal"));
	}

	@Test
	void ownedAnimalsAndRanchersComeBackAfterARestart() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 20");
		s.feed(1, 9);
		s.run("hold paper", "use 1", "type Rosie", "click OK", "hold lumber", "use 1");
		final String after = s.run("restart", "/abm list all", "look 1", "wait 1", "show", "hold goldingot", "use 1");
		assertTrue(after.contains("(Rosie)"), after);
		// Name, prolific state and leash come back from the database after the restart.
		assertTrue(after.contains("3d Rosie (ready to mate, leashed)"), after);
		assertTrue(after.contains("Rosie says: You have currently 2 reward points!"), after);
		// The home was stored at y 0.5 above where the pig stood.
		assertEquals(List.of("1 Rosie 1 1 3.0 0.5 0.0"),
				s.query("SELECT NpcId, npcName, PlayerId, isProlific, xLoc, yLoc, zLoc FROM animal"));
		assertEquals(List.of("1 Alice 0 2"), s.query("SELECT * FROM rancher"));

		s.run("join 9 Root en admin", "/abm erase 1", "wait 10");
		assertEquals(List.of(), s.query("SELECT NpcId FROM animal"));
	}

	@Test
	void anotherSeedStartsWithNoAnimalsOrRanchers() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 9");
		s.feed(1, 5);
		s.server.disablePlugin();
		// The first plugin is disabled so its pending rows are written; the same folder under seed
		// 2 must show no animals or ranchers and must store the new seed.
		final StandIn other = new StandIn(dir, "world", "2").start();
		assertEquals(List.of(), other.query("SELECT * FROM animal"));
		assertEquals(List.of(), other.query("SELECT * FROM rancher"));
		assertEquals(List.of("2"), other.query("SELECT value FROM rancher_info WHERE key='seed'"));
	}

	@Test
	void anOldDatabaseIsBackedUpAndGetsHomesFromTheNpcs() throws Exception {
		Files.createDirectories(dir.resolve("data"));
		final StandIn s = new StandIn(dir);
		// Builds a database in the old layout, without location columns and with version 0.12,
		// before the plugin starts.
		s.sql("CREATE TABLE rancher_info (key TEXT NOT NULL, value TEXT NOT NULL, PRIMARY KEY(key))");
		s.sql("INSERT INTO rancher_info VALUES ('version', '0.12'), ('seed', '1')");
		s.sql("CREATE TABLE animal (NpcId INTEGER NOT NULL, npcName TEXT NOT NULL DEFAULT '', PlayerId INTEGER NOT NULL,"
				+ " isOffspring TEXT NOT NULL DEFAULT 0, isProlific INTEGER NOT NULL DEFAULT 0,"
				+ " pregnancyProgress INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(NpcId))");
		s.sql("INSERT INTO animal VALUES (1, 'Old', 1, 0, 0, 0)");
		// The cow is placed before enable, so npc 1 exists when the old row for NpcId 1 gets its
		// home from the npc's position (7, 1, 9).
		s.run("npc cow 7 1 9");
		s.start();
		assertTrue(Files.exists(dir.resolve("data/backup/abm_world.db")));
		assertEquals(List.of("1 Old 7.0 1.0 9.0"), s.query("SELECT NpcId, npcName, xLoc, yLoc, zLoc FROM animal"));
		assertEquals(List.of("0.71"), s.query("SELECT value FROM rancher_info WHERE key='version'"));
		assertTrue(s.run("join 1 Alice", "/abm count cow").contains("cow count: 1"));
	}
}
