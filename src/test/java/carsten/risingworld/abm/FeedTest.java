/*
 * Checks through StandIn how feeding works: which item each animal type takes, how one feeding
 * changes hunger and health, that five feedings tame a wild animal and four more make it prolific,
 * and that taming stops at the owner limit.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Feeding, taming and a prolific animal. */
class FeedTest {

	@TempDir
	Path dir;

	@Test
	void feedingRaisesHungerAndHealthAndUsesOneItem() throws Exception {
		final StandIn s = new StandIn(dir).start();
		// One corncob raises the pig to hunger 55 and health 120 and leaves one of the two in
		// hand; the second use, with no wait between, is refused.
		final String out = s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 2", "use 1", "show", "use 1");
		assertTrue(out.contains("[Alice] pig 1 says: Yum Yum!"), out);
		assertTrue(out.contains("hunger 55 health 120"), out);
		assertTrue(out.contains("hand corncob 1"), out);
		assertTrue(out.contains("[Alice] pig 1 says: I'm not hungry yet!"), out);
		final String asleep = s.run("wait 5", "sleep 1 on", "use 1");
		assertTrue(asleep.contains("[Alice] pig 1: ...zzzzz zzzzz"), asleep);
	}

	@Test
	void onlyTheMatchingItemFeeds() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "npc cowbrown 4 0 0", "npc deer 5 0 0");
		// Carrot suits the cow (cowbrown shows as cow) but not the pig; potato suits the deer but
		// not the pig.
		assertTrue(s.run("hold carrot", "use 1").contains("pig 1 says: No, thanks!"));
		assertTrue(s.run("use 2").contains("cow 2 says: Yum Yum!"));
		assertTrue(s.run("hold potato", "wait 5", "use 1").contains("pig 1 says: No, thanks!"));
		assertTrue(s.run("use 3").contains("deer 3 says: Yum Yum!"));
	}

	@Test
	void aWildAnimalFedFiveTimesIsTamedAndFourMoreMakeItProlific() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 20");
		assertFalse(s.feed(1, 4).contains("belongs to you now!"));
		final String tamed = s.feed(1, 1) + s.run("show");
		assertTrue(tamed.contains("[Alice] pig 1 belongs to you now!"), tamed);
		// Taming sets hunger 75 and health 200.
		assertTrue(tamed.contains("hunger 75 health 200"), tamed);
		assertFalse(s.feed(1, 3).contains("wants to reproduce"));
		final String prolific = s.feed(1, 1) + s.run("hold silveringot", "use 1");
		assertTrue(prolific.contains("[Alice] pig 1 says: Yum Yum! Thank you, Alice!"), prolific);
		assertTrue(prolific.contains("[Alice] pig 1 wants to reproduce."), prolific);
		// Taming and becoming prolific each gave one reward point, so two are shown.
		assertTrue(prolific.contains("pig 1 says: You have currently 2 reward points!"), prolific);
	}

	@Test
	void tamingBeyondTheLimitFails() throws Exception {
		final StandIn s = new StandIn(dir).prefs("1").start();
		s.run("join 1 Alice", "npc pig 3 0 0", "npc pig 4 0 0", "hold corncob 20");
		s.feed(1, 5);
		final String out = s.feed(2, 5) + s.run("/abm count all");
		// With a limit of one the second pig stays wild, and the count shows one of max. one.
		assertTrue(out.contains("[Alice] Change of owner failed: maximum amount of ownable animals reached (1)"), out);
		assertTrue(out.contains("total: 1 of max. 1"), out);
	}
}
