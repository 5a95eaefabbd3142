/*
 * Sets difficulty 2 and drops frameDelay to 1, so a whole race runs quickly to phase 13;
 * frameDelay is then set back to 60. It then checks what SaveStore kept: a nonzero best time for
 * cup 1 track 2, the player's score at the top of the ranking, and track 3's cell going from 1 to
 * 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A race in the top two keeps its time and score and opens the next track, which the track select announces. */
public class RaceResultsTest {
    @Test
    public void finishKeepsRecordsAndOpensTheNextTrack() throws Exception {
        CarState.difficulty = 2;
        GameHarness game = GameHarness.start("memory").toMenu(false).toRace();
        // Before the race, track 3's cell reads 1; the later check expects 0 once it is open.
        assertEquals(1, SaveStore.getStageCell(1, (byte) 1, (byte) 3));
        GameCanvas.frameDelay = 1;
        game.waitForPhase(13, 120000);
        GameCanvas.frameDelay = 60;
        Thread.sleep(200);
        game.paint();
        byte[] time = SaveStore.getTimeRecord((byte) 1, (byte) 2);
        assertTrue("the best time is kept", time[0] + time[1] + time[2] > 0);
        int score = game.carInt(game.player(), "score");
        assertTrue(score > 0);
        String[][] ranking = SaveStore.loadScores();
        assertEquals("悟空", ranking[0][0]);
        assertEquals(String.valueOf(score), ranking[0][1]);
        assertEquals("the next track is open", 0, SaveStore.getStageCell(1, (byte) 1, (byte) 3));
        game.press(GameHarness.FIRE);
        // Fire on the results returns to track select, phase 9, where phase2 2 is the announcement
        // and timeRecords at cup index 0, track index 1 holds the stored time.
        assertEquals(9, game.canvas.phase);
        assertEquals("the track select announces it", 2, game.fieldByte("phase2"));
        game.paint();
        byte[][][] times = (byte[][][]) GameHarness.read(null, GameCanvas.class, "timeRecords");
        assertEquals(time[1], times[0][1][1]);
    }
}
