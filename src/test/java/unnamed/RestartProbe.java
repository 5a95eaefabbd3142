package unnamed;

/**
 * Started in a JVM of its own by RestartTest: starts the MIDlet again on the file store and prints
 * what its screens read back from it.
 */
public final class RestartProbe {
    public static void main(String[] args) throws Exception {
        try {
            GameHarness game = GameHarness.start("file").toMenu(false);
            game.openMenuEntry(1);
            String[][] ranking = (String[][]) game.field("rankingRows");
            System.out.println("ranking=" + ranking[0][0] + ":" + ranking[0][1]);
            game.press(GameHarness.RIGHT_SOFT);
            game.press(GameHarness.UP);
            game.toTrackSelect(0);
            byte[] racers = (byte[]) GameHarness.read(null, GameCanvas.class, "cachedBytes");
            byte[][] board = (byte[][]) game.field("stageBoard");
            byte[][][] times = (byte[][][]) GameHarness.read(null, GameCanvas.class, "timeRecords");
            System.out.println("racer3=" + racers[2]);
            System.out.println("track3=" + board[0][2]);
            System.out.println("time=" + times[0][1][0] + ":" + times[0][1][1] + ":" + times[0][1][2]);
            game.press(GameHarness.FIRE);
            game.press(GameHarness.RIGHT_SOFT);
            System.out.println("packs=" + GameHarness.read(null, GameCanvas.class, "difficulty"));
        } finally {
            System.exit(0);
        }
    }
}
