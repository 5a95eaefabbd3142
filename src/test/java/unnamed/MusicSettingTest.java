package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** The music setting: left chooses on, right off, fire applies it to musicOn and the music. */
public class MusicSettingTest {
    @Test
    public void choosesAndAppliesTheSetting() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        game.openMenuEntry(2);
        assertEquals(21, game.canvas.keySoftRightCode);
        game.paint();
        game.press(GameHarness.LEFT);
        game.press(GameHarness.FIRE);
        assertTrue(GameCanvas.musicOn);
        assertTrue(game.playing(0));
        // Applying on again replaces the title player; the old one is closed, not only stopped.
        Player first = game.soundPlayer(0);
        game.press(GameHarness.FIRE);
        assertEquals(Player.CLOSED, first.getState());
        assertTrue(game.playing(0));
        game.press(GameHarness.RIGHT);
        game.press(GameHarness.FIRE);
        assertFalse(GameCanvas.musicOn);
        assertFalse(game.playing(0));
        game.paint();
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(0, game.canvas.keySoftRightCode);
        assertEquals(4, game.canvas.phase);
    }
}
