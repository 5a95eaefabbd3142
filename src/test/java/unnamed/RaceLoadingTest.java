/*
 * Opens the second track of cup 1 and fires into loading. While phase 7 lasts, it samples loadStep
 * at each paint and counts how many different values it passes through. It then checks the race
 * phase, the four rivals and track 2 playing once the start is over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The race loads step by step on the loading screen, then starts with the game music. */
public class RaceLoadingTest {
    @Test
    public void loadsStepByStepThenRaces() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(true);
        // Opening track 2's cell lets Down move off the first track, which otherwise leads to the
        // tutorial question.
        SaveStore.openStageCell(1, (byte) 1, (byte) 2);
        game.toTrackSelect(0);
        game.press(GameHarness.DOWN);
        game.betweenFrames();
        game.canvas.keyPressed(GameHarness.FIRE);
        game.waitForPhase(7, 2000);
        int steps = 0;
        int last = -1;
        // Fire stays held through the whole loading phase and is released only after phase 7 ends.
        while (game.canvas.phase == 7) {
            int step = game.fieldByte("loadStep");
            if (step != last) {
                steps++;
                last = step;
            }
            game.paint();
            Thread.sleep(5);
        }
        game.canvas.keyReleased(GameHarness.FIRE);
        assertTrue("the loading screen shows its steps", steps > 5);
        assertEquals(10, game.canvas.phase);
        assertEquals(4, ((RivalCar[]) game.field("rivals")).length);
        game.paint();
        game.waitForStart();
        Thread.sleep(500);
        assertTrue("the game music plays", game.playing(2));
    }
}
