package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** F2 on the tutorial question reads the stage-pack count and, below @maxcount, opens the stage-pack dialog. */
public class TutorialQuestionTest {
    @Test
    public void noOpensTheStagePackDialogBelowTheCount() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false).toTrackSelect(0);
        game.press(GameHarness.FIRE);
        assertEquals(14, game.canvas.phase);
        game.press(GameHarness.RIGHT_SOFT);
        assertEquals(16, game.canvas.phase);
        assertEquals(2, game.canvas.dialogType);
        game.paint();
    }
}
