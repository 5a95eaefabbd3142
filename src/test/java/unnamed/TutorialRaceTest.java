/*
 * Starts the tutorial and, for up to 60 seconds while phase 15 lasts, reads the current step from
 * keyOkCode and answers it. Fire answers the text steps, a 100 ms hold of Left, Right or Down
 * answers steps 4 to 6, keepToRoad steers on step 8 until an item is held, and fire held on step
 * 12 leads to phase 16.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tutorial race shows its steps one after another as the player does each, then leads on to the stage-pack dialog. */
public class TutorialRaceTest {
    @Test
    public void stepsFollowThePlayer() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false).toTrackSelect(0);
        game.press(GameHarness.FIRE);
        game.press(GameHarness.LEFT_SOFT);
        game.waitForPhase(15, 5000);
        // Sized 13 so every step from 0 to 12 can index it.
        boolean[] seen = new boolean[13];
        int steer = 0;
        long end = System.currentTimeMillis() + 60000;
        while (game.canvas.phase == 15 && System.currentTimeMillis() < end) {
            game.paint();
            int step = game.canvas.keyOkCode;
            seen[step] = true;
            if (step == 3) {
                // The countdown, step 2, has run at the game's own pace, so it was seen.
                GameCanvas.frameDelay = 5;
            }
            byte[] items = (byte[]) game.field("collectedItems");
            // A steering key from step 8 is released as soon as the step changes, so it is not
            // still down during the next answer.
            if (step != 8 && steer != 0) {
                game.canvas.keyReleased(steer);
                steer = 0;
            }
            if (step == 12) {
                game.betweenFrames();
                // Fire stays held until phase 16 is reached, within 5 seconds, and is released
                // only then.
                game.canvas.keyPressed(GameHarness.FIRE);
                game.waitForPhase(16, 5000);
                game.canvas.keyReleased(GameHarness.FIRE);
            } else if (step == 1 || step == 3 || step == 7 || step == 9 || step == 10 || step == 11
                    || (step == 8 && items[0] != 0)) {
                game.press(GameHarness.FIRE);
            } else if (step >= 4 && step <= 6) {
                game.hold(step == 4 ? GameHarness.LEFT : step == 5 ? GameHarness.RIGHT : GameHarness.DOWN, 100);
            } else {
                if (step == 8) {
                    steer = game.keepToRoad(steer);
                }
                Thread.sleep(20);
            }
        }
        for (int step = 1; step <= 8; step++) {
            assertTrue("step " + step, seen[step]);
        }
        assertTrue("an item's text: the bomb's or the boost's", seen[9] || seen[10]);
        assertTrue("the end text", seen[12]);
        assertEquals("below @maxcount the stage-pack dialog follows", 2, game.canvas.dialogType);
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals("F2 on the dialog goes back to the track select", 9, game.canvas.phase);
        game.press(GameHarness.UP);
        assertEquals("Up stays on the one opened track", 0, game.fieldByte("menuState2"));
        game.paint();
    }
}
