/*
 * Drives the game from the menu into character select, moves to a locked racer and checks that the
 * unlock dialog can be left, then reopened to store the purchase and select the racer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A locked racer opens the unlock dialog; F2 goes back, F1 asks for the purchase and opens all. */
public class UnlockDialogTest {
    @Test
    public void lockedRacerAsksForThePurchase() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false).toCharacterSelect();
        // The third entry of stored record 1 starts at 0, before any purchase.
        assertEquals(0, SaveStore.readSmsRecord(1)[2]);
        game.press(GameHarness.RIGHT);
        game.press(GameHarness.RIGHT);
        game.press(GameHarness.FIRE);
        assertEquals(16, game.canvas.phase);
        assertEquals(1, game.canvas.dialogType);
        game.paint();
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(5, game.canvas.phase);
        game.press(GameHarness.FIRE);
        game.press(GameHarness.LEFT_SOFT);
        assertEquals(4, game.canvas.dialogType);
        // The purchase in the dialog sets that same entry to 1.
        assertEquals(1, SaveStore.readSmsRecord(1)[2]);
        for (int i = 0; i < 10; i++) {
            game.paint();
        }
        game.press(GameHarness.LEFT_SOFT);
        assertEquals(5, game.canvas.phase);
        // With the purchase stored, fire now selects racer index 5.
        game.press(GameHarness.FIRE);
        assertEquals("the racer is open now", 6, game.canvas.phase);
        assertEquals(5, game.canvas.characterIndex);
    }
}
