package unnamed;
import javax.microedition.lcdui.Canvas;

/**
 * Canvas principal do jogo.
 */
public final class GameCanvas extends Canvas implements Runnable {

    private boolean running;

    /**
     * Sets the length of every layout. Each case writes indices 0 to 29, so a value below 30
     * throws ArrayIndexOutOfBoundsException and a value above 30 leaves trailing null rows.
     */
    public static byte rowCount = 30;

    /**
     * Base for the x column of every row that buildLayout creates. buildLayout also moves it, so
     * its value depends on the order of earlier calls.
     */
    private int cameraX;

    // Monta as linhas do trecho indicado a partir de cameraX e depois desloca cameraX
    private int[][] buildLayout(int avoid) {
        // Returns the rows for chunk avoid and moves cameraX by the chunk's width so that it lands
        // on the x of row 0. A second call with the same value builds the next chunk, shifted by
        // that width again, not the same rows.
        int[][] layout = new int[rowCount][];
        // Values outside 7 to 13 match no case: every row stays null and cameraX does not move, so
        // callers must check rows for null.
        switch (avoid) {
            case 7:
                // Each row has seven ints. Indices 0 to 2 and 6 are the same in every row of every
                // case (100, 108, 16, 3). Index 3 is an x relative to cameraX. Index 4 is only
                // ever 0, 1, 10 or 11. Index 5 is -1 except on a few rows, where it is 30 to 60.
                layout[0] = new int[]{100, 108, 16, -225 + cameraX, 0, 50, 3};
                layout[1] = new int[]{100, 108, 16, -220 + cameraX, 0, -1, 3};
                layout[2] = new int[]{100, 108, 16, -214 + cameraX, 10, -1, 3};
                layout[3] = new int[]{100, 108, 16, -207 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, -199 + cameraX, 0, -1, 3};
                layout[5] = new int[]{100, 108, 16, -190 + cameraX, 0, -1, 3};
                layout[6] = new int[]{100, 108, 16, -180 + cameraX, 1, -1, 3};
                layout[7] = new int[]{100, 108, 16, -169 + cameraX, 1, -1, 3};
                layout[8] = new int[]{100, 108, 16, -157 + cameraX, 0, -1, 3};
                layout[9] = new int[]{100, 108, 16, -144 + cameraX, 0, -1, 3};
                layout[10] = new int[]{100, 108, 16, -130 + cameraX, 1, -1, 3};
                layout[11] = new int[]{100, 108, 16, -117 + cameraX, 11, -1, 3};
                layout[12] = new int[]{100, 108, 16, -105 + cameraX, 10, -1, 3};
                layout[13] = new int[]{100, 108, 16, -94 + cameraX, 0, -1, 3};
                layout[14] = new int[]{100, 108, 16, -84 + cameraX, 1, -1, 3};
                layout[15] = new int[]{100, 108, 16, -75 + cameraX, 1, -1, 3};
                layout[16] = new int[]{100, 108, 16, -67 + cameraX, 0, 60, 3};
                layout[17] = new int[]{100, 108, 16, -60 + cameraX, 0, -1, 3};
                layout[18] = new int[]{100, 108, 16, -53 + cameraX, 1, -1, 3};
                layout[19] = new int[]{100, 108, 16, -47 + cameraX, 1, -1, 3};
                layout[20] = new int[]{100, 108, 16, -41 + cameraX, 0, -1, 3};
                layout[21] = new int[]{100, 108, 16, -35 + cameraX, 0, -1, 3};
                layout[22] = new int[]{100, 108, 16, -29 + cameraX, 11, -1, 3};
                layout[23] = new int[]{100, 108, 16, -24 + cameraX, 10, -1, 3};
                layout[24] = new int[]{100, 108, 16, -19 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, -15 + cameraX, 0, -1, 3};
                layout[26] = new int[]{100, 108, 16, -11 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, -7 + cameraX, 1, -1, 3};
                layout[28] = new int[]{100, 108, 16, -4 + cameraX, 0, -1, 3};
                layout[29] = new int[]{100, 108, 16, -1 + cameraX, 0, -1, 3};
                // The shift must come after all thirty rows, because each x above reads the old
                // cameraX; shifting first would move the whole chunk 225 further left. With
                // cameraX 500, the rows run from x 275 up to 499 and cameraX ends at 275, the x of
                // row 0.
                cameraX -= 225;
                break;
            case 8:
                // This case builds rightward. Row 0 is the far end, 227 past the old cameraX, and
                // x falls row by row to 5 past it.
                layout[0] = new int[]{100, 108, 16, 227 + cameraX, 0, -1, 3};
                layout[1] = new int[]{100, 108, 16, 222 + cameraX, 10, -1, 3};
                layout[2] = new int[]{100, 108, 16, 216 + cameraX, 1, -1, 3};
                layout[3] = new int[]{100, 108, 16, 209 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, 201 + cameraX, 0, -1, 3};
                layout[5] = new int[]{100, 108, 16, 192 + cameraX, 0, -1, 3};
                layout[6] = new int[]{100, 108, 16, 182 + cameraX, 1, -1, 3};
                layout[7] = new int[]{100, 108, 16, 171 + cameraX, 1, -1, 3};
                layout[8] = new int[]{100, 108, 16, 160 + cameraX, 11, -1, 3};
                layout[9] = new int[]{100, 108, 16, 150 + cameraX, 10, -1, 3};
                layout[10] = new int[]{100, 108, 16, 140 + cameraX, 0, -1, 3};
                layout[11] = new int[]{100, 108, 16, 131 + cameraX, 1, -1, 3};
                layout[12] = new int[]{100, 108, 16, 122 + cameraX, 1, -1, 3};
                layout[13] = new int[]{100, 108, 16, 113 + cameraX, 0, 30, 3};
                layout[14] = new int[]{100, 108, 16, 104 + cameraX, 0, -1, 3};
                layout[15] = new int[]{100, 108, 16, 96 + cameraX, 1, -1, 3};
                layout[16] = new int[]{100, 108, 16, 88 + cameraX, 1, -1, 3};
                layout[17] = new int[]{100, 108, 16, 80 + cameraX, 1, 40, 3};
                layout[18] = new int[]{100, 108, 16, 72 + cameraX, 0, -1, 3};
                layout[19] = new int[]{100, 108, 16, 65 + cameraX, 10, -1, 3};
                layout[20] = new int[]{100, 108, 16, 58 + cameraX, 11, -1, 3};
                layout[21] = new int[]{100, 108, 16, 51 + cameraX, 1, -1, 3};
                layout[22] = new int[]{100, 108, 16, 44 + cameraX, 1, -1, 3};
                layout[23] = new int[]{100, 108, 16, 38 + cameraX, 0, -1, 3};
                layout[24] = new int[]{100, 108, 16, 32 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, 26 + cameraX, 0, -1, 3};
                layout[26] = new int[]{100, 108, 16, 20 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, 15 + cameraX, 1, -1, 3};
                layout[28] = new int[]{100, 108, 16, 10 + cameraX, 0, -1, 3};
                layout[29] = new int[]{100, 108, 16, 5 + cameraX, 10, -1, 3};
                // Row 0 sits at old cameraX + 227, so after this add cameraX equals that x. For
                // example, 100 becomes 327.
                cameraX += 227;
                break;
            case 9:
                // Also rightward, over 300 units. The gaps are uneven, with rows 24 and 25 only 2
                // apart, but x still falls strictly from 300 to 5 past the old cameraX.
                layout[0] = new int[]{100, 108, 16, 300 + cameraX, 0, -1, 3};
                layout[1] = new int[]{100, 108, 16, 295 + cameraX, 0, -1, 3};
                layout[2] = new int[]{100, 108, 16, 289 + cameraX, 1, -1, 3};
                layout[3] = new int[]{100, 108, 16, 282 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, 274 + cameraX, 0, -1, 3};
                layout[5] = new int[]{100, 108, 16, 265 + cameraX, 10, -1, 3};
                layout[6] = new int[]{100, 108, 16, 255 + cameraX, 1, 30, 3};
                layout[7] = new int[]{100, 108, 16, 244 + cameraX, 1, -1, 3};
                layout[8] = new int[]{100, 108, 16, 232 + cameraX, 1, -1, 3};
                layout[9] = new int[]{100, 108, 16, 219 + cameraX, 0, -1, 3};
                layout[10] = new int[]{100, 108, 16, 205 + cameraX, 0, -1, 3};
                layout[11] = new int[]{100, 108, 16, 190 + cameraX, 1, -1, 3};
                layout[12] = new int[]{100, 108, 16, 174 + cameraX, 1, -1, 3};
                layout[13] = new int[]{100, 108, 16, 158 + cameraX, 0, -1, 3};
                layout[14] = new int[]{100, 108, 16, 142 + cameraX, 0, -1, 3};
                layout[15] = new int[]{100, 108, 16, 126 + cameraX, 10, -1, 3};
                layout[16] = new int[]{100, 108, 16, 111 + cameraX, 1, -1, 3};
                layout[17] = new int[]{100, 108, 16, 97 + cameraX, 1, -1, 3};
                layout[18] = new int[]{100, 108, 16, 84 + cameraX, 0, -1, 3};
                layout[19] = new int[]{100, 108, 16, 72 + cameraX, 0, -1, 3};
                layout[20] = new int[]{100, 108, 16, 61 + cameraX, 1, -1, 3};
                layout[21] = new int[]{100, 108, 16, 51 + cameraX, 1, -1, 3};
                layout[22] = new int[]{100, 108, 16, 42 + cameraX, 1, -1, 3};
                layout[23] = new int[]{100, 108, 16, 34 + cameraX, 10, -1, 3};
                layout[24] = new int[]{100, 108, 16, 27 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, 25 + cameraX, 1, -1, 3};
                layout[26] = new int[]{100, 108, 16, 20 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, 15 + cameraX, 1, -1, 3};
                layout[28] = new int[]{100, 108, 16, 10 + cameraX, 0, 40, 3};
                layout[29] = new int[]{100, 108, 16, 5 + cameraX, 10, -1, 3};
                // Keeps the rule that cameraX ends on row 0: old 0 gives rows from 300 down to 5
                // and a new cameraX of 300.
                cameraX += 300;
                break;
            case 10:
                // Leftward like case 7, over 247 units: x rises from the new cameraX to one short
                // of the old one.
                layout[0] = new int[]{100, 108, 16, -247 + cameraX, 10, 50, 3};
                layout[1] = new int[]{100, 108, 16, -242 + cameraX, 0, -1, 3};
                layout[2] = new int[]{100, 108, 16, -236 + cameraX, 1, -1, 3};
                layout[3] = new int[]{100, 108, 16, -229 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, -221 + cameraX, 0, -1, 3};
                layout[5] = new int[]{100, 108, 16, -212 + cameraX, 0, -1, 3};
                layout[6] = new int[]{100, 108, 16, -201 + cameraX, 1, -1, 3};
                layout[7] = new int[]{100, 108, 16, -189 + cameraX, 11, -1, 3};
                layout[8] = new int[]{100, 108, 16, -176 + cameraX, 10, -1, 3};
                layout[9] = new int[]{100, 108, 16, -162 + cameraX, 0, -1, 3};
                layout[10] = new int[]{100, 108, 16, -147 + cameraX, 1, -1, 3};
                layout[11] = new int[]{100, 108, 16, -131 + cameraX, 1, -1, 3};
                layout[12] = new int[]{100, 108, 16, -117 + cameraX, 0, -1, 3};
                layout[13] = new int[]{100, 108, 16, -105 + cameraX, 0, -1, 3};
                layout[14] = new int[]{100, 108, 16, -95 + cameraX, 1, -1, 3};
                layout[15] = new int[]{100, 108, 16, -85 + cameraX, 1, -1, 3};
                layout[16] = new int[]{100, 108, 16, -76 + cameraX, 0, 60, 3};
                layout[17] = new int[]{100, 108, 16, -67 + cameraX, 10, -1, 3};
                layout[18] = new int[]{100, 108, 16, -59 + cameraX, 11, -1, 3};
                layout[19] = new int[]{100, 108, 16, -51 + cameraX, 1, -1, 3};
                layout[20] = new int[]{100, 108, 16, -44 + cameraX, 0, -1, 3};
                layout[21] = new int[]{100, 108, 16, -37 + cameraX, 0, -1, 3};
                layout[22] = new int[]{100, 108, 16, -31 + cameraX, 1, -1, 3};
                layout[23] = new int[]{100, 108, 16, -25 + cameraX, 1, -1, 3};
                layout[24] = new int[]{100, 108, 16, -20 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, -15 + cameraX, 0, -1, 3};
                layout[26] = new int[]{100, 108, 16, -11 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, -7 + cameraX, 11, -1, 3};
                layout[28] = new int[]{100, 108, 16, -4 + cameraX, 10, -1, 3};
                layout[29] = new int[]{100, 108, 16, -1 + cameraX, 0, -1, 3};
                // Matches row 0's offset of -247. Any change to that offset must be made here too,
                // or the next chunk will not start where this one does.
                cameraX -= 247;
                break;
            case 11:
                // Leftward over 268 units. The gaps grow from 3 at the start to 16 in the middle,
                // then shrink back to 3 near the old cameraX.
                layout[0] = new int[]{100, 108, 16, -268 + cameraX, 0, 50, 3};
                layout[1] = new int[]{100, 108, 16, -265 + cameraX, 0, -1, 3};
                layout[2] = new int[]{100, 108, 16, -261 + cameraX, 1, -1, 3};
                layout[3] = new int[]{100, 108, 16, -256 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, -250 + cameraX, 0, -1, 3};
                layout[5] = new int[]{100, 108, 16, -243 + cameraX, 10, -1, 3};
                layout[6] = new int[]{100, 108, 16, -235 + cameraX, 1, -1, 3};
                layout[7] = new int[]{100, 108, 16, -226 + cameraX, 1, -1, 3};
                layout[8] = new int[]{100, 108, 16, -216 + cameraX, 0, -1, 3};
                layout[9] = new int[]{100, 108, 16, -205 + cameraX, 0, -1, 3};
                layout[10] = new int[]{100, 108, 16, -193 + cameraX, 1, -1, 3};
                layout[11] = new int[]{100, 108, 16, -180 + cameraX, 1, -1, 3};
                layout[12] = new int[]{100, 108, 16, -166 + cameraX, 0, -1, 3};
                layout[13] = new int[]{100, 108, 16, -150 + cameraX, 10, -1, 3};
                layout[14] = new int[]{100, 108, 16, -134 + cameraX, 1, -1, 3};
                layout[15] = new int[]{100, 108, 16, -118 + cameraX, 1, -1, 3};
                layout[16] = new int[]{100, 108, 16, -104 + cameraX, 0, 60, 3};
                layout[17] = new int[]{100, 108, 16, -90 + cameraX, 0, -1, 3};
                layout[18] = new int[]{100, 108, 16, -78 + cameraX, 1, -1, 3};
                layout[19] = new int[]{100, 108, 16, -66 + cameraX, 1, -1, 3};
                layout[20] = new int[]{100, 108, 16, -56 + cameraX, 0, -1, 3};
                layout[21] = new int[]{100, 108, 16, -46 + cameraX, 10, -1, 3};
                layout[22] = new int[]{100, 108, 16, -38 + cameraX, 1, -1, 3};
                layout[23] = new int[]{100, 108, 16, -30 + cameraX, 1, -1, 3};
                layout[24] = new int[]{100, 108, 16, -23 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, -16 + cameraX, 0, -1, 3};
                layout[26] = new int[]{100, 108, 16, -11 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, -7 + cameraX, 1, -1, 3};
                layout[28] = new int[]{100, 108, 16, -4 + cameraX, 0, -1, 3};
                layout[29] = new int[]{100, 108, 16, -1 + cameraX, 10, -1, 3};
                // Equal to row 0's offset, so cameraX again lands on the first row's x.
                cameraX -= 268;
                break;
            case 12:
                // Leftward over 193 units, with mostly even gaps of 8 in the first half that
                // narrow toward the old cameraX.
                layout[0] = new int[]{100, 108, 16, -193 + cameraX, 0, 50, 3};
                layout[1] = new int[]{100, 108, 16, -185 + cameraX, 0, -1, 3};
                layout[2] = new int[]{100, 108, 16, -177 + cameraX, 1, -1, 3};
                layout[3] = new int[]{100, 108, 16, -169 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, -163 + cameraX, 10, -1, 3};
                layout[5] = new int[]{100, 108, 16, -155 + cameraX, 0, -1, 3};
                layout[6] = new int[]{100, 108, 16, -147 + cameraX, 1, -1, 3};
                layout[7] = new int[]{100, 108, 16, -139 + cameraX, 1, -1, 3};
                layout[8] = new int[]{100, 108, 16, -131 + cameraX, 0, -1, 3};
                layout[9] = new int[]{100, 108, 16, -123 + cameraX, 0, -1, 3};
                layout[10] = new int[]{100, 108, 16, -115 + cameraX, 1, -1, 3};
                layout[11] = new int[]{100, 108, 16, -107 + cameraX, 1, -1, 3};
                layout[12] = new int[]{100, 108, 16, -99 + cameraX, 10, -1, 3};
                layout[13] = new int[]{100, 108, 16, -91 + cameraX, 0, -1, 3};
                layout[14] = new int[]{100, 108, 16, -83 + cameraX, 1, -1, 3};
                layout[15] = new int[]{100, 108, 16, -75 + cameraX, 1, -1, 3};
                layout[16] = new int[]{100, 108, 16, -67 + cameraX, 0, 60, 3};
                layout[17] = new int[]{100, 108, 16, -60 + cameraX, 0, -1, 3};
                layout[18] = new int[]{100, 108, 16, -53 + cameraX, 1, -1, 3};
                layout[19] = new int[]{100, 108, 16, -47 + cameraX, 1, -1, 3};
                layout[20] = new int[]{100, 108, 16, -41 + cameraX, 0, -1, 3};
                layout[21] = new int[]{100, 108, 16, -35 + cameraX, 10, -1, 3};
                layout[22] = new int[]{100, 108, 16, -29 + cameraX, 1, -1, 3};
                layout[23] = new int[]{100, 108, 16, -24 + cameraX, 1, -1, 3};
                layout[24] = new int[]{100, 108, 16, -19 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, -15 + cameraX, 0, -1, 3};
                layout[26] = new int[]{100, 108, 16, -11 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, -7 + cameraX, 1, -1, 3};
                layout[28] = new int[]{100, 108, 16, -4 + cameraX, 0, -1, 3};
                layout[29] = new int[]{100, 108, 16, -1 + cameraX, 10, -1, 3};
                // Matches row 0's offset of -193, as the other leftward cases do.
                cameraX -= 193;
                break;
            case 13:
                // Rows share x values here: groups of rows sit at each offset from 6 down to 1, so
                // the chunk spans only 6 units and x never increases from row to row.
                layout[0] = new int[]{100, 108, 16, 6 + cameraX, 0, -1, 3};
                layout[1] = new int[]{100, 108, 16, 6 + cameraX, 0, -1, 3};
                layout[2] = new int[]{100, 108, 16, 6 + cameraX, 1, -1, 3};
                layout[3] = new int[]{100, 108, 16, 6 + cameraX, 1, -1, 3};
                layout[4] = new int[]{100, 108, 16, 6 + cameraX, 0, -1, 3};
                layout[5] = new int[]{100, 108, 16, 6 + cameraX, 0, -1, 3};
                layout[6] = new int[]{100, 108, 16, 6 + cameraX, 1, 30, 3};
                layout[7] = new int[]{100, 108, 16, 5 + cameraX, 1, -1, 3};
                layout[8] = new int[]{100, 108, 16, 5 + cameraX, 1, -1, 3};
                layout[9] = new int[]{100, 108, 16, 5 + cameraX, 0, -1, 3};
                layout[10] = new int[]{100, 108, 16, 5 + cameraX, 0, -1, 3};
                layout[11] = new int[]{100, 108, 16, 5 + cameraX, 1, -1, 3};
                layout[12] = new int[]{100, 108, 16, 5 + cameraX, 1, -1, 3};
                layout[13] = new int[]{100, 108, 16, 4 + cameraX, 0, -1, 3};
                layout[14] = new int[]{100, 108, 16, 4 + cameraX, 0, -1, 3};
                layout[15] = new int[]{100, 108, 16, 4 + cameraX, 0, -1, 3};
                layout[16] = new int[]{100, 108, 16, 4 + cameraX, 1, -1, 3};
                layout[17] = new int[]{100, 108, 16, 4 + cameraX, 1, -1, 3};
                layout[18] = new int[]{100, 108, 16, 3 + cameraX, 0, -1, 3};
                layout[19] = new int[]{100, 108, 16, 3 + cameraX, 0, -1, 3};
                layout[20] = new int[]{100, 108, 16, 3 + cameraX, 1, -1, 3};
                layout[21] = new int[]{100, 108, 16, 3 + cameraX, 1, -1, 3};
                layout[22] = new int[]{100, 108, 16, 2 + cameraX, 1, -1, 3};
                layout[23] = new int[]{100, 108, 16, 2 + cameraX, 0, -1, 3};
                layout[24] = new int[]{100, 108, 16, 2 + cameraX, 0, -1, 3};
                layout[25] = new int[]{100, 108, 16, 2 + cameraX, 1, -1, 3};
                layout[26] = new int[]{100, 108, 16, 1 + cameraX, 1, -1, 3};
                layout[27] = new int[]{100, 108, 16, 1 + cameraX, 1, -1, 3};
                layout[28] = new int[]{100, 108, 16, 1 + cameraX, 0, 40, 3};
                layout[29] = new int[]{100, 108, 16, 1 + cameraX, 0, -1, 3};
                // Row 0 is at old cameraX + 6, so cameraX still ends on row 0's x, as in the other
                // cases.
                cameraX += 6;
                break;
        }
        // Every row is a new array made during this call and the method keeps no reference to the
        // result, so callers may change it freely.
        return layout;
    }

}
