package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private boolean running;
    private Image bannerImage2;
    private Image coinImage2;
    public byte colorTheme;
    public byte stage;
    /**
     * nearSegments, farSegments and routeSteps form a three-deep queue of row sets. They advance
     * only together in advanceRows, never one by one.
     */
    private int[][] nearSegments;
    private int[][] farSegments;
    private int[][] routeSteps;
    /**
     * buildRows writes exactly indices 0 to 29 in every non-default case. A smaller value throws
     * ArrayIndexOutOfBoundsException there. A larger value leaves trailing null rows that
     * advanceRows will still shift.
     */
    public static byte rowCount = 30;
    /**
     * This is a running offset added to the fourth entry of every built row. Only buildRows
     * changes it, and only by adding, so each layout is placed after the previous one.
     */
    private int cameraX;
    public int mapHeight;
    private int columnIndex;

    /**
     * Shifts the three row sets one step: near takes far, far takes the pending routeSteps, and
     * routeSteps is refilled from the next block id in the current stage's layout list. Each call
     * consumes exactly one entry of that list.
     */
    private void advanceRows() {
        // Rows move by reference, not by copy. nearSegments and farSegments must hold at least
        // rowCount slots. Near must be assigned before far in each pass, or far's old row would be
        // lost instead of moving forward.
        for (int i1 = 0; i1 < rowCount; i1++) {
            nearSegments[i1] = farSegments[i1];
            farSegments[i1] = routeSteps[i1];
        }

        // colorTheme and stage are 1-based here, so a value of 0 for either throws
        // ArrayIndexOutOfBoundsException. columnIndex is read before the wrap check below, so it
        // must already be in range on entry. For example, after switching to a stage with a
        // shorter list, a leftover larger index throws here.
        byte blockId = mapLayouts[this.colorTheme - 1][this.stage - 1][this.columnIndex];
        System.out.println("blockId ====" + blockId);
        // routeSteps is reassigned only after the loop above has handed its rows to farSegments.
        // Doing this first would drop the pending rows and push the new ones two steps ahead.
        this.routeSteps = this.selectLayout(blockId);
        this.columnIndex++;

        // wrap around to the first block of the stage's layout list
        if (columnIndex > mapLayouts[this.colorTheme - 1][this.stage - 1].length - 1) {
            // Example: with a list of length 5, reading index 4 leaves columnIndex at 5, which
            // exceeds 4 and resets to 0, so the next call reads the first entry again.
            columnIndex = 0;
        }

        // mapHeight is reset each time a new block is queued, so it always starts at 0 for the
        // freshly shifted rows.
        mapHeight = 0;
    }

    // Builds the rows for the given layout id and moves cameraX past the layout
    private int[][] buildRows(int layout) {
        // This is a fresh array on every call, so earlier results held in the queue are never
        // overwritten by a later build.
        int[][] rows = new int[rowCount][];
        // Every row has seven entries. Entries 0, 1, 2 and 6 are the same in every row of every
        // case (100, 108, 16, 3). Only entries 3 to 5 differ between rows. In entry 5, -1 appears
        // in most rows, and a few rows carry another value.
        switch (layout) {
            case 0:
                // This case places all 30 rows at the current cameraX and does not advance it, so
                // the next layout starts at the same offset.
                rows[0] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[1] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 0 + this.cameraX, 10, -1, 3 };
                rows[7] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[9] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[11] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[13] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 0 + this.cameraX, 10, 20, 3 };
                rows[15] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[17] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[19] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[21] = new int[] { 100, 108, 16, 0 + this.cameraX, 10, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[23] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[25] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[27] = new int[] { 100, 108, 16, 0 + this.cameraX, 0, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                rows[29] = new int[] { 100, 108, 16, 0 + this.cameraX, 1, -1, 3 };
                break;
            case 1:
                // The fourth entries fall from 294 down to 1 across the 30 rows. Example: with
                // cameraX at 100, row 0 gets 394 and row 29 gets 101, and cameraX then becomes
                // 394.
                rows[0] = new int[] { 100, 108, 16, 294 + this.cameraX, 0, -1, 3 };
                rows[1] = new int[] { 100, 108, 16, 289 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 283 + this.cameraX, 1, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 276 + this.cameraX, 10, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 268 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 259 + this.cameraX, 0, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 249 + this.cameraX, 1, 30, 3 };
                rows[7] = new int[] { 100, 108, 16, 238 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 226 + this.cameraX, 0, -1, 3 };
                rows[9] = new int[] { 100, 108, 16, 213 + this.cameraX, 0, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 199 + this.cameraX, 11, -1, 3 };
                rows[11] = new int[] { 100, 108, 16, 184 + this.cameraX, 10, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 168 + this.cameraX, 1, -1, 3 };
                rows[13] = new int[] { 100, 108, 16, 152 + this.cameraX, 0, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 136 + this.cameraX, 0, -1, 3 };
                rows[15] = new int[] { 100, 108, 16, 120 + this.cameraX, 10, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 105 + this.cameraX, 1, -1, 3 };
                rows[17] = new int[] { 100, 108, 16, 91 + this.cameraX, 1, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 78 + this.cameraX, 0, 40, 3 };
                rows[19] = new int[] { 100, 108, 16, 66 + this.cameraX, 0, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 55 + this.cameraX, 1, -1, 3 };
                rows[21] = new int[] { 100, 108, 16, 45 + this.cameraX, 1, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 36 + this.cameraX, 11, -1, 3 };
                rows[23] = new int[] { 100, 108, 16, 28 + this.cameraX, 10, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 21 + this.cameraX, 0, -1, 3 };
                rows[25] = new int[] { 100, 108, 16, 15 + this.cameraX, 1, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 10 + this.cameraX, 1, -1, 3 };
                rows[27] = new int[] { 100, 108, 16, 6 + this.cameraX, 1, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 3 + this.cameraX, 10, -1, 3 };
                rows[29] = new int[] { 100, 108, 16, 1 + this.cameraX, 0, -1, 3 };
                // The advance equals row 0's offset in this case. It must come after the rows are
                // built, because the rows read the old cameraX. Moving it above the assignments
                // would shift this layout by its own width.
                this.cameraX += 294;
                break;
            case 2:
                rows[0] = new int[] { 100, 108, 16, 6 + this.cameraX, 0, -1, 3 };
                rows[1] = new int[] { 100, 108, 16, 6 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 6 + this.cameraX, 1, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 6 + this.cameraX, 1, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 6 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 6 + this.cameraX, 10, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 6 + this.cameraX, 1, 30, 3 };
                rows[7] = new int[] { 100, 108, 16, 5 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 5 + this.cameraX, 1, 100, 3 };
                rows[9] = new int[] { 100, 108, 16, 5 + this.cameraX, 0, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 5 + this.cameraX, 0, 100, 3 };
                rows[11] = new int[] { 100, 108, 16, 5 + this.cameraX, 11, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 5 + this.cameraX, 10, 101, 3 };
                rows[13] = new int[] { 100, 108, 16, 4 + this.cameraX, 0, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 4 + this.cameraX, 0, 101, 3 };
                rows[15] = new int[] { 100, 108, 16, 4 + this.cameraX, 0, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 4 + this.cameraX, 1, 102, 3 };
                rows[17] = new int[] { 100, 108, 16, 4 + this.cameraX, 1, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 3 + this.cameraX, 10, 102, 3 };
                rows[19] = new int[] { 100, 108, 16, 3 + this.cameraX, 0, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 3 + this.cameraX, 1, 40, 3 };
                rows[21] = new int[] { 100, 108, 16, 3 + this.cameraX, 1, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 2 + this.cameraX, 1, -1, 3 };
                rows[23] = new int[] { 100, 108, 16, 2 + this.cameraX, 0, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 2 + this.cameraX, 11, -1, 3 };
                rows[25] = new int[] { 100, 108, 16, 2 + this.cameraX, 10, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 1 + this.cameraX, 1, -1, 3 };
                rows[27] = new int[] { 100, 108, 16, 1 + this.cameraX, 1, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 1 + this.cameraX, 0, -1, 3 };
                rows[29] = new int[] { 100, 108, 16, 1 + this.cameraX, 0, -1, 3 };
                // Here the offsets only drop from 6 to 1, so this layout advances cameraX by just
                // 6, matching row 0.
                this.cameraX += 6;
                break;
            case 3:
                rows[0] = new int[] { 100, 108, 16, 223 + this.cameraX, 0, -1, 3 };
                rows[1] = new int[] { 100, 108, 16, 212 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 201 + this.cameraX, 11, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 190 + this.cameraX, 10, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 180 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 171 + this.cameraX, 0, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 162 + this.cameraX, 1, 30, 3 };
                rows[7] = new int[] { 100, 108, 16, 153 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 144 + this.cameraX, 1, -1, 3 };
                rows[9] = new int[] { 100, 108, 16, 135 + this.cameraX, 10, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 127 + this.cameraX, 0, -1, 3 };
                rows[11] = new int[] { 100, 108, 16, 119 + this.cameraX, 1, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 111 + this.cameraX, 1, -1, 3 };
                rows[13] = new int[] { 100, 108, 16, 103 + this.cameraX, 0, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 96 + this.cameraX, 0, -1, 3 };
                rows[15] = new int[] { 100, 108, 16, 89 + this.cameraX, 0, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 82 + this.cameraX, 11, -1, 3 };
                rows[17] = new int[] { 100, 108, 16, 75 + this.cameraX, 10, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 68 + this.cameraX, 0, -1, 3 };
                rows[19] = new int[] { 100, 108, 16, 61 + this.cameraX, 0, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 55 + this.cameraX, 1, -1, 3 };
                rows[21] = new int[] { 100, 108, 16, 49 + this.cameraX, 1, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 43 + this.cameraX, 1, -1, 3 };
                rows[23] = new int[] { 100, 108, 16, 37 + this.cameraX, 10, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 31 + this.cameraX, 0, -1, 3 };
                rows[25] = new int[] { 100, 108, 16, 25 + this.cameraX, 1, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 20 + this.cameraX, 1, -1, 3 };
                rows[27] = new int[] { 100, 108, 16, 15 + this.cameraX, 1, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 10 + this.cameraX, 0, 40, 3 };
                rows[29] = new int[] { 100, 108, 16, 5 + this.cameraX, 0, -1, 3 };
                // As in the other advancing cases, the step equals row 0's offset of 223, so the
                // next layout begins where this one's first row lies.
                this.cameraX += 223;
                break;
            case 4:
                rows[0] = new int[] { 100, 108, 16, 404 + this.cameraX, 0, -1, 3 };
                rows[1] = new int[] { 100, 108, 16, 387 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 370 + this.cameraX, 10, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 354 + this.cameraX, 1, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 338 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 322 + this.cameraX, 0, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 307 + this.cameraX, 1, 30, 3 };
                rows[7] = new int[] { 100, 108, 16, 292 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 277 + this.cameraX, 11, -1, 3 };
                rows[9] = new int[] { 100, 108, 16, 262 + this.cameraX, 10, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 247 + this.cameraX, 0, -1, 3 };
                rows[11] = new int[] { 100, 108, 16, 233 + this.cameraX, 1, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 219 + this.cameraX, 1, -1, 3 };
                rows[13] = new int[] { 100, 108, 16, 205 + this.cameraX, 0, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 191 + this.cameraX, 0, -1, 3 };
                rows[15] = new int[] { 100, 108, 16, 178 + this.cameraX, 0, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 165 + this.cameraX, 1, -1, 3 };
                rows[17] = new int[] { 100, 108, 16, 152 + this.cameraX, 1, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 139 + this.cameraX, 0, -1, 3 };
                rows[19] = new int[] { 100, 108, 16, 127 + this.cameraX, 0, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 115 + this.cameraX, 11, -1, 3 };
                rows[21] = new int[] { 100, 108, 16, 103 + this.cameraX, 10, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 91 + this.cameraX, 1, -1, 3 };
                rows[23] = new int[] { 100, 108, 16, 79 + this.cameraX, 0, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 67 + this.cameraX, 0, -1, 3 };
                rows[25] = new int[] { 100, 108, 16, 55 + this.cameraX, 1, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 44 + this.cameraX, 1, -1, 3 };
                rows[27] = new int[] { 100, 108, 16, 33 + this.cameraX, 1, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 22 + this.cameraX, 0, 40, 3 };
                rows[29] = new int[] { 100, 108, 16, 11 + this.cameraX, 10, -1, 3 };
                // The step of 404 matches row 0's offset and is the largest advance among these
                // cases.
                this.cameraX += 404;
                break;
            case 5:
                rows[0] = new int[] { 100, 108, 16, 353 + this.cameraX, 0, 50, 3 };
                rows[1] = new int[] { 100, 108, 16, 349 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 344 + this.cameraX, 11, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 338 + this.cameraX, 1, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 331 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 324 + this.cameraX, 0, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 317 + this.cameraX, 1, -1, 3 };
                rows[7] = new int[] { 100, 108, 16, 309 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 301 + this.cameraX, 0, -1, 3 };
                rows[9] = new int[] { 100, 108, 16, 293 + this.cameraX, 10, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 284 + this.cameraX, 1, -1, 3 };
                rows[11] = new int[] { 100, 108, 16, 275 + this.cameraX, 1, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 266 + this.cameraX, 0, -1, 3 };
                rows[13] = new int[] { 100, 108, 16, 256 + this.cameraX, 0, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 246 + this.cameraX, 1, -1, 3 };
                rows[15] = new int[] { 100, 108, 16, 236 + this.cameraX, 1, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 225 + this.cameraX, 0, 60, 3 };
                rows[17] = new int[] { 100, 108, 16, 213 + this.cameraX, 10, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 200 + this.cameraX, 11, 100, 3 };
                rows[19] = new int[] { 100, 108, 16, 186 + this.cameraX, 1, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 171 + this.cameraX, 0, 100, 3 };
                rows[21] = new int[] { 100, 108, 16, 155 + this.cameraX, 0, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 138 + this.cameraX, 1, 100, 3 };
                rows[23] = new int[] { 100, 108, 16, 121 + this.cameraX, 1, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 103 + this.cameraX, 0, 100, 3 };
                rows[25] = new int[] { 100, 108, 16, 85 + this.cameraX, 0, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 68 + this.cameraX, 11, 100, 3 };
                rows[27] = new int[] { 100, 108, 16, 51 + this.cameraX, 10, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 34 + this.cameraX, 0, 100, 3 };
                rows[29] = new int[] { 100, 108, 16, 17 + this.cameraX, 0, -1, 3 };
                // The step of 353 matches row 0's offset. The values in entry 5 from row 16 onward
                // differ from the -1 used elsewhere, so changing them alters only those rows.
                this.cameraX += 353;
                break;
            case 6:
                rows[0] = new int[] { 100, 108, 16, 350 + this.cameraX, 0, 50, 3 };
                rows[1] = new int[] { 100, 108, 16, 334 + this.cameraX, 0, -1, 3 };
                rows[2] = new int[] { 100, 108, 16, 318 + this.cameraX, 1, -1, 3 };
                rows[3] = new int[] { 100, 108, 16, 301 + this.cameraX, 1, -1, 3 };
                rows[4] = new int[] { 100, 108, 16, 284 + this.cameraX, 0, -1, 3 };
                rows[5] = new int[] { 100, 108, 16, 266 + this.cameraX, 10, -1, 3 };
                rows[6] = new int[] { 100, 108, 16, 248 + this.cameraX, 1, -1, 3 };
                rows[7] = new int[] { 100, 108, 16, 231 + this.cameraX, 1, -1, 3 };
                rows[8] = new int[] { 100, 108, 16, 215 + this.cameraX, 0, -1, 3 };
                rows[9] = new int[] { 100, 108, 16, 200 + this.cameraX, 0, -1, 3 };
                rows[10] = new int[] { 100, 108, 16, 185 + this.cameraX, 1, -1, 3 };
                rows[11] = new int[] { 100, 108, 16, 171 + this.cameraX, 1, -1, 3 };
                rows[12] = new int[] { 100, 108, 16, 157 + this.cameraX, 0, -1, 3 };
                rows[13] = new int[] { 100, 108, 16, 144 + this.cameraX, 10, -1, 3 };
                rows[14] = new int[] { 100, 108, 16, 131 + this.cameraX, 1, -1, 3 };
                rows[15] = new int[] { 100, 108, 16, 119 + this.cameraX, 1, -1, 3 };
                rows[16] = new int[] { 100, 108, 16, 107 + this.cameraX, 0, 60, 3 };
                rows[17] = new int[] { 100, 108, 16, 95 + this.cameraX, 0, -1, 3 };
                rows[18] = new int[] { 100, 108, 16, 84 + this.cameraX, 1, -1, 3 };
                rows[19] = new int[] { 100, 108, 16, 74 + this.cameraX, 1, -1, 3 };
                rows[20] = new int[] { 100, 108, 16, 64 + this.cameraX, 10, -1, 3 };
                rows[21] = new int[] { 100, 108, 16, 55 + this.cameraX, 0, -1, 3 };
                rows[22] = new int[] { 100, 108, 16, 46 + this.cameraX, 1, -1, 3 };
                rows[23] = new int[] { 100, 108, 16, 38 + this.cameraX, 1, -1, 3 };
                rows[24] = new int[] { 100, 108, 16, 30 + this.cameraX, 0, -1, 3 };
                rows[25] = new int[] { 100, 108, 16, 22 + this.cameraX, 0, -1, 3 };
                rows[26] = new int[] { 100, 108, 16, 15 + this.cameraX, 1, -1, 3 };
                rows[27] = new int[] { 100, 108, 16, 9 + this.cameraX, 1, -1, 3 };
                rows[28] = new int[] { 100, 108, 16, 4 + this.cameraX, 0, -1, 3 };
                rows[29] = new int[] { 100, 108, 16, 1 + this.cameraX, 10, -1, 3 };
                // The step of 350 matches row 0's offset, so row 0's x after the call equals the
                // new cameraX.
                this.cameraX += 350;
                break;
            // An unknown layout id leaves every slot null and cameraX unchanged. The returned
            // array still has rowCount slots, so callers get nulls rather than an exception here.
            default:
                break;
        }
        // The caller owns the returned array. This method keeps no reference to it.
        return rows;
    }// end method
}// end class
