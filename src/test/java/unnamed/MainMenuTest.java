/*
 * Reads the cursor byte by reflection after each key press on a menu opened with music off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The main menu's cursor wraps over its six entries, and fire opens the one under it. */
public class MainMenuTest {
    @Test
    public void cursorWrapsAndFireOpensTheEntry() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        assertEquals(0, ((Byte) game.field("cursor")).byteValue());
        // Up from 0 wraps to 5, the last of the six entries, and Down from 5 wraps back to 0.
        game.press(GameHarness.UP);
        assertEquals(5, ((Byte) game.field("cursor")).byteValue());
        game.press(GameHarness.DOWN);
        assertEquals(0, ((Byte) game.field("cursor")).byteValue());
        game.press(GameHarness.DOWN);
        game.paint();
        // Key code 57 leaves the cursor on 1 and the phase at 4; the left soft key then opens the
        // entry under the cursor.
        game.press(57);
        assertEquals(1, ((Byte) game.field("cursor")).byteValue());
        assertEquals(4, game.canvas.phase);
        game.press(GameHarness.LEFT_SOFT);
        assertEquals("entry 1 opens the ranking", 20, game.canvas.keySoftRightCode);
    }
}
