/*
 * Walks the character select in one run: the cursor clamps at both ends, F2 returns to the
 * music-enabled menu, and fire moves to phase 6 with a one-based racer number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Left and right move over five racers and stop at the ends; fire picks an open one; F2 goes back. */
public class CharacterSelectTest {
    @Test
    public void movesPicksAndGoesBack() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(true).toCharacterSelect();
        game.paint();
        game.press(GameHarness.LEFT);
        assertEquals(0, game.fieldByte("menuIndex"));
        // Five presses from 0 would reach 5, so the last one is held at 4.
        for (int i = 0; i < 5; i++) {
            game.press(GameHarness.RIGHT);
        }
        assertEquals(4, game.fieldByte("menuIndex"));
        game.paint();
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(4, game.canvas.phase);
        assertTrue("the title music is back", game.playing(0));
        game.toCharacterSelect();
        game.press(GameHarness.RIGHT);
        game.press(GameHarness.FIRE);
        assertEquals(6, game.canvas.phase);
        // One right press from slot 0 is stored one-based as 2.
        assertEquals("slot 1 is the second racer", 2, game.canvas.characterIndex);
        game.paint();
    }
}
