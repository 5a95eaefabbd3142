/*
 * Opens track 2 of cup 1 and stores the bytes 1, 23, 45 as its best time, so timeRecords at cup
 * index 0, track index 1 holds 23 in its middle field. Down cycles menuState2 over the two open
 * tracks, and F1 on the tutorial question starts phase 15.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The open tracks of the cup, with their best times; fire loads the race, or asks about the tutorial. */
public class TrackSelectTest {
    @Test
    public void tracksWithBestTimesLoadTheRace() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        SaveStore.openStageCell(1, (byte) 1, (byte) 2);
        SaveStore.updateTimeRecord((byte) 1, (byte) 2, (byte) 1, (byte) 23, (byte) 45);
        game.toTrackSelect(0);
        byte[][][] times = (byte[][][]) GameHarness.read(null, GameCanvas.class, "timeRecords");
        assertEquals(23, times[0][1][1]);
        game.press(GameHarness.DOWN);
        assertEquals(1, game.fieldByte("menuState2"));
        game.paint();
        game.press(GameHarness.DOWN);
        assertEquals(0, game.fieldByte("menuState2"));
        game.press(GameHarness.FIRE);
        assertEquals("cup 1 track 1 asks about the tutorial", 14, game.canvas.phase);
        game.paint();
        game.press(GameHarness.LEFT_SOFT);
        game.waitForPhase(15, 5000);
    }
}
