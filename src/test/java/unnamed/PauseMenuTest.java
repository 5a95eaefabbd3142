/*
 * Starts a race with music on and walks the in-race menu by key presses, checking phase,
 * inBackground, keySoftRightCode and the music after each step. The right soft key toggles the
 * pause, and the left soft key opens the menu as phase 11. Each sub-screen is left with the right
 * soft key before the next entry is reached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** F2 pauses and resumes the race; F1 opens the in-race menu: resume, music with the track choice, help, quit. */
public class PauseMenuTest {
    @Test
    public void pausesAndOpensTheInRaceMenu() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(true).toRace();
        game.press(GameHarness.RIGHT_SOFT);
        assertTrue(((Boolean) game.field("inBackground")).booleanValue());
        int seconds = GameClock.seconds;
        // Over 1.2 seconds a running clock would gain at least one second.
        Thread.sleep(1200);
        assertEquals("the clock stops", seconds, GameClock.seconds);
        assertFalse(game.playing(2));
        game.press(GameHarness.RIGHT_SOFT);
        assertFalse(((Boolean) game.field("inBackground")).booleanValue());
        assertTrue(game.playing(2));
        game.press(GameHarness.LEFT_SOFT);
        assertEquals(11, game.canvas.phase);
        game.paint();
        game.press(GameHarness.FIRE);
        assertEquals("resume", 10, game.canvas.phase);
        game.press(GameHarness.LEFT_SOFT);
        game.press(GameHarness.DOWN);
        game.press(GameHarness.FIRE);
        assertEquals(21, game.canvas.keySoftRightCode);
        // Two Downs on the music screen set keyCode to 53, and the fire below turns that into
        // track 3 playing.
        game.press(GameHarness.DOWN);
        game.press(GameHarness.DOWN);
        assertEquals(53, game.fieldByte("keyCode"));
        game.paint();
        game.press(GameHarness.FIRE);
        assertTrue("the second race track plays", game.playing(3));
        // Going back leaves the menu cursor on music, so one Down reaches help; in the same way
        // one Down from help reaches quit.
        game.press(GameHarness.RIGHT_SOFT);
        game.press(GameHarness.DOWN);
        game.press(GameHarness.FIRE);
        assertEquals(22, game.canvas.keySoftRightCode);
        game.paint();
        game.press(GameHarness.RIGHT_SOFT);
        game.press(GameHarness.DOWN);
        game.press(GameHarness.FIRE);
        assertEquals("quit", 4, game.canvas.phase);
        assertTrue(game.playing(0));
        game.paint();
    }
}
