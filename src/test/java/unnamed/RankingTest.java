/*
 * Opens ranking entry 1 on an empty memory store, where all five rows read "*" and "0". It then
 * saves 1750 under the byte 2 and reopens the ranking to see that row first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ranking shows the five rows that the store holds; F2 goes back to the menu. */
public class RankingTest {
    @Test
    public void showsTheStoredRowsAndGoesBack() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false);
        game.openMenuEntry(1);
        String[][] rows = (String[][]) game.field("rankingRows");
        assertEquals(5, rows.length);
        for (int i = 0; i < 5; i++) {
            assertEquals("*", rows[i][0]);
            assertEquals("0", rows[i][1]);
        }
        game.paint();
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(0, game.canvas.keySoftRightCode);
        SaveStore.saveScore((byte) 2, 1750);
        // Back on the menu the cursor is still on entry 1, so fire reopens the ranking and
        // rebuilds rankingRows from the store.
        game.press(GameHarness.FIRE);
        rows = (String[][]) game.field("rankingRows");
        assertEquals("阿拉丁", rows[0][0]);
        assertEquals("1750", rows[0][1]);
        assertEquals("*", rows[1][0]);
        game.paint();
        assertEquals(4, game.canvas.phase);
    }
}
