/*
 * Checks what items do on Alice's tamed pig: the rolling pin toggles following, lumber toggles the
 * leash, the gold rod toggles invincible, paper opens a rename dialog, and an ingot or lightbulb
 * reports reward points.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Items used on one's own animal. */
class ItemActionTest {

	@TempDir
	Path dir;

	private StandIn s;

	@BeforeEach
	void tamePig() throws Exception {
		// Five corncob feedings tame pig 1 before every test.
		s = new StandIn(dir).start();
		s.run("join 1 Alice", "npc pig 3 0 0", "hold corncob 5");
		s.feed(1, 5);
	}

	@Test
	void theFollowerWalksRunsOrIsPutNearItsOwnerAndTakesItsHomeAlong() throws Exception {
		assertTrue(s.run("hold rollingpin", "use 1").contains("[Alice] pig 1 is following you!"));
		// The follower ends four units behind Alice along x. From home at 3 it is put at 26 for
		// her at 30, it reaches 37 flagged alerted for her at 41, and it reaches 40 unflagged for
		// her at 44; with her two units away at 42, it stays put.
		assertTrue(s.run("goto 30 0 0", "wait 1", "show").contains("npc 1 pig \"\" (26.0, 0.0, 0.0)"));
		assertTrue(s.run("goto 41 0 0", "wait 1", "show").contains("(37.0, 0.0, 0.0) hunger 75 health 200 [alerted]"));
		assertTrue(s.run("goto 44 0 0", "wait 1", "show").contains("(40.0, 0.0, 0.0) hunger 75 health 200 []"));
		assertTrue(s.run("goto 42 0 0", "wait 1", "show").contains("(40.0, 0.0, 0.0)"));
		assertTrue(s.run("use 1").contains("[Alice] pig 1 stopped following you!"));
		s.run("wait 10");
		// Stopping following keeps the last spot, stored as home at y 0.5 once UnitOfWork writes.
		assertEquals(List.of("40.0 0.5 0.0"), s.query("SELECT xLoc, yLoc, zLoc FROM animal"));
	}

	@Test
	void fallingAsleepEndsFollowing() throws Exception {
		// Falling asleep ends following by itself, with no item used.
		final String out = s.run("hold rollingpin", "use 1", "sleep 1 on", "wait 1");
		assertTrue(out.contains("[Alice] pig 1: ...zzzzz zzzzz"), out);
		assertTrue(out.contains("[Alice] pig 1 stopped following you!"), out);
	}

	@Test
	void aLeashedAnimalRefusesToFollowAndLeashingTheFollowerEndsIt() throws Exception {
		final String follower = s.run("hold rollingpin", "use 1", "hold lumber", "use 1", "show");
		// Leashing a follower ends its following and shows it locked; a leashed pig refuses the
		// rolling pin.
		assertTrue(follower.contains("[Alice] pig 1 stopped following you!"), follower);
		assertTrue(follower.contains("[Alice] pig 1 says: I'm on a leash now!"), follower);
		assertTrue(follower.contains("[locked]"), follower);
		assertTrue(s.run("hold rollingpin", "use 1").contains("[Alice] pig 1 says: I can't follow you, I'm on a leash!"));
		assertTrue(s.run("hold lumber", "use 1").contains("[Alice] pig 1 says: I'm off the leash now!"));
	}

	@Test
	void theGoldRodTogglesInvincible() throws Exception {
		final String on = s.run("hold goldrod", "use 1", "show");
		assertTrue(on.contains("[Alice] pig 1 says: Yeah, I'm invincible!"), on);
		assertTrue(on.contains("[invincible]"), on);
		assertTrue(s.run("use 1").contains("[Alice] pig 1 says: Noo, now I'm mortal again!"));
	}

	@Test
	void paperOpensTheRenameDialogWithTheCurrentName() throws Exception {
		final String dialog = s.run("hold paper", "use 1", "show");
		assertTrue(dialog.contains("gui field \"pig 1\""), dialog);
		assertTrue(s.run("type Rosie", "click OK").contains("[Alice] Old name: pig 1 New name: Rosie"));
		// Cancel closes the dialog and keeps the name Rosie given before.
		final String cancelled = s.run("use 1", "type Bella", "click Cancel", "show", "/abm list pig");
		assertFalse(cancelled.contains("gui"), cancelled);
		assertFalse(cancelled.contains("Bella"), cancelled);
		assertTrue(cancelled.contains("(Rosie)"), cancelled);
	}

	@Test
	void anIngotTellsTheRewardPoints() throws Exception {
		// Taming alone earned one reward point.
		assertTrue(s.run("hold lightbulb", "use 1").contains("[Alice] pig 1 says: You have currently 1 reward points!"));
	}
}
