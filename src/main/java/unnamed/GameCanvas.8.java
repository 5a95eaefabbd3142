package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
	private boolean running;
	private Image bgImage2;

	public static byte rowCount = 30;

	private int cameraX;

	// Builds the row table for the given layout type; unknown types leave every row null.
	private int[][] getSpriteFrames(int type) {
		// A new table is allocated on every call and sized from rowCount at that moment. Each
		// listed case writes rows 0 to 29 by literal index, so a known type needs rowCount to be
		// at least 30. A smaller value throws ArrayIndexOutOfBoundsException at the first row past
		// the end. A larger value leaves the rows after 29 null.
		int[][] frames = new int[rowCount][];

		// Row layout: indices 0, 1, 2 and 6 are always 100, 108, 16 and 3, and index 3 is cameraX.
		// Index 4 runs 0,0,1,1 repeating, with 10 at rows 6, 14 and 21, and that column is
		// identical in every type. The types differ only in index 5, which is -1 except in the
		// rows noted per case. For example, type 16 with cameraX = 40 gives row 13 = {100, 108,
		// 16, 40, 0, 20, 3}.
		switch (type) {
			// Index 5 is set only at row 13 (20) and row 18 (10).
			case 16:
				// Index 3 copies cameraX as it is now, since an int is copied by value. Changing
				// cameraX later does not shift a table already returned, so it must be rebuilt to
				// follow the camera.
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 20, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 10, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Index 5 is set only at row 5 (50) and row 18 (30). This has the same shape as type
			// 14 but different values.
			case 15:
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 50, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 30, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Index 5 is set only at row 5 (40) and row 18 (60).
			case 14:
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 40, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 60, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Index 5 is set at row 4 (102), row 7 (101), rows 9, 11, 13 and 15 (100), and row 19
			// (40).
			case 22:
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 102, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 101, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 100, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 100, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 100, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 100, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 40, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Index 5 is set at row 11 (102), rows 13, 16 and 22 (101), row 15 (30), and rows 18
			// and 20 (100).
			case 21:
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 102, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 101, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 30, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 101, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 100, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 100, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 101, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Index 5 is set at row 3 (50), rows 6, 8, 10, 12 and 14 (102), and row 17 (60).
			case 23:
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 50, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, 102, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 102, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 102, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 102, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, 102, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 60, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Index 5 is set at row 2 (20) and at every even row from 4 to 18 (101).
			case 20:
				frames[0] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[1] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[2] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 20, 3 };
				frames[3] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[4] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 101, 3 };
				frames[5] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[6] = new int[]{ 100, 108, 16, 0 + cameraX, 10, 101, 3 };
				frames[7] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[8] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 101, 3 };
				frames[9] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[10] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 101, 3 };
				frames[11] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[12] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 101, 3 };
				frames[13] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[14] = new int[]{ 100, 108, 16, 0 + cameraX, 10, 101, 3 };
				frames[15] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[16] = new int[]{ 100, 108, 16, 0 + cameraX, 1, 101, 3 };
				frames[17] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[18] = new int[]{ 100, 108, 16, 0 + cameraX, 0, 101, 3 };
				frames[19] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[20] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[21] = new int[]{ 100, 108, 16, 0 + cameraX, 10, -1, 3 };
				frames[22] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[23] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[24] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[25] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[26] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[27] = new int[]{ 100, 108, 16, 0 + cameraX, 0, -1, 3 };
				frames[28] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				frames[29] = new int[]{ 100, 108, 16, 0 + cameraX, 1, -1, 3 };
				break;
			// Types 17, 18 and 19 fall here as well, even though they lie between listed cases.
			// Callers must null-check each row before reading it.
			default:
				break; 
		}

		// Every row is its own new array and nothing is cached, so a caller may modify the result
		// without affecting other rows or later calls.
		return frames;
	}
}
