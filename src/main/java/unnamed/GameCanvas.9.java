package unnamed;
import javax.microedition.lcdui.Canvas;

/**
 * Canvas that is also a Runnable. The only logic here is buildSpriteTable, which turns a pattern
 * number plus the current cameraX into a fresh table of rows.
 */
public final class GameCanvas extends Canvas implements Runnable {

    private boolean running;

    /**
     * Sets the length of every table buildSpriteTable returns, yet each listed pattern writes rows
     * 0 to 29 by fixed index. Below 30, the first out-of-range write throws
     * ArrayIndexOutOfBoundsException. A negative value fails earlier, with
     * NegativeArraySizeException. Above 30, rows 30 and up are left null. Being public, static and
     * non-final, any code can change it between calls.
     */
    public static byte rowCount = 30;

    /**
     * Starts at 0 as an int field. It is added to column 3 of every row built, and only patterns
     * 100 and 101 change it. Rows copy its value when they are built, so a table already returned
     * does not move when cameraX changes later.
     */
    private int cameraX;

    // Builds the row table for the given pattern; patterns 100 and 101 also advance cameraX.
    private int[][] buildSpriteTable(int mode) {
        // One fresh outer array and thirty fresh rows per call; nothing is cached or shared
        // between calls. Every row a listed pattern builds has seven ints.
        int[][] table = new int[rowCount][];
        // There is no default branch. Any mode not listed returns a table whose rows are all null,
        // so callers must not assume row 0 exists.
        switch(mode) {
            case 24:
                // In every pattern, columns 0 to 2 are always 100, 108 and 16. Column 3 is the
                // only one that depends on cameraX. Columns 4 to 6 are fixed per row and hold the
                // values that set one pattern apart from another.
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, 70, 3 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, 102, 3 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, 101, 3 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, 100, 3 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                break;
            case 25:
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 0, 50, 3 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, 40, 3 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, 101, 3 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, 101, 3 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 1, 100, 3 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 0, 100, 3 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 1, 101, 3 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 10, 101, 3 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 0, 102, 3 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                break;
            case 46:
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                break;
            case 47:
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 0, 30, 3 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                break;
            case 48:
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 0, 60, 3 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                break;
            case 49:
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 0, 40, 3 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 3 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 10, -1, 3 };
                break;
            case 50:
                // Every row here has 0 in the last column, where all other patterns have 3. Row 25
                // also carries 50 in column 4, where the other rows in this case use 0 or 1.
                table[0] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[1] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[2] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[3] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[4] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[5] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[6] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[7] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[8] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[9] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[10] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[11] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[12] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[13] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[14] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[15] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[16] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[17] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[18] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[19] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[20] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[21] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[22] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[23] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[24] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[25] = new int[] { 100, 108, 16, 0  + cameraX, 50, -1, 0 };
                table[26] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[27] = new int[] { 100, 108, 16, 0  + cameraX, 0, -1, 0 };
                table[28] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                table[29] = new int[] { 100, 108, 16, 0  + cameraX, 1, -1, 0 };
                break;
            case 100:
                // Offsets fall from 222 at row 0 to 5 at row 29. The gap between rows grows from 1
                // to 13 by row 13, then shrinks back to 5. For example, with cameraX at 0, row 0
                // sits at 222, row 13 at 131 and row 29 at 5.
                table[0] = new int[] { 100, 108, 16, 222 + cameraX, 0, -1, 3 };
                table[1] = new int[] { 100, 108, 16, 221 + cameraX, 0, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 219 + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 216 + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 212 + cameraX, 10, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 207 + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 201 + cameraX, 0, 30, 3 };
                table[7] = new int[] { 100, 108, 16, 194 + cameraX, 1, -1, 3 };
                table[8] = new int[] { 100, 108, 16, 186 + cameraX, 1, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 177 + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 167 + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 156 + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 144 + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 131 + cameraX, 10, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 118 + cameraX, 0, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 106 + cameraX, 1, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 95 + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 85 + cameraX, 1, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 76 + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 67 + cameraX, 0, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 59 + cameraX, 1, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 51 + cameraX, 1, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 44 + cameraX, 10, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 37 + cameraX, 0, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 31 + cameraX, 0, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 25 + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 20 + cameraX, 1, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 15 + cameraX, 1, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 10 + cameraX, 0, 40, 3 };
                table[29] = new int[] { 100, 108, 16, 5 + cameraX, 10, -1, 3 };

                // This runs only after all thirty rows have read cameraX, so this table is built
                // from the old value. Moving it above the rows would shift every row by a further
                // 222. The amount equals row 0's offset, so the next table starts at the position
                // this one's row 0 had. For example, from 0 this table spans 222 down to 5, and a
                // following pattern 24 puts all its rows at 222.
                cameraX += 222;
                break;
            case 101:
                // Same shape as pattern 100 over a longer span. Offsets fall from 388 to 11, and
                // the gap between rows grows from 4 to about 20 around rows 15 to 17, then shrinks
                // to 11. For example, with cameraX at 100, row 0 sits at 488 and row 29 at 111.
                table[0] = new int[] { 100, 108, 16, 388 + cameraX, 0, -1, 3 };
                table[1] = new int[] { 100, 108, 16, 384 + cameraX, 0, -1, 3 };
                table[2] = new int[] { 100, 108, 16, 379 + cameraX, 1, -1, 3 };
                table[3] = new int[] { 100, 108, 16, 373 + cameraX, 1, -1, 3 };
                table[4] = new int[] { 100, 108, 16, 366 + cameraX, 10, -1, 3 };
                table[5] = new int[] { 100, 108, 16, 358 + cameraX, 0, -1, 3 };
                table[6] = new int[] { 100, 108, 16, 349 + cameraX, 0, 30, 3 };
                table[7] = new int[] { 100, 108, 16, 339 + cameraX, 1, -1, 3 };
                table[8] = new int[] { 100, 108, 16, 328 + cameraX, 1, -1, 3 };
                table[9] = new int[] { 100, 108, 16, 316 + cameraX, 0, -1, 3 };
                table[10] = new int[] { 100, 108, 16, 303 + cameraX, 0, -1, 3 };
                table[11] = new int[] { 100, 108, 16, 289 + cameraX, 1, -1, 3 };
                table[12] = new int[] { 100, 108, 16, 274 + cameraX, 1, -1, 3 };
                table[13] = new int[] { 100, 108, 16, 258 + cameraX, 10, -1, 3 };
                table[14] = new int[] { 100, 108, 16, 241 + cameraX, 0, -1, 3 };
                table[15] = new int[] { 100, 108, 16, 223 + cameraX, 1, -1, 3 };
                table[16] = new int[] { 100, 108, 16, 203 + cameraX, 1, -1, 3 };
                table[17] = new int[] { 100, 108, 16, 184 + cameraX, 1, -1, 3 };
                table[18] = new int[] { 100, 108, 16, 166 + cameraX, 0, -1, 3 };
                table[19] = new int[] { 100, 108, 16, 148 + cameraX, 0, -1, 3 };
                table[20] = new int[] { 100, 108, 16, 131 + cameraX, 10, -1, 3 };
                table[21] = new int[] { 100, 108, 16, 114 + cameraX, 1, -1, 3 };
                table[22] = new int[] { 100, 108, 16, 99 + cameraX, 1, -1, 3 };
                table[23] = new int[] { 100, 108, 16, 84 + cameraX, 0, -1, 3 };
                table[24] = new int[] { 100, 108, 16, 71 + cameraX, 0, -1, 3 };
                table[25] = new int[] { 100, 108, 16, 58 + cameraX, 1, -1, 3 };
                table[26] = new int[] { 100, 108, 16, 45 + cameraX, 1, -1, 3 };
                table[27] = new int[] { 100, 108, 16, 33 + cameraX, 1, -1, 3 };
                table[28] = new int[] { 100, 108, 16, 22 + cameraX, 0, 40, 3 };
                table[29] = new int[] { 100, 108, 16, 11 + cameraX, 10, -1, 3 };

                // As in pattern 100, this must come after the rows are filled. The step of 388
                // matches row 0's offset. Calling pattern 100 and then pattern 101 from 0 leaves
                // cameraX at 610, because each step adds on top of the last.
                cameraX += 388;
                break;
        }
        // The caller owns the returned table. For unlisted modes it holds only nulls, and past row
        // 29 it may hold nulls if rowCount is above 30.
        return table;
    }

}
