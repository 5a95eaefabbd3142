/*
 * Opens track 2 of cup 1, checks Up wrapping on track select, then walks into the stage-pack
 * dialog by soft keys, reading phase, dialogType, menuState2 and the stored SMS count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The stage-pack dialog: F2 goes back to the track select; F1 buys one pack a time; at @maxcount the race loads. */
public class StagePackTest {
    @Test
    public void buysPacksUntilTheRaceLoads() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        SaveStore.openStageCell(1, (byte) 1, (byte) 2);
        game.toTrackSelect(0);
        // Fire asks the tutorial question, F2 declines it into the stage-pack dialog, and a second
        // F2 backs out to track select.
        game.press(GameHarness.FIRE);
        game.press(GameHarness.RIGHT_SOFT);
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(9, game.canvas.phase);
        game.press(GameHarness.UP);
        assertEquals("Up wraps to the last opened track", 1, game.fieldByte("menuState2"));
        game.press(GameHarness.DOWN);
        assertEquals(0, game.fieldByte("menuState2"));
        game.paint();
        game.press(GameHarness.FIRE);
        game.press(GameHarness.RIGHT_SOFT);
        // In each round F1 buys one pack, shown as dialog type 5 with the stored count equal to
        // the round number; a second F1 returns to the offer, dialog type 2.
        for (int bought = 1; bought <= 2; bought++) {
            game.press(GameHarness.LEFT_SOFT);
            assertEquals(5, game.canvas.dialogType);
            assertEquals(bought, SaveStore.readSmsRecord(2)[0]);
            game.paint();
            game.press(GameHarness.LEFT_SOFT);
            assertEquals(2, game.canvas.dialogType);
        }
        // After two purchases one more F1 loads the race, reaching phase 10.
        game.press(GameHarness.LEFT_SOFT);
        game.waitForPhase(10, 5000);
        game.paint();
    }
}
