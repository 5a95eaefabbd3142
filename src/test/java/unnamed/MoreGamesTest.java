package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** More games asks the host to open the settings' address, and the game goes on. */
public class MoreGamesTest {
    @Test
    public void opensTheSettingsAddress() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        game.recordHostCalls();
        game.openMenuEntry(5);
        assertEquals(1, game.requests.size());
        assertEquals("http://localhost/more", game.requests.elementAt(0));
        assertEquals(4, game.canvas.phase);
        game.press(GameHarness.UP);
        assertEquals(4, ((Byte) game.field("cursor")).byteValue());
    }
}
