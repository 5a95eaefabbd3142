package unnamed;

import cn.brironor.midlet.Main;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Final, so its behaviour cannot be changed by subclassing. As a Runnable, the canvas itself can
 * be passed to a Thread, which then runs its run() method alongside the system's paint and key
 * callbacks. Fields touched by both threads therefore need care.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private Main midlet;
    private boolean running;
    private boolean quitRequested;
    private boolean inBackground;

    /**
     * A byte, so the delay is limited to 127. A larger value needs a wider type. Being public and
     * static, it can be changed from anywhere and the new value is kept for the rest of the run.
     */
    public static byte frameDelay = 60;

    /**
     * Six slots while buttonCount starts at 5. Loops bounded by buttonCount leave the last slot
     * untouched.
     */
    private Image[] buttonImages = new Image[6];
    private Image[] borderImages = new Image[2];
    private Image bannerImage2;
    private Image arrowImage2;
    private Player2 gameMap;
    private Image bgImage2;
    private Image barImage2;
    private Image buttonBackground;
    private Image itemImage;
    private Image borderImage;
    private Image buttonImage;
    private Image background;
    private Image faceImage;
    private Image backgroundImage;
    private Image cupImage;
    private Image arrowImage3;
    private Image barImage3;
    private Image barImage4;
    private Image arrowImage4;
    private Image arrowImage5;
    private Image coinImage3;
    private Image barImage5;
    private Image[] imageFrames = new Image[5];
    private Image[] numberImages = new Image[5];
    private byte menuIndex = 0;
    /**
     * Static, like isDataLoaded and animFrames. Anything loaded into these stays in place for the
     * whole run and is shared by every GameCanvas instance.
     */
    private static byte[] cachedBytes;
    private Image backImage;
    private Image cursorBarImage;
    private Image bossImage;
    private Image bonusImage;
    private Image bonusImage2;
    private Image aimImage;
    private Image crashImage;
    private Image cloudImage;
    private Image beginImage;
    private Image beginNumsImage;
    private Image hpBarImage;
    private Image bgImage;
    private Image expBarImage;
    private Image goldImage;
    private Image boxImage;
    private Image dialImage;
    private Image digitImage;
    private Image glowImage;
    private Image avatar;
    private Image badgeImage;
    private Image badgeImage2;
    private Image[] dialogImages = new Image[2];
    private Image barImage;
    private Image effectImage;
    private Image firstImage;
    private Image failImage;
    private Image bannerImage;
    /**
     * These counters are public bytes. Above 127 they wrap to negative values, so any increment
     * needs its own upper limit.
     */
    public byte coinGain;
    public byte lifeCount;
    public byte boostCount;
    public byte bombCount;
    public byte shieldCount;
    public byte magnetCount;
    public byte keyCount;
    public byte starCount;
    public byte gemCount;
    public byte itemLevel;
    /**
     * -1 is below every array index, so it can mark that no entry is selected yet. Any read of an
     * array through this field needs a check for -1 first.
     */
    private byte cursor = -1;
    /**
     * A byte, so no more than 127 buttons can be counted.
     */
    private byte buttonCount = 5;
    /**
     * Starts at -1, outside any valid index, the same as heldAction below. Keep the check for -1
     * wherever either field is used as an index.
     */
    private byte pressedAction = -1;
    private byte heldAction = -1;
    private Image coinImage;
    private int roadWidth;
    public static int frameCounter;
    public static byte bonusType;
    public static byte currentStage;
    public static byte currentWorld;
    public static byte currentChapter;
    /**
     * Static, so one queue is shared by every GameCanvas instance and keeps its contents after a
     * canvas is discarded. Vector's methods are synchronized, so single calls may come from both
     * the Runnable thread and the event thread. A sequence of calls, such as checking the size and
     * then removing an element, is not atomic unless the caller locks the vector.
     */
    public static Vector messages = new Vector();
    public byte characterIndex;
    private PlayerCar player;
    /**
     * Public and static, so every canvas shares one set of segments. Replacing the array while
     * another thread is iterating over it leaves that thread holding the old reference.
     */
    public static int[][] activeSegments;
    private int[][] nearSegments;
    private int[][] farSegments;
    private int[][] routeSteps;
    /**
     * Fifteen slots, three times as many as numberImages.
     */
    private Image[] digitImages2 = new Image[15];
    private byte animFrame3;
    private byte animSpeed = 15;
    /**
     * Public and static, so one change affects every user for the rest of the run.
     */
    public static byte rowCount = 30;
    private int cameraX;
    public static int bonusDistance;
    private int elapsedTicks;
    public int mapHeight;
    private int cameraY;
    private byte columnOffset;
    /**
     * Final only fixes the reference. The four ids can still be overwritten in place, by any
     * class, because the field is public.
     */
    public final byte[] levelIds = new byte[] {46, 47, 48, 49};
    /**
     * Indexed as [world][stage][column]: five groups of three rows, each exactly 20 entries long,
     * and every row opens with 50. Element values are bytes, so any entry added or edited must
     * stay within -128..127 (the largest here is 101). The array reference is final, but its
     * elements are not: any class can overwrite an entry, and the change lasts for the rest of the
     * run.
     */
    public static final byte[][][] mapLayouts = {
        {   {50, 1, 20, 0, 22, 2, 1, 3, 4, 5, 21, 0, 23, 24, 25, 20, 6, 5, 0,
            21},
            {50, 0, 14, 25, 6, 5, 0, 23, 15, 7, 0, 20, 1, 22, 16, 24, 1, 8, 9,
            0},
            {50, 1, 15, 22, 16, 24, 14, 0, 20, 1, 0, 15, 0, 7, 0, 16, 0, 23, 1,
            0}},
        {   {50, 7, 1, 21, 15, 10, 0, 20, 1, 0, 24, 1, 23, 11, 9, 0, 9, 16, 9,
            25},
            {50, 25, 0, 9, 0, 14, 11, 9, 16, 0, 24, 1, 1, 11, 0, 22, 1, 0, 1,
            23},
            {50, 0, 1, 15, 8, 12, 23, 1, 8, 3, 14, 12, 16, 24, 1, 0, 8, 0, 25,
            1}},
        {   {50, 0, 1, 3, 4, 5, 14, 10, 2, 1, 23, 2, 8, 1, 7, 8, 24, 10, 8, 0},
            {50, 1, 7, 8, 2, 15, 10, 1, 0, 8, 7, 1, 16, 25, 14, 8, 10, 0, 1,
            16},
            {50, 1, 100, 1, 0, 16, 15, 24, 14, 25, 1, 2, 0, 8, 7, 1, 10, 8, 0,
            16}},
        {   {50, 0, 7, 10, 1, 7, 8, 16, 20, 1, 20, 14, 10, 0, 8, 23, 1, 7, 8,
            2},
            {50, 15, 7, 1, 16, 10, 0, 8, 15, 23, 15, 1, 22, 16, 7, 1, 3, 4, 5,
            0},
            {50, 1, 2, 8, 15, 7, 1, 8, 2, 16, 20, 1, 23, 15, 8, 16, 22, 1, 0,
            10}},
        {   {50, 16, 15, 7, 2, 1, 23, 8, 24, 15, 22, 1, 3, 101, 7, 15, 14, 16,
            1, 8},
            {50, 15, 1, 16, 20, 16, 8, 7, 2, 22, 14, 23, 1, 0, 21, 15, 8, 16, 0,
            10},
            {50, 1, 15, 8, 20, 16, 21, 1, 3, 101, 10, 25, 7, 8, 1, 10, 8, 1, 2,
            0}}
    };

    /**
     * Indexed as [world][stage][point][coordinate]. The first two dimensions match mapLayouts
     * (five groups of three), and each stage holds exactly 50 two-value points. Coordinates run
     * from 0 to 58 here and must stay within the byte range. A loop bounded by one stage's length
     * will visit a different number of points if a row is shortened or lengthened.
     */
    public static final byte[][][][] pathPoints = {
        {   {   {8, 20}, {5, 21}, {3, 20}, {3, 19}, {3, 18}, {3, 17}, {3, 16},
                {3, 15}, {3, 14}, {2, 13}, {2, 12}, {1, 11}, {1, 10}, {1, 9},
                {1, 8}, {1, 7}, {1, 6}, {1, 5}, {1, 4}, {1, 3}, {1, 2}, {1, 1},
                {2, 0}, {3, 0}, {4, 0}, {5, 0}, {6, 0}, {7, 0}, {8, 0}, {9, 0},
                {10, 1}, {11, 2}, {14, 3}, {16, 4}, {18, 5}, {19, 6}, {22, 7},
                {23, 8}, {25, 9}, {27, 10}, {29, 11}, {30, 12}, {31, 14},
                {33, 16}, {31, 19}, {29, 21}, {26, 22}, {23, 22}, {19, 22},
                {15, 22}
            },
            {   {24, 2}, {26, 2}, {31, 2}, {32, 2}, {33, 2}, {34, 2}, {35, 2},
                {36, 2}, {37, 2}, {38, 2}, {39, 2}, {40, 2}, {41, 3}, {42, 4},
                {43, 6}, {44, 8}, {43, 9}, {41, 10}, {40, 11}, {38, 12},
                {35, 14}, {32, 16}, {29, 18}, {26, 22}, {27, 27}, {31, 29},
                {35, 29}, {39, 29}, {44, 30}, {46, 34}, {44, 38}, {40, 40},
                {35, 38}, {30, 37}, {25, 35}, {20, 34}, {15, 32}, {12, 31},
                {8, 30}, {2, 27}, {1, 24}, {1, 20}, {3, 17}, {3, 13}, {5, 9},
                {8, 7}, {12, 4}, {16, 2}, {20, 2}, {22, 2}
            },
            {   {8, 55}, {4, 54}, {1, 52}, {1, 49}, {1, 46}, {2, 43}, {2, 41},
                {2, 39}, {3, 36}, {4, 33}, {3, 31}, {4, 39}, {5, 26}, {6, 23},
                {6, 21}, {7, 19}, {6, 17}, {7, 15}, {8, 11}, {8, 9}, {9, 7},
                {9, 4}, {11, 1}, {14, 0}, {17, 0}, {20, 3}, {22, 7}, {23, 11},
                {24, 15}, {21, 19}, {18, 22}, {17, 25}, {14, 26}, {12, 29},
                {13, 32}, {15, 34}, {17, 37}, {20, 37}, {23, 39}, {26, 40},
                {29, 41}, {32, 44}, {35, 47}, {36, 50}, {34, 53}, {32, 54},
                {28, 55}, {24, 55}, {19, 55}, {14, 55}
            }
        },
        {   {   {15, 43}, {13, 42}, {11, 42}, {9, 41}, {7, 41}, {5, 42},
                {2, 42}, {1, 40}, {1, 38}, {1, 36}, {2, 34}, {5, 31}, {7, 30},
                {10, 28}, {8, 25}, {8, 23}, {7, 22}, {6, 20}, {4, 17}, {3, 15},
                {1, 13}, {1, 10}, {1, 8}, {2, 6}, {5, 4}, {8, 2}, {10, 2},
                {12, 1}, {15, 0}, {18, 0}, {22, 1}, {24, 3}, {25, 5}, {25, 10},
                {25, 15}, {29, 17}, {33, 17}, {37, 18}, {38, 22}, {37, 26},
                {34, 29}, {30, 30}, {28, 33}, {29, 36}, {28, 38}, {28, 41},
                {27, 42}, {25, 43}, {23, 43}, {21, 43}
            },
            {   {20, 1}, {25, 2}, {30, 2}, {33, 2}, {36, 2}, {39, 2}, {42, 2},
                {45, 2}, {48, 2}, {52, 4}, {51, 7}, {47, 10}, {45, 13},
                {42, 16}, {40, 18}, {38, 22}, {41, 24}, {45, 25}, {49, 27},
                {49, 30}, {48, 31}, {45, 31}, {42, 30}, {39, 29}, {35, 27},
                {32, 26}, {28, 24}, {25, 23}, {24, 21}, {23, 19}, {22, 16},
                {22, 14}, {22, 12}, {20, 10}, {18, 10}, {16, 12}, {14, 15},
                {12, 18}, {9, 22}, {7, 24}, {4, 22}, {2, 18}, {2, 14}, {1, 10},
                {1, 6}, {2, 2}, {6, 0}, {10, 1}, {14, 1}, {18, 1}
            },
            {   {20, 44}, {15, 44}, {12, 44}, {8, 44}, {4, 44}, {1, 42},
                {1, 38}, {1, 36}, {1, 33}, {1, 30}, {1, 27}, {3, 25}, {5, 23},
                {7, 21}, {9, 18}, {9, 14}, {8, 11}, {9, 8}, {11, 5}, {14, 3},
                {16, 0}, {20, 0}, {24, 0}, {27, 2}, {26, 4}, {27, 6}, {26, 8},
                {26, 11}, {26, 13}, {27, 14}, {28, 15}, {30, 17}, {32, 19},
                {34, 21}, {36, 23}, {38, 25}, {38, 27}, {38, 29}, {38, 31},
                {39, 33}, {37, 35}, {35, 37}, {33, 39}, {31, 39}, {31, 41},
                {30, 42}, {29, 42}, {28, 42}, {27, 43}, {26, 43}
            }
        },
        {   {   {16, 44}, {15, 44}, {13, 44}, {11, 44}, {9, 44}, {7, 44},
                {6, 43}, {5, 43}, {3, 42}, {1, 40}, {1, 38}, {1, 36}, {3, 33},
                {6, 31}, {9, 30}, {11, 28}, {13, 28}, {16, 27}, {18, 25},
                {20, 23}, {19, 21}, {18, 20}, {17, 16}, {16, 13}, {17, 10},
                {19, 8}, {22, 7}, {25, 6}, {28, 5}, {31, 3}, {35, 2}, {39, 0},
                {44, 2}, {42, 6}, {38, 7}, {34, 9}, {32, 12}, {35, 14},
                {38, 17}, {40, 21}, {37, 24}, {33, 24}, {29, 25}, {26, 29},
                {27, 33}, {30, 36}, {31, 41}, {29, 44}, {25, 44}, {22, 44}
            },
            {   {18, 35}, {16, 35}, {14, 33}, {12, 30}, {9, 28}, {6, 29},
                {4, 29}, {2, 28}, {1, 25}, {1, 23}, {3, 20}, {5, 19}, {8, 18},
                {8, 18}, {10, 17}, {13, 16}, {15, 14}, {14, 12}, {15, 9},
                {17, 7}, {17, 7}, {19, 5}, {21, 3}, {24, 0}, {27, 2}, {30, 4},
                {33, 4}, {37, 3}, {40, 3}, {43, 4}, {46, 7}, {46, 10}, {45, 13},
                {44, 16}, {41, 19}, {41, 19}, {41, 22}, {39, 24}, {37, 24},
                {35, 24}, {33, 25}, {32, 26}, {31, 28}, {32, 30}, {31, 32},
                {30, 33}, {28, 34}, {26, 34}, {25, 34}, {24, 34}
            },
            {   {10, 45}, {7, 46}, {5, 46}, {3, 46}, {2, 44}, {2, 43}, {2, 42},
                {2, 41}, {2, 39}, {2, 38}, {3, 36}, {3, 35}, {3, 33}, {3, 31},
                {4, 29}, {4, 26}, {5, 25}, {5, 23}, {5, 21}, {7, 19}, {7, 16},
                {7, 13}, {8, 11}, {8, 8}, {8, 5}, {9, 4}, {10, 1}, {13, 0},
                {17, 0}, {20, 1}, {23, 3}, {26, 4}, {28, 6}, {31, 8}, {32, 11},
                {31, 14}, {28, 18}, {29, 22}, {34, 23}, {37, 27}, {32, 30},
                {28, 33}, {30, 38}, {31, 41}, {29, 45}, {25, 46}, {22, 46},
                {19, 46}, {18, 46}, {16, 46}
            }
        },
        {   {   {29, 18}, {27, 18}, {25, 18}, {23, 18}, {20, 19}, {20, 22},
                {21, 25}, {24, 26}, {27, 24}, {30, 26}, {31, 29}, {28, 31},
                {26, 34}, {25, 37}, {27, 39}, {29, 41}, {28, 43}, {25, 45},
                {24, 46}, {22, 46}, {20, 47}, {18, 48}, {16, 47}, {14, 48},
                {13, 45}, {13, 42}, {13, 40}, {13, 37}, {13, 34}, {14, 31},
                {13, 27}, {11, 25}, {8, 26}, {5, 27}, {2, 28}, {1, 24}, {1, 22},
                {1, 20}, {1, 18}, {1, 17}, {2, 16}, {4, 15}, {6, 13}, {10, 10},
                {7, 5}, {12, 1}, {20, 3}, {22, 8}, {31, 6}, {34, 14}
            },
            {   {33, 24}, {30, 24}, {28, 24}, {26, 24}, {23, 24}, {21, 27},
                {20, 30}, {20, 32}, {18, 34}, {15, 33}, {14, 30}, {15, 27},
                {13, 25}, {11, 23}, {7, 24}, {4, 24}, {2, 23}, {1, 21}, {2, 18},
                {2, 15}, {4, 12}, {5, 10}, {5, 8}, {7, 6}, {9, 3}, {10, 1},
                {12, 0}, {15, 0}, {17, 1}, {19, 2}, {20, 4}, {23, 6}, {25, 8},
                {27, 10}, {29, 12}, {32, 13}, {34, 14}, {36, 14}, {39, 13},
                {42, 12}, {45, 11}, {48, 10}, {52, 9}, {56, 12}, {58, 16},
                {55, 21}, {51, 23}, {45, 23}, {42, 23}, {38, 22}
            },
            {   {14, 18}, {12, 17}, {10, 14}, {7, 12}, {4, 11}, {2, 10}, {1, 8},
                {1, 6}, {2, 4}, {4, 3}, {7, 3}, {10, 4}, {12, 6}, {14, 6},
                {15, 4}, {16, 1}, {19, 0}, {22, 1}, {24, 4}, {26, 6}, {26, 9},
                {28, 11}, {29, 14}, {31, 15}, {32, 16}, {34, 17}, {34, 18},
                {35, 19}, {36, 20}, {36, 22}, {36, 24}, {35, 26}, {35, 28},
                {34, 31}, {34, 33}, {33, 35}, {31, 37}, {28, 39}, {25, 39},
                {22, 40}, {19, 40}, {16, 41}, {12, 40}, {10, 37}, {9, 35},
                {12, 33}, {16, 30}, {19, 26}, {24, 22}, {20, 18}
            }
        },
        {   {   {39, 31}, {36, 31}, {33, 30}, {31, 29}, {29, 28}, {27, 28},
                {25, 27}, {22, 26}, {20, 27}, {20, 29}, {19, 31}, {17, 33},
                {15, 33}, {12, 32}, {9, 32}, {7, 31}, {4, 30}, {2, 29}, {1, 27},
                {1, 25}, {1, 23}, {1, 21}, {1, 20}, {1, 18}, {1, 15}, {1, 12},
                {1, 10}, {2, 8}, {2, 6}, {3, 4}, {5, 1}, {9, 0}, {12, 3},
                {11, 7}, {9, 12}, {12, 16}, {16, 18}, {20, 18}, {24, 18},
                {29, 19}, {33, 20}, {38, 19}, {43, 20}, {47, 21}, {52, 22},
                {52, 25}, {52, 27}, {50, 29}, {48, 31}, {45, 31}
            },
            {   {23, 25}, {20, 26}, {17, 28}, {15, 29}, {13, 30}, {11, 30},
                {9, 28}, {8, 26}, {7, 24}, {6, 21}, {4, 19}, {3, 17}, {2, 14},
                {1, 11}, {1, 8}, {3, 6}, {6, 6}, {7, 9}, {8, 12}, {10, 15},
                {13, 15}, {16, 13}, {17, 11}, {19, 9}, {20, 7}, {21, 6}, {22, 5},
                {23, 4}, {24, 2}, {26, 1}, {29, 0}, {33, 0}, {36, 2}, {39, 5},
                {41, 8}, {44, 10}, {48, 14}, {51, 16}, {53, 18}, {53, 21},
                {52, 22}, {50, 25}, {47, 25}, {44, 23}, {42, 20}, {40, 16},
                {36, 13}, {32, 12}, {32, 18}, {30, 25}
            },
            {   {14, 35}, {12, 34}, {9, 32}, {7, 30}, {6, 28}, {4, 26}, {2, 24},
                {1, 21}, {1, 19}, {1, 18}, {1, 16}, {1, 15}, {1, 13}, {1, 11},
                {1, 9}, {1, 7}, {1, 5}, {2, 3}, {2, 2}, {3, 0}, {6, 0}, {9, 1},
                {10, 4}, {10, 6}, {7, 8}, {6, 11}, {6, 14}, {9, 15}, {13, 15},
                {17, 16}, {22, 17}, {26, 17}, {30, 16}, {31, 12}, {35, 9},
                {39, 10}, {40, 12}, {40, 16}, {38, 18}, {35, 19}, {32, 21},
                {30, 23}, {30, 26}, {30, 29}, {29, 32}, {28, 34}, {26, 35},
                {24, 36}, {22, 36}, {20, 36}
            }
        }
    };

    /**
     * Twenty two-value pairs, the same count as the columns in each mapLayouts row. Adding or
     * removing a pair breaks that equality.
     */
    private static final byte[][] startPoints = {
        {61, 23},
        {60, 18},
        {58, 14},
        { 55, 10 },
        { 51, 7 },
        { 47, 5 },
        { 40, 5 },
        { 33, 5 },
        { 29, 8 },
        { 25, 10 },
        { 23, 14 },
        { 21, 18 },
        { 20, 23 },
        { 20, 28 },
        { 20, 33 },
        { 23, 38 },
        { 26, 42 },
        { 29, 44 },
        { 32, 45 },
        { 37, 46 }
    };

    /**
     * Twenty four-value entries. The first two values lie on an 8-pixel grid: x is 72, 80, 88 or
     * 96 and y is 0, 8, 16, 24 or 32. Entries are listed from the highest y down to 0, and within
     * each y from x 96 down to 72. The last two values stay between 5 and 8, so each entry fits
     * inside its own 8-pixel cell.
     */
    private static final byte[][] buttonRects = {
        {96, 32, 7, 6},
        {88, 32, 7, 7},
        {80, 32, 7, 7},
        {72, 32, 8, 8},
        {96, 24, 7, 7},
        {88, 24, 6, 7},
        {80, 24, 7, 6},
        {72, 24, 7, 8},
        {96, 16, 6, 6},
        {88, 16, 8, 6},
        {80, 16, 8, 6},
        {72, 16, 7, 5},
        {96, 8, 7, 5},
        {88, 8, 6, 5},
        {80, 8, 8, 7},
        {72, 8, 8, 7},
        {96, 0, 7, 6},
        {88, 0, 7, 6},
        {80, 0, 7, 7},
        {72, 0, 7, 7}
    };

    private byte[][] spawnTable;
    private byte revealLimit;
    private byte selectableCount;
    private Image cursorBarImageUnused;

    private Image[] type1Frames = new Image[5];
    private Image[] attackImages = new Image[6];
    private Image[] hurtImages = new Image[6];
    private Image[] deathImages = new Image[5];
    private Image[] alaCacti = new Image[7];
    private Image[] jumpImages = new Image[5];

    private PropItem[][] obstacleGrid;

    private int loadProgress;
    private byte[] collectedItems = new byte[2];
    private Image overlayImage;
    /**
     * Public static flags like this one and isTouchMode, inputLocked and isRunning are shared by
     * all instances. They keep their values for the whole run, so a new canvas can see the value
     * left behind by an earlier one.
     */
    public static boolean animating;
    private static boolean crashing;
    private static boolean dropAnimating;
    private static boolean bonusActive;
    /**
     * A long, like startTime, elapsedTime and flashStart. These fields are never narrowed to int,
     * so large millisecond counts keep their full range.
     */
    private static long bonusStartTime;
    private static boolean event6Done;
    private static long startTime;
    private static boolean event7Done;
    private static long elapsedTime;
    private Image panelImage;
    private Image titleImage;
    private Image frameImage;
    private Image iconImage;
    private Image cloudImage_unused;
    private Image beginImage_unused;
    private Image beginNumsImage_unused;
    private int laneX1;
    private int canvasHeight;
    private int laneSize1;
    private int laneX2;
    private int laneY2;
    private int laneSize2;
    private int depth;
    public static int frameCounter2;
    public static boolean isTouchMode;
    private Image[] effectFrames;
    private int frameIndex;
    private int frameTick;
    private byte pageIndex;
    /**
     * Both fonts are created once, when the class is first loaded, and shared by every instance.
     * currentFont stays null until something assigns it.
     */
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font currentFont;

    public SoundManager audio;
    private Player2[] sprites;
    private boolean cupWon;
    private boolean isSkillOpen;
    private boolean fireHeld;
    public static boolean inputLocked;

    private int introDuration = 150;

    private Image hpBarImage_unused;
    private Image bgImage_unused;
    private Image expBarImage_unused;
    private Image goldImage_unused;

    private ScrollingText dialogBox;
    private static byte[][][] animFrames;
    private static boolean isDataLoaded;

    private static String gameUrl;

    private static String[] gameNames;

    private static String[] gameCodes;

    private static String hintText;

    private static String[] dialogLines;

    private static byte difficulty;

    private static byte frameCount;

    private static byte maxCount;

    private static boolean hasPaid;

    public static String[] itemNames;

    private boolean carVisible;
    private int countdown;
    private boolean event3Pending;
    private int heroExp;
    private byte gameState;
    private Vector activeEnemies;

    private Vector activeItems;
    private boolean blockInput;
    private int stepCounter;
    private int[] ruleTable;
    private int columnIndex;
    private static String helpText;
    private static String infoText;
    private static String bombHelpText;
    private static String enemyHelpText;
    private static String boostHelpText;
    private static String failText;
    private static String endHelpText;
    private boolean finished;
    private int cursorX;
    private int cursorY2;
    private byte dragState;
    private byte dragMode;
    private byte lastTouchY;
    private byte animFrame;

    /**
     * A blank static final, so it must be given its value exactly once while the class initializes
     * and can never be reassigned afterwards. Its inner arrays can still be changed in place.
     */
    private static final int[][] cursorOffsets;

    private boolean isCursorVisible;
    private int animTick;
    private int cursorY;
    private int cursorIndex;
    private String[][] menuItems;
    private byte animFrame2;
    private byte scrollTick;
    private String[] labels;
    private int scrollPos;
    private int skillPoints;
    private byte saveSlot;

    private byte dirtyFlag;
    private String stageNameText;
    private String cupNameText;
    private static String[] achievementNames;
    private int eventTick;
    private int deathCount;
    private int coinCount;
    public static long flashStart;
    private byte crashPhase;
    private int bossHp;
    private boolean hasPointer;
    private Timer gameTimer;
    private int comboCount;
    private int comboTimer;
    private int combo;
    private int bonusTimer;
    private int shakeTimer;
    private byte fadeStep;
    private byte flashTimer;
    private byte bonusCount;
    private byte crashSpriteFrame;
    private byte crashCount;
    private byte dropOffset;
    public static byte aimIndex;
    private int aimX;
    private int aimY;
    private boolean exitRequested;
    private static String pageTitle;
    private int baseScore;
    private int bonusScore;
    private int bossX;
    private int bossY;
    public static boolean isRunning;

}
