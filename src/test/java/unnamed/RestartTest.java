/*
 * Clears the emulator's data folder, then plays a session on the file store: racer keys, a race at
 * difficulty 2, and a stage pack bought. It then runs RestartProbe in a new JVM with the same
 * class path and user.home, and compares each key=value line it prints with this run's values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Hashtable;
import org.junit.Test;

/** With the file store, an opened racer, a best time, a score, an opened track and a stage pack survive a restart. */
public class RestartTest {
    @Test
    public void savedDataSurvivesARestart() throws Exception {
        // With no saved data left from earlier runs, every value the probe reads comes from this
        // session.
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        CarState.difficulty = 2;
        GameHarness game = GameHarness.start("file").toMenu(false).toCharacterSelect();
        game.press(GameHarness.RIGHT);
        game.press(GameHarness.RIGHT);
        game.press(GameHarness.FIRE);
        game.press(GameHarness.LEFT_SOFT);
        game.press(GameHarness.LEFT_SOFT);
        game.press(GameHarness.LEFT);
        game.press(GameHarness.LEFT);
        game.press(GameHarness.RIGHT_SOFT);
        game.toRace();
        GameCanvas.frameDelay = 1;
        game.waitForPhase(13, 120000);
        GameCanvas.frameDelay = 60;
        int score = game.carInt(game.player(), "score");
        byte[] time = SaveStore.getTimeRecord((byte) 1, (byte) 2);
        game.press(GameHarness.FIRE);
        game.waitForPhase(9, 5000);
        game.press(GameHarness.FIRE);
        // Waits up to 5 seconds, 250 passes of 20 ms, for phase2 to reach 1.
        for (int i = 0; i < 250 && game.fieldByte("phase2") != 1; i++) {
            Thread.sleep(20);
        }
        game.press(GameHarness.UP);
        game.press(GameHarness.FIRE);
        game.press(GameHarness.RIGHT_SOFT);
        game.press(GameHarness.LEFT_SOFT);
        assertEquals("a stage pack was bought", 5, game.canvas.dialogType);

        ProcessBuilder child = new ProcessBuilder(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"),
            "-Duser.home=" + System.getProperty("user.home"),
            "-Djava.awt.headless=true",
            RestartProbe.class.getName()});
        // Merging stderr into stdout means a single stream is drained, so the child cannot block
        // on an unread error pipe; its log lines are dropped by the parser.
        child.redirectErrorStream(true);
        Process process = child.start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        Hashtable seen = new Hashtable();
        String line;
        while ((line = out.readLine()) != null) {
            int eq = line.indexOf('=');
            // Only lines with '=' after the first character and no space count as results; a later
            // line with the same key replaces the earlier one.
            if (eq > 0 && line.indexOf(' ') < 0) {
                seen.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        process.waitFor();
        assertEquals("悟空:" + score, seen.get("ranking"));
        assertEquals("1", seen.get("racer3"));
        assertEquals("0", seen.get("track3"));
        assertEquals("1", seen.get("packs"));
        assertEquals(time[0] + ":" + time[1] + ":" + time[2], seen.get("time"));
        assertTrue(time[0] + time[1] + time[2] > 0);
    }

    /**
     * Deletes a directory tree depth first, since File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
