/*
 * Checks that each joining player gets messages in their language, with fr giving English text,
 * and that every player who joined has a rancher row after a leave and a write.
 */
package carsten.risingworld.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Connect, spawn and disconnect. */
class PlayerTest {

	@TempDir
	Path dir;

	@Test
	void eachPlayerGetsTheBundleOfTheirLanguageAndARancherRecord() throws Exception {
		final StandIn s = new StandIn(dir).start();
		s.run("npc pig 3 0 0");
		final String out = s.run("join 1 Alice", "hold carrot", "use 1", "join 2 Bruno de", "hold carrot", "use 1",
				"join 3 Chloe fr", "hold carrot", "use 1", "look 1", "wait 1", "show");
		assertTrue(out.contains("[Alice] pig 1 says: No, thanks!"), out);
		assertTrue(out.contains("[Bruno] Schwein 1 sagt: Nein danke!"), out);
		assertTrue(out.contains("[Chloe] pig 1 says: No, thanks!"), out);
		// The label calls the untamed pig wild.
		assertTrue(out.contains("3d pig 1 (wild)"), out);
		// The rows appear only after UnitOfWork's ten-second write.
		s.run("leave", "wait 10");
		assertEquals(List.of("1 Alice", "2 Bruno", "3 Chloe"),
				s.query("SELECT PlayerId, playerName FROM rancher ORDER BY PlayerId"));
	}
}
