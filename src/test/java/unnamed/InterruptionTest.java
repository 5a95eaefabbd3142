/*
 * Starts a race with music on and holds Left across several frames until direction 3 is recorded.
 * It then calls hideNotify and showNotify directly, checking the held keys, inBackground, whether
 * track 2 plays, and whether GameClock.seconds moves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Hiding the canvas in a race pauses the clock and music and clears held keys; showing it resumes. */
public class InterruptionTest {
    @Test
    public void hideAndShowPauseAndResume() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(true).toRace();
        game.betweenFrames();
        game.canvas.keyPressed(GameHarness.LEFT);
        Thread.sleep(5 * GameCanvas.frameDelay);
        assertEquals(3, GameCanvas.heldDirection);
        game.canvas.hideNotify();
        assertEquals(0, GameCanvas.heldDirection);
        assertTrue(GameCanvas.heldDirections.isEmpty());
        assertTrue(((Boolean) game.field("inBackground")).booleanValue());
        assertFalse(game.playing(2));
        int seconds = GameClock.seconds;
        // 1200 ms is longer than one second, so a running clock would tick at least once; equal
        // values show it stopped.
        Thread.sleep(1200);
        assertEquals(seconds, GameClock.seconds);
        game.canvas.showNotify();
        assertFalse(((Boolean) game.field("inBackground")).booleanValue());
        assertTrue(game.playing(2));
        Thread.sleep(1200);
        assertTrue("the clock runs again", GameClock.seconds != seconds);
    }
}
