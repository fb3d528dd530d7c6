/*
 * Checks what happens over time in the world: dropped reward items traded for animals, 3d labels
 * while a player looks at an animal, owned animals walking home, and dead ones released.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The timer's work in the world. */
class WorldTest {

	@TempDir
	Path dir;

	@Test
	void aDroppedRewardItemIsExchangedForAnAnimal() throws Exception {
		final StandIn s = new StandIn(dir).prefs("2").start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 5");
		s.feed(1, 5);
		final String poor = s.run("drop aluminiumingot", "wait 6");
		// With one point Alice cannot get the 60-point fox.
		assertTrue(poor.contains("[Alice] You need 60 reward points for a fox, but you have only 1!"), poor);
		s.sql("UPDATE rancher SET rewardCounter=100");
		// The raised counter is read back only after a restart; the silver ingot dropped at x 10
		// becomes a rabbit there and disappears.
		final String rich = s.run("restart", "goto 10 0 0", "drop silveringot", "wait 6", "show");
		assertTrue(rich.contains("npc 2 rabbit \"\" (10.0, 0.0, 0.0)"), rich);
		assertTrue(rich.contains("[Alice] rabbit 2 received as a reward! Congratulations!"), rich);
		assertFalse(rich.contains("item silveringot"), rich);
		final String full = s.run("/abm count rabbit", "drop goldingot", "wait 6", "hold goldingot", "use 2");
		assertTrue(full.contains("rabbit count: 1"), full);
		assertTrue(full.contains("[Alice] Reward not received: maximum amount of ownable animals reached (2)"), full);
		// The rabbit cost 40 of the 100 points; at the limit of two, the gold ingot gets nothing
		// and leaves 60.
		assertTrue(full.contains("rabbit 2 says: You have currently 60 reward points!"), full);
	}

	@Test
	void aRewardItemIsOnlyHandedToThePlayerWhoDroppedIt() throws Exception {
		final StandIn s = new StandIn(dir).prefs("1").start();
		s.run("join 1 Alice", "join 2 Bob", "npc pig 3 0 0", "hold corncob 5");
		s.feed(1, 5);
		final String out = s.run("as Alice", "goto 100 0 0", "drop aluminiumingot", "wait 6");
		assertTrue(out.contains("[Alice] You need 60 reward points"), out);
		// Bob hears nothing about the ingot Alice dropped.
		assertFalse(out.contains("[Bob]"), out);
	}

	@Test
	void theLabelShowsNameAndStateUntilThePlayerLooksAway() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "npc pig 6 0 0", "hold corncob 5");
		s.feed(1, 5);
		// The label floats two units above the wild pig at (6, 0, 0).
		assertTrue(s.run("look 2", "wait 1", "show").contains("3d pig 2 (wild) at (6.0, 2.0, 0.0)"));
		final String own = s.run("hold lumber", "use 1", "hold goldrod", "use 1", "look 1", "wait 1", "show");
		assertTrue(own.contains("3d pig 1 (leashed, invincible)"), own);
		assertFalse(s.run("look none", "wait 2", "show").contains("3d"));
		// Another player sees the owner's name in brackets.
		assertTrue(s.run("join 2 Bob", "look 1", "wait 1", "show").contains("3d pig 1 [Alice]"));
	}

	@Test
	void ownedAnimalsWalkHomeAndDeadOnesAreReleased() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 5");
		s.feed(1, 5);
		// Five units from home the pig stays; seventeen away, it walks back to its home at y 0.5.
		assertTrue(s.run("move 1 8 0 0", "wait 20", "show").contains("(8.0, 0.0, 0.0)"));
		assertTrue(s.run("move 1 20 0 0", "wait 20", "show").contains("(3.0, 0.5, 0.0)"));
		s.run("kill 1", "wait 20");
		// A killed animal's row is deleted.
		assertEquals(List.of(), s.query("SELECT * FROM animal"));
		assertTrue(s.run("/abm count all").contains("No animals found."));
	}
}
