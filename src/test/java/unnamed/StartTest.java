/*
 * Follows a fresh start on the memory store from the logo, phase 1, to the music question, 2, the
 * title, 3, and the menu, 4, painting in each phase. The left soft key answers yes, which sets
 * musicOn and starts track 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start: logo frames, the music question (yes), the title, then the main menu. */
public class StartTest {
    @Test
    public void logoMusicQuestionTitleThenMenu() throws Exception {
        GameHarness game = GameHarness.start("memory");
        assertEquals(1, game.canvas.phase);
        Object[] frames = (Object[]) game.field("logoImages");
        assertEquals("one frame per @logo name", 2, frames.length);
        assertNotNull(frames[0]);
        assertNotNull(frames[1]);
        game.paint();
        // The logo phase ends on its own; up to 10 seconds are allowed for it.
        game.waitForPhase(2, 10000);
        game.paint();
        game.press(57);
        assertEquals("an unknown key leaves the question open", 2, game.canvas.phase);
        game.press(GameHarness.LEFT_SOFT);
        assertEquals(3, game.canvas.phase);
        assertTrue(GameCanvas.musicOn);
        assertTrue("the title music plays", game.playing(0));
        game.paint();
        game.press(GameHarness.FIRE);
        assertEquals(4, game.canvas.phase);
        assertEquals("the menu has the more-games entry", 6, ((Byte) game.field("buttonCount")).byteValue());
        game.paint();
    }
}
