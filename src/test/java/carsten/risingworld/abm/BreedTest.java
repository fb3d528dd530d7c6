/*
 * Checks breeding end to end through StandIn. Two prolific tamed pigs make the nearer one
 * pregnant, sleep holds the birth back, and a birth at the owner's animal limit fails and restarts
 * the pregnancy. Each database check follows a ten-second wait, because UnitOfWork writes pending
 * changes only every ten seconds.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Two prolific animals of one type breed. */
class BreedTest {

	@TempDir
	Path dir;

	/** Tames pigs 1 (at 3) and 2 (at 5) and makes both prolific; returns what that printed. */
	private static String twoProlificPigs(StandIn s) throws Exception {
		// Alice holds 40 corncobs, enough for nine feedings of each pig; the fifth feeding tames a
		// pig and the ninth makes it prolific, as FeedTest shows.
		s.run("join 1 Alice", "npc pig 3 0 0", "npc pig 5 0 0", "hold corncob 40");
		final StringBuilder out = new StringBuilder();
		for (int i = 0; i < 9; i++)
			out.append(s.feed(1, 1)).append(s.feed(2, 1));
		return out.toString();
	}

	@Test
	void theNearerOneGetsPregnantAndGivesBirthAheadOfItself() throws Exception {
		final StandIn s = new StandIn(dir).start();
		final String bred = twoProlificPigs(s);
		assertTrue(bred.contains("[Alice] pig 1 is now pregnant!"), bred);
		assertFalse(bred.contains("pig 2 is now pregnant!"), bred);
		s.run("wait 1", "wait 10");
		final int progress = Integer.parseInt(s.query("SELECT pregnancyProgress FROM animal WHERE NpcId=1").get(0));
		s.run("use 1", "wait 10");
		// Feeding the pregnant pig once more and waiting ten seconds must move its stored progress
		// exactly 312 past the value read before.
		assertEquals(List.of(Integer.toString(progress + 300 + 12)),
				s.query("SELECT pregnancyProgress FROM animal WHERE NpcId=1"));

		// No birth comes during wait 6000 while the mother sleeps; after she wakes, wait 126
		// brings piglet 3 at (3, 0, 2) beside her.
		assertFalse(s.run("sleep 1 on", "wait 6000").contains("was born"));
		final String born = s.run("sleep 1 off", "wait 126");
		assertTrue(born.contains("npc 3 pig \"\" (3.0, 0.0, 2.0)"), born);
		assertTrue(born.contains("[Alice] (sound fireworks_explosion)"), born);
		assertTrue(born.contains("[Alice] pig 3 was born!"), born);
		assertTrue(born.contains("[Alice] pig 3 belongs to you now!"), born);
		s.run("wait 10");
		// The offspring row belongs to Alice and is marked as offspring; her rancher row counts
		// one offspring and six reward points.
		assertEquals(List.of("3 1 1"), s.query("SELECT NpcId, PlayerId, isOffspring FROM animal WHERE NpcId=3"));
		assertEquals(List.of("1 6"), s.query("SELECT offspringCounter, rewardCounter FROM rancher"));
	}

	@Test
	void twoMothersAtTermInOneRoundBothGiveBirth() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "npc cow 5 0 0", "hold corncob 5");
		s.feed(1, 5);
		s.run("hold carrot 5");
		s.feed(2, 5);
		s.run("restart");
		// The first restart writes both tamed animals, so this update reaches them; the second
		// restart reloads them with the changed progress.
		s.sql("UPDATE animal SET pregnancyProgress=5995");
		final String born = s.run("restart", "wait 6");
		assertTrue(born.contains("[Alice] pig 3 was born!") && born.contains("[Alice] cow 4 was born!"), born);
	}

	@Test
	void atTheLimitBirthFailsAndThePregnancyRestarts() throws Exception {
		final StandIn s = new StandIn(dir).prefs("2").start();
		twoProlificPigs(s);
		final String out = s.run("wait 6000");
		assertTrue(out.contains("[Alice] Giving birth failed: maximum amount of ownable animals reached (2)"), out);
		assertFalse(out.contains("was born"), out);
		s.run("wait 10");
		assertTrue(Integer.parseInt(s.query("SELECT pregnancyProgress FROM animal WHERE NpcId=1").get(0)) < 100);
	}
}
