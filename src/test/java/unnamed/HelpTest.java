/*
 * Drives a fresh game to the menu with music off, opens help entry 3 and reads private fields of
 * the dialog box by reflection: its loaded lines, and lineScroll after a held Down. The right soft
 * key then has to both leave the help screen and rewind lineScroll to zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The help screen scrolls the @help and @about text of /tt; F2 goes back and resets it. */
public class HelpTest {
    @Test
    public void scrollsTheSettingsTextAndGoesBack() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        ScrollingText text = (ScrollingText) game.field("dialogBox");
        String[] lines = (String[]) GameHarness.read(text, ScrollingText.class, "lines");
        assertEquals("操作说明：", lines[0]);
        // Pinning the line eight from the end as well as the first line means a change in the
        // length of either part of the text fails here.
        assertEquals("道具说明：", lines[lines.length - 8]);
        game.openMenuEntry(3);
        assertEquals(22, game.canvas.keySoftRightCode);
        game.paint();
        game.canvas.keyPressed(GameHarness.DOWN);
        // Down stays held for three frame delays, so at least one frame runs while it is down
        // before the release.
        Thread.sleep(3 * GameCanvas.frameDelay);
        game.canvas.keyReleased(GameHarness.DOWN);
        assertTrue("down scrolls the text", ((Integer) GameHarness.read(text, ScrollingText.class, "lineScroll")).intValue() > 0);
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(0, game.canvas.keySoftRightCode);
        assertEquals(0, ((Integer) GameHarness.read(text, ScrollingText.class, "lineScroll")).intValue());
    }
}
