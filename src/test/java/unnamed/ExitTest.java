/*
 * Opens main menu entry 4 and checks that the MIDlet is destroyed and the game loop has stopped.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.brironor.midlet.Main;
import org.junit.Test;

/** Exit ends the game loop and destroys the MIDlet. */
public class ExitTest {
    @Test
    public void exitDestroysTheMidlet() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        // Installed before the exit so that the notifyDestroyed call is recorded.
        game.recordHostCalls();
        game.openMenuEntry(4);
        // Gives the loop five frames to stop.
        Thread.sleep(5 * GameCanvas.frameDelay);
        assertTrue(game.requests.contains("destroyed"));
        assertTrue(Main.instance == null);
        assertFalse(((Boolean) game.field("running")).booleanValue());
    }
}
