/*
 * Opens a second cup, then checks that the cup cursor wraps over the two open cups and that F2
 * steps back from the track select to the racer select.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The cups open on the racer's board cycle under the cursor; fire opens the track select. */
public class CupSelectTest {
    @Test
    public void cyclesOverOpenCups() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        // By the argument order toRace uses, this opens track 1 of cup 2 for the first racer, and
        // it runs before the select is entered.
        SaveStore.openStageCell(1, (byte) 2, (byte) 1);
        game.toCharacterSelect();
        game.press(GameHarness.FIRE);
        assertEquals(6, game.canvas.phase);
        game.paint();
        game.press(GameHarness.DOWN);
        assertEquals(1, game.fieldByte("menuState"));
        game.press(GameHarness.RIGHT);
        assertEquals("two cups are open, so the cursor wraps", 0, game.fieldByte("menuState"));
        game.press(GameHarness.UP);
        assertEquals(1, game.fieldByte("menuState"));
        game.press(GameHarness.FIRE);
        assertEquals(9, game.canvas.phase);
        assertEquals(2, game.canvas.colorTheme);
        game.paint();
        game.press(GameHarness.RIGHT_SOFT);
        // Each F2 goes back one screen: 9 to 6, then 6 to 5.
        assertEquals(6, game.canvas.phase);
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(5, game.canvas.phase);
    }
}
