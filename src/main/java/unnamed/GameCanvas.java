package unnamed;

import cn.brironor.midlet.Main;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Final, so its behaviour cannot be changed by subclassing. As a Runnable, the canvas itself can
 * be passed to a Thread, which then runs its run() method alongside the system's paint and key
 * callbacks. Fields touched by both threads therefore need care.
 *
 * Canvas that also drives the game loop on its own thread; the value of phase decides how
 * showNotify, hideNotify and keyReleased react.
 *
 * One canvas serves every screen. phase picks what handleInput and updateState do, keyLeftCode holds
 * the phase to go back to, and static fields carry the race state set by item and key effects.
 *
 * Canvas for the pseudo-3D race. Each tick the road is a window of rowCount layout rows, each
 * projected by its depth. Rows scroll in from nearSegments, farSegments and queuedSegments whenever
 * rowScroll wraps.
 *
 * The race canvas: projects the track segments to the screen, moves the racers, resolves item
 * pickups and scores the finish.
 *
 * buildPatternRows turns a pattern number plus the current cameraX into a fresh table of rows.
 *
 * Canvas for the whole game that paints according to phase. The drawing code assumes a 240x320
 * screen. An anchor of 20 is Graphics.TOP|LEFT and 17 is TOP|HCENTER.
 *
 * Paints the front-end screens on a fixed 240x320 layout, and every coordinate assumes that size.
 *
 * Canvas that draws a perspective road. The ground, verge and road are filled row by row between a
 * top and a bottom row, and fences and rivals are drawn on top.
 *
 * Road-race canvas. Drawing assumes a 240-pixel-wide screen, with x 120 as the road centre and y
 * 175 as the base line of the nearest road row.
 *
 * The effect flags and their timestamps are static, so they keep their values across canvas
 * instances.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * GameCanvas.java
     * 游戏主画布，负责游戏主循环与各类状态的渲染
     *
     * 主循环：每帧调用 handleInput 与 updateState，
     * 随后由 flushFrame 触发 repaint 进入底层绘制回调。
     */
    private Main midlet;
    private boolean running;
    private boolean quitRequested;
    // 是否在后台运行  没显示或是暂停了
    // 为 true 时主循环跳过状态更新与重绘。
    private boolean inBackground;

    /**
     * A byte, so the delay is limited to 127. A larger value needs a wider type. Being public and
     * static, it can be changed from anywhere and the new value is kept for the rest of the run.
     */
    // 控制主循环每一帧之间使用的间隔（毫秒）。
    public static byte frameDelay = 60;

    /**
     * Six slots while buttonCount starts at 5. Loops bounded by buttonCount leave the last slot
     * untouched.
     */
    private Image[] buttonImages = new Image[6];
    private Image[] borderImages = new Image[2];
    private Image helpTitleImage;
    private Image tutorialArrowImage;
    private RivalCar tutorialRival;
    private Image titleScreenImage;
    private Image barTileImage;
    private Image buttonBackground;
    private Image backgroundTileImage;
    private Image borderImage;
    private Image buttonImage;
    /** 背景图片 */
    private Image background;
    private Image faceImage;
    private Image backgroundImage;
    /** 奖杯图片 */
    private Image cupImage;
    private Image arrowImage3;
    private Image statGaugeImage;
    private Image selectBackgroundImage;
    private Image sideArrowsImage;
    private Image statFillImage;
    private Image carHeadsImage;
    private Image barImage5;
    private Image[] carTypeImages = new Image[5];
    private Image[] carTypeOverlays = new Image[5];
    /** 选中人物标识 */
    /**
     * This is the current car, 0..4. It indexes the five-entry image arrays, carStats and
     * cachedBytes.
     */
    private byte menuIndex = 0;
    /**
     * Static, like isDataLoaded and timeRecords. Anything loaded into these stays in place for the
     * whole run and is shared by every GameCanvas instance.
     */
    private static byte[] cachedBytes;
    private Image backImage;
    private Image lockIconImage;
    private Image popupWordsImage;
    private Image lightningEffectImage;
    private Image shieldEffectImage;
    private Image aimImage;
    private Image crashImage;
    private Image pickupEffectImage;
    private Image beginImage;
    private Image beginNumsImage;
    private Image resultBannerImage;
    private Image bgImage;
    private Image scoreRowImage;
    private Image scoreLabelsImage;
    private Image boxImage;
    private Image dialImage;
    private Image hudHeadImage;
    private Image glowImage;
    private Image avatar;
    private Image backKeyImage;
    private Image badgeImage2;
    private Image[] dialogImages = new Image[2];
    private Image speedGaugeImage;
    private Image successImage;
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
    /** 光标焦点 */
    private byte cursor = -1;
    /**
     * A byte, so no more than 127 buttons can be counted.
     */
    /**
     * Sets the number of button rows, and a value of 5 also shows the cup image.
     */
    private byte buttonCount = 5;
    /**
     * Starts at -1, outside any valid index, the same as heldAction below. Keep the check for -1
     * wherever either field is used as an index.
     */
    /**
     * -1 means no map tile is highlighted.
     */
    private byte pressedAction = -1;
    private byte heldAction = -1;
    private Image coinImage;
    private int backgroundWidth;
    public static byte rightDirection;
    public static byte leftDirection;
    public static byte downDirection;
    public static byte heldDirection;
    /**
     * Static, so one queue is shared by every GameCanvas instance and keeps its contents after a
     * canvas is discarded. Vector's methods are synchronized, so single calls may come from both
     * the Runnable thread and the event thread. A sequence of calls, such as checking the size and
     * then removing an element, is not atomic unless the caller locks the vector.
     */
    public static Vector heldDirections = new Vector();
    /** 选定角色索引 */
    public byte characterIndex;
    private PlayerCar player;
    /**
     * Public and static, so every canvas shares one set of segments. Replacing the array while
     * another thread is iterating over it leaves that thread holding the old reference.
     */
    /**
     * One int[] per visible road row, shared by reference with the layout arrays. Column 1 is a
     * width split evenly either side of the column 3 offset, column 2 is a vertical offset below y
     * 175, and column 4 is read back as a byte.
     */
    /**
     * Segment columns as used here: 0 and 1 are widths (halved for the edges), 2 is the height, 3
     * is the horizontal offset (plus roadOffsetX), 4 is the road style, and 5 is the obstacle code or
     * -1. There must be rowCount rows.
     */
    public static int[][] activeSegments;
    /**
     * nearSegments, farSegments and queuedSegments form a three-deep queue of row sets. They advance
     * only together in advanceRows, never one by one.
     */
    private int[][] nearSegments;
    private int[][] farSegments;
    private int[][] queuedSegments;
    /**
     * Fifteen slots, three times as many as carTypeOverlays.
     */
    private Image[] trackMapImages = new Image[15];
    private byte animFrame3;
    /**
     * Used in the fence geometry as projectionScale + projectionScale / 2, which is a divisor; it must stay at
     * least 1.
     */
    private byte projectionScale = 15;
    /**
     * Public and static, so one change affects every user for the rest of the run.
     */
    /**
     * Also the number of layout rows indexed, so nearSegments and farSegments need at least this
     * many rows.
     */
    /**
     * buildRows writes exactly indices 0 to 29 in every non-default case. A smaller value throws
     * ArrayIndexOutOfBoundsException there. A larger value leaves trailing null rows that
     * advanceRows will still shift.
     */
    /**
     * Sets the length of every layout. Each case writes indices 0 to 29, so a value below 30
     * throws ArrayIndexOutOfBoundsException and a value above 30 leaves trailing null rows.
     */
    /**
     * Sets the length of every table buildPatternRows returns, yet each listed pattern writes rows
     * 0 to 29 by fixed index. Below 30, the first out-of-range write throws
     * ArrayIndexOutOfBoundsException. A negative value fails earlier, with
     * NegativeArraySizeException. Above 30, rows 30 and up are left null. Being public, static and
     * non-final, any code can change it between calls.
     */
    /**
     * Length of the outer array selectLayout allocates. That array is returned as is only for
     * types above 101.
     */
    public static byte rowCount = 30;
    /**
     * This is a running offset added to the fourth entry of every built row. Only buildRows
     * changes it, and only by adding, so each layout is placed after the previous one.
     */
    /**
     * Base for the x column of every row that buildLayout creates. buildLayout also moves it, so
     * its value depends on the order of earlier calls.
     */
    /**
     * Starts at 0 as an int field. It is added to column 3 of every row built, and only patterns
     * 100 and 101 change it. Rows copy its value when they are built, so a table already returned
     * does not move when cameraX changes later.
     */
    private int cameraX;
    public static int roadOffsetX;
    private int rowScroll;
    public int scrolledRows;
    private int scrollSpeed;
    private byte lapCount;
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
    private static final byte[][] speedCellPositions = {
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
    private static final byte[][] speedCellSources = {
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

    private byte[][] stageBoard;
    /**
     * Map tiles with an index at or above this value get an overlay.
     */
    private byte openCupCount;
    private byte openStageCount;
    private Image cursorBarImageUnused;

    private Image[] wkDecorImages = new Image[5];
    private Image[] attackImages = new Image[6];
    private Image[] supermanSignImages = new Image[6];
    private Image[] etSignImages = new Image[5];
    private Image[] alaCacti = new Image[7];
    private Image[] monkeyDecorImages = new Image[5];

    /**
     * Indexed by a row taken from a segment digit; each row holds the items placed across the
     * road.
     */
    private PropItem[][] obstacleGrid;

    private int usedItem;
    /**
     * Two item slots for the player, where 0 marks an empty slot.
     */
    /**
     * Held items, two slots. Slot 0 is drawn in the bottom dial and slot 1 in the top dial. 0
     * means empty, and 3..7 pick an icon in drawItemSlots.
     */
    private byte[] collectedItems = new byte[2];
    private Image overlayImage;
    /**
     * Public static flags like this one and musicOn, inputLocked and newRecord are shared by
     * all instances. They keep their values for the whole run, so a new canvas can see the value
     * left behind by an earlier one.
     */
    /**
     * Static and shared; drawScene plays the splash and popup only while it is true, and
     * drawSplash clears it.
     */
    public static boolean animating;
    private static boolean dropAnimating;
    private static boolean shieldActive;
    /**
     * A long, like boostStartTime, lightningStartTime and lightningHitStart. These fields are never narrowed to int,
     * so large millisecond counts keep their full range.
     */
    private static long shieldStartTime;
    private static boolean lightningActive;
    private static long lightningStartTime;
    private Image panelImage;
    private Image titleImage;
    private Image frameImage;
    private Image iconImage;
    private Image cloudImage_unused;
    private Image beginImage_unused;
    private Image beginNumsImage_unused;
    private int topRoadWidth;
    private int topY;
    private int topX;
    private int bottomRoadWidth;
    private int bottomY;
    private int bottomX;
    private int depth;
    public static int pendingKey;
    public static boolean musicOn;
    private Image[] logoImages;
    private int logoIndex;
    private int logoTick;
    private byte racePlace;
    /**
     * Both fonts are created once, when the class is first loaded, and shared by every instance.
     * currentFont stays null; the title screen draws with largeFont.
     */
    /**
     * Face 0, style 0 and size 8 are the MIDP system face, plain style and small size; largeFont
     * below uses size 16, the large size.
     */
    /** 小字体 */
    /**
     * Font.getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_SMALL). Every wrapped panel in this class is
     * measured with this font.
     */
    /**
     * The system face, plain style and small size, shared by both name
     * panels.
     */
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font currentFont;

    //声音管理 
    public SoundManager audio;
    private RivalCar[] rivals;
    private boolean wonFirst;
    private boolean wonSecond;
    private boolean raceFailed;
    public static boolean inputLocked;

    private int resultDelay = 150;

    private Image hpBarImage_unused;
    private Image bgImage_unused;
    private Image expBarImage_unused;
    private Image goldImage_unused;

    private ScrollingText dialogBox;
    private static byte[][][] timeRecords;
    //是否购买下载游戏
    private static boolean isDataLoaded;

    //游戏name    
    private static String[] gameNames;

    //游戏计费代码s      
    private static String[] gameCodes;

    private static String[] dialogLines;

    private static byte logoCount;

    //最大点到第几关   
    private static byte maxCount;
    private int rivalGap;
    private boolean event3Pending;
    private int resultTick;
    private byte loadTick;
    /**
     * Queue of Byte kinds for the popup; emptied when the splash ends.
     */
    private Vector popupKinds;

    private Vector scoreFloats;
    private boolean blockInput;
    private int stepCounter;
    private int[] gapSpacing;
    private int columnIndex;
    private boolean finished;
    private int linesPanelHeight;
    private int linesPanelSpeed;
    private byte linesPanelTick;
    private byte linesPanelDirection;
    private byte loadStep;
    private byte loadingFrame;

    private boolean musicChoice;
    private int animTick;
    private int tileScroll;
    private int cursorIndex;
    private String[][] rankingRows;
    private byte scrollTick;
    private String[] labels;
    private int slideHeight;
    private int slideSpeed;
    private byte saveSlot;

    private byte slideDirection;
    private String stageNameText;
    private String cupNameText;
    private int bombHitTick;
    private int bombHitFrame;
    private int lightningHitTick;
    public static long lightningHitStart;
    private byte targetRival;
    private int countdownTick;
    private boolean raceStarted;
    private Timer gameTimer;
    private int topVergeWidth;
    private int bottomVergeWidth;
    private int obstacleCode;
    /**
     * Splash tick counter, 1 to 9 while animating, then back to 0.
     */
    private int splashTick;
    /**
     * Pixels the popup has risen; reset together with the splash.
     */
    private int popupRise;
    private byte fadeStep;
    private byte flashTimer;
    private byte lightningMarkTick;
    private byte crashSpriteFrame;
    private byte crashCount;
    private byte dropOffset;
    public static byte pathIndex;
    private int mapDotX;
    private int mapDotY;
    private boolean exitRequested;
    private static String pageTitle;
    private int baseScore;
    private int bonusScore;
    private int finishScore;
    private int scoreGain;
    public static boolean newRecord;

    private Image[] wordImages = new Image[6];
    private Image[] paperImages = new Image[2];
    private Image helpImage;
    private Image boxImage1;
    private Image boxImage2;
    private Image boxImage3;
    private Image boxImage4;
    private Image musicMarkImage;
    private Image musicBackgroundImage;
    private Image boxImage6;
    private Image lrImage;
    private Image colorImage;
    private Image nameImage;
    private Image boxImage7;
    private Image boxImage8;
    private Image sWordImage;
    private Image rWordImage;
    private Image rNoImage;
    private Image uiNumsImage;
    private Image musicSetImage;
    private Image[] musicWordImages = new Image[2];
    private Image obImage;
    private Image smallBarImage;
    public byte colorTheme;  
    public  byte phase;
    public byte keyOkCode;
    private Image lockImage;
    static {
        // 预先取得字体
        Font.getDefaultFont();
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }
    public static Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);    
    private ScrollingText scrollingText;    
    // 游戏相关信息
    private static String gameUrl = "";  //广告包url
    private static String hintText = "";
    public static String[] itemNames = new String[]{"logo1.png","logo2.png"}; 
    private static String helpText =  "本关卡为新手学习教程，在这里将学习到本游戏的一些基本操作，对您下面的游戏将会有所帮助。";
    private static String infoText =  "首先让我们开始学习赛车方向的操作，导航左键或4键控制赛车向左转，导航右键或6键控制赛车向右转，导航下键或8键刹车，试试身手吧？";
    private static String bombHelpText = "您已经能够驾驶赛车了，下面让我们开始学习道具的使用，按导航中键或5键使用道具，1或3键切换道具—>Go!";
    private static String enemyHelpText =  "看见前面敌人了吗？按导航中键或5键使用炸弹。";
    private static String boostHelpText =  "按导航中键或5键使用加速油，能使赛车瞬间加速到最大速度。";
    private static String failText =  "路面上出现的钉子会使您的赛车暂时失去方向，前方将会出现钉子，感觉下吧？";
    private static String endHelpText =  "哦耶！就是这感觉！游戏的基本操作您已经掌握，更多乐趣需要在游戏中体会，预祝您游戏愉快!";
    /**
     * A blank static final, so it must be given its value exactly once while the class initializes
     * and can never be reassigned afterwards. Its inner arrays can still be changed in place.
     */
    private static final int[][] cursorOffsets = new int[][]{{17, 90}, {22, 49}, {82, 10}, {147, 48}, {152, 90}};
    private static String[] achievementNames = new String[]{"", "", ""};
    private static String helpText2;
    
    /**
     * loadConfig must run first: it replaces itemNames and sets logoCount, which size
     * logoImages, and it sets helpText2, which dialogBox shows.
     */
    public GameCanvas(Main midlet) {
        this.colorTheme = 1;
        loadConfig();//读取配制文件
        logoImages = new Image[logoCount];
        for (byte i = 0; i < logoCount; i++) {
            logoImages[i] = Gfx.loadImage(new StringBuffer().append("/").append(itemNames[i]).toString());
        }
        this.titleScreenImage = Gfx.loadImage("/title.png");
        this.buttonImages[0] = Gfx.loadImage("/front/word_1.png");
        this.buttonImages[1] = Gfx.loadImage("/front/word_2.png");
        this.buttonImages[2] = Gfx.loadImage("/front/word_3.png");
        this.buttonImages[3] = Gfx.loadImage("/front/word_4.png");
        this.buttonImages[4] = Gfx.loadImage("/front/word_5.png");
        this.buttonImages[5] = Gfx.loadImage("/front/word_6.png");
        this.buttonBackground = Gfx.loadImage("/front/k_1.png");
        this.backgroundTileImage = Gfx.loadImage("/front/k_2.png");
        this.borderImage = Gfx.loadImage("/front/k_3.png");
        this.buttonImage = Gfx.loadImage("/front/k_4.png");
        this.cloud = Gfx.loadImage("/front/k_6.png");
        this.highlight = Gfx.loadImage("/front/k_7.png");
        this.helpImage = Gfx.loadImage("/front/k_8.png");
        this.faceImage = Gfx.loadImage("/front/musicmark.png");
        this.backgroundImage = Gfx.loadImage("/front/musicbackground.png");
        this.background = Gfx.loadImage("/front/background.png");
        this.borderImages[0] = Gfx.loadImage("/front/p_1.png");
        this.borderImages[1] = Gfx.loadImage("/front/p_2.png");
        this.helpTitleImage = Gfx.loadImage("/help.png");
        this.statGaugeImage = Gfx.loadImage("/front/tiao.png");
        this.nameImage = Gfx.loadImage("/front/name.png");
        this.cupImage = Gfx.loadImage("/front/cup.png");
        this.sideArrowsImage = Gfx.loadImage("/front/lr.png");
        this.statFillImage = Gfx.loadImage("/front/color.png");
        this.sWordImage = Gfx.loadImage("/front/s_word.png");
        this.trackLabelImage = Gfx.loadImage("/front/r_word.png");
        this.trackNumberImage = Gfx.loadImage("/front/r_no.png");
        this.backKeyImage = Gfx.loadImage("/front/back.png");
        this.musicSetImage = Gfx.loadImage("/musicset.png");
        this.bgImage = Gfx.loadImage("/bg.png");
        for (byte i = 0; i < 2; i++) {
            this.dialogImages[i] = Gfx.loadImage(new StringBuffer().append("/musicword_").append(i + 1).append(".png").toString());
        }
        this.softKeysImage = Gfx.loadImage("/ob.png"); 
        this.lockIconImage = Gfx.loadImage("/lock.png"); 
        this.barTileImage = Gfx.loadImage("/front/stiao.png");
        this.digitImages = Gfx.loadImage("/uinums.png");
        this.dialogBox = new ScrollingText(20, 70, 200, 180, smallFont, helpText2, 16368133, 0);
        // The thread starts with phase 1, before midlet and audio are assigned below.
        startGameThread();   
        this.rivalGap = 20;
        this.popupKinds = new Vector();
        this.scoreFloats = new Vector();
        this.gapSpacing = new int[]{3, 3, 3, 10, 10, 8, 7, 5, 5, 4, 4, 3, 3, 3, 3, 0, 1, 1, 0, 0, 1, 0, 1, 0, 1, 1, 3, 3, 3, 5};
        this.labels = new String[]{"当前记录", "获得前2名过关"};
        setFullScreenMode(true);
        this.midlet = midlet;
        audio=SoundManager.getInstance();
        audio.initPlayers();
    }
        
    /**
     * Flags are reset before the thread starts so that the loop sees running already true.
     */
    private void startGameThread() {
        running = true;
        quitRequested = false;
        inBackground = false;
        phase = 1; //初始阶段
        new Thread(this).start();
    }   
    
    private void loadConfig(){         
       
        int index1,index2,index3;
        byte flag;
        int position1=0;
        String configStr=readTextResource("/tt"); //读取配置文件
        //分割配置文件     
        index1=configStr.indexOf("@gamename=",0);
        index2=configStr.indexOf("=",index1);
        index3=configStr.indexOf("\r\n",index2);   
       index1=configStr.indexOf("@intro=",index2);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
        index1=configStr.indexOf("@s=",index3);      
        index2=configStr.indexOf("=",index1);
       flag=0;
       // The @s value lists game names separated by "&&", for example "1&&2&&3".
       String gateId=configStr.substring(index2+1,configStr.indexOf("\r\n",index2));   
       System.out.println("gateid +++"+ gateId);
       //分割取得游戏编号  —>1&&2&&3
       position1=gateId.indexOf("&&",0);
       while(position1!=-1){
            flag=(byte)(flag+1);
            position1=gateId.indexOf("&&",position1+2);
       } 
       byte gameCount=(byte)(flag+1);		
       gameNames=new String[gameCount];
       gameCodes=new String[gameCount];
       index1=0;
       index2=0;
       // Every entry but the last ends at the next "&&"; the last one takes the rest of the
       // string.
       for(byte i=0;i<gameCount;i++){   
            if(i<gameCount-1){
               index1=gateId.indexOf("&&",index1);
               gameNames[i]=gateId.substring(index2,index1);          //游戏编号
               index1=index1+2;
               index2=index1;
            }
            else{
              gameNames[i]=gateId.substring(index2);        //游戏编号
            }
        }
          
        index1=configStr.indexOf("@c=",0);//计费代码
        index2=configStr.indexOf("=",index1);
        index3=configStr.indexOf("\r\n",index2);
       //得到计费代码       
        gateId=configStr.substring(index2,index3);        
       //编号分割取得计费代码  —>JP0010008&&JP0010009    
        index1=0;
        index2=0;
        // gameCodes is split with the count taken from @s, so @c must hold at least as many
        // "&&"-separated codes as @s has names.
        for(byte i=0;i<gameCount;i++){            
            if(i<gameCount-1){
                index1=gateId.indexOf("&&",index1);
                gameCodes[i]=gateId.substring(index2,index1);  //计费代码
                index1=index1+2;
                index2=index1;
            }
            else{
               gameCodes[i]=gateId.substring(index2);  //计费代码
            }
        }    

        String introText;  
       index1=configStr.indexOf("@pp=",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       String ppText=configStr.substring(index2+1,index3);
       index1=configStr.indexOf("@logo=",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       // The @logo value lists image file names separated by a single "&", for example
       // "logo1.png&logo2.png", which gives logoCount 2.
       introText=configStr.substring(index2+1,index3);  
       position1=introText.indexOf("&",0);
       flag=0;
       while(position1!=-1){
           flag=(byte)(flag+1);
           position1=introText.indexOf("&",position1+1);
       }
       
       // logoCount replaces the two default itemNames, and the constructor loads one image per
       // entry from the resource root.
       logoCount=(byte)(flag+1); 
       itemNames=new String[logoCount];
           index1=0;
          index2=0;
          //开始分割
           for(byte i=0;i<logoCount;i++){
               if(i<logoCount-1){
                   index1=introText.indexOf("&",index1);
                   itemNames[i]=introText.substring(index2,index1);
                   index1=index1+1;
                   index2=index1;
               }
               else{
                  itemNames[i]=introText.substring(index2);
               }
           }
        //是否购买下载游戏
        index1=configStr.indexOf("@needmore=",0);
        index2=configStr.indexOf("=",index1);
        index3=configStr.indexOf("\r\n",index2);
        introText=configStr.substring(index2+1,index3);
           // Only the exact value "1" enables the extra download entry: it sets isDataLoaded and
           // raises buttonCount from 5 to 6.
           if((introText!=null)&&(introText.equals("1"))){
              isDataLoaded=true;
              buttonCount=6;
           }
           else{
             isDataLoaded=false;		
           }
           // @url is read only when the download entry is enabled; otherwise gameUrl stays "".
           if(isDataLoaded){       
            index1=configStr.indexOf("@url=",0);		
            index2=configStr.indexOf("=",index1);
            index3=configStr.indexOf("\r\n",index2);
            gameUrl=configStr.substring(index2+1,index3);//广告包url         
        } 	
       // This key is matched without "=", and the search for "=" starts from it.
       index1=configStr.indexOf("@maxcount",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       introText=configStr.substring(index2+1,index3);  
       // Byte.parseByte accepts only -128 to 127 and throws NumberFormatException on anything
       // else, including surrounding spaces.
       maxCount=Byte.parseByte(introText);  //最大关卡数
       //读取帮助文件
       index1=configStr.indexOf("@help=",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       introText=configStr.substring(index2+1,index3);  
        
      //关于文件
       index1=configStr.indexOf("@about=",0);
       index2=configStr.indexOf("=",index1);
       String ss=configStr.substring(index2+1,configStr.length()); 
      // The scrolling help text is the @help value followed directly by the whole @about text.
      helpText2=introText+ss;
       hintText=ppText;
    }
    //根据路径返回文本文件内容
    private String readTextResource(String path) {
        String result = null;
        InputStream is = this.getClass().getResourceAsStream(path);		
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte[] buf = new byte[1024];
        int length = 0;
        if (is != null) {
            try{
                // read returns -1 at end of stream; the loop also stops on 0.
                while ((length = is.read(buf)) > 0) {
                    dos.write(buf, 0, length);
                }
                byte[] content = baos.toByteArray();
                result = new String(content,"UTF-8");
                is.close();
                baos.close();
                dos.close();
            }
            catch (IOException ioe) {
                  ioe.printStackTrace();
            }
        }
        
        return result;
    }

    /**
     * Always returns true.
     */
    private static boolean isReady() {
        return true;
    }

    /**
     * Called when the canvas becomes visible again. Music is restarted only while musicOn is set, with
     * track 0 in phases 3–4, track 1 in phases 5, 6 and 9, and SoundManager.currentTrack in phases
     * 10, 13 and 15.
     */
    public final void showNotify() {
        switch (phase){
            case 3:
            case 4:
                if(musicOn){
                    audio.play(0,"audio/midi",true);
                }
                break;
            case 5:
            case 6:
            case 9:
                if(musicOn){ 
                    audio.play(1,"audio/midi",true);
                }
                break;
             case 10:
                 inBackground = false;
                 if(musicOn){
                     if(raceStarted){
                         audio.play(SoundManager.currentTrack,"audio/midi",true);
                     }
                 }
                 // Phase 10 resumes the clock that hideNotify paused.
                 GameClock.resume();
             break;
             case 13:  
                    inBackground = false;  
                 if(musicOn){
                     audio.play(SoundManager.currentTrack,"audio/midi",true);
                 }
             break;
             case 15: 
                 inBackground=false; 
                 if(musicOn){ 
                     // In phase 15, music is not restarted while keyOkCode is 1 or 2.
                     if(keyOkCode!=1&&keyOkCode!=2){
                         audio.play(SoundManager.currentTrack,"audio/midi",true);
                     }
                 }
             break;
        }   
    }

    /**
     * Called when the canvas is hidden. It mirrors showNotify: players are released in the same
     * phases in which they are restarted.
     */
    public final void hideNotify() { 
        switch (phase){
            case 3:
            case 4:
                if(musicOn){
                 audio.releaseAll();
                }
                break;
            case 5:   
            case 6:
            case 9:
                if(musicOn){
                audio.releaseAll();
                 }
                break;
            case 10:
                // Clears every held direction and the message stack, so that no key whose release
                // was never seen stays active after the canvas comes back.
                heldDirection=0;
                downDirection=0;
                leftDirection=0;
                rightDirection=0;
                heldDirections.removeAllElements();
                inBackground = true;
                if(musicOn){
                    if(raceStarted){
                        audio.releaseAll();
                    }
                }
                // Pausing the clock keeps time spent in the background from counting in phase 10.
                GameClock.pause();                
                break;	
            case 13:
                inBackground = true;
                if(musicOn){
                  audio.releaseAll();
                }
                break;
            case 15:  
                heldDirection=0;
                downDirection=0;
                leftDirection=0;
                rightDirection=0;
                heldDirections.removeAllElements();
                inBackground = true;
                if(musicOn){
                    if(keyOkCode!=1&&keyOkCode!=2){
                              audio.releaseAll();
                    }
                 }
                break;
        }
    }     

    /**
     * Stores the last pressed key in pendingKey for getLastKeyCode. Direction game actions are
     * mapped to fixed negative codes whatever the raw key was: UP to -1, LEFT to -3, RIGHT to -4
     * and DOWN to -2.
     */
    public final void keyPressed(int code) { 
        // The key is mapped in a local and stored once, so the game loop never reads the raw code.
        int key = code;
        System.out.println("keyCode ==="+ code);
        int gameAction = getGameAction(code);
        // 方向键统一成负的键值
        switch (gameAction) {
        case Canvas.UP:
            key = -1;
            break;
        case Canvas.LEFT:
            key = -3;
            break;
        case Canvas.RIGHT:
            key = -4;
            break;
        case Canvas.DOWN:
            key = -2;
            break;
        }

        // Raw codes 21, -21 and -6 without a game action become -6, and 22, -22 and -7 become -7.
        // A FIRE action (8) with 20, -20, -5 or 53 becomes -5.
        if (gameAction == 0 && (key == 21 || key == -21 || key == -6)){ 
            key = -6;
        } else if (gameAction == 0 && (key == 22 || key == -22 || key == -7)){ 
            key = -7;
        } else if (gameAction == Canvas.FIRE && (key == 20 || key == -20 || key == -5 || key == Canvas.KEY_NUM5)) { 
            key = -5;
        }
        pendingKey = key;
    }
    
    public static int getLastKeyCode() { 
         return pendingKey;
     }

     private static void resetKey(){ 
         pendingKey = 0;
    }

    /**
     * In phases 10 and 15, heldDirections is used as a stack of held direction values (2, 3, 4) stored
     * as Integer. Releasing a key removes every copy of its value, and heldDirection falls back
     * to the value pushed most recently that is still held.
     */
    public final void keyReleased(int code) { 
        int gameAction=0;
        switch(phase){
            case 10:
                    // The switch uses the raw release code, not the mapped one. Here -4/54 release
                    // value 4, -3/52 release value 3, and -2/56 release value 2.
                    switch(code){  
                      case -4:
                      case Canvas.KEY_NUM6:
                              for(byte index=0;index<heldDirections.size();index++){
                                  byte direction=((Integer)heldDirections.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ direction);
                                  if(direction==4){
                                      heldDirections.removeElementAt(index);
                                      // Stepping back after removeElementAt keeps the element that
                                      // shifted into this slot from being skipped.
                                      index--;
                                       if(heldDirections.size()==0){
                                           heldDirections.removeAllElements();
                                       } 
                                  }
                                }                          
                             if(!heldDirections.isEmpty()){
                                heldDirection =((Integer)heldDirections.elementAt(heldDirections.size()-1)).byteValue();
                             } 
                             else{
                                     // When no direction remains, heldDirection drops to 0 only
                                     // if blockInput is off; otherwise it keeps its last value.
                                     if(!blockInput){heldDirection =0;heldDirections.removeAllElements(); }                          
                             }  
                              rightDirection=0;
                      break;
                      case -3:
                      case Canvas.KEY_NUM4:                           
                            for(byte index=0;index<heldDirections.size();index++){
                                 byte direction=((Integer)heldDirections.elementAt(index)).byteValue() ;
                                 System.out.println("temp ===="+ direction);
                                 if(direction==3){heldDirections.removeElementAt(index);index--;}                             
                            }
                            
                            if(heldDirections.size()==0){heldDirections.removeAllElements();}                           
                            if(!heldDirections.isEmpty()){
                               heldDirection =((Integer)heldDirections.elementAt(heldDirections.size()-1)).byteValue();
                            }                    
                            else{
                                if(!blockInput){heldDirection =0;heldDirections.removeAllElements(); }                            }                          
                                  
                            leftDirection=0; 
                      break;      
                      case -2:
                      case Canvas.KEY_NUM8:
                             for(byte index=0;index<heldDirections.size();index++){
                                  byte direction=((Integer)heldDirections.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ direction);
                                  if(direction==2){ 
                                      heldDirections.removeElementAt(index);  
                                      index--;
                                      if(heldDirections.size()==0){heldDirections.removeAllElements();} 
                                  }                               
                             }                                    
                             if(!heldDirections.isEmpty()){ 
                                heldDirection =((Integer)heldDirections.elementAt(heldDirections.size()-1)).byteValue(); 
                             }                    
                             else{
                                     if(!blockInput){heldDirection =0;heldDirections.removeAllElements(); }
                             }                     
                             downDirection=0; 
                      break;
                    }
                    // Any release in phase 10 resets the player, even for codes outside the
                    // switch. With no direction active, directionReleased is set.
                    player.reset();
                    if(heldDirection==0){ 
                        player.directionReleased = true;
                    }
            break;
            case 15:
                gameAction = getGameAction(code);  
                    switch(code){  
                      case -4:
                      case Canvas.KEY_NUM6:
                              for(byte index=0;index<heldDirections.size();index++){
                                  byte direction=((Integer)heldDirections.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ direction);
                                  if(direction==4){
                                      heldDirections.removeElementAt(index);
                                      index--;
                                       if(heldDirections.size()==0){
                                           heldDirections.removeAllElements();
                                       } 
                                  }
                                }                          
                             if(!heldDirections.isEmpty()){
                                heldDirection =((Integer)heldDirections.elementAt(heldDirections.size()-1)).byteValue();
                             } 
                             else{
                                     if(!blockInput){heldDirection =0;heldDirections.removeAllElements(); }                          
                             }  
                              rightDirection=0;
                      break;
                      case -3:
                      case Canvas.KEY_NUM4:                           
                            for(byte index=0;index<heldDirections.size();index++){
                                 byte direction=((Integer)heldDirections.elementAt(index)).byteValue() ;
                                 System.out.println("temp ===="+ direction);
                                 if(direction==3){
                                     heldDirections.removeElementAt(index);
                                     index--;
                                     if(heldDirections.size()==0){heldDirections.removeAllElements();}
                                 }                             
                            }
                            if(!heldDirections.isEmpty()){
                               heldDirection =((Integer)heldDirections.elementAt(heldDirections.size()-1)).byteValue();
                            }                    
                            else{
                                if(!blockInput){heldDirection =0;heldDirections.removeAllElements(); }                            }                          
                                  
                            leftDirection=0; 
                      break;      
                      case -2:
                      case Canvas.KEY_NUM8:
                             for(byte index=0;index<heldDirections.size();index++){
                                  byte direction=((Integer)heldDirections.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ direction);
                                  if(direction==2){ 
                                      heldDirections.removeElementAt(index);  
                                      index--;
                                      if(heldDirections.size()==0){heldDirections.removeAllElements();} 
                                  }                               
                             }                                    
                             if(!heldDirections.isEmpty()){ 
                                heldDirection =((Integer)heldDirections.elementAt(heldDirections.size()-1)).byteValue(); 
                             }                    
                             else{
                                     if(!blockInput){heldDirection =0;heldDirections.removeAllElements(); }
                             }                     
                             downDirection=0; 
                      break;
                    }
                    // pendingKey still holds the mapped code from the last keyPressed at this
                    // point, because it is cleared only at the end of this method.
                    int heldKey = -1;
                    if(gameAction ==0&&(pendingKey == 22 || pendingKey == -22 || pendingKey == -7)){
                         heldKey = -7;  
                    }
                   
                    // When the last pressed key mapped to -7, the player is not reset on this
                    // release.
                    if(heldKey !=-7){
                        player.reset();
                        if(heldDirection==0){ 
                            player.directionReleased = true;
                        }
                    }
            break;            
        } 
        // Clearing pendingKey means getLastKeyCode returns 0 until the next key press.
        pendingKey = 0;
    }   

    private Image[] imgB = new Image[6];

    private Image splashImage;
    private Image imgA;
    private Image[] imgNum = new Image[5];

    private static byte[] data;
    private Image imgD;
    private Image imgP;
    private Image imgT;
    private Image imgM;
    private Image imgM2;
    private Image imgD2;
    private Image imgD3;
    private Image imgN;
    private Image imgN2;
    private Image imgN3;
    private Image imgW;
    private Image imgW2;
    private Image imgJ;
    private Image imgJ2;
    private Image imgL;
    private Image imgX;
    private Image imgL2;
    private Image imgL3;
    private Image imgX3;
    private Image imgY;
    private Image imgY2;
    public byte stage;
    public byte keyLeftCode;
    /** 弹窗类型 */
    public byte dialogType;
    public byte phase2;
    public byte keySoftRightCode;
    public byte keyBackCode;
    public byte keyCode;
    private byte cursor2 = 5;
    private byte menuState = -1;
    private byte menuState2 = -1;

    private Image imgO2;

    private Image imgR;
    private static long startTime3;
    private Image imgR2;
    private Image imgX2;

    /**
     * 按当前阶段处理按键
     */
    private void handleInput() {
        // pendingKey holds the pending key, with 0 meaning none. Here -1 and -2 step a cursor
        // back and forward, -3 and -4 go left and right, -5 and -6 confirm, and -7 goes back.
        switch (this.phase) {
            case 2 :
                // Either answer sets musicOn and moves to phase 3; other keys keep waiting.
                // Every music call in this class runs only while musicOn is set.
                if (pendingKey == -6) {
                    musicOn = true;
                    loadSplashImage();
                    this.phase = 3;
                } else if (pendingKey == -7) {
                    musicOn = false;
                    loadSplashImage();
                    this.phase = 3;
                }
                if (musicOn) {
                    this.audio.play(0, "audio/midi", true);
                }
                resetKey();
                return;
            case 3 :
                // Any key leaves phase 3.
                if (pendingKey != 0) {
                    this.titleScreenImage = null;
                    enterMainMenu();
                }
                resetKey();
                return;
            case 4 :
                // While keySoftRightCode is 20, 21 or 22, handleScoresKey, handleSettingsKey or
                // handleHelpKey takes every key. 0 hands keys back to the menu.
                switch (this.keySoftRightCode) {
                    case 20 :
                        handleScoresKey();
                        resetKey();
                        return;
                    case 21 :
                        handleSettingsKey();
                        resetKey();
                        return;
                    case 22 :
                        handleHelpKey();
                        return;
                    default :
                        switch (pendingKey) {
                            case -6 :
                            case -5 :
                                switch (this.cursor) {
                                    case 0 :
                                        releaseMenuImages();
                                        loadCharacterImages();
                                        // keyLeftCode stores the phase to return to. Each forward
                                        // move sets it before changing phase, and -7 restores it.
                                        this.keyLeftCode = this.phase;
                                        this.menuIndex = 0;
                                        cachedBytes = SaveStore.readSmsRecord(1);
                                        this.phase = 5;
                                        if (musicOn) {
                                            this.audio.releaseAll();
                                            this.audio.play(1, "audio/midi", true);
                                        }
                                        break;
                                    case 1 :
                                        this.rankingRows = SaveStore.loadScores();
                                        this.keySoftRightCode = 20;
                                        break;
                                    case 2 :
                                        // Settings edit a copy of musicOn held in
                                        // musicChoice.
                                        this.musicChoice = musicOn;
                                        this.keyBackCode = 50;
                                        this.keySoftRightCode = 21;
                                        break;
                                    case 3 :
                                        this.keySoftRightCode = 22;
                                        break;
                                    case 4 :
                                        this.audio.releaseAll();
                                        exitGame();
                                        break;
                                    case 5 :
                                        try {
                                            this.midlet.platformRequest(gameUrl);
                                        } catch (ConnectionNotFoundException ex) {
                                            ex.printStackTrace();
                                        }
                                    default :
                                        break;
                                }
                                break;
                            case -2 :
                                ++this.cursor;
                                // cursor wraps within 0 to buttonCount - 1. With buttonCount at 5 that is
                                // entries 0 to 4.
                                if (this.cursor > this.buttonCount - 1) {
                                    this.cursor = 0;
                                }
                                break;
                            case -1 :
                                --this.cursor;
                                if (this.cursor < 0) {
                                    this.cursor = (byte) (this.buttonCount - 1);
                                }
                        }

                        resetKey();
                        return;
                }
            case 5 :
                switch (pendingKey) {
                    case -7 :
                        if (musicOn) {
                            this.audio.releaseAll();
                            this.audio.play(0, "audio/midi", true);
                        }
                        releaseCharacterImages();
                        loadMenuImages();
                        this.phase = this.keyLeftCode;
                        break;
                    case -6 :
                    case -5 :
                        // cachedBytes holds one flag per slot from record 1, read again on entering this
                        // screen. Nonzero lets the slot through; zero opens the unlock dialog with
                        // this screen saved for return. cachedBytes needs at least five entries, since
                        // menuIndex reaches 4.
                        if (cachedBytes[this.menuIndex] != 0) {
                            this.menuState = 0;
                            releaseCharacterImages();
                            loadStageSelectImages();
                            this.characterIndex = slotToCharacter(this.menuIndex);
                            this.stageBoard = SaveStore.getStageBoard(this.characterIndex);
                            countWorlds();
                            this.keyLeftCode = this.phase;
                            this.phase = 6;
                        } else {
                            this.keyLeftCode = this.phase;
                            showUnlockDialog();
                        }
                        break;
                    case -4 :
                        // Left and right clamp at 0 and 4 rather than wrapping, matching the five
                        // slots slotToCharacter maps.
                        ++this.menuIndex;
                        if (this.menuIndex > 4) {
                            this.menuIndex = 4;
                        }
                        break;
                    case -3 :
                        --this.menuIndex;
                        if (this.menuIndex < 0) {
                            this.menuIndex = 0;
                        }
                        break;
                }
                resetKey();
                return;
            case 6 :
                switch (pendingKey) {
                    case -7 :
                        resetSelectionCounts();
                        releaseStageSelectImages();
                        loadCharacterImages();
                        cachedBytes = SaveStore.readSmsRecord(1);
                        this.phase = this.keyLeftCode;
                        break;
                    case -6 :
                    case -5 :
                        confirmWorld();
                        break;
                    case -4 :
                    case -2 :
                        ++this.menuState;
                        if (this.menuState > this.openCupCount - 1) {
                            this.menuState = 0;
                        }
                        break;
                    case -3 :
                    case -1 :
                        --this.menuState;
                        if (this.menuState < 0) {
                            this.menuState = (byte) (this.openCupCount - 1);
                        }
                }

                resetKey();
                return;
            case 7 :
            case 8 :
                return;
            case 9 :
                switch (this.phase2) {
                    case 1 :
                        handleStageSelectKey();
                        break;
                    case 2 :
                        switch (pendingKey) {
                            case -7 :
                            case -5 :
                                this.slideDirection = 1;
                                resetKey();
                                return;
                            default :
                                resetKey();
                                return;
                        }
                    case 3 :
                        switch (pendingKey) {
                            case -7 :
                            case -5 :
                                this.slideDirection = 1;
                                resetKey();
                                return;
                            default :
                                resetKey();
                                return;
                        }
                }

                resetKey();
                return;
            case 10 :
                // With raceStarted clear, only the pause toggle on -7 is handled, and music is left
                // alone.
                if (this.raceStarted) {
                    switch (pendingKey) {
                        case -7 :
                            // Pausing stops GameClock and, if music is on, the current track.
                            // Resuming restarts both.
                            if (!this.inBackground) {
                                this.inBackground = true;
                                GameClock.pause();
                                if (musicOn) {
                                    this.audio.stop(SoundManager.currentTrack);
                                }
                            } else {
                                this.inBackground = false;
                                GameClock.resume();
                                if (musicOn) {
                                    this.audio.play(SoundManager.currentTrack, "audio/midi", true);
                                }
                            }

                            resetKey();
                            break;
                        case -6 :
                            // inputLocked blocks the pause menu. The back image is dropped here
                            // and reloaded by loadBackImage on leaving phase 11.
                            if (!inputLocked) {
                                this.backImage = null;
                                loadMenuImages();
                                this.keyLeftCode = this.phase;
                                this.phase = 11;
                                this.cursor = 0;
                                System.gc();
                            }
                            break;
                        // collectedItems is a two-slot queue where 0 marks an empty slot. Confirm
                        // uses slot 0, moves slot 1 forward and clears slot 1, so two items are
                        // used in the order they were queued.
                        case -5 :
                            if (!inputLocked && this.collectedItems[0] != 0) {
                                this.usedItem = this.collectedItems[0];
                                this.collectedItems[0] = this.collectedItems[1];
                                this.collectedItems[1] = 0;
                                // Item codes 3 to 7 each fire once while their flag is set: a
                                // repeat of 3, 5, 6 or 7 does nothing but still uses up the item.
                                // Code 4 has no guard and sets dropAnimating every time.
                                switch (this.usedItem) {
                                    case 3 :
                                        if (!crashing) {
                                            crashing = true;
                                            // A targetRival of -1 means no sprite is activated. Any
                                            // other value must be a valid index into rivals.
                                            if (this.targetRival != -1) {
                                                this.rivals[this.targetRival].stunned = true;
                                            }
                                        }
                                        break;
                                    case 4 :
                                        dropAnimating = true;
                                        break;
                                    case 5 :
                                        if (!shieldActive) {
                                            shieldActive = true;
                                            shieldStartTime = System.currentTimeMillis();
                                        }
                                        break;
                                    case 6 :
                                        if (!boostActive) {
                                            this.player.boosting = true;
                                            boostActive = true;
                                            boostStartTime = System.currentTimeMillis();
                                        }
                                        break;
                                    case 7 :
                                        if (!lightningActive) {
                                            lightningActive = true;
                                            lightningStartTime = System.currentTimeMillis();
                                        }
                                }
                            }
                            break;
                        case -4 :
                            // blockInput blocks these three keys but not the item keys -5, 49 and
                            // 51.
                            if (!inputLocked && !this.blockInput) {
                                rightDirection = 4;
                                heldDirection = rightDirection;
                                // A Vector holds objects only, so the code is wrapped in an
                                // Integer.
                                heldDirections.addElement(new Integer(4));
                                this.player.directionReleased = false;
                            }
                            break;
                        case -3 :
                            if (!inputLocked && !this.blockInput) {
                                leftDirection = 3;
                                heldDirection = leftDirection;
                                heldDirections.addElement(new Integer(3));
                                this.player.directionReleased = false;
                            }
                            break;
                        case -2 :
                            if (!inputLocked && !this.blockInput) {
                                downDirection = 2;
                                heldDirection = downDirection;
                                heldDirections.addElement(new Integer(2));
                            }
                            break;
                        case -1 :
                            if (!inputLocked) {
                            }
                            break;
                        // 49 and 51 are the MIDP key codes for keys 1 and 3. They swap the two
                        // queued items, and only when both slots are filled.
                        case Canvas.KEY_NUM1 :
                        case Canvas.KEY_NUM3 :
                            if (!inputLocked) {
                                int filledSlots = 0;

                                for (int i = 0; i < this.collectedItems.length; i++) {
                                    if (this.collectedItems[i] != 0) {
                                        ++filledSlots;
                                    }
                                }

                                if (filledSlots > 1) {
                                    byte first = this.collectedItems[0];
                                    this.collectedItems[0] = this.collectedItems[1];
                                    this.collectedItems[1] = first;
                                }
                            }
                            break;
                        default :
                            break;
                    }
                } else {
                    switch (pendingKey) {
                        case -7 :
                            if (!this.inBackground) {
                                this.inBackground = true;
                                GameClock.pause();
                            } else {
                                this.inBackground = false;
                                GameClock.resume();
                            }
                    }
                }

                resetKey();
                return;
            case 11 :
                switch (this.keySoftRightCode) {
                    case 20 :
                        handleScoresKey();
                        resetKey();
                        return;
                    case 21 :
                        handleSettingsKey();
                        resetKey();
                        return;
                    case 22 :
                        handleHelpKey();
                        return;
                    default :
                        switch (pendingKey) {
                            case -7 :
                                loadBackImage();
                                releaseMenuImages();
                                this.cursor = 0;
                                this.phase = this.keyLeftCode;
                                break;
                            case -6 :
                            case -5 :
                                switch (this.cursor) {
                                    case 0 :
                                        loadBackImage();
                                        releaseMenuImages();
                                        this.cursor = 0;
                                        this.phase = this.keyLeftCode;
                                        break;
                                    case 1 :
                                        this.musicChoice = musicOn;
                                        this.keyBackCode = 50;
                                        this.keySoftRightCode = 21;
                                        break;
                                    case 2 :
                                        this.keySoftRightCode = 22;
                                        break;
                                    // Quitting to the main menu restarts music on track 0, frees
                                    // race images and resets the race before phase 4.
                                    case 3 :
                                        this.cursor = 0;
                                        this.audio.releaseAll();
                                        if (musicOn) {
                                            this.audio.play(0, "audio/midi", true);
                                        }

                                        unloadLoadingImages();
                                        this.phase = 4;
                                        resetGame();
                                        System.gc();
                                }
                                break;
                            case -2 :
                                ++this.cursor;
                                // The pause menu has four fixed entries, 0 to 3, wrapping both
                                // ways.
                                if (this.cursor > 3) {
                                    this.cursor = 0;
                                }
                                break;
                            case -1 :
                                --this.cursor;
                                if (this.cursor < 0) {
                                    this.cursor = 3;
                                }
                        }

                        resetKey();
                        return;
                }
            case 13 :
                // Any key returns to stage select.
                if (pendingKey != 0) {
                    returnToStageSelect();
                }

                resetKey();
                return;
            case 14 :
                switch (pendingKey) {
                    case -7 :
                        clearBackgroundImages();
                        resetSlide();
                        // The first byte of record 2 is compared with maxCount. Below it the stage
                        // dialog opens; otherwise loading starts at once through phase 7. -6
                        // instead goes to phase 8.
                        difficulty = SaveStore.readSmsRecord(2)[0];
                        if (difficulty < maxCount) {
                            showStageDialog();
                        } else {
                            this.phase = 7;
                        }
                        break;
                    case -6 :
                        clearBackgroundImages();
                        this.phase = 8;
                }

                resetKey();
                return;
            case 15 :
                switch (this.keyOkCode) {
                    case 1 :
                    case 3 :
                    case 7 :
                    case 9 :
                    case 10 :
                    case 12 :
                        // These steps only wait for -7 or -5, which set linesPanelDirection to 1. Other keys
                        // are ignored.
                        switch (pendingKey) {
                            case -7 :
                            case -5 :
                                this.linesPanelDirection = 1;
                                break;
                            default :
                                break;
                        }

                        resetKey();
                        break;
                    case 2 :
                    default :
                        break;
                    case 4 :
                    case 5 :
                    case 6 :
                    case 8 :
                        switch (pendingKey) {
                            case -5 :
                                if (this.collectedItems[0] != 0) {
                                    this.usedItem = this.collectedItems[0];
                                    this.collectedItems[0] = this.collectedItems[1];
                                    this.collectedItems[1] = 0;
                                    // Unlike the race, item 3 here only sets event3Pending instead
                                    // of activating a sprite.
                                    switch (this.usedItem) {
                                        case 3 :
                                            if (!crashing) {
                                                crashing = true;
                                                this.event3Pending = true;
                                            }
                                            break;
                                        case 4 :
                                            dropAnimating = true;
                                            break;
                                        case 5 :
                                            if (!shieldActive) {
                                                shieldActive = true;
                                                shieldStartTime = System.currentTimeMillis();
                                            }
                                            break;
                                        case 6 :
                                            if (!boostActive) {
                                                this.player.boosting = true;
                                                boostActive = true;
                                                boostStartTime = System.currentTimeMillis();
                                            }
                                            break;
                                        case 7 :
                                            if (!lightningActive) {
                                                lightningActive = true;
                                                lightningStartTime = System.currentTimeMillis();
                                            }
                                    }
                                }
                                break;
                            // Tutorial steps advance one at a time: step 4 waits for -3, step 5
                            // for -4, step 6 for -2. Each key's effect runs whatever the step, but
                            // keyOkCode only moves on from its matching step. At step 5, pressing
                            // -2 queues message 2 and stays at step 5.
                            case -4 :
                                rightDirection = 4;
                                heldDirection = rightDirection;
                                heldDirections.addElement(new Integer(4));
                                this.player.directionReleased = false;
                                if (this.keyOkCode == 5) {
                                    this.keyOkCode = 6;
                                }
                                break;
                            case -3 :
                                leftDirection = 3;
                                heldDirection = leftDirection;
                                heldDirections.addElement(new Integer(3));
                                this.player.directionReleased = false;
                                if (this.keyOkCode == 4) {
                                    this.keyOkCode = 5;
                                }
                                break;
                            case -2 :
                                downDirection = 2;
                                heldDirection = downDirection;
                                heldDirections.addElement(new Integer(2));
                                this.player.directionReleased = false;
                                if (this.keyOkCode == 6) {
                                    this.keyOkCode = 7;
                                }
                                break;
                            case Canvas.KEY_NUM1 :
                            case Canvas.KEY_NUM3 :
                                int filledSlots = 0;

                                for (int i = 0; i < this.collectedItems.length; i++) {
                                    if (this.collectedItems[i] != 0) {
                                        ++filledSlots;
                                    }
                                }

                                if (filledSlots > 1) {
                                    byte first = this.collectedItems[0];
                                    this.collectedItems[0] = this.collectedItems[1];
                                    this.collectedItems[1] = first;
                                }
                        }

                        resetKey();
                        break;
                    case 11 :
                        switch (pendingKey) {
                            case -7 :
                            case -5 :
                                this.linesPanelDirection = 1;
                                break;
                            default :
                                break;
                        }

                        resetKey();
                }

                resetKey();
                return;
            case 16 :
                switch (this.dialogType) {
                    case 1 :
                        // In type 1, back returns to the phase in keyLeftCode, while -6 only
                        // raises exitRequested and leaves the phase as it is.
                        switch (pendingKey) {
                            case -7 :
                                this.phase = this.keyLeftCode;
                                clearBackgroundImages();
                                break;
                            case -6 :
                                this.exitRequested = true;
                        }
                        break;
                    case 2 :
                        switch (pendingKey) {
                            case -7 :
                                this.phase = 9;
                                loadStageSelectImages();
                                countStages();
                                clearBackgroundImages();
                                break;
                            case -6 :
                                this.exitRequested = true;
                        }
                        break;
                    case 3 :
                    default :
                        break;
                    case 4 :
                        switch (pendingKey) {
                            case -7 :
                            case -6 :
                                // Dialog types 4 and 5 take a key only once slideHeight reaches
                                // topY - 14. With topY 320 the threshold is 306,
                                // and keys before that are dropped.
                                if (this.slideHeight >= this.topY - 14) {
                                    // After the text, hasPaid returns to the saved phase;
                                    // otherwise the dialog switches to type 1.
                                    if (hasPaid) {
                                        this.phase = this.keyLeftCode;
                                        clearBackgroundImages();
                                        resetSlide();
                                    } else {
                                        this.dialogType = 1;
                                        resetSlide();
                                    }
                                }
                        }
                        break;
                    case 5 :
                        switch (pendingKey) {
                            case -7 :
                            case -6 :
                                if (this.slideHeight >= this.topY - 14) {
                                    if (hasPaid) {
                                        // With hasPaid set, moving on to type 2 also needs
                                        // difficulty not above maxCount. Without hasPaid, type 2
                                        // follows at once.
                                        if (difficulty <= maxCount) {
                                            this.dialogType = 2;
                                            resetSlide();
                                        }
                                    } else {
                                        this.dialogType = 2;
                                        resetSlide();
                                    }
                                }
                        }
                }

                resetKey();
                return;
            default :
                return;
        }
    }

    private void loadBackImage() {
        String path = "";
        // Themes 1 to 5 each load their own background folder.
        switch (this.colorTheme) {
            case 1 :
                path = "/wk/background_1.png";
                break;
            case 2 :
                path = "/ala/background_2.png";
                break;
            case 3 :
                path = "/E.T/background_3.png";
                break;
            case 4 :
                path = "/superman/background_4.png";
                break;
            case 5 :
                path = "/monkey/background_5.png";
        }

        this.backImage = Gfx.loadImage(path);
    }

    private void releaseMenuImages() {
        this.background = null;
        this.bgImage = null;
        this.cupImage = null;
    }

    private void loadMenuImages() {
        // 背景
        this.background = Gfx.loadImage("/front/background.png");
        this.bgImage = Gfx.loadImage("/bg.png");
        // 奖杯图片
        this.cupImage = Gfx.loadImage("/front/cup.png");
    }

    private void handleStageSelectKey() {
        switch (pendingKey) {
            case -7 :
                resetSelectionCounts();
                countWorlds();
                loadStageSelectImages();
                this.phase = this.keyLeftCode;
                break;
            case -6 :
            case -5 :
                // menuState2 0 to 2 maps to stage 1 to 3. Any other value keeps the previous
                // stage.
                switch (this.menuState2) {
                    case 0 :
                        this.stage = 1;
                        break;
                    case 1 :
                        this.stage = 2;
                        break;
                    case 2 :
                        this.stage = 3;
                }

                if (musicOn) {
                    this.audio.releaseAll();
                }

                resetSelectionCounts();
                releaseStageSelectImages();
                loadLoadingImages();
                // Theme 1 stage 1 first passes through phase 14. Every other pick goes straight to
                // phase 7.
                if (this.colorTheme == 1 && this.stage == 1) {
                    this.phase = 14;
                } else {
                    this.phase = 7;
                }

                return;
            case -4 :
            case -3 :
            default :
                return;
            case -2 :
                ++this.menuState2;
                // The index wraps within 0 to openStageCount - 1. With a count of 0, -1 leaves it
                // at -1, so at least one stage must be selectable.
                if (this.menuState2 > this.openStageCount - 1) {
                    this.menuState2 = 0;
                    return;
                }
                break;
            case -1 :
                --this.menuState2;
                if (this.menuState2 < 0) {
                    this.menuState2 = (byte) (this.openStageCount - 1);
                    return;
                }
        }
    }

    private void handleHelpKey() {
        switch (pendingKey) {
            case -7 :
                this.dialogBox.resetScroll();
                this.keySoftRightCode = 0;
                resetKey();
                return;
            case -4 :
                return;
            case -3 :
                return;
            case -2 :
                return;
            case -1 :
                return;
            default :
        }
    }

    private void handleScoresKey() {
        switch (pendingKey) {
            case -7 :
                this.keySoftRightCode = 0;
                return;
            case -4 :
                return;
            case -3 :
                return;
            case -2 :
                return;
            case -1 :
                return;
            default :
        }
    }

    private void handleSettingsKey() {
        switch (pendingKey) {
            // Back leaves settings without copying musicChoice into musicOn, so the edit
            // is dropped.
            case -7 :
                this.keyBackCode = 50;
                this.keyCode = 0;
                this.keySoftRightCode = 0;
                break;
            case -6 :
            case -5 :
                // On confirm, keyCode 52 plays track 2 and 53 plays track 3, but only while
                // musicOn is set.
                musicOn = this.musicChoice;
                if (musicOn) {
                    switch (this.keyCode) {
                        case 52 :
                            this.audio.releaseAll();
                            this.audio.play(2, "audio/midi", true);
                            break;
                        case 53 :
                            this.audio.releaseAll();
                            this.audio.play(3, "audio/midi", true);
                    }
                }

                // Confirm on row 50 applies the choice in musicChoice: it stops or starts the
                // music to match and stores it in musicOn.
                switch (this.keyBackCode) {
                    case 50 :
                        if (!this.musicChoice) {
                            this.musicChoice = false;
                            this.audio.releaseAll();
                        } else {
                            this.musicChoice = true;
                            if (this.phase == 11) {
                                // The pause menu restarts track 2, the main menu track 0.
                                this.audio.play(2, "audio/midi", true);
                            } else {
                                this.audio.play(0, "audio/midi", true);
                            }
                        }

                        musicOn = this.musicChoice;
                    default :
                        break;
                }
                break;
            case -4 :
                switch (this.keyBackCode) {
                    case 50 :
                        if (this.musicChoice) {
                            this.musicChoice = false;
                        }
                        break;
                    default :
                        break;
                }
                break;
            case -3 :
                switch (this.keyBackCode) {
                    case 50 :
                        if (!this.musicChoice) {
                            this.musicChoice = true;
                        }
                        break;
                    default :
                        break;
                }
                break;
            case -2 :
                // Row 51, with keyCode 52 or 53, is reachable only from the pause menu, phase 11.
                // -2 moves along it and clamps at 53; -1 returns to row 50 once keyCode drops
                // below 52.
                switch (this.keyBackCode) {
                    case 50 :
                        if (this.phase == 11) {
                            this.keyBackCode = 51;
                            this.keyCode = 52;
                        }
                        break;
                    case 51 :
                        ++this.keyCode;
                        if (this.keyCode > 53) {
                            this.keyCode = 53;
                        }
                    default :
                        break;
                }
                break;
            case -1 :
                switch (this.keyBackCode) {
                    case 51 :
                        --this.keyCode;
                        if (this.keyCode < 52) {
                            this.keyBackCode = 50;
                        }
                    default :
                        break;
                }
                break;
            default :
                break;
        }

        resetKey();
    }

    // Loads the title that phase 3 shows; leaving phase 3 sets it back to null.
    private void loadSplashImage() {
        this.titleScreenImage = Gfx.loadImage("/title.png");
    }

    private void enterMainMenu() {
        this.titleScreenImage = null;
        this.cursor = 0;
        this.phase = 4;
    }

    private void confirmWorld() {
        this.phase2 = 1;
        this.menuState2 = 0;
        // menuState is 0-based and colorTheme 1-based. Entry 0 gives theme 1, which countStages
        // reads as stageBoard row 0.
        this.colorTheme = (byte) (this.menuState + 1);
        timeRecords = SaveStore.loadTimeRecords();
        countStages();
        countWorlds();
        this.phase = 9;
    }

    /**
     * Reloads time records and the stage board for the same characterIndex before counting again.
     * Track 1 restarts only while musicOn is set.
     */
    private void returnToStageSelect() {
        loadStageSelectImages();
        this.audio.releaseAll();
        if (musicOn) {
            this.audio.play(1, "audio/midi", true);
        }

        resetGame();
        unloadLoadingImages();
        timeRecords = SaveStore.loadTimeRecords();
        this.stageBoard = SaveStore.getStageBoard(this.characterIndex);
        countStages();
        countWorlds();
        this.phase = 9;
    }

    private void showUnlockDialog() {
        this.dialogType = 1;
        this.phase = 16;
        // Wrapped to 220 pixels in smallFont, with hintText appended after the fixed text.
        dialogLines = ScrollingText.wrapText("开启全部人物需支付信息费2元，需发送1条短信，2元/条（不含通信费），" + hintText, smallFont, 220);
    }

    private void showStageDialog() {
        this.dialogType = 2;
        this.phase = 16;
    }

    private void resetSelectionCounts() {
        this.openCupCount = 0;
        this.openStageCount = 0;
    }

    /**
     * Counts rows of stageBoard whose first byte is 0, skipping empty rows. It adds to openCupCount
     * rather than setting it, so resetSelectionCounts must run before a fresh count.
     */
    private void countWorlds() {
        for (byte i = 0; i < this.stageBoard.length; i++) {
            if (0 < this.stageBoard[i].length && this.stageBoard[i][0] == 0) {
                ++this.openCupCount;
            }
        }
    }

    /**
     * Counts zero entries in the current theme's row into openStageCount, also by adding.
     * colorTheme must be at least 1, or the row index is -1.
     */
    private void countStages() {
        for (byte j = 0; j < this.stageBoard[this.colorTheme - 1].length; j++) {
            if (this.stageBoard[this.colorTheme - 1][j] == 0) {
                ++this.openStageCount;
            }
        }
    }

    /**
     * 人物选择位置对应的角色编号
     */
    private static byte slotToCharacter(int index) {
        int character = 0;
        switch (index) {
            case 0 :
                character = 1;
                break;
            case 1 :
                character = 2;
                break;
            case 2 :
                character = 5;
                break;
            case 3 :
                character = 3;
                break;
            case 4 :
                character = 4;
                break;
            default :
                break;
        }
        return (byte) character;
    }

    /**
     * 按当前阶段更新
     */
    private void updateState() {
        switch (this.phase) {
            case 4 :
            case 11 :
                switch (this.keySoftRightCode) {
                    case 22 :
                        this.dialogBox.update();
                    default :
                        break;
                }

                return;
            // Phases 5, 6 and 9 rewrite keyLeftCode every frame to 4, 5 and 6. Back in those
            // screens therefore always returns one level up, whatever keyLeftCode held on entry.
            case 5 :
                this.keyLeftCode = 4;
                return;
            case 6 :
                this.keyLeftCode = 5;
                return;
            case 7 :
                loadRaceStep();
                return;
            case 8 :
                loadTutorialStep();
                return;
            case 9 :
                if (this.phase2 == 1) {
                    this.keyLeftCode = 6;
                    return;
                }
            default :
                return;
            case 10 :
                updateRace();
                return;
            case 14 :
                return;
            case 15 :
                updateTutorial();
        }
    }

    /**
     * The order is kept within one frame: collisions run before racers move, and ranking after
     * them.
     */
    private void updateRace() {
        updateRoad();
        updateScene();
        updateCollisions();
        updateRacers();
        computeRanking();
        updateIntro();
        checkNearbyRacer();
    }

    /**
     * When finished is set, track speed is updated on top of the road advance.
     */
    private void updateTutorial() {
        advanceRoad();
        if (this.finished) {
            updateTrackSpeed();
        }

        // Only step 8 goes on to update collisions and racers. Every other step stops after the
        // road.
        switch (this.keyOkCode) {
            case 4 :
                return;
            case 5 :
                return;
            case 6 :
                return;
            case 7 :
                return;
            case 8 :
                updateCollisions();
                updateTutorialRival();
            default :
        }
    }

    private Image menuImage;
    private Image hudImage;
    private Image markerImage;
    private Image labelImage;

    /**
     * Places the rival sprite (tutorialRival) relative to the player's car. Its vertical gap comes from
     * rivalGap; its x comes from the projected road rows covering that screen line.
     */
    private void updateTutorialRival() {
        if (!this.rivalVisible && this.collectedItems[0] == 3) {
            this.rivalVisible = true;
        }
        this.depth = 1000 - this.rowScroll;
        // With depth 1000, projectionScale 15 and row 28 the divisor is 15000 + 7500 + 28000 = 50500, so
        // an offset of 100 projects to 12000000 / 50500 = 237 pixels.
        this.topX = (this.activeSegments[28][3] + this.roadOffsetX) * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + 28 * this.depth);
        this.stepCounter++;
        int carY = this.player.getCarY();
        int newX = this.tutorialRival.x;
        int newY = this.tutorialRival.y;
        if (this.event3Pending) {
            this.rivalGap--;
            if (this.rivalGap == 5) {
                this.farSegments = this.selectLayout(this.levelIds[2]);
            }
            if (this.rivalGap < -10) {
                this.event3Pending = false;
            }
        }
        // Since the rival's progress is the player's plus rivalGap, delta always equals rivalGap. A positive
        // value puts the rival above the car, a negative one below it.
        int prevElapsed = this.player.progress;
        this.tutorialRival.progress = this.player.progress + this.rivalGap;
        int delta = this.tutorialRival.progress - prevElapsed;
        // Y is recomputed only every second tick. A gap of 30 or more leaves the rival's previous
        // y, so gapSpacing needs at least 29 entries.
        if (this.stepCounter % 2 == 0) {
            int abs = Math.abs(delta);
            int sum = 0;
            if (abs < 30) {
                for (byte j = 0; j < abs; j++) {
                    sum += this.gapSpacing[j];
                }
                if (delta > 0) {
                    newY = carY - sum;
                }
                if (delta == 0) {
                    newY = carY;
                }
                if (delta < 0) {
                    newY = carY + sum;
                }
            }
            this.stepCounter = 0;
        }
        int baseY = 0;
        // perspective-project each road row and its successor onto the screen
        for (int row = 0; row < this.rowCount; row++) {
            // Rows sit 500 units apart, so the last row is at 500 - rowScroll. Once that depth
            // reaches zero, the row reuses the previous projection instead of dividing by zero or
            // a negative value.
            this.depth = 15000 - row * 500 - this.rowScroll;
            if (this.depth > 0) {
                this.topRoadWidth = this.activeSegments[row][0] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + row * this.depth);
                this.topVergeWidth = this.activeSegments[row][1] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + row * this.depth);
                this.topY = this.activeSegments[row][2] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2);
                this.topX = (this.activeSegments[row][3] + this.roadOffsetX) * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + row * this.depth);
            } else {
                this.topRoadWidth = this.bottomRoadWidth;
                this.topY = this.bottomY;
                this.topX = this.bottomX;
            }
            // The successor row is one step nearer, so its depth is 500 less. The final row has no
            // successor and copies the current one.
            this.depth = 14500 - row * 500 - this.rowScroll;
            if (row < this.rowCount - 1) {
                if (this.depth > 0) {
                    this.bottomRoadWidth = this.activeSegments[row + 1][0] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + row * this.depth);
                    this.bottomVergeWidth = this.activeSegments[row + 1][1] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + row * this.depth);
                    this.bottomY = this.activeSegments[row + 1][2] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2);
                    this.bottomX = (this.activeSegments[row + 1][3] + this.roadOffsetX) * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + row * this.depth);
                } else {
                    this.bottomRoadWidth = this.topRoadWidth;
                    this.bottomY = this.topY;
                    this.bottomX = this.topX;
                }
            } else {
                this.bottomRoadWidth = this.topRoadWidth;
                this.bottomY = this.topY;
                this.bottomX = this.topX;
            }
            if (row == 0) {
                baseY = 175 + this.topY;
            }
            // interpolate the x position between the two projected rows
            for (int seg = 0; seg < this.bottomY - this.topY; seg++) {
                if (newY == 175 + this.topY + seg) {
                    int width = this.tutorialRival.getWidth();
                    // Linear blend of the two rows' left edges (120 plus offset minus half width),
                    // plus half the sprite width.
                    newX = 120 + this.topX - (this.topVergeWidth >> 1)
                            - ((120 + this.topX - (this.topVergeWidth >> 1)) * seg - (120 + this.bottomX - (this.bottomVergeWidth >> 1)) * seg) / (this.bottomY - this.topY) + width / 2;
                }
            }
        }
        // Fourteen-pixel bands counted down from 175. A y from 231 to 244, or below 175, keeps the
        // previous level.
        if (newY >= 245) {
            this.tutorialRival.depthLevel = 0;
        } else if (newY >= 217 && newY < 231) {
            this.tutorialRival.depthLevel = 1;
        } else if (newY >= 203 && newY < 217) {
            this.tutorialRival.depthLevel = 2;
        } else if (newY >= 189 && newY < 203) {
            this.tutorialRival.depthLevel = 3;
        } else if (newY >= 175 && newY < 189) {
            this.tutorialRival.depthLevel = 4;
        }
        this.tutorialRival.setPosition(newX, newY, baseY);
    }

    /**
     * Projects row 28 at a fixed depth 1000 as the player's row. From how the car overlaps the
     * road edges it sets the speed, which also drives scrolling through scrollSpeed.
     */
    private void updateTrackSpeed() {
        this.depth = 1000;
        this.roadStyle = (byte) this.activeSegments[28][4];
        this.topRoadWidth = this.activeSegments[28][1] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + 28 * this.depth);
        this.topY = this.activeSegments[28][2] * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + 28 * this.depth);
        this.topX = (this.activeSegments[28][3] + this.roadOffsetX) * 1200 * 100 / (this.depth * this.projectionScale + this.depth * this.projectionScale / 2 + 28 * this.depth);
        this.player.updateDriver(this.heldDirection);
        if (this.heldDirection == 3 || this.heldDirection == 4) {
            this.player.steer(this.heldDirection, this.topX, this.topRoadWidth);
        }
        int extent = this.player.carBounds.width;
        this.player.applyTrackEffect(this.topX, this.topRoadWidth);
        // A left road edge lying from 120 to 120 + extent caps speed at 80. The next check does
        // the same for a right edge from 120 - extent to 120.
        if (120 + this.topX - (this.topRoadWidth >> 1) >= 120 && 120 + this.topX - (this.topRoadWidth >> 1) <= 120 + extent) {
            this.player.speed = 80;
        }
        if (120 + this.topX + (this.topRoadWidth >> 1) >= 120 - extent && 120 + this.topX + (this.topRoadWidth >> 1) <= 120) {
            this.player.speed = 80;
        }
        // The car accelerates only when both edges clear its extent, and never while braking.
        if (120 + this.topX - (this.topRoadWidth >> 1) < 120 - extent && 120 + this.topX + (this.topRoadWidth >> 1) > 120 + extent && !this.player.braking) {
            this.player.accelerate();
        }
        // A down direction of 2 keeps the car braking every tick, so the acceleration above never
        // applies there.
        if (this.downDirection == 2) {
            this.player.braking = true;
            if (this.downDirection == 2) {
                this.player.brake();
            }
        } else {
            this.player.braking = false;
        }
        this.tutorialRival.speed = this.player.speed;
        // Speed becomes the per-tick amount added to rowScroll when scrolling.
        this.scrollSpeed = this.player.speed;
    }

    /**
     * Scrolls the start-screen road. At speed 80 the threshold is 420, reached on the sixth tick
     * (480). The surplus is dropped when rowScroll resets.
     */
    private void advanceRoad() {
        this.rowScroll += this.scrollSpeed;
        if (this.rowScroll >= 500 - this.scrollSpeed) {
            this.scrolledRows++;
            this.rowScroll = 0;
            // Row 0 is never rewritten. With scrolledRows 3, row 5 takes nearSegments[2] and row 1
            // takes farSegments[28].
            for (int i = this.rowCount - 1; i > 0; i--) {
                if (i - this.scrolledRows >= 0) {
                    this.activeSegments[i] = this.nearSegments[i - this.scrolledRows];
                } else {
                    this.activeSegments[i] = this.farSegments[i - this.scrolledRows + this.rowCount];
                }
            }
            this.reindexTracks();
        }
        // After rowCount steps the near layout has scrolled past completely, so the layouts shift
        // one place.
        if (this.scrolledRows == this.rowCount) {
            this.shiftRoadSegments();
        }
    }

    /**
     * Order matters here. Near must take far's rows before far takes queuedSegments, and queuedSegments
     * gets a fresh layout afterwards so far keeps its rows. columnIndex must stay within the four
     * levelIds.
     */
    private void shiftRoadSegments() {
        for (int i = 0; i < this.rowCount; i++) {
            this.nearSegments[i] = this.farSegments[i];
            this.farSegments[i] = this.queuedSegments[i];
        }
        this.queuedSegments = this.selectLayout(this.levelIds[this.columnIndex]);
        this.scrolledRows = 0;
    }

    /**
     * With item 7 held, stores in targetRival the first rival from 2 up to 39 units ahead of the
     * player. If none qualifies, targetRival keeps its value.
     */
    private void checkNearbyRacer() {
        if (this.collectedItems[0] == 7) {
            // Both sides subtract 600 per count before comparing: lapCount for the player,
            // lapCount for each rival.
            int threshold = this.player.progress - 600 * this.lapCount;
            for (byte idx = 0; idx < this.rivals.length; idx++) {
                int gap;
                if ((gap = this.rivals[idx].progress - 600 * this.rivals[idx].lapCount - threshold) >= 2 && gap < 40) {
                    this.targetRival = idx;
                    return;
                }
            }
        }
    }

    /**
     * While input is locked after the race, resultTick counts ticks. Result images load at ticks 50,
     * 80, 90 and 120, and the screen moves to phase 13 at resultDelay.
     */
    private void updateIntro() {
        if (this.inputLocked) {
            this.resultTick++;
            switch (this.resultTick) {
                case 50:
                    // racePlace 1 and 2 are first and second place from computeRanking. Any other
                    // place shows failImage.
                    if (this.racePlace == 1) {
                        this.resultBannerImage = Gfx.loadImage("/fw.png");
                        break;
                    } else if (this.racePlace == 2) {
                        this.resultBannerImage = Gfx.loadImage("/guoguan.png");
                        break;
                    } else {
                        this.resultBannerImage = this.failImage;
                        break;
                    }
                case 80:
                    this.bgImage = Gfx.loadImage("/bg.png");
                    break;
                case 90:
                    this.scoreRowImage = Gfx.loadImage("/s.png");
                    break;
                case 120:
                    this.scoreLabelsImage = Gfx.loadImage("/z.png");
                    break;
            }
            if (this.resultTick >= this.resultDelay) {
                // Finishing stage 3 in the top two opens stage 1 of the next theme, up to theme 5.
                // menuState and menuState2 take the zero-based indices.
                if ((this.racePlace == 1 || this.racePlace == 2) && this.stage == 3 && this.colorTheme < 5) {
                    this.colorTheme++;
                    this.stage = 1;
                    this.menuState = (byte) (this.colorTheme - 1);
                    this.menuState2 = (byte) (this.stage - 1);
                }
                this.resultTick = 0;
                this.phase = 13;
            }
        }
    }

    // loads the assets step by step over several ticks
    private void loadTutorialStep() {
        // loadStep only ever grows by one, either after a stage runs or on every second call. So
        // each stage (5, 8, 10, 15, 17) runs exactly once and in order, and the road copy at 17
        // always follows the layouts loaded at 15. Reaching 20 ends the load.
        this.loadTick++;
        if (this.loadStep == 5) {
            this.loadLevelImages();
            this.loadStep++;
        }
        if (this.loadStep == 8) {
            byte pick;
            // Rerolls until the rival differs from the player's character.
            while ((pick = (byte) (Gfx.randomInt(5) + 1)) == this.characterIndex) {
            }
            this.tutorialRival = new RivalCar(pick);
            this.loadStep++;
        }
        if (this.loadStep == 10) {
            this.speedGaugeImage = Gfx.loadImage("/counter.png");
            this.tutorialArrowImage = Gfx.loadImage("/arrow.png");
            this.pickupEffectImage = Gfx.loadImage("/prop/effect_eat.png");
            this.coinImage = Gfx.loadImage("/prop/shading_1.png");
            this.boxImage = Gfx.loadImage("/prop/shading_2.png");
            this.dialImage = Gfx.loadImage("/prop/frame.png");
            this.aimImage = Gfx.loadImage("/prop/aim.png");
            this.lightningEffectImage = Gfx.loadImage("/prop/effect_lighting.png");
            this.shieldEffectImage = Gfx.loadImage("/prop/effect_shield.png");
            this.crashImage = Gfx.loadImage("/prop/baozha.png");
            this.popupWordsImage = Gfx.loadImage("/prop/word.png");
            this.beginImage = Gfx.loadImage("/begin.png");
            this.beginNumsImage = Gfx.loadImage("/beginnums.png");
            this.loadStep++;
        }
        if (this.loadStep == 15) {
            this.nearSegments = this.selectLayout(this.levelIds[0]);
            this.farSegments = this.selectLayout(this.levelIds[0]);
            this.queuedSegments = this.selectLayout(this.levelIds[0]);
            this.columnIndex = 0;
            this.loadStep++;
        }
        if (this.loadStep == 17) {
            byte count;
            // The row arrays are shared with nearSegments, not copied.
            this.activeSegments = new int[count = (byte) this.nearSegments.length][];
            for (byte idx = 0; idx < count; idx++) {
                this.activeSegments[idx] = this.nearSegments[idx];
            }
            // As in loadRaceStep, the obstacle grid follows the new rows, so step 8 never meets a
            // missing grid or one left from an earlier race.
            this.reindexTracks();
            this.loadStep++;
        }
        if (this.loadTick % 2 == 0) {
            this.loadStep++;
            this.loadingFrame++;
            if (this.loadingFrame > 4) {
                this.loadingFrame = 0;
            }
        }
        if (this.loadStep == 20) {
            this.loadTick = 0;
            this.loadStep = 0;
            this.loadingFrame = 0;
            this.scrollSpeed = 0;
            this.keyOkCode = 1;
            this.phase = 15;
        }
    }

    /**
     * Drops the race and returns to the loading screen. loadLoadingImages must come after
     * resetState, which unloads those images.
     */
    private void resetGame() {
        this.tutorialRival = null;
        this.nearSegments = null;
        this.farSegments = null;
        this.queuedSegments = null;
        this.activeSegments = null;
        this.player = null;
        this.columnIndex = 0;
        this.finished = false;
        this.rivalVisible = false;
        this.event3Pending = false;
        // rivalGap restarts at 20 for the rival gap. At 5 it swaps the far layout, and
        // event3Pending ends once it falls below -10.
        this.rivalGap = 20;
        this.releaseLevelImages();
        this.resetState();
        loadLoadingImages();
    }

    // loads the level step by step over several ticks
    private void loadRaceStep() {
        this.loadTick++;
        if (this.loadStep == 5) {
            // One slot per id from 1 to difficulty except the player's. characterIndex must lie in
            // that range, otherwise slot exceeds the array at stage 14.
            this.rivals = new RivalCar[CarState.difficulty - 1];
            this.loadLevelImages();
            this.loadStep++;
        }
        if (this.loadStep == 8) {
            // Path built from theme and stage digits, so theme 2 stage 3 gives /rm/road_23.png. It
            // is stored per theme in a 15-slot array.
            this.trackMapImages[this.colorTheme] = Gfx.loadImage(new StringBuffer().append("/rm/road_").append(this.colorTheme).append(this.stage).append(".png").toString());
            this.successImage = Gfx.loadImage("/success.png");
            this.firstImage = Gfx.loadImage("/first.png");
            this.failImage = Gfx.loadImage("/fail.png");
            this.glowImage = Gfx.loadImage("/tc.png");
            this.avatar = Gfx.loadImage("/dk.png");
            this.hudHeadImage = Gfx.loadImage("/head.png");
            this.speedGaugeImage = Gfx.loadImage("/counter.png");
            this.badgeImage2 = Gfx.loadImage("/button.png");
            this.popupWordsImage = Gfx.loadImage("/prop/word.png");
            this.beginImage = Gfx.loadImage("/begin.png");
            this.beginNumsImage = Gfx.loadImage("/beginnums.png");
            this.loadStep++;
        }
        if (this.loadStep == 10) {
            this.pickupEffectImage = Gfx.loadImage("/prop/effect_eat.png");
            this.coinImage = Gfx.loadImage("/prop/shading_1.png");
            this.boxImage = Gfx.loadImage("/prop/shading_2.png");
            this.dialImage = Gfx.loadImage("/prop/frame.png");
            this.aimImage = Gfx.loadImage("/prop/aim.png");
            this.lightningEffectImage = Gfx.loadImage("/prop/effect_lighting.png");
            this.shieldEffectImage = Gfx.loadImage("/prop/effect_shield.png");
            this.crashImage = Gfx.loadImage("/prop/baozha.png");
            this.loadStep++;
        }
        if (this.loadStep == 12) {
            // colorTheme and stage are 1-based here.
            this.nearSegments = this.selectLayout(mapLayouts[this.colorTheme - 1][this.stage - 1][0]);
            this.farSegments = this.selectLayout(mapLayouts[this.colorTheme - 1][this.stage - 1][1]);
            this.queuedSegments = this.selectLayout(mapLayouts[this.colorTheme - 1][this.stage - 1][2]);
            this.columnIndex = 3;
            this.loadStep++;
        }
        if (this.loadStep == 14) {
            byte count;
            this.activeSegments = new int[count = (byte) this.nearSegments.length][];
            for (byte idx = 0; idx < count; idx++) {
                this.activeSegments[idx] = this.nearSegments[idx];
            }
            this.reindexTracks();
            int slot = 0;
            // Rivals are built only after stage 5 created player in loadLevelImages, since each
            // takes it as an argument.
            for (byte id = 1; id <= CarState.difficulty; id++) {
                if (id != this.characterIndex) {
                    this.rivals[slot++] = new RivalCar(id, this.colorTheme, this.stage, this.player);
                }
            }
            this.loadStep++;
        }
        if (this.loadTick % 2 == 0) {
            this.loadStep++;
            this.loadingFrame++;
            if (this.loadingFrame > 4) {
                this.loadingFrame = 0;
            }
        }
        if (this.loadStep == 20) {
            this.loadTick = 0;
            this.loadStep = 0;
            this.loadingFrame = 0;
            this.scrollSpeed = 0;
            this.phase = 10;
        }
    }

    /**
     * Frees only the frame array of the current colorTheme, so it must run before colorTheme
     * changes.
     */
    private void releaseLevelImages() {
        switch (this.colorTheme) {
            case 1:
                for (byte idx = 0; idx < this.wkDecorImages.length; idx++) {
                    this.wkDecorImages[idx] = null;
                }
                break;
            case 2:
                for (byte idx = 0; idx < this.alaCacti.length; idx++) {
                    this.alaCacti[idx] = null;
                }
                break;
            case 3:
                for (byte idx = 0; idx < this.etSignImages.length; idx++) {
                    this.etSignImages[idx] = null;
                }
                break;
            case 4:
                for (byte idx = 0; idx < this.supermanSignImages.length; idx++) {
                    this.supermanSignImages[idx] = null;
                }
                for (byte idx = 0; idx < this.attackImages.length; idx++) {
                    this.roadsideImages[idx] = null;
                }
                break;
            case 5:
                for (byte idx = 0; idx < this.monkeyDecorImages.length; idx++) {
                    this.monkeyDecorImages[idx] = null;
                }

                break;
        }
        this.backImage = null;
        this.trackMapImages[this.colorTheme] = null;
        this.backgroundWidth = 0;
        this.successImage = null;
        this.firstImage = null;
        this.failImage = null;
        this.glowImage = null;
        this.avatar = null;
        this.hudHeadImage = null;
        this.speedGaugeImage = null;
        this.badgeImage2 = null;
        this.pickupEffectImage = null;
        this.coinImage = null;
        this.boxImage = null;
        this.dialImage = null;
        this.aimImage = null;
        this.lightningEffectImage = null;
        this.shieldEffectImage = null;
        this.crashImage = null;
        this.popupWordsImage = null;
        this.beginImage = null;
        this.beginNumsImage = null;
        this.resultBannerImage = null;
        this.scoreRowImage = null;
        this.scoreLabelsImage = null;
        this.failImage = null;
        System.gc();
    }

    /**
     * Loads the theme's background and sprite frames; any theme outside 1 to 5 loads none. It
     * always replaces player with a new PlayerCar.
     */
    private void loadLevelImages() {
        switch (this.colorTheme) {
            case 1:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/wk/background_").append(this.colorTheme).append(".png").toString());
                this.backgroundWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.wkDecorImages.length; idx++) {
                    this.wkDecorImages[idx] = Gfx.loadImage(new StringBuffer().append("/wk/t").append(idx).append(".png").toString());
                }

                break;
            case 2:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/ala/background_").append(this.colorTheme).append(".png").toString());
                this.backgroundWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.alaCacti.length; idx++) {
                    this.alaCacti[idx] = Gfx.loadImage(new StringBuffer().append("/ala/cactus_").append(idx).append(".png").toString());
                }

                break;
            case 3:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/E.T/background_").append(this.colorTheme).append(".png").toString());
                this.backgroundWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.etSignImages.length; idx++) {
                    this.etSignImages[idx] = Gfx.loadImage(new StringBuffer().append("/E.T/e_sign_").append(idx).append(".png").toString());
                }

                break;
            case 4:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/superman/background_").append(this.colorTheme).append(".png").toString());
                this.backgroundWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.supermanSignImages.length; idx++) {
                    this.supermanSignImages[idx] = Gfx.loadImage(new StringBuffer().append("/superman/sign_").append(idx).append(".png").toString());
                }
                for (byte idx = 0; idx < this.attackImages.length; idx++) {
                    this.roadsideImages[idx] = Gfx.loadImage(new StringBuffer().append("/superman/stone_").append(idx).append(".png").toString());
                }

                break;
            case 5:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/monkey/background_").append(this.colorTheme).append(".png").toString());
                this.backgroundWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.monkeyDecorImages.length; idx++) {
                    this.monkeyDecorImages[idx] = Gfx.loadImage(new StringBuffer().append("/monkey/m_").append(idx).append(".png").toString());
                }

                break;
        }
        this.player = new PlayerCar(this.characterIndex);
    }

    /**
     * Ranks by distance, highest first. With rivals at 120 and 95 and the player at 100, the order
     * is 120, 100, 95 and racePlace becomes 2. On a tie with a rival the player takes the better
     * place, since the first equal entry wins.
     */
    private void computeRanking() {
        byte count;
        int[] positions = new int[count = (byte) (this.rivals.length + 1)];
        for (byte i = 0; i < count; i++) {
            if (i < count - 1) {
                positions[i] = this.rivals[i].progress;
            } else {
                positions[i] = this.player.progress;
            }
        }
        for (byte i = 0; i < count; i++) {
            for (byte j = (byte) (i + 1); j < count; j++) {
                if (positions[i] < positions[j]) {
                    int tmp = positions[i];
                    positions[i] = positions[j];
                    positions[j] = tmp;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            if (positions[i] == this.player.progress) {
                this.racePlace = (byte) (i + 1);
                return;
            }
        }
    }

    /**
     * Clears every per-race field. popupKinds, scoreFloats and achievementNames (at least three
     * entries) must already exist.
     */
    private void resetState() {
        unloadLoadingImages();
        PropItem.releaseImages();
        this.cachedBytes = null;
        this.columnIndex = 0;
        this.arrowFrame = 0;
        this.fadeStep = 0;
        this.rowScroll = 0;
        this.scrollSpeed = 0;
        this.scrolledRows = 0;
        this.rivals = null;
        this.player = null;
        this.activeSegments = null;
        GameCanvas.newRecord = false;
        this.nearSegments = null;
        this.farSegments = null;
        this.queuedSegments = null;
        this.depth = 0;
        this.topRoadWidth = 0;
        this.topVergeWidth = 0;
        this.topY = 0;
        this.topX = 0;
        this.bottomRoadWidth = 0;
        this.bottomVergeWidth = 0;
        this.bottomX = 0;
        this.bottomY = 0;
        this.rowScroll = 0;
        this.pathIndex = 0;
        this.lapCount = 0;
        this.roadStyle = 0;
        this.obstacleCode = 0;
        this.roadOffsetX = 0;
        this.cameraX = 0;
        this.racePlace = 0;
        this.downDirection = 0;
        this.leftDirection = 0;
        this.rightDirection = 0;
        this.heldDirection = 0;
        this.blockInput = false;
        this.heldDirections.removeAllElements();
        this.flashTimer = 0;
        this.lightningMarkTick = 0;
        this.countdownTick = 0;
        this.popupKinds.removeAllElements();
        this.scoreFloats.removeAllElements();
        this.stepCounter = 0;
        this.splashTick = 0;
        this.animating = false;
        this.crashing = false;
        this.lightningActive = false;
        this.dropAnimating = false;
        this.boostActive = false;
        this.shieldActive = false;
        this.collectedItems[0] = 0;
        this.collectedItems[1] = 0;
        this.crashCount = 0;
        this.crashSpriteFrame = 0;
        this.targetRival = -1;
        this.inputLocked = false;
        this.wonFirst = false;
        this.wonSecond = false;
        this.raceFailed = false;
        this.racePlace = 0;
        this.baseScore = 0;
        this.bonusScore = 0;
        this.finishScore = 0;
        this.scoreGain = 0;
        this.bombHitTick = 0;
        this.bombHitFrame = 0;
        this.lightningHitTick = 0;
        this.lightningHitStart = 0L;
        RivalCar.bombTarget = 0;
        RivalCar.lightningTarget = 0;
        this.dropOffset = 0;
        this.dropAnimating = false;
        this.blockInput = false;
        achievementNames[0] = "";
        achievementNames[1] = "";
        achievementNames[2] = "";
        this.resetSlide();
        this.resetMultiLinePanel();
        // Phase 15 is the start screen set by loadTutorialStep. In that phase the clock and timer
        // are kept running.
        if (this.phase != 15) {
            GameClock.reset();
            this.gameTimer.cancel();
            this.gameTimer = null;
        }
        this.raceStarted = false;
        System.gc();
    }

    /**
     * Race version of advanceRoad: each scrolled row also advances the player's distance and lap
     * position.
     */
    private void updateRoad() {
        this.rowScroll += this.scrollSpeed;
        if (this.rowScroll >= 500 - this.scrollSpeed) {
            this.scrolledRows++;
            this.player.progress++;
            this.player.lapPosition++;
            // Lap checks run only when lapPosition is a multiple of 12. A layout of 3 parts gives 90
            // rows, so the lap ends at 96, the first multiple of 12 not below 90.
            if (this.player.lapPosition % 12 == 0) {
                if (this.pathIndex < pathPoints[this.colorTheme - 1][this.stage - 1].length) {
                    this.pathIndex++;
                }

                if (this.player.lapPosition >= mapLayouts[this.colorTheme - 1][this.stage - 1].length * 30) {
                    this.player.lapPosition = 0;
                    this.pathIndex = 0;
                    // Laps completed while input is locked are not counted.
                    if (!this.inputLocked) {
                        this.lapCount++;
                    }
                }
            }
            this.rowScroll = 0;
            for (int i = this.rowCount - 1; i > 0; i--) {
                if (i - this.scrolledRows >= 0) {
                    this.activeSegments[i] = this.nearSegments[i - this.scrolledRows];
                } else {
                    this.activeSegments[i] = this.farSegments[i - this.scrolledRows + this.rowCount];
                }
            }
            this.reindexTracks();
        }
        if (this.scrolledRows == this.rowCount) {
            this.advanceRows();
        }
    }

    public static int backgroundX = 0;
    private byte speedCode;
    private byte scaleFactor = 15;
    public final byte[] layoutIds = new byte[]{46, 47, 48, 49};

    private void updateScene() {
        int carWidth;
        this.depth = 1000;
        this.roadStyle = (byte)activeSegments[28][4];
        // The projection is value*120000 / (depth*(scaleFactor + scaleFactor/2) + row*depth). With
        // depth 1000, scaleFactor 15 and row 28 the divisor is 50500, so a column value of 100
        // gives 237. Row 28 is the segment the player's car is measured against.
        this.topRoadWidth = activeSegments[28][1] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        this.topY = activeSegments[28][2] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        this.topX = (activeSegments[28][3] + roadOffsetX) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        this.player.updateDriver(heldDirection);
        if (heldDirection == 3 || heldDirection == 4) {
            this.player.steer(heldDirection, this.topX, this.topRoadWidth);
        }
        carWidth = this.player.carBounds.width;
        this.player.applyTrackEffect(this.topX, this.topRoadWidth);
        // The road edges are 120 + topX - topRoadWidth/2 and 120 + topX + topRoadWidth/2. If either
        // edge lies within one car width inward of x 120, speed is forced to 80.
        if (120 + this.topX - (this.topRoadWidth >> 1) >= 120 && 120 + this.topX - (this.topRoadWidth >> 1) <= 120 + carWidth) {
            this.player.speed = 80;
        }
        if (120 + this.topX + (this.topRoadWidth >> 1) >= 120 - carWidth && 120 + this.topX + (this.topRoadWidth >> 1) <= 120) {
            this.player.speed = 80;
        }
        if (this.raceStarted) {
            // The car accelerates only while both edges are more than a car width beyond x 120 on
            // their own side and braking is false. braking is written below, so the value tested
            // here comes from the previous call.
            if (120 + this.topX - (this.topRoadWidth >> 1) < 120 - carWidth && 120 + this.topX + (this.topRoadWidth >> 1) > 120 + carWidth && !this.player.braking) {
                this.player.accelerate();
            }
            if (downDirection == 2) {
                this.player.braking = true;
                if (downDirection == 2) {
                    this.player.brake();
                }
            } else {
                this.player.braking = false;
            }
            if (this.blockInput) {
                this.player.brake();
                int chance = 0;
                // The stats row does not follow characterIndex: 1 maps to 0, 2 to 1, 3 to 3, 4 to
                // 4 and 5 to 2. updateRacers uses the same map for sprite types. Any other index
                // leaves chance at 0.
                switch (this.characterIndex) {
                    case 1: {
                        chance = 100 - CarState.carStats[0][2];
                        break;
                    }
                    case 2: {
                        chance = 100 - CarState.carStats[1][2];
                        break;
                    }
                    case 3: {
                        chance = 100 - CarState.carStats[3][2];
                        break;
                    }
                    case 4: {
                        chance = 100 - CarState.carStats[4][2];
                        break;
                    }
                    case 5: {
                        chance = 100 - CarState.carStats[2][2];
                    }
                }
                // Braking repeats on every call until this draw comes out below 5.
                if (Gfx.randomInt(chance) < 5) {
                    this.blockInput = false;
                }
            }
        }
        // scrollSpeed keeps following speed until both wonFirst and wonSecond are set.
        if (!this.wonFirst || !this.wonSecond) {
            this.scrollSpeed = this.player.speed;
        }
        // inputLocked is set at the end of this block, so the finish scoring runs once per race.
        if (this.lapCount == 3 && !GameCanvas.inputLocked) {
            GameClock.pause();
            if (this.racePlace == 1 || this.racePlace == 2) {
                this.scrollSpeed = 0;
                byte[] bestTime = SaveStore.getTimeRecord(this.colorTheme, this.stage);
                byte minutes = GameClock.minutes;
                byte seconds = GameClock.seconds;
                byte centiseconds = GameClock.centiseconds;
                // The time is compared by minutes, then seconds, then centiseconds against the
                // stored best. newRecord is only ever set to true in this method.
                if (minutes < bestTime[0]) {
                    GameCanvas.newRecord = true;
                } else if (minutes == bestTime[0]) {
                    if (seconds < bestTime[1]) {
                        GameCanvas.newRecord = true;
                    } else if (seconds == bestTime[1] && centiseconds < bestTime[2]) {
                        GameCanvas.newRecord = true;
                    }
                }
                if (this.racePlace == 1) {
                    this.wonFirst = true;
                    // Example total: base 550, bonus 700 and finishScore 500 give a scoreGain of 1750 added
                    // to the score. The bonus is paid only when the record was beaten.
                    this.baseScore = Gfx.randomInt(100) + 500;
                    if (GameCanvas.newRecord) {
                        this.bonusScore = Gfx.randomInt(200) + 600;
                    } else {
                        this.bonusScore = 0;
                    }
                    this.finishScore = Gfx.randomInt(200) + 400;
                } else if (this.racePlace == 2) {
                    this.wonSecond = true;
                    this.baseScore = Gfx.randomInt(100) + 400;
                    if (GameCanvas.newRecord) {
                        this.bonusScore = Gfx.randomInt(200) + 600;
                    } else {
                        this.bonusScore = 0;
                    }
                    this.finishScore = Gfx.randomInt(100) + 300;
                }
                // The cell is read before openStageCell runs, so phase2 of 2 or 3 depends on its
                // value before the call. phase2 is 1 otherwise.
                if (this.stage < 3) {
                    if (SaveStore.getStageCell(this.characterIndex, this.colorTheme, (byte)(this.stage + 1)) == 1) {
                        this.stageNameText = GameCanvas.getStageName((byte)(this.stage + 1));
                        this.phase2 = 2;
                    } else {
                        this.phase2 = 1;
                    }
                    SaveStore.openStageCell(this.characterIndex, this.colorTheme, (byte)(this.stage + 1));
                } else {
                    // Cups run from 1 to 5, so from theme 5 no next cup is opened. setSmsFlag
                    // still runs for themes 3 and up.
                    if (this.colorTheme < 5) {
                        if (SaveStore.getStageCell(this.characterIndex, (byte)(this.colorTheme + 1), (byte)1) == 1) {
                            this.cupNameText = GameCanvas.getCupName((byte)(this.colorTheme + 1));
                            this.stageNameText = GameCanvas.getStageName((byte)1);
                            this.phase2 = 3;
                        } else {
                            this.phase2 = 1;
                        }
                        SaveStore.openStageCell(this.characterIndex, (byte)(this.colorTheme + 1), (byte)1);
                    }
                    if (this.colorTheme >= 3) {
                        SaveStore.setSmsFlag(1, this.colorTheme);
                    }
                }
            } else {
                // Any racePlace other than 1 or 2 scores only finishScore (100 plus a random draw) and
                // unlocks nothing.
                this.phase2 = 1;
                this.raceFailed = true;
                this.baseScore = 0;
                this.bonusScore = 0;
                this.finishScore = Gfx.randomInt(100) + 100;
            }
            this.scoreGain = this.baseScore + this.bonusScore + this.finishScore;
            this.player.score = this.player.score + this.scoreGain;
            SaveStore.saveScore(this.player.carType, this.player.score);
            GameCanvas.inputLocked = true;
            SaveStore.updateTimeRecord(this.colorTheme, this.stage, GameClock.minutes, GameClock.seconds, GameClock.centiseconds);
        }
    }

    /**
     * Returns the empty string for cups outside 1 to 5.
     */
    private static String getCupName(byte cup) {
        String name = "";
        switch (cup) {
            case 1: {
                name = "\u897f\u6e38\u8d5b\u5f00\u542f";
                break;
            }
            case 2: {
                name = "\u963f\u62c9\u4e01\u8d5b\u5f00\u542f";
                break;
            }
            case 3: {
                name = "\u5916\u661f\u4eba\u8d5b\u5f00\u542f";
                break;
            }
            case 4: {
                name = "\u5927\u4fbf\u8d85\u4eba\u8d5b\u5f00\u542f";
                break;
            }
            case 5: {
                name = "\u5927\u91d1\u521a\u8d5b\u5f00\u542f";
                break;
            }
        }
        return name;
    }

    /**
     * Returns the empty string for tracks outside 1 to 3.
     */
    private static String getStageName(byte track) {
        String name = "";
        switch (track) {
            case 1: {
                name = "\u8d5b\u9053\u4e00\u5f00\u542f";
                break;
            }
            case 2: {
                name = "\u8d5b\u9053\u4e8c\u5f00\u542f";
                break;
            }
            case 3: {
                name = "\u8d5b\u9053\u4e09\u5f00\u542f";
                break;
            }
        }
        return name;
    }

    // Column 5 of a segment encodes the obstacle kind, the row it was taken from and, for
    // three-digit values, the open lane; the row part is renumbered to the new order here.
    private void reindexTracks() {
        Vector vector = new Vector();
        // Grid row r is built from the r-th segment whose column 5 is not -1, in ascending segment
        // order. updateCollisions rebuilds the same order in rowSegments, so both loops must skip
        // -1 in the same way.
        for (int n = 0; n < GameCanvas.rowCount; ++n) {
            if (activeSegments[n][5] == -1) continue;
            vector.addElement(new Integer(n));
        }
        // The row field is one decimal digit, so this layout holds only while at most nine
        // segments carry a code.
        int size = vector.size();
        PropItem[][] grid = new PropItem[size][3];
        for (byte row = 0; row < size; ++row) {
            int segment = (Integer)vector.elementAt(row);
            int code = activeSegments[segment][5];
            int kind;
            int sourceRow;
            int openLane;
            // Three-digit codes are kind, source row and open lane: 213 gives kind 2, source row
            // 1, lane 3 and is rewritten as 2*100 + (row+1)*10 + 3. Two-digit codes have no lane:
            // 42 gives kind 4, source row 2, lane -1.
            if (code > 99) {
                kind = code / 100;
                sourceRow = code % 100 / 10;
                openLane = code % 10;
                activeSegments[segment][5] = kind * 100 + (row + 1) * 10 + openLane;
            } else {
                kind = code / 10;
                sourceRow = code % 10;
                openLane = -1;
                activeSegments[segment][5] = kind * 10 + (row + 1);
            }
            // Source row 0 means a fresh row. Otherwise the old grid row sourceRow-1 is carried
            // over with its disabled flags, so items already taken stay taken.
            if (sourceRow == 0) {
                grid[row] = this.createObstacleRow(kind, openLane);
            } else {
                grid[row] = this.obstacleGrid[sourceRow - 1];
            }
        }
        this.obstacleGrid = grid;
    }

    /**
     * kind must be 1 to 7, because any other value leaves null entries and updateCollisions reads
     * disabled on every entry. Kind 1 keeps only openLane enabled, so with openLane -1 the whole
     * row starts disabled.
     */
    private PropItem[] createObstacleRow(int kind, int openLane) {
        PropItem[] propItemArray = new PropItem[3];
        switch (kind) {
            case 1: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)1);
                    propItemArray[i].setFrameOrder(new byte[]{8, 9, 10, 11});
                    if (i == openLane) continue;
                    propItemArray[i].disabled = true;
                }
                break;
            }
            case 2: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)2);
                    propItemArray[i].setFrameOrder(new byte[]{3});
                }
                break;
            }
            case 3: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)3);
                    propItemArray[i].setFrameOrder(new byte[]{3});
                }
                break;
            }
            case 4: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)4);
                    propItemArray[i].setFrameOrder(new byte[]{3});
                }
                // In phase 15 all three lanes stay enabled. Otherwise exactly one lane is left
                // open.
                if (this.phase == 15) break;
                // disable two different random lanes
                byte lastLane = -1;
                for (byte count = 0; count < 2; ++count) {
                    byte lane;
                    // The draw repeats until the lane differs from the previous pick, so two
                    // distinct lanes are disabled.
                    while ((lane = (byte)Gfx.randomInt(3)) == lastLane) {
                    }
                    lastLane = lane;
                    switch (lane) {
                        case 0: {
                            propItemArray[0].disabled = true;
                            break;
                        }
                        case 1: {
                            propItemArray[1].disabled = true;
                            break;
                        }
                        case 2: {
                            propItemArray[2].disabled = true;
                        }
                    }
                }
                break;
            }
            case 5: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)5);
                    propItemArray[i].setFrameOrder(new byte[]{3});
                }
                break;
            }
            case 6: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)6);
                    propItemArray[i].setFrameOrder(new byte[]{3});
                }
                break;
            }
            case 7: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)7);
                    propItemArray[i].setFrameOrder(new byte[]{3});
                }
            }
        }
        return propItemArray;
    }

    private void updateCollisions() {
        byte rowTotal = (byte)this.obstacleGrid.length;
        byte[] rowSegments = new byte[rowTotal];
        byte filled = 0;
        // rowSegments[i] is the segment index of grid row i, built with the same skip rule as
        // reindexTracks. The array is sized from the grid, so obstacleGrid must come from a
        // reindex of this same activeSegments, or the index runs past its end.
        for (byte segment = 0; segment < GameCanvas.rowCount; ++segment) {
            if (activeSegments[segment][5] == -1) continue;
            rowSegments[filled++] = segment;
        }
        byte carType = this.player.carType;
        int carX = 0;
        int carWidth = 0;
        switch (carType) {
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: {
                carX = this.player.carBounds.x;
                carWidth = this.player.carBounds.width;
            }
        }
        for (byte row = 0; row < this.obstacleGrid.length; ++row) {
            for (byte col = 0; col < this.obstacleGrid[row].length; ++col) {
                if (this.obstacleGrid[row][col].disabled) continue;
                if (this.phase != 15) {
                    for (byte s = 0; s < this.rivals.length; ++s) {
                        // Racers collect items only once their y is below 180, and never in phase
                        // 15.
                        if (this.rivals[s].y > 180 && this.obstacleGrid[row][col].collides(this.rivals[s].x, this.rivals[s].y, this.rivals[s].getSize()[0], this.rivals[s].getSize()[1])) {
                            byte itemType = this.obstacleGrid[row][col].type;
                            if (itemType == 4) {
                                GameCanvas.pushMessage(RivalCar.getName(this.rivals[s].type) + "\u8e29\u5230\u4e86\u9489\u5b50\uff01");
                                this.obstacleGrid[row][col].disabled = true;
                                if (!this.rivals[s].shielded) {
                                    this.rivals[s].burning = true;
                                    this.rivals[s].burnStart = System.currentTimeMillis();
                                }
                            } else {
                                if (itemType == 2) {
                                    itemType = (byte)(Gfx.randomInt(5) + 3);
                                }
                                // If a racer's slot 0 already holds an item, the item stays on the
                                // road. For the player, the item is still removed when both slots
                                // are full.
                                if (itemType != 1) {
                                    if (this.rivals[s].items[0] == 0) {
                                        this.rivals[s].items[0] = itemType;
                                        this.obstacleGrid[row][col].disabled = true;
                                    }
                                } else {
                                    this.rivals[s].score += 10;
                                    this.obstacleGrid[row][col].disabled = true;
                                }
                            }
                        }
                    }
                }
                if (this.obstacleGrid[row][col].isHit(carX, carWidth, rowSegments[row])) {
                    byte itemType = this.obstacleGrid[row][col].type;
                    if (itemType == 4) {
                        this.obstacleGrid[row][col].disabled = true;
                        GameCanvas.pushMessage("\u4f60\u8e29\u5230\u4e86\u9489\u5b50\uff01");
                        if (!GameCanvas.shieldActive) {
                            this.blockInput = true;
                        }
                        // blockInput may already be set by an earlier hit, so this branch can run
                        // even while shieldActive. heldDirection swaps between 3 and 4, and 0
                        // becomes 3 or 4. Other values are left unchanged.
                        if (this.blockInput) {
                            if (heldDirection == 3) {
                                heldDirection = 4;
                            } else if (heldDirection == 4) {
                                heldDirection = 3;
                            } else if (heldDirection == 0) {
                                heldDirection = (byte)(Gfx.randomInt(2) + 3);
                            }
                            System.out.println("curDirection ====" + heldDirection);
                        }
                        if (this.phase == 15) {
                            this.keyOkCode = 12;
                        }
                    } else {
                        if (itemType == 2) {
                            itemType = (byte)(Gfx.randomInt(5) + 3);
                        }
                        if (itemType != 1) {
                            byte slotCount = (byte)this.collectedItems.length;
                            for (byte slot = 0; slot < slotCount; ++slot) {
                                if (this.collectedItems[slot] == 0) {
                                    this.collectedItems[slot] = itemType;
                                    this.popupKinds.addElement(new Byte(itemType));
                                    // The loop breaks only after filling slot 0. With two slots,
                                    // filling slot 1 ends the loop anyway, so exactly one slot is
                                    // filled.
                                    if (slot == 0) {
                                        if (this.keyOkCode == 8) {
                                            switch (this.collectedItems[0]) {
                                                case 3: {
                                                    this.keyOkCode = 9;
                                                    break;
                                                }
                                                case 6: {
                                                    this.keyOkCode = 10;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            this.player.score += 10;
                            ScoreFloat scoreFloat = new ScoreFloat(itemType, this.player);
                            this.scoreFloats.addElement(scoreFloat);
                        }
                        GameCanvas.animating = true;
                        if (GameCanvas.animating) {
                            this.splashTick = 0;
                        }
                        this.obstacleGrid[row][col].disabled = true;
                    }
                }
            }
        }
        // In phase 15 the row at segment 29 is checked. If all three of its cells are type 3, 6 or
        // 4 and still enabled, farSegments is replaced with the matching layout. Every row holds a
        // single kind, so at most one load happens.
        if (this.phase == 15) {
            int typeThreeLeft = 0;
            int typeSixLeft = 0;
            int spikesLeft = 0;
            for (byte row = 0; row < this.obstacleGrid.length; ++row) {
                for (byte col = 0; col < this.obstacleGrid[row].length; ++col) {
                    if (rowSegments[row] == 29 && this.obstacleGrid[row][col].type == 3 && !this.obstacleGrid[row][col].disabled) {
                        typeThreeLeft++;
                    }
                    if (rowSegments[row] == 29 && this.obstacleGrid[row][col].type == 6 && !this.obstacleGrid[row][col].disabled) {
                        typeSixLeft++;
                    }
                    if (rowSegments[row] == 29 && this.obstacleGrid[row][col].type == 4 && !this.obstacleGrid[row][col].disabled) {
                        spikesLeft++;
                    }
                }
            }
            if (typeThreeLeft == 3) {
                this.farSegments = this.selectLayout(this.levelIds[1]);
            }
            if (typeSixLeft == 3) {
                this.farSegments = this.selectLayout(this.levelIds[2]);
            }
            if (spikesLeft == 3) {
                this.farSegments = this.selectLayout(this.levelIds[3]);
            }
        }
    }

    private void updateRacers() {
        this.depth = 1000 - this.rowScroll;
        this.topX = (activeSegments[28][3] + roadOffsetX) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        ++this.stepCounter;
        for (byte i = 0; i < this.rivals.length; ++i) {
            int carY = this.player.getCarY();
            int spriteX = this.rivals[i].x;
            int spriteY = this.rivals[i].y;
            if (!this.raceStarted) {
                // Before the race starts the four racers get fixed progress values. Racers past
                // index 3 keep theirs.
                switch (i) {
                    case 0: {
                        this.rivals[0].progress = 7;
                        break;
                    }
                    case 1: {
                        this.rivals[1].progress = 4;
                        break;
                    }
                    case 2: {
                        this.rivals[2].progress = 6;
                        break;
                    }
                    case 3: {
                        this.rivals[3].progress = 3;
                    }
                }
            }
            // Progress drops by 600 per unit of lapCount for the player and per unit of
            // lapCount for the racer. A gap above 0 draws the racer above the car.
            int playerProgress = this.player.progress - 600 * this.lapCount;
            int spriteProgress = this.rivals[i].progress - 600 * this.rivals[i].lapCount;
            int gap = spriteProgress - playerProgress;
            // stepCounter rises once per call, and the first sprite resets it to 0 on even calls,
            // so it stays even for the remaining rivals. Every sprite is re-placed vertically on
            // every other call, and none is on the calls between.
            if (this.stepCounter % 2 == 0) {
                int distance = Math.abs(gap);
                int offset = 0;
                // Only racers within 29 progress units get a new y. offset sums the first |gap|
                // entries of gapSpacing, so gapSpacing needs at least 29 entries. For example, gap 3
                // puts the racer gapSpacing[0]+[1]+[2] pixels above the car, and farther racers
                // keep their last y.
                if (distance < 30) {
                    for (int k = 0; k < distance; ++k) {
                        offset += this.gapSpacing[k];
                    }
                    if (gap > 0) {
                        spriteY = carY - offset;
                    }
                    if (gap == 0) {
                        spriteY = carY;
                    }
                    if (gap < 0) {
                        spriteY = carY + offset;
                    }
                }
                this.stepCounter = 0;
            }
            if (this.raceStarted) {
                // A stunned racer waits until stunTicks reaches stunDuration and then resumes. A running
                // racer's stunTicks is clamped to 0 or below after each update.
                if (!this.rivals[i].stunned) {
                    this.rivals[i].tick();
                    this.rivals[i].update();
                    if (this.rivals[i].stunTicks > 0) {
                        this.rivals[i].stunTicks = 0;
                    }
                } else {
                    ++this.rivals[i].stunTicks;
                    if (this.rivals[i].stunTicks >= this.rivals[i].stunDuration) {
                        this.rivals[i].stunned = false;
                        this.rivals[i].stunTicks = 0;
                    }
                }
                if (this.rivals[i].type == RivalCar.bombTarget) {
                    // Bomb damage repeats on every call while the whole seconds since bombTime
                    // stay within (100 - stat)/10. A stat of 40 gives 6 seconds.
                    int elapsedSeconds = (int)((System.currentTimeMillis() - RivalCar.bombTime) / 1000L);
                    switch (this.rivals[i].type) {
                        case 1: {
                            if (elapsedSeconds <= (100 - CarState.carStats[0][2]) / 10) {
                                this.rivals[i].takeDamage();
                            }
                            break;
                        }
                        case 2: {
                            if (elapsedSeconds <= (100 - CarState.carStats[1][2]) / 10) {
                                this.rivals[i].takeDamage();
                            }
                            break;
                        }
                        case 3: {
                            if (elapsedSeconds <= (100 - CarState.carStats[3][2]) / 10) {
                                this.rivals[i].takeDamage();
                            }
                            break;
                        }
                        case 4: {
                            if (elapsedSeconds <= (100 - CarState.carStats[4][2]) / 10) {
                                this.rivals[i].takeDamage();
                            }
                            break;
                        }
                        case 5: {
                            if (elapsedSeconds <= (100 - CarState.carStats[2][2]) / 10) {
                                this.rivals[i].takeDamage();
                            }
                            break;
                        }
                    }
                }
                // Lightning damage repeats on every call for under 2 whole seconds.
                if (this.rivals[i].type == RivalCar.lightningTarget) {
                    int elapsedSeconds = (int)((System.currentTimeMillis() - RivalCar.lightningTime) / 1000L);
                    if (elapsedSeconds < 2) {
                        this.rivals[i].takeDamage();
                    }
                }
            }
            int roadTop = 0;
            for (int j = 0; j < GameCanvas.rowCount; ++j) {
                // The near edge of row j sits at depth 15000 - 500j - rowScroll, and the far
                // edge at 500 less. With j 0 and rowScroll 0 the divisor is 225000 + 112500 =
                // 337500, so a column value of 100 projects to 35.
                this.depth = 15000 - j * 500 - this.rowScroll;
                // A row at or behind depth 0 would divide by zero or flip sign, so it reuses the
                // previous row's far values. The height terms from column 2 leave out the j*depth
                // part.
                if (this.depth > 0) {
                    this.topRoadWidth = activeSegments[j][0] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                    this.topVergeWidth = activeSegments[j][1] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                    this.topY = activeSegments[j][2] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2);
                    this.topX = (activeSegments[j][3] + roadOffsetX) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                } else {
                    this.topRoadWidth = this.bottomRoadWidth;
                    this.topY = this.bottomY;
                    this.topX = this.bottomX;
                }
                this.depth = 14500 - j * 500 - this.rowScroll;
                // The last row has no next segment, so its far edge equals its near edge.
                if (j < GameCanvas.rowCount - 1) {
                    if (this.depth > 0) {
                        this.bottomRoadWidth = activeSegments[j + 1][0] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                        this.bottomVergeWidth = activeSegments[j + 1][1] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                        this.bottomY = activeSegments[j + 1][2] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2);
                        this.bottomX = (activeSegments[j + 1][3] + roadOffsetX) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                    } else {
                        this.bottomRoadWidth = this.topRoadWidth;
                        this.bottomY = this.topY;
                        this.bottomX = this.topX;
                    }
                } else {
                    this.bottomRoadWidth = this.topRoadWidth;
                    this.bottomY = this.topY;
                    this.bottomX = this.topX;
                }
                // roadTop is the screen y of row 0's near edge and is passed to every racer.
                if (j == 0) {
                    roadTop = 175 + this.topY;
                }
                // place the sprite on the road edge at its current height
                for (int step = 0; step < this.bottomY - this.topY; ++step) {
                    if (spriteY != 175 + this.topY + step) continue;
                    int width = this.rivals[i].getWidth();
                    // Racers 0 and 1 follow the left edge of the column-1 width, shifted right by
                    // half their width. Racers 2 and 3 follow the right edge of the column-0
                    // width, shifted left by their full width. Other indexes keep their x.
                    switch (i) {
                        case 0: {
                            spriteX = 120 + this.topX - (this.topVergeWidth >> 1) - ((120 + this.topX - (this.topVergeWidth >> 1)) * step - (120 + this.bottomX - (this.bottomVergeWidth >> 1)) * step) / (this.bottomY - this.topY) + width / 2;
                            break;
                        }
                        case 1: {
                            spriteX = 120 + this.topX - (this.topVergeWidth >> 1) - ((120 + this.topX - (this.topVergeWidth >> 1)) * step - (120 + this.bottomX - (this.bottomVergeWidth >> 1)) * step) / (this.bottomY - this.topY) + width / 2;
                            break;
                        }
                        case 2: {
                            spriteX = 120 + this.topX + (this.topRoadWidth >> 1) + ((120 + this.bottomX + (this.bottomRoadWidth >> 1)) * step - (120 + this.topX + (this.topRoadWidth >> 1)) * step) / (this.bottomY - this.topY) - width;
                            break;
                        }
                        case 3: {
                            spriteX = 120 + this.topX + (this.topRoadWidth >> 1) + ((120 + this.bottomX + (this.bottomRoadWidth >> 1)) * step - (120 + this.topX + (this.topRoadWidth >> 1)) * step) / (this.bottomY - this.topY) - width;
                        }
                    }
                    break;
                }
            }
            // Each level band is 14 px tall, from y 175 down to 231. A y of 245 or more is level
            // 0.
            if (spriteY >= 245) {
                this.rivals[i].depthLevel = 0;
            } else if (spriteY >= 217 && spriteY < 231) {
                this.rivals[i].depthLevel = 1;
            } else if (spriteY >= 203 && spriteY < 217) {
                this.rivals[i].depthLevel = 2;
            } else if (spriteY >= 189 && spriteY < 203) {
                this.rivals[i].depthLevel = 3;
            } else if (spriteY >= 175 && spriteY < 189) {
                this.rivals[i].depthLevel = 4;
            }
            this.rivals[i].setPosition(spriteX, spriteY, roadTop);
        }
    }

    private Image softKeysImage;

    /**
     * Shifts the three row sets one step: near takes far, far takes the pending queuedSegments, and
     * queuedSegments is refilled from the next block id in the current stage's layout list. Each call
     * consumes exactly one entry of that list.
     */
    private void advanceRows() {
        // Rows move by reference, not by copy. nearSegments and farSegments must hold at least
        // rowCount slots. Near must be assigned before far in each pass, or far's old row would be
        // lost instead of moving forward.
        for (int i = 0; i < rowCount; i++) {
            nearSegments[i] = farSegments[i];
            farSegments[i] = queuedSegments[i];
        }

        // colorTheme and stage are 1-based here, so a value of 0 for either throws
        // ArrayIndexOutOfBoundsException. columnIndex is read before the wrap check below, so it
        // must already be in range on entry. For example, after switching to a stage with a
        // shorter list, a leftover larger index throws here.
        byte blockId = mapLayouts[this.colorTheme - 1][this.stage - 1][this.columnIndex];
        System.out.println("blockId ====" + blockId);
        // queuedSegments is reassigned only after the loop above has handed its rows to farSegments.
        // Doing this first would drop the pending rows and push the new ones two steps ahead.
        this.queuedSegments = this.selectLayout(blockId);
        this.columnIndex++;

        // wrap around to the first block of the stage's layout list
        if (columnIndex > mapLayouts[this.colorTheme - 1][this.stage - 1].length - 1) {
            // Example: with a list of length 5, reading index 4 leaves columnIndex at 5, which
            // exceeds 4 and resets to 0, so the next call reads the first entry again.
            columnIndex = 0;
        }

        // scrolledRows is reset each time a new block is queued, so it always starts at 0 for the
        // freshly shifted rows.
        scrolledRows = 0;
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
    }

    private int[][] buildLayout(int type) {
        // Returns the rows for chunk type and moves cameraX by the chunk's width so that it lands
        // on the x of row 0. A second call with the same value builds the next chunk, shifted by
        // that width again, not the same rows.
        int[][] layout = new int[rowCount][];
        // Values outside 7 to 13 match no case: every row stays null and cameraX does not move, so
        // callers must check rows for null.
        switch (type) {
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


	// Builds the row table for the given layout type; unknown types leave every row null.
	private int[][] buildStraightRows(int type) {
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

    // Builds the row table for the given pattern; patterns 100 and 101 also advance cameraX.
    private int[][] buildPatternRows(int mode) {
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

    private Image mapImage;
    private Image starImage;
    private Image gateImage;
    private Image digitImages;
    private static boolean crashing = false;
    private static boolean boostActive = false;
    private static long boostStartTime = 0L;
    private static byte difficulty = 0;
    private static boolean hasPaid = false;
    private boolean rivalVisible = false;
    private byte arrowFrame = 0;

    // Picks the row table builder by the range the type falls in.
    private int[][] selectLayout(int type) {
        // Only reached as the result for type > 101, which gets rowCount null rows. Negative types
        // fall into buildRows.
        int[][] rows = new int[rowCount][];
        if (type <= 6) {
            rows = buildRows(type);
        } else if (type <= 13) {
            rows = buildLayout(type);
        } else if (type <= 23) {
            rows = buildStraightRows(type);
        } else if (type <= 101) {
            rows = buildPatternRows(type);
        }

        return rows;
    }

    public final void paint(Graphics graphics) {
        // Phases 7 and 8 share one painter. Phase 12 and unlisted phases paint nothing.
        switch (this.phase) {
            case 1:
                this.drawSplashFrames(graphics);
                return;
            case 2:
                this.drawMusicQuestion(graphics);
                return;
            case 3:
                this.drawPressAnyKey(graphics);
                return;
            case 4:
                this.drawCurrentScreen(graphics);
                return;
            case 5:
                this.paintSelect(graphics);
                return;
            case 6:
                this.paintScene(graphics);
                return;
            case 7:
            case 8:
                this.drawLoadingScreen(graphics);
                return;
            case 9:
                this.paintTrackSelect(graphics);
                return;
            case 10:
                this.drawAll(graphics);
                return;
            case 11:
                this.drawPauseScreen(graphics);
                break;
            case 13:
                this.drawScoreBoard(graphics);
                return;
            case 14:
                this.drawConfirmDialog(graphics);
                return;
            case 15:
                this.drawTutorial(graphics);
                return;
            case 16:
                this.drawPurchaseDialog(graphics);
        }

    }

    private void drawPurchaseDialog(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        String temp;
        // Only type 2 rewraps the text. Every other type reuses the static dialogLines from the
        // last type-2 paint, so a type-2 paint must happen first.
        if (this.dialogType == 2) {
            // Appends hintText, then maxCount and difficulty as the two counts shown in the
            // message.
            dialogLines = ScrollingText.wrapText(temp = (new StringBuffer()).append("一次性永久拥有本款游戏，超爽体验疯狂卡丁车带来的极限乐趣。激活后游戏中不再出现任何强制计费点，仅需支付信息费4元，需发送2条短信，2元/条（不含通信费），").append(hintText).append("（需发送").append(maxCount).append("条，已发送").append(difficulty).append("条）").toString(), smallFont, 220);
        }

        // One font line per wrapped line plus 20px padding. For example, a 16px font and 3 lines
        // give 68px, centered at y = (320 - 68) / 2 = 126.
        int panelHeight = smallFont.getHeight() * dialogLines.length + 20;
        // x = -7 with width 254 lets the panel overrun both screen edges by 7px. Text is wrapped
        // at 220 so it stays inside.
        drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, dialogLines, 135, 65, 3, 250, 209, 174, smallFont);
        Gfx.setScreenClip(graphics);
        // Soft-key labels sit on the bottom edge. Anchor 36 is BOTTOM|LEFT at x = 0, and anchor 40
        // is BOTTOM|RIGHT at x = 240.
        Gfx.drawOutlinedString(graphics, smallFont, "确定", 135, 65, 3, 250, 209, 174, 0, 320, 36);
        Gfx.drawOutlinedString(graphics, smallFont, "取消", 135, 65, 3, 250, 209, 174, 240, 320, 40);
        switch (this.dialogType) {
            case 1:
            default:
                break;
            case 2:
                break;
            // Types 4 and 5 both draw the same result box over the dialog. Which text it shows
            // depends only on hasPaid.
            case 4:
            case 5:
                this.drawSendResult(graphics, hasPaid);
        }

    }

    /**
     * Centered box 60px wider and 20px taller than the text. For example, a 60px-wide string gives
     * a 120px box at x = (240 - 120) / 2 = 60.
     */
    private void drawSendResult(Graphics graphics, boolean success) {
        String resultText = null;
        if (success) {
            resultText = "发送成功！";
            drawPanel(graphics, (240 - (smallFont.stringWidth(resultText) + 60)) >> 1, (320 - (smallFont.getHeight() + 20)) >> 1, smallFont.stringWidth(resultText) + 60, smallFont.getHeight() + 20, resultText, 135, 65, 3, 250, 209, 174, smallFont);
        } else {
            resultText = "发送失败！";
            drawPanel(graphics, (240 - (smallFont.stringWidth(resultText) + 60)) >> 1, (320 - (smallFont.getHeight() + 20)) >> 1, smallFont.stringWidth(resultText) + 60, smallFont.getHeight() + 20, resultText, 135, 65, 3, 250, 209, 174, smallFont);
        }

    }

    private void drawTutorial(Graphics graphics) {
        this.drawBackground(graphics);
        this.drawRoad(graphics);
        this.drawScene(graphics);
        this.drawMessages(graphics);
        String[] lines;
        int panelHeight;
        int offsetX = 0;
        int offsetY = 0;
        // keyOkCode picks the overlay drawn over the scene. Codes without a case draw only the
        // scene plus the collision effect.
        switch (this.keyOkCode) {
            case 1:
                lines = ScrollingText.wrapText(helpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 2:
                this.drawCountdown(graphics);
                break;
            case 3:
                lines = ScrollingText.wrapText(infoText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 4:
                // Arrow wobbles horizontally over a 7-frame cycle.
                ++this.arrowFrame;
                // Frames 1-2 at x = 120, 3-5 at 118, 6-7 at 119, then the count wraps to 0. Cases
                // 4, 5 and 6 share arrowFrame, so switching between them continues the same cycle.
                if (this.arrowFrame <= 2) {
                    offsetX = 120;
                } else if (this.arrowFrame <= 5) {
                    offsetX = 118;
                } else if (this.arrowFrame <= 7) {
                    offsetX = 119;
                }

                graphics.drawImage(this.tutorialArrowImage, offsetX, 160, 17);
                if (this.arrowFrame == 7) {
                    this.arrowFrame = 0;
                }

                Gfx.setScreenClip(graphics);
                break;
            case 5:
                // Same 7-frame cycle as case 4, but it moves right to 122/121. The arrow is drawn
                // with transform 2.
                ++this.arrowFrame;
                if (this.arrowFrame <= 2) {
                    offsetX = 120;
                } else if (this.arrowFrame <= 5) {
                    offsetX = 122;
                } else if (this.arrowFrame <= 7) {
                    offsetX = 121;
                }

                Gfx.drawRegion(graphics, this.tutorialArrowImage, 0, 0, this.tutorialArrowImage.getWidth(), this.tutorialArrowImage.getHeight(), 2, offsetX, 160, 17);
                if (this.arrowFrame == 7) {
                    this.arrowFrame = 0;
                }

                Gfx.setScreenClip(graphics);
                break;
            case 6:
                // Vertical version of the cycle. y goes 160, 158, 159 while x stays at 120, and
                // the arrow uses transform 6.
                ++this.arrowFrame;
                if (this.arrowFrame <= 2) {
                    offsetY = 160;
                } else if (this.arrowFrame <= 5) {
                    offsetY = 158;
                } else if (this.arrowFrame <= 7) {
                    offsetY = 159;
                }

                Gfx.drawRegion(graphics, this.tutorialArrowImage, 0, 0, this.tutorialArrowImage.getWidth(), this.tutorialArrowImage.getHeight(), 6, 120, offsetY, 17);
                if (this.arrowFrame == 7) {
                    this.arrowFrame = 0;
                }

                Gfx.setScreenClip(graphics);
                break;
            case 7:
                this.drawItemSlots(graphics);
                lines = ScrollingText.wrapText(bombHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 8:
                this.drawCarSprite(graphics);
                this.drawScene(graphics);
                this.drawAimMarker(graphics);
                this.drawItemSlots(graphics);
                Gfx.setScreenClip(graphics);
                break;
            case 9:
                this.drawCarSprite(graphics);
                this.drawScene(graphics);
                this.drawAimMarker(graphics);
                this.drawItemSlots(graphics);
                Gfx.setScreenClip(graphics);
                lines = ScrollingText.wrapText(enemyHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 10:
                this.drawCarSprite(graphics);
                this.drawScene(graphics);
                this.drawAimMarker(graphics);
                this.drawItemSlots(graphics);
                Gfx.setScreenClip(graphics);
                lines = ScrollingText.wrapText(boostHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 11:
                this.drawItemSlots(graphics);
                lines = ScrollingText.wrapText(failText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 12:
                this.drawItemSlots(graphics);
                lines = ScrollingText.wrapText(endHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawMultiLinePanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
        }

        // Runs after every keyOkCode branch so the boost timer and crash animation keep advancing
        // under any overlay.
        this.drawCollisionEffect(graphics);
    }

    private void drawCarSprite(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        if (this.rivalVisible) {
            this.tutorialRival.drawSprite(graphics);
        }

    }

    // Ends the boost after 4 seconds and plays the crash animation over the car.
    private void drawCollisionEffect(Graphics graphics) {
        if (boostActive) {
            int elapsedSeconds;
            // The cast applies to the millisecond difference before dividing, so seconds are
            // truncated. The check fires on the first paint at or after 4000ms.
            if ((elapsedSeconds = (int) (System.currentTimeMillis() - boostStartTime) / 1000) >= 4) {
                boostActive = false;
                this.player.boosting = false;
                // Switches the overlay to the failText panel.
                this.keyOkCode = 11;
            }
        }

        int progressGap;
        if (crashing) {
            ++this.crashCount;
            // crashCount counts paints. The frame advances on counts 2, 4 and 6, so frames 0..3
            // each last about two paints.
            if (this.crashCount < 8 && this.crashCount % 2 == 0) {
                ++this.crashSpriteFrame;
            }

            int playerProgress = this.player.progress;
            // Drawn only while tutorialRival is 2 to 39 progress units ahead of the player. Outside that
            // window the count still runs and the animation ends unseen.
            if ((progressGap = this.tutorialRival.progress - playerProgress) >= 2 && progressGap < 40) {
                int crashX = this.tutorialRival.x;
                int crashY;
                // The sheet holds four 48px-wide frames; smaller rows are used further up the road.
                if ((crashY = this.tutorialRival.y) >= 231) {
                    // Each frame n draws the sheet shifted left by 48*n, so the clip exposes
                    // column n.
                    graphics.setClip(crashX, crashY, 48, 47);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX, crashY, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 48, crashY, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 96, crashY, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 144, crashY, 20);
                    }

                    System.out.println("in the 1");
                } else if (crashY >= 217 && crashY < 231) {
                    // The middle band uses the 36px row that starts 47px down the sheet.
                    graphics.setClip(crashX, crashY, 48, 36);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX, crashY - 47, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 48, crashY - 47, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 96, crashY - 47, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 144, crashY - 47, 20);
                    }

                    System.out.println("in the 2");
                } else if (crashY >= 203 && crashY < 217) {
                    // This band and the next both use the 29px row starting at sheet y = 83.
                    graphics.setClip(crashX, crashY, 48, 29);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX, crashY - 83, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 48, crashY - 83, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 96, crashY - 83, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 144, crashY - 83, 20);
                    }

                    System.out.println("in the 3");
                } else if (crashY >= 175 && crashY < 203) {
                    // The farthest band shifts the clip and sheet together by (-8, -5). Cars above
                    // y = 175 get no crash sprite.
                    graphics.setClip(crashX - 8, crashY - 5, 48, 29);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX - 8, crashY - 5 - 83, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 8 - 48, crashY - 5 - 83, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 8 - 96, crashY - 5 - 83, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 8 - 144, crashY - 5 - 83, 20);
                    }

                    System.out.println("in the 4");
                }
            }

            // After 8 paints the animation stops and targetRival is set to -1.
            if (this.crashCount == 8) {
                crashing = false;
                this.crashCount = 0;
                this.crashSpriteFrame = 0;
                this.targetRival = -1;
            }
        } else {
            // Keeps the counters zeroed while no crash is active, so the next crash starts at
            // frame 0.
            crashing = false;
            this.crashCount = 0;
            this.crashSpriteFrame = 0;
        }

    }

    private void drawAimMarker(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        // Marks tutorialRival only while slot 0 holds item 3, using the same progress window as the
        // crash effect.
        if (this.collectedItems[0] == 3) {
            int progressGap;
            int playerProgress = this.player.progress;
            if ((progressGap = this.tutorialRival.progress - playerProgress) >= 2 && progressGap < 40) {
                int sparkX = this.tutorialRival.x;
                int sparkY;
                if ((sparkY = this.tutorialRival.y) >= 231) {
                    // aimImage holds three sizes side by side: 28x28 at x = 0, 19x18 at x = 28 and
                    // 13x13 at x = 47 (28 + 19). Each band clips one of them.
                    graphics.setClip(sparkX + 10, sparkY, 28, 28);
                    graphics.drawImage(this.aimImage, sparkX + 10, sparkY, 20);
                } else if (sparkY >= 217 && sparkY < 231) {
                    graphics.setClip(sparkX + 8, sparkY, 19, 18);
                    graphics.drawImage(this.aimImage, sparkX + 8 - 28, sparkY, 20);
                } else if (sparkY >= 203 && sparkY < 217) {
                    graphics.setClip(sparkX + 8, sparkY, 19, 18);
                    graphics.drawImage(this.aimImage, sparkX + 8 - 28, sparkY, 20);
                } else if (sparkY >= 175 && sparkY < 203) {
                    graphics.setClip(sparkX + 6, sparkY, 13, 13);
                    graphics.drawImage(this.aimImage, sparkX + 6 - 47, sparkY, 20);
                }
            }
        }

        Gfx.setScreenClip(graphics);
    }

    private void drawItemSlots(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        Image topImage = this.coinImage;
        Image bottomImage = this.boxImage;
        // The bottom slot blinks while an item is held.
        if (this.collectedItems[0] != 0) {
            // fadeStep runs 1..5. Steps 1-3 show coinImage and 4-5 show boxImage, then it resets.
            // With an empty slot 0 the bottom dial stays on boxImage.
            ++this.fadeStep;
            if (this.fadeStep <= 3) {
                bottomImage = this.coinImage;
            } else if (this.fadeStep <= 5) {
                bottomImage = this.boxImage;
                if (this.fadeStep == 5) {
                    this.fadeStep = 0;
                }
            }
        }

        graphics.drawImage(topImage, 203, 232, 20);
        graphics.drawImage(bottomImage, 203, 274, 20);
        graphics.drawImage(this.dialImage, 199, 228, 20);
        graphics.drawImage(this.dialImage, 199, 270, 20);

        // Slot 0 draws at y = 274 (bottom dial) and slot 1 at y = 232 (top dial).
        for (int slot = 0; slot < this.collectedItems.length; ++slot) {
            int offsetX;
            int offsetY;
            Image icon;
            switch (this.collectedItems[slot]) {
                case 3:
                    icon = PropItem.bombImage;
                    // Each icon sheet is treated as four frames side by side. The first frame is
                    // centered in a 24px cell. For example, a 60px-wide sheet gives a 15px frame
                    // and an offset of (24 - 15) / 2 = 4.
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            // The clip width matches one frame, so only the first frame shows.
                            graphics.setClip(203 + offsetX, 274 + offsetY, 15, 20);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 15, 20);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 4:
                    icon = PropItem.nailImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 5:
                    icon = PropItem.shieldImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 14, 14);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 14, 14);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 6:
                    icon = PropItem.oilImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 8, 16);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 8, 16);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 7:
                    icon = PropItem.lightingImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
            }
        }

        // Drawn last so the bottom panel sits over the item dials.
        this.drawBottomPanel(graphics);
    }

    private void resetMultiLinePanel() {
        this.linesPanelHeight = 0;
        this.linesPanelSpeed = 0;
        this.linesPanelTick = 0;
        this.linesPanelDirection = 0;
    }

// Drawing routines for the confirm dialog, the press-any-key screen, the score board and the
// select bar, plus the animated multi-line panel they share.
  private Image cloud, loadingStarImage, progressSegmentImage, loadingPictureImage;

  /**
   * Draws the lines centred in a panel that opens from its vertical middle and closes back.
   * linesPanelHeight is the open height, linesPanelSpeed the step per call and linesPanelTick a two-call counter. lines
   * needs at least one entry, since lines[0] sets the left edge of every line.
   */
  private void drawMultiLinePanel(final Graphics g, final int x, final int y, final int w, final int h, final String[] lines,
      final int outlineR, final int outlineG, final int outlineB, final int textR, final int textG, final int textB, final Font f) {
    Gfx.setScreenClip(g);
    if (linesPanelDirection == 0) {
      // Opening stops at h - 14 so the 7-pixel border strips above and below the band stay inside
      // h; for h = 60 the band reaches 46.
      if (this.linesPanelHeight < h - 14) {
        ++this.linesPanelTick;
        // The step grows by one every second call, so opening speeds up.
        if (this.linesPanelTick % 2 == 0) {
          ++this.linesPanelSpeed;
          this.linesPanelTick = 0;
        }
        this.linesPanelHeight += this.linesPanelSpeed;
        if (this.linesPanelHeight >= h - 14) {
          this.linesPanelHeight = h - 14;
        }
      }
    } else if (this.linesPanelDirection == 1 && this.linesPanelHeight >= 0) {
      ++this.linesPanelTick;
      if (this.linesPanelTick % 2 == 0) {
        --this.linesPanelSpeed;
        // A step of zero or less is replaced by linesPanelHeight % 4 + 1, which is between 1 and 4, so
        // closing never stalls before reaching 0.
        if (this.linesPanelSpeed <= 0) {
          this.linesPanelSpeed = this.linesPanelHeight % 4 + 1;
        }
        this.linesPanelTick = 0;
      }
      this.linesPanelHeight -= this.linesPanelSpeed;
      if (this.linesPanelHeight <= 0) {
        this.linesPanelHeight = 0;
      }
      // This runs on every call while linesPanelDirection is 1 and linesPanelHeight is 0. Cases 1, 3, 7 and 9 to 11
      // move keyOkCode to a value with no case, so their work happens once.
      if (this.linesPanelHeight == 0) {
        this.linesPanelHeight = 0;
        this.slideSpeed = 0;
        this.resetMultiLinePanel();
        switch (this.keyOkCode) {
          case 1:
            this.keyOkCode = 2;
            break;
          case 3:
            this.keyOkCode = 4;
            break;
          case 7:
            this.farSegments = this.selectLayout(this.levelIds[1]);
            this.keyOkCode = 8;
            break;
          case 9:
          case 10:
          case 11:
            if (this.keyOkCode == 11) {
              this.farSegments = this.selectLayout(this.levelIds[3]);
            }
            this.keyOkCode = 8;
            break;
          case 12:
            this.resetGame();
            if (GameCanvas.musicOn) {
              this.audio.releaseAll();
            }
            // The first byte of record 2 becomes difficulty. Below maxCount the notice is shown;
            // otherwise phase becomes 7.
            GameCanvas.difficulty = SaveStore.readSmsRecord(2)[0];
            if (GameCanvas.difficulty < GameCanvas.maxCount) {
              this.showStageDialog();
            } else {
              this.phase = 7;
            }
            break;
          default:
            break;
        }
      }
    }
    // The clip is a band linesPanelHeight high, centred on y + h/2. With h = 60 and linesPanelHeight = 46 it spans y
    // + 7 to y + 53. Everything drawn next, the fill included, shows only inside it.
    g.setClip(x, y + h / 2 - this.linesPanelHeight / 2, w, this.linesPanelHeight);
    final int dx = x + (w - f.stringWidth(lines[0])) / 2;
    // Vertical centring uses f'textB height, while the line step below uses smallFont'textB height. The
    // two agree only when f is as tall as smallFont.
    final int dy = y + (h - f.getHeight() * lines.length) / 2;
    g.setColor(1072082);
    g.fillRect(x, y, w, h);
    for (byte i = 0; i < lines.length; ++i) {
      Gfx.drawOutlinedString(g, f, lines[i], outlineR, outlineG, outlineB, textR, textG, textB, dx, dy + i * GameCanvas.smallFont.getHeight(), 20);
    }
    // Side tiles are 32 pixels tall, and h / 32 + 1 of them cover h; h = 100 needs 4.
    byte n = (byte)(h / 32 + 1);
    for (byte i = 0; i < n; ++i) {
      // Side strips are 7 pixels wide. The right image is anchored TOP|RIGHT at x + w, so its last
      // 7 columns fill the strip.
      g.setClip(x, y + h / 2 - this.linesPanelHeight / 2, 7, this.linesPanelHeight);
      g.drawImage(this.helpImage, x, y + i * 32, 20);
      g.setClip(x + w - 7, y + h / 2 - this.linesPanelHeight / 2, 7, this.linesPanelHeight);
      g.drawImage(this.helpImage, x + w, y + i * 32, 24);
    }
    // Between the 7-pixel corners the edge is tiled in 34-pixel pieces plus one narrower piece.
    // For w = 120 that leaves 106: three pieces and 4 pixels.
    n = (byte)((w - 14) % 34);
    final byte pieceCount = (byte)((w - 14) / 34);
    byte n3 = 0;
    if (n != 0) {
      n3 = n;
    }
    for (byte j = 0; j < pieceCount; ++j) {
      // The image is drawn 7 pixels left of the clip, so the window skips the image'textB 7-pixel
      // corner and shows its 34-pixel edge. The bottom strip is anchored BOTTOM, so it shows the
      // image'textB lower edge.
      g.setClip(x + 7 + j * 34, y + h / 2 - this.linesPanelHeight / 2 - 7, 34, 7);
      g.drawImage(this.borderImage, x + j * 34, y + h / 2 - this.linesPanelHeight / 2 - 7, 20);
      g.setClip(x + 7 + j * 34, y + h / 2 + this.linesPanelHeight / 2, 34, 7);
      g.drawImage(this.borderImage, x + j * 34, y + h / 2 + this.linesPanelHeight / 2 + 7, 36);
    }
    if (n3 != 0) {
      g.setClip(x + 7 + pieceCount * 34, y + h / 2 - this.linesPanelHeight / 2 - 7, n3, 7);
      g.drawImage(this.borderImage, x + pieceCount * 34, y + h / 2 - this.linesPanelHeight / 2 - 7, 20);
      g.setClip(x + 7 + pieceCount * 34, y + h / 2 + this.linesPanelHeight / 2, n3, 7);
      g.drawImage(this.borderImage, x + pieceCount * 34, y + h / 2 + this.linesPanelHeight / 2 + 7, 36);
    }
    // Each 7x7 corner uses the anchor of the same corner (20 TOP|LEFT, 24 TOP|RIGHT, 36
    // BOTTOM|LEFT, 40 BOTTOM|RIGHT), so one image supplies all four.
    for (byte k = 0; k < 4; ++k) {
      switch (k) {
        case 0:
          g.setClip(x, y + h / 2 - this.linesPanelHeight / 2 - 7, 7, 7);
          g.drawImage(this.borderImage, x, y + h / 2 - this.linesPanelHeight / 2 - 7, 20);
          break;
        case 1:
          g.setClip(x + w - 7, y + h / 2 - this.linesPanelHeight / 2 - 7, 7, 7);
          g.drawImage(this.borderImage, x + w, y + h / 2 - this.linesPanelHeight / 2 - 7, 24);
          break;
        case 2:
          g.setClip(x, y + h / 2 + this.linesPanelHeight / 2, 7, 7);
          g.drawImage(this.borderImage, x, y + h / 2 + this.linesPanelHeight / 2 + 7, 36);
          break;
        case 3:
          g.setClip(x + w - 7, y + h / 2 + this.linesPanelHeight / 2, 7, 7);
          g.drawImage(this.borderImage, x + w, y + h / 2 + this.linesPanelHeight / 2 + 7, 40);
          break;
      }
    }
  }
  private void drawConfirmDialog(final Graphics g) {
    this.drawScrollingBackground(g);
    final String prompt = "\u662f\u5426\u8fdb\u5165\u6559\u5b66\u5173\u5361?";
    final int w = GameCanvas.boldFont.stringWidth(prompt);
    // The shift binds looser than the subtraction, so this is (240 - (w + 70)) / 2. It centres a
    // panel 70 wider and 20 taller than the text on a 240x320 screen; text 100 wide gives x = 35.
    this.drawPanel(g, 240 - (w + 70) >> 1, 320 - (GameCanvas.boldFont.getHeight() + 20) >> 1, w + 70, GameCanvas.boldFont.getHeight() + 20, prompt, 135, 65, 3, 250, 209, 174, GameCanvas.boldFont);
    this.drawCornerPair(g, 0, 290, 210, 290);
  }
  private void drawPressAnyKey(final Graphics g) {
    // Anchor 3 is HCENTER|VCENTER, which puts the image's centre at the screen centre. The text
    // uses 17, TOP|HCENTER.
    g.drawImage(this.titleScreenImage, 120, 160, 3);
    Gfx.drawOutlinedString(g, GameCanvas.largeFont, "\u6309\u4efb\u610f\u952e\u8fdb\u5165\u6e38\u620f", 3, 83, 98, 161, 235, 248, 120, 280, 17);
  }
  private void drawScoreBoard(final Graphics g) {
    this.drawScrollingBackground(g);
    Gfx.setScreenClip(g);
    // As above, this is (240 - width) / 2. 240 - panelX is then the image's right edge when the
    // difference is even.
    final int panelX = 240 - this.bgImage.getWidth() >> 1;
    int headerY = 0;
    if (this.racePlace == 1 || this.racePlace == 2) {
      headerY = 0;
    } else {
      headerY = 8;
    }
    g.drawImage(this.resultBannerImage, 240 - this.resultBannerImage.getWidth() >> 1, headerY, 20);
    g.drawImage(this.bgImage, panelX, 78, 20);
    for (byte i = 0; i < 4; ++i) {
      switch (i) {
        case 0:
          // Corner clips are 41 square: 7 pixels of border plus one 34-pixel tile.
          g.setClip(panelX - 7, 71, 41, 41);
          g.drawImage(this.borderImage, panelX - 7, 71, 20);
          break;
        case 1:
          g.setClip(240 - panelX - 34, 71, 41, 41);
          g.drawImage(this.borderImage, 240 - panelX + 7, 71, 24);
          break;
        case 2:
          g.setClip(panelX - 7, 78 + this.bgImage.getHeight() - 34, 41, 41);
          g.drawImage(this.borderImage, panelX - 7, 78 + this.bgImage.getHeight() + 7, 36);
          break;
        case 3:
          g.setClip(240 - panelX - 34, 78 + this.bgImage.getHeight() - 34, 41, 41);
          g.drawImage(this.borderImage, 240 - panelX + 7, 78 + this.bgImage.getHeight() + 7, 40);
          break;
      }
    }
    // Five 34-pixel tiles per side, a fixed count that does not follow bgImage's size.
    for (byte i = 0; i < 5; ++i) {
      g.setClip(panelX + 34 + i * 34, 71, 34, 7);
      g.drawImage(this.borderImage, panelX + 34 + i * 34 - 7, 71, 20);
      g.setClip(panelX + 34 + i * 34, 78 + this.bgImage.getHeight(), 34, 7);
      g.drawImage(this.borderImage, panelX + 34 + i * 34 - 7, 78 + this.bgImage.getHeight() + 7, 36);
      g.setClip(panelX - 7, 112 + i * 34, 7, 34);
      g.drawImage(this.borderImage, panelX - 7, 112 + i * 34 - 7, 20);
      g.setClip(240 - panelX, 112 + i * 34, 7, 34);
      g.drawImage(this.borderImage, 240 - panelX + 7, 112 + i * 34 - 7, 24);
    }
    Gfx.setScreenClip(g);
    // Five rows 40 pixels apart. scoreLabelsImage stacks 18-pixel labels, and raising it i * 18 inside
    // the 81x18 clip shows label i. The values for rows 0 to 4 sit at y 101 for the time and at
    // 140, 180, 220 and 260 for the four scores.
    for (byte i = 0; i < 5; ++i) {
      g.drawImage(this.scoreRowImage, panelX + 10, 88 + i * 40, 20);
      g.setClip(panelX + 10 + 29 + 4, 88 + i * 40 + 10, 81, 18);
      g.drawImage(this.scoreLabelsImage, panelX + 10 + 29 + 4, 88 + i * 40 + 10 - i * 18, 20);
      Gfx.setScreenClip(g);
    }
    Gfx.setScreenClip(g);
    // valueX is the first column right of the label slot, panelX + 124.
    final int valueX = panelX + 10 + 29 + 4 + 81;
    if (GameClock.minutes <= 9) {
      // digitImages holds 10-pixel glyphs side by side, and shifting it left d * 10 inside a 10x13
      // clip shows glyph d. Values under 10 get glyph 0 first, so each time field always shows two
      // digits.
      g.setClip(valueX + 16, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 16, 101, 20);
      g.setClip(valueX + 26, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 26 - GameClock.minutes * 10, 101, 20);
    } else {
      g.setClip(valueX + 16, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 16 - GameClock.minutes / 10 * 10, 101, 20);
      g.setClip(valueX + 26, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 26 - GameClock.minutes % 10 * 10, 101, 20);
    }
    g.setClip(valueX + 36, 101, 10, 13);
    // A shift of 100 selects glyph 10, drawn between the time fields.
    g.drawImage(this.digitImages, valueX + 36 - 100, 101, 20);
    if (GameClock.seconds <= 9) {
      g.setClip(valueX + 46, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 46, 101, 20);
      g.setClip(valueX + 56, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 56 - GameClock.seconds * 10, 101, 20);
    } else {
      g.setClip(valueX + 46, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 46 - GameClock.seconds / 10 * 10, 101, 20);
      g.setClip(valueX + 56, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 56 - GameClock.seconds % 10 * 10, 101, 20);
    }
    g.setClip(valueX + 66, 101, 10, 13);
    g.drawImage(this.digitImages, valueX + 66 - 100, 101, 20);
    if (GameClock.centiseconds <= 9) {
      g.setClip(valueX + 76, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 76, 101, 20);
      g.setClip(valueX + 86, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 86 - GameClock.centiseconds * 10, 101, 20);
    } else {
      g.setClip(valueX + 76, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 76 - GameClock.centiseconds / 10 * 10, 101, 20);
      g.setClip(valueX + 86, 101, 10, 13);
      g.drawImage(this.digitImages, valueX + 86 - GameClock.centiseconds % 10 * 10, 101, 20);
    }
    Gfx.setScreenClip(g);
    // Scores are left-aligned at scoreX with no leading zeros: 7 takes one slot, and 1234 takes four at
    // scoreX, scoreX + 10, scoreX + 20 and scoreX + 30.
    int scoreX = valueX + 20;
    if (this.baseScore > 999) {
      final int a = this.baseScore / 1000;
      final int b = this.baseScore / 100 % 10;
      final int c = this.baseScore % 100 / 10;
      final int d = this.baseScore % 10;
      g.setClip(scoreX, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 140, 20);
      g.setClip(scoreX + 10, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 140, 20);
      g.setClip(scoreX + 20, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 140, 20);
      g.setClip(scoreX + 30, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX + 30 - d * 10, 140, 20);
    } else if (this.baseScore > 99) {
      final int a = this.baseScore / 100 % 10;
      final int b = this.baseScore % 100 / 10;
      final int c = this.baseScore % 10;
      g.setClip(scoreX, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 140, 20);
      g.setClip(scoreX + 10, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 140, 20);
      g.setClip(scoreX + 20, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 140, 20);
    } else if (this.baseScore > 9) {
      final int a = this.baseScore % 100 / 10;
      final int b = this.baseScore % 10;
      g.setClip(scoreX, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 140, 20);
      g.setClip(scoreX + 10, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 140, 20);
    } else {
      final int a = this.baseScore % 10;
      g.setClip(scoreX, 140, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 140, 20);
    }
    Gfx.setScreenClip(g);
    if (this.bonusScore > 999) {
      final int a = this.bonusScore / 1000;
      final int b = this.bonusScore / 100 % 10;
      final int c = this.bonusScore % 100 / 10;
      final int d = this.bonusScore % 10;
      g.setClip(scoreX, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 180, 20);
      g.setClip(scoreX + 10, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 180, 20);
      g.setClip(scoreX + 20, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 180, 20);
      g.setClip(scoreX + 30, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX + 30 - d * 10, 180, 20);
    } else if (this.bonusScore > 99) {
      final int a = this.bonusScore / 100 % 10;
      final int b = this.bonusScore % 100 / 10;
      final int c = this.bonusScore % 10;
      g.setClip(scoreX, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 180, 20);
      g.setClip(scoreX + 10, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 180, 20);
      g.setClip(scoreX + 20, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 180, 20);
    } else if (this.bonusScore > 9) {
      final int a = this.bonusScore % 100 / 10;
      final int b = this.bonusScore % 10;
      g.setClip(scoreX, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 180, 20);
      g.setClip(scoreX + 10, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 180, 20);
    } else {
      final int a = this.bonusScore % 10;
      g.setClip(scoreX, 180, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 180, 20);
    }
    Gfx.setScreenClip(g);
    if (this.finishScore > 999) {
      final int a = this.finishScore / 1000;
      final int b = this.finishScore / 100 % 10;
      final int c = this.finishScore % 100 / 10;
      final int d = this.finishScore % 10;
      g.setClip(scoreX, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 220, 20);
      g.setClip(scoreX + 10, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 220, 20);
      g.setClip(scoreX + 20, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 220, 20);
      g.setClip(scoreX + 30, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX + 30 - d * 10, 220, 20);
    } else if (this.finishScore > 99) {
      final int a = this.finishScore / 100 % 10;
      final int b = this.finishScore % 100 / 10;
      final int c = this.finishScore % 10;
      g.setClip(scoreX, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 220, 20);
      g.setClip(scoreX + 10, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 220, 20);
      g.setClip(scoreX + 20, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 220, 20);
    } else if (this.finishScore > 9) {
      final int a = this.finishScore % 100 / 10;
      final int b = this.finishScore % 10;
      g.setClip(scoreX, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 220, 20);
      g.setClip(scoreX + 10, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 220, 20);
    } else {
      final int a = this.finishScore % 10;
      g.setClip(scoreX, 220, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 220, 20);
    }
    Gfx.setScreenClip(g);
    if (this.scoreGain > 999) {
      final int a = this.scoreGain / 1000;
      final int b = this.scoreGain / 100 % 10;
      final int c = this.scoreGain % 100 / 10;
      final int d = this.scoreGain % 10;
      g.setClip(scoreX, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 260, 20);
      g.setClip(scoreX + 10, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 260, 20);
      g.setClip(scoreX + 20, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 260, 20);
      g.setClip(scoreX + 30, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX + 30 - d * 10, 260, 20);
    } else if (this.scoreGain > 99) {
      final int a = this.scoreGain / 100 % 10;
      final int b = this.scoreGain % 100 / 10;
      final int c = this.scoreGain % 10;
      g.setClip(scoreX, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 260, 20);
      g.setClip(scoreX + 10, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 260, 20);
      g.setClip(scoreX + 20, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX + 20 - c * 10, 260, 20);
    } else if (this.scoreGain > 9) {
      final int a = this.scoreGain % 100 / 10;
      final int b = this.scoreGain % 10;
      g.setClip(scoreX, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 260, 20);
      g.setClip(scoreX + 10, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX + 10 - b * 10, 260, 20);
    } else {
      final int a = this.scoreGain % 10;
      g.setClip(scoreX, 260, 10, 13);
      g.drawImage(this.digitImages, scoreX - a * 10, 260, 20);
    }
    Gfx.setScreenClip(g);
  }
  private void drawLoadingScreen(final Graphics g) {
    this.drawScrollingBackground(g);
    g.drawImage(this.loadingPictureImage, 24, 58, 20);
    final int barY = 58 + this.loadingPictureImage.getHeight();
    for (byte i = 0; i < 4; ++i) {
      switch (i) {
        case 0:
          // The right corners are anchored TOP|RIGHT at 227, so the clip from 186 to 227 shows the
          // image's right 41 columns.
          g.setClip(13, barY, 41, 37);
          g.drawImage(this.borderImage, 13, barY, 20);
          break;
        case 1:
          g.setClip(186, barY, 41, 37);
          g.drawImage(this.borderImage, 227, barY, 24);
          break;
        case 2:
          g.setClip(13, barY + 7 + 30, 41, 37);
          g.drawImage(this.borderImage, 13, barY + 7 + 30 + 7, 36);
          break;
        case 3:
          g.setClip(186, barY + 7 + 30, 41, 37);
          g.drawImage(this.borderImage, 227, barY + 7 + 30 + 7, 40);
          break;
      }
      // Edge tiles start at 54 in 34-pixel steps, four per side, ending at 190. The inner band
      // between the strips is 30 pixels tall.
      g.setClip(54 + i * 34, barY, 34, 7);
      g.drawImage(this.borderImage, 54 + i * 34 - 7, barY, 20);
      g.setClip(54 + i * 34, barY + 7 + 30, 34, 7);
      g.drawImage(this.borderImage, 54 + i * 34 - 7, barY + 7 + 30 + 7, 36);
    }
    Gfx.setScreenClip(g);
    // One dot per unit of loadStep, 10 pixels apart from x = 20; 3 gives dots at 20, 30 and 40.
    for (byte j = 0; j < this.loadStep; ++j) {
      g.drawImage(this.progressSegmentImage, 20 + j * 10, barY + 7, 20);
    }
    // cursorOffsets[loadingFrame] is an offset from the frame's origin at (24, 58), so loadingFrame must
    // be a valid row.
    g.drawImage(this.loadingStarImage, 24 + GameCanvas.cursorOffsets[this.loadingFrame][0], 58 + GameCanvas.cursorOffsets[this.loadingFrame][1], 20);
    Gfx.setScreenClip(g);
  }
  /**
   * keySoftRightCode 21 draws the menu, 22 the title screen, and any other value the options
   * dialog.
   */
  private void drawPauseScreen(final Graphics g) {
    switch (this.keySoftRightCode) {
      case 21: {
        this.drawMusicSetting(g);
        return;
      }
      case 22: {
        this.drawHelpScreen(g);
        return;
      }
      default: {
        this.drawOptionsDialog(g);
        return;
      }
    }
  }

    private Image highlight;
    static
    {
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    private void drawOptionsDialog(final Graphics graphics)
    {


        this.drawScrollingBackground(graphics);

        final int width = 240;
        final int height = 320;
        // Centers the panel. Its bottom 40 pixels are clipped off and left out of the vertical
        // centering: a 200 x 240 background gives panelX = 20 and panelY = (320 - 200) / 2 = 60.
        final int panelX = (width - this.background.getWidth()) >> 1;
        final int panelY = (height - (this.background.getHeight() - 40)) >> 1;
        graphics.setClip(panelX, panelY, this.background.getWidth(), this.background.getHeight() - 40);
        graphics.drawImage(this.background, panelX, panelY, 20);
        for (byte b = 0; b < 4; ++b)
        {
            graphics.setClip(panelX + 19, panelY + 17 + b * 40, 146, 31);
            Image image;
            // the selected entry shows the pressed half of the button strip
            if (this.cursor == b)
            {
                graphics.drawImage(this.buttonBackground, panelX + 19, panelY + 17 + b * 40 - 31, 20);
                image = this.buttonImages[1];
            }
            else
            {
                graphics.drawImage(this.buttonBackground, panelX + 19, panelY + 17 + b * 40, 20);
                image = this.buttonImages[0];
            }
            // Each entry lifts the label strip by its own offset so that its label lands in this
            // 13-pixel window.
            graphics.setClip(panelX + 19 + 45, panelY + 17 + b * 40 + 8, 61, 13);
            switch (b)
            {
                case 0:
                {
                    graphics.drawImage(image, panelX + 19 + 45, panelY + 17 + b * 40 + 8, 20);
                    break;
                }
                case 1:
                {
                    graphics.drawImage(image, panelX + 19 + 45, panelY + 17 + b * 40 + 8 - 39, 20);
                    break;
                }
                case 2:
                {
                    graphics.drawImage(image, panelX + 19 + 45, panelY + 17 + b * 40 + 8 - 52, 20);
                    break;
                }
                case 3:
                {
                    graphics.drawImage(image, panelX + 19 + 45, panelY + 17 + b * 40 + 8 - 78, 20);
                    break;
                }
            }
            // One corner of the 41 x 41 border tile is drawn per pass. Anchors 20, 24, 36 and 40
            // pin the tile by its top-left, top-right, bottom-left and bottom-right, so each pass
            // shows the matching corner 7 pixels outside the panel.
            switch (b)
            {
                case 0:
                {
                    graphics.setClip(panelX - 7, panelY - 7, 41, 41);
                    graphics.drawImage(this.borderImage, panelX - 7, panelY - 7, 20);
                    break;
                }
                case 1:
                {
                    graphics.setClip(width - panelX + 7 - 41, panelY - 7, 41, 41);
                    graphics.drawImage(this.borderImage, width - panelX + 7, panelY - 7, 24);
                    break;
                }
                case 2:
                {
                    graphics.setClip(panelX - 7, height - panelY + 7 - 41, 41, 41);
                    graphics.drawImage(this.borderImage, panelX - 7, height - panelY + 7, 36);
                    break;
                }
                case 3:
                {
                    graphics.setClip(width - panelX + 7 - 41, height - panelY + 7 - 41, 41, 41);
                    graphics.drawImage(this.borderImage, width - panelX + 7, height - panelY + 7, 40);
                    break;
                }
            }
            // Four 34-pixel edge pieces run across the top and bottom, one per pass of the same
            // loop.
            graphics.setClip(panelX + 34 + b * 34, panelY - 7, 34, 7);
            graphics.drawImage(this.borderImage, panelX + 34 + b * 34 - 7, panelY - 7, 20);
            graphics.setClip(panelX + 34 + b * 34, height - panelY, 34, 7);
            graphics.drawImage(this.borderImage, panelX + 34 + b * 34 - 7, height - panelY + 7, 36);
        }
        // Five 34-pixel pieces form each side edge.
        for (byte b = 0; b < 5; ++b)
        {
            graphics.setClip(panelX - 7, panelY + 34 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, panelX - 7, panelY + 34 + b * 34 - 7, 20);
            graphics.setClip(width - panelX, panelY + 34 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, width - panelX + 7, panelY + 34 + b * 34 - 7, 24);
        }

        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.cupImage, width / 2, height - panelY, 33);
        this.drawCornerPair(graphics, 0, 290, 210, 290);
    }

    private void drawMusicSetting(final Graphics graphics)
    {


        this.drawScrollingBackground(graphics);

        this.paintBorderBar(graphics, this.borderImages[0]);

        // Anchor 17 (TOP | HCENTER) centers bannerImage on leftX = 120, clipped to a 61-pixel title
        // area.
        graphics.setClip(89, 17, 61, 13);
        graphics.drawImage(this.musicSetImage, 120, 17, 17);
        Gfx.setScreenClip(graphics);
        graphics.setColor(0xA2466);
        graphics.fillRect(0, 78, 240, 30);

        for (byte i = 0; i < 4; ++i)
        {
            switch (i)
            {
                case 0:
                {
                    graphics.setClip(0, 71, 41, 41);
                    graphics.drawImage(this.borderImage, 0, 71, 20);
                    break;
                }
                case 1:
                {
                    graphics.setClip(199, 71, 41, 41);
                    graphics.drawImage(this.borderImage, 240, 71, 24);
                    break;
                }
                case 2:
                {
                    graphics.setClip(0, 74, 41, 41);
                    graphics.drawImage(this.borderImage, 0, 115, 36);
                    break;
                }
                case 3:
                {
                    graphics.setClip(199, 74, 41, 41);
                    graphics.drawImage(this.borderImage, 240, 115, 40);
                    break;
                }
            }
        }
        for (byte i = 0; i < 5; ++i)
        {
            graphics.setClip(41 + i * 34, 71, 34, 7);
            graphics.drawImage(this.borderImage, 41 + i * 34 - 7, 71, 20);
            graphics.setClip(41 + i * 34, 108, 34, 7);
            graphics.drawImage(this.borderImage, 41 + i * 34 - 7, 115, 36);
        }
        graphics.setClip(88, 83, 65, 22);
        // Two copies of buttonImage sit one pixel apart. The lower one shows its top cell; the
        // upper one shows the cell 22 pixels down.
        graphics.drawImage(this.buttonImage, 88, 83, 20);
        graphics.setClip(87, 82, 65, 22);
        graphics.drawImage(this.buttonImage, 87, 60, 20);
        // musicChoice picks between two 13-pixel rows of buttonImages[2]: row 1 when false,
        // row 2 when true.
        if (!this.musicChoice)
        {
            graphics.setClip(108, 86, 24, 13);
            graphics.drawImage(this.buttonImages[2], 108, 73, 20);
        }
        else
        {
            graphics.setClip(107, 86, 25, 13);
            graphics.drawImage(this.buttonImages[2], 107, 60, 20);
        }
        int leftX = 0;
        int rightX = 0;
        // The arrow animation only advances while keyBackCode is 50; otherwise it holds its
        // current frame.
        if (this.keyBackCode == 50)
        {
            ++this.arrowFrame;
        }
        // Counts 0 to 2, 3 to 5 and 6 to 7 pick three arrow positions, moving the left arrow right
        // and the right arrow left. The counter is reset at 7 below.
        if (this.arrowFrame <= 2)
        {
            leftX = 24;
            rightX = 186;
        }
        else if (this.arrowFrame <= 5)
        {
            leftX = 26;
            rightX = 184;
        }
        else if (this.arrowFrame <= 7)
        {
            leftX = 28;
            rightX = 183;
        }
        graphics.setClip(leftX, 81, 28, 25);
        graphics.drawImage(this.sideArrowsImage, leftX, 81, 20);
        graphics.setClip(rightX, 81, 28, 25);
        // Drawn 28 pixels left of its clip, so the strip's second 28-pixel cell shows.
        graphics.drawImage(this.sideArrowsImage, rightX - 28, 81, 20);
        if (this.arrowFrame == 7)
        {
            this.arrowFrame = 0;
        }
        for (byte button = 0; button < 2; ++button)
        {
            graphics.setClip(47, 155 + button * 47, 146, 31);
            graphics.drawImage(this.buttonBackground, 47, 155 + button * 47, 20);
            // keyCode 52 shows the upper button pressed and 53 the lower one, by drawing the strip
            // 31 pixels higher to expose its lower half.
            switch (this.keyCode)
            {
                case 52:
                {
                    graphics.setClip(47, 155, 146, 31);
                    graphics.drawImage(this.buttonBackground, 47, 155 - 31, 20);
                    break;
                }
                case 53:
                {
                    graphics.setClip(47, 202, 146, 31);
                    graphics.drawImage(this.buttonBackground, 47, 202 - 31, 20);
                    break;
                }
            }
        }
        for (byte button = 0; button < 2; ++button)
        {
            graphics.setClip(87, 155 + button * 47 + 8, 65, 13);
            // The label strip is lifted 13 pixels per index, so button b shows label row b.
            graphics.drawImage(this.dialogImages[0], 87, 155 + button * 47 + 8 - button * 13, 20);
            switch (this.keyCode)
            {
                case 52:
                {
                    graphics.setClip(87, 163, 65, 13);
                    // A pressed button swaps to the second label strip. The upper button shows its
                    // first row; the lower one, drawn 13 pixels up, shows its second.
                    graphics.drawImage(this.dialogImages[1], 87, 163, 20);
                    break;
                }
                case 53:
                {
                    graphics.setClip(87, 210, 65, 13);
                    graphics.drawImage(this.dialogImages[1], 87, 197, 20);
                    break;
                }
            }
        }


        Gfx.setScreenClip(graphics);
        // Anchor 33 (BOTTOM | HCENTER) stands the cup on the bottom edge at the screen's center.
        graphics.drawImage(this.cupImage, 120, 320, 33);
        this.drawCornerPair(graphics, 0, 290, 210, 290);
        Gfx.setScreenClip(graphics);


    }

    private void drawCornerPair(final Graphics graphics, final int leftX, final int leftY, final int rightX, final int rightY)
    {
        Gfx.setScreenClip(graphics);
        graphics.setClip(leftX, leftY, 30, 30);
        graphics.drawImage(this.softKeysImage, leftX, leftY, 20);
        graphics.setClip(rightX, rightY, 30, 30);
        // softKeysImage holds two 30 x 30 cells side by side. The left spot shows the first cell; the
        // right spot, drawn 30 pixels left of its clip, shows the second.
        graphics.drawImage(this.softKeysImage, rightX - 30, rightY, 20);
        Gfx.setScreenClip(graphics);
    }

    private void drawSplashFrames(final Graphics graphics)
    {
        graphics.setColor(16777215);

        graphics.fillRect(0, 0, 240, 320);

        ++this.logoTick;
        // Anchor 3 is HCENTER | VCENTER, so each frame is centered on the 240 x 320 screen.
        graphics.drawImage(this.logoImages[this.logoIndex], 120, 160, 3);
        // Each frame stays up for 25 paint calls before the next one is shown.
        if (this.logoTick % 25 == 0)
        {
            if (this.logoIndex < GameCanvas.logoCount - 1)
            {
                ++this.logoIndex;
            }
            else if (this.logoIndex == GameCanvas.logoCount - 1)
            {
                // Once the last frame has been shown for 25 ticks, the splash ends. phase moves to
                // 2 and the frames are dropped for collection, so logoImages must not be read
                // after this point.
                this.phase = 2;
                this.logoImages = null;
                this.logoIndex = 0;
                this.logoTick = 0;
                System.gc();
            }
        }
    }

    /**
     * Drops the result-panel images so they can be collected. drawMusicQuestion must not run until
     * they are loaded again.
     */
    private void clearBackgroundImages()
    {
        this.faceImage = null;
        this.backgroundImage = null;
    }

    /**
     * Needs backgroundImage and faceImage. After clearBackgroundImages sets them to null, the
     * getWidth call below throws NullPointerException.
     */
    private void drawMusicQuestion(final Graphics graphics)
    {

        ++this.animTick;
        final int width = 240;
        final int height = 320;
        final int panelX = (width - this.backgroundImage.getWidth()) >> 1;
        final int panelY = (height - this.backgroundImage.getHeight()) >> 1;
        this.drawScrollingBackground(graphics);
        graphics.drawImage(this.backgroundImage, panelX, panelY, 20);

        for (int b = 0; b < 4; ++b)
        {

            switch (b)
            {
                case 0:
                {
                    graphics.setClip(0, panelY, 41, 41);
                    graphics.drawImage(this.borderImage, 0, panelY, 20);
                    break;
                }
                case 1:
                {
                    graphics.setClip(199, panelY, 41, 41);
                    graphics.drawImage(this.borderImage, 240, panelY, 24);
                    break;
                }
                case 2:
                {
                    graphics.setClip(0, panelY + this.backgroundImage.getHeight() - 41, 41, 41);
                    graphics.drawImage(this.borderImage, 0, panelY + this.backgroundImage.getHeight() - 48, 20);
                    break;
                }
                case 3:
                {
                    graphics.setClip(199, panelY + this.backgroundImage.getHeight() - 41, 41, 41);
                    graphics.drawImage(this.borderImage, 240, panelY + this.backgroundImage.getHeight() - 48, 24);
                    break;
                }
            }
        }
        for (int b = 0; b < 5; ++b)
        {
            graphics.setClip(41 + b * 34, panelY, 34, 7);
            graphics.drawImage(this.borderImage, 41 - 7 + b * 34, panelY, 20);
            graphics.setClip(41 + b * 34, panelY + this.backgroundImage.getHeight() - 7, 34, 7);
            graphics.drawImage(this.borderImage, 41 - 7 + b * 34, panelY + this.backgroundImage.getHeight() - 48, 20);
        }

        for (int b = 0; b < 3; ++b)
        {
            graphics.setClip(0, panelY + 41 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, 0, panelY + 34 + b * 34, 20);
            graphics.setClip(233, panelY + 41 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, 240 - 48, panelY - 7 + 41 + b * 34, 20);
        }
        graphics.setClip(16, panelY + 130, 65, 20);
        graphics.drawImage(this.buttonImage, 16, panelY + 130, 20);
        graphics.setClip(160, panelY + 130, 65, 20);
        graphics.drawImage(this.buttonImage, 160, panelY + 130, 20);
        graphics.setClip(35, panelY + 133, 24, 13);
        graphics.drawImage(this.buttonImages[2], 35, panelY + 133 - 13, 20);
        graphics.setClip(179, panelY + 133, 25, 13);
        graphics.drawImage(this.buttonImages[2], 179, panelY + 133 - 26, 20);
        // Subtraction binds tighter than >>, so this is (240 - width) >> 1, which centers the
        // strip horizontally. A 60-pixel strip lands at x = 90.
        graphics.setClip(240 - this.buttonImages[2].getWidth() >> 1, panelY + 60, this.buttonImages[2].getWidth(), 13);
        graphics.drawImage(this.buttonImages[2], 240 - this.buttonImages[2].getWidth() >> 1, panelY + 60, 20);
        // two-step animation, restarted after the sixth frame
        if (this.animTick <= 4)
        {
            graphics.setClip(panelX + 73, panelY + 25, 24, 23);
            // faceImage holds 24-pixel cells, and the offsets of 0, 24, 48 and 72 choose which
            // cell shows at each of the four spots.
            graphics.drawImage(this.faceImage, panelX - 48 + 73, panelY + 25, 20);
            graphics.setClip(panelX + 142, panelY + 27, 24, 23);
            graphics.drawImage(this.faceImage, panelX - 72 + 142, panelY + 27, 20);
            graphics.setClip(panelX + 63, panelY + 75, 24, 23);
            graphics.drawImage(this.faceImage, panelX - 24 + 63, panelY + 75, 20);
            graphics.setClip(panelX + 142, panelY + 69, 24, 23);
            graphics.drawImage(this.faceImage, panelX + 142, panelY + 69, 20);
            graphics.setClip(14, panelY + 128, 67, 24);
            // The part of buttonImage 22 pixels down moves between the left button (ticks 1 to 4)
            // and the right one (ticks 5 and 6).
            graphics.drawImage(this.buttonImage, 15, panelY + 129 - 22, 20);
        }
        else if (this.animTick <= 6)
        {
            graphics.setClip(panelX + 68, panelY + 33, 24, 23);
            graphics.drawImage(this.faceImage, panelX - 48 + 68, panelY + 33, 20);
            graphics.setClip(panelX + 142, panelY + 20, 24, 23);
            graphics.drawImage(this.faceImage, panelX - 72 + 142, panelY + 20, 20);
            graphics.setClip(panelX + 77, panelY + 80, 24, 23);
            graphics.drawImage(this.faceImage, panelX - 24 + 77, panelY + 80, 20);
            graphics.setClip(panelX + 136, panelY + 78, 24, 23);
            graphics.drawImage(this.faceImage, panelX + 136, panelY + 78, 20);
            graphics.setClip(160, panelY + 128, 67, 24);
            graphics.drawImage(this.buttonImage, 159, panelY + 129 - 22, 20);

            if (this.animTick == 6)
            {
                this.animTick = 0;
            }
        }


        Gfx.setScreenClip(graphics);
    }

    // tiles the screen and shifts the tiles diagonally by one pixel per frame
    private void drawScrollingBackground(final Graphics graphics)
    {
        for (int i = 0; i < 6; ++i)
        {
            for (int j = 0; j < 9; ++j)
            {
                // The grid starts one 48-pixel tile above and left of the screen and spans 6 x 9
                // tiles. With an offset of 0 to 47, the 240 x 320 area stays covered with no gap.
                graphics.drawImage(this.backgroundTileImage, i * 48 - 48 + this.tileScroll, j * 48 - 2 - 48 + this.tileScroll, 20);
            }
        }
        ++this.tileScroll;
        // Wrapping at the tile size keeps the pattern seamless, since a shift of 48 looks the same
        // as a shift of 0.
        if (this.tileScroll >= 48)
        {
            this.tileScroll = 0;
        }
        ++this.cursorIndex;
        if (this.cursorIndex >= 48)
        {
            this.cursorIndex = 0;
        }
    }

    private void drawCurrentScreen(final Graphics graphics)
    {
        // keySoftRightCode selects the screen: 22 title, 20 ranking, 21 menu, and any other value
        // the buttons screen.
        switch (this.keySoftRightCode)
        {
            case 22:
            {
                this.drawHelpScreen(graphics);
                break;
            }
            case 20:
            {
                this.drawRankingScreen(graphics);
                break;
            }
            case 21:
            {
                this.drawMusicSetting(graphics);
                break;
            }
            default:
            {
                this.paintButtons(graphics);
                break;
            }
        }
    }

    private void drawRankingScreen(final Graphics graphics)
    {


        this.drawScrollingBackground(graphics);
        this.paintBorderBar(graphics, this.borderImages[0]);
        graphics.setClip(92, 17, 56, 13);
        graphics.drawImage(this.buttonImages[1], 92, 17 - 26, 20);
        this.drawHeader(graphics);

        final String[] columnTitles = {"排名", "姓名", "分数"};
        Gfx.drawOutlinedString(graphics, GameCanvas.smallFont, columnTitles[0], 0x88, 15 + 33, 0, 250, 183, 0, 15, 60 + 15, 20);
        Gfx.drawOutlinedString(graphics, GameCanvas.smallFont, columnTitles[1], 0x88, 15 + 33, 0, 250, 183, 0, 30 + 65, 60 + 15, 20);
        Gfx.drawOutlinedString(graphics, GameCanvas.smallFont, columnTitles[2], 0x88, 15 + 33, 0, 250, 183, 0, 180, 60 + 15, 20);

        for (byte b = 0; b < 5; ++b)
        {
            graphics.setClip(20, 100 + b * 35, 10, 13);
            // The digit strip holds 10-pixel cells in order from 0. Shifting it left by (b + 1) *
            // 10 puts the cell for rank b + 1 under the clip, so row 0 shows the digit 1 at x =
            // 20.
            graphics.drawImage(this.digitImages, 20 - (b + 1) * 10, 100 + b * 35, 20);

            final String name = this.rankingRows[b][0];
            // Each of the first five rows needs a name and a decimal score string.
            // Integer.parseInt throws NumberFormatException on anything else, and fewer than five
            // rows ends the loop with an index exception.
            final int score = Integer.parseInt(this.rankingRows[b][1]);
            // The name picks a 15-pixel row of nameImage. A name not listed here keeps row 0, and
            // "*" is drawn as text instead.
            int nameRow = 0;
            if (name.equals("悟空"))
            {
                nameRow = 0;
            }
            else if (name.equals("阿拉丁"))
            {
                nameRow = 2;
            }
            else if (name.equals("外星人"))
            {
                nameRow = 1;
            }
            else if (name.equals("超人"))
            {
                nameRow = 4;
            }
            else if (name.equals("金刚"))
            {
                nameRow = 3;
            }
            else if (name.equals("*"))
            {
                nameRow = 5;
            }
            Gfx.setScreenClip(graphics);

            if (nameRow != 5)
            {
                graphics.setClip(85, 100 + b * 35, 54, 15);
                graphics.drawImage(this.nameImage, 85, 100 + b * 35 - nameRow * 15, 20);
            }
            else
            {
                // RGB 0xF0F000.
                graphics.setColor(15790080);
                graphics.drawString("*", 100, 100 + b * 35, 20);
            }

            if (score > 999)
            {
                // Each digit picks its 10-pixel cell by shifting the strip left. For a score of
                // 1234 the second digit is 2, so the strip is drawn at 180 - 20 = 160, which puts
                // its 2 cell under the clip at x = 180. score / 1000 is taken as one digit, so this
                // branch holds only for scores up to 9999.
                final int thousands = score / 1000;
                final int hundreds = score / 100 % 10;
                final int tens = score % 100 / 10;
                final int ones = score % 10;
                graphics.setClip(170, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 170 - thousands * 10, 100 + b * 35, 20);
                graphics.setClip(180, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 180 - hundreds * 10, 100 + b * 35, 20);
                graphics.setClip(190, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 190 - tens * 10, 100 + b * 35, 20);
                graphics.setClip(200, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 200 - ones * 10, 100 + b * 35, 20);
            }
            else if (score > 99)
            {
                final int hundreds = score / 100 % 10;
                final int tens = score % 100 / 10;
                final int ones = score % 10;
                graphics.setClip(170, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 170 - hundreds * 10, 100 + b * 35, 20);
                graphics.setClip(180, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 180 - tens * 10, 100 + b * 35, 20);
                graphics.setClip(190, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 190 - ones * 10, 100 + b * 35, 20);
            }
            else if (score > 9)
            {
                final int tens = score % 100 / 10;
                final int ones = score % 10;
                graphics.setClip(170, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 170 - tens * 10, 100 + b * 35, 20);
                graphics.setClip(180, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 180 - ones * 10, 100 + b * 35, 20);
            }
            else
            {
                final int ones = score % 10;
                graphics.setClip(185, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 185 - ones * 10, 100 + b * 35, 20);
            }
        }

        this.paintScroll(graphics, false);
    }

    /**
     * Frames bgImage, centered at x = 120 from y = 60, with the same corner and edge pieces. The
     * five side pieces cover 170 pixels whatever the image height.
     */
    private void drawHeader(final Graphics graphics)
    {
        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.bgImage, 120, 60, 17);
        for (byte b = 0; b < 4; ++b)
        {
            switch (b)
            {
                case 0:
                {
                    graphics.setClip(0, 60 - 7, 41, 41);
                    graphics.drawImage(this.borderImage, 0, 60 - 7, 20);
                    break;
                }
                case 1:
                {
                    graphics.setClip(199, 60 - 7, 41, 41);
                    graphics.drawImage(this.borderImage, 240, 60 - 7, 24);
                    break;
                }
                case 2:
                {
                    graphics.setClip(0, 60 + this.bgImage.getHeight() - 34, 41, 41);
                    graphics.drawImage(this.borderImage, 0, 60 + this.bgImage.getHeight() + 7, 36);
                    break;
                }
                case 3:
                {
                    graphics.setClip(199, 60 + this.bgImage.getHeight() - 34, 41, 41);
                    graphics.drawImage(this.borderImage, 240, 60 + this.bgImage.getHeight() + 7, 40);
                    break;
                }
            }
        }
        for (byte b = 0; b < 5; ++b)
        {
            graphics.setClip(41 + b * 34, 60 - 7, 34, 7);
            graphics.drawImage(this.borderImage, 41 + b * 34 - 7, 60 - 7, 20);
            graphics.setClip(41 + b * 34, 60 + this.bgImage.getHeight(), 34, 7);
            graphics.drawImage(this.borderImage, 41 + b * 34 - 7, 60 + this.bgImage.getHeight() + 7, 36);
            graphics.setClip(0, 60 + 34 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, 0, 60 + 34 + b * 34 - 7, 20);
            graphics.setClip(233, 60 + 34 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, 240, 60 + 34 + b * 34 - 7, 24);
        }
        Gfx.setScreenClip(graphics);
    }

    private void drawHelpScreen(final Graphics graphics)
    {
        this.drawScrollingBackground(graphics);

        this.paintBorderBar(graphics, this.borderImages[0]);
        // helpTitleImage serves two labels: its first 13-pixel row at the top, and its second row,
        // drawn 13 pixels higher, at y = 290.
        graphics.setClip(92, 17, 55, 13);
        graphics.drawImage(this.helpTitleImage, 92, 17, 20);
        graphics.setClip(84, 290, 72, 13);
        graphics.drawImage(this.helpTitleImage, 84, 277, 20);
        this.drawHeader(graphics);
        this.dialogBox.paint(graphics);
        this.paintScroll(graphics, false);
    }

    private Image trackLabelImage;
    private Image trackNumberImage;
    private Image loadingBarImage;
    /**
     * -1 leaves every button unhighlighted.
     */
    private byte highlightRow = -1;

    private void paintButtons(Graphics graphics) {
        int i;
        int tile;
        int frameY;
        int frameX;
        this.drawScrollingBackground(graphics);
        // Subtraction binds tighter than >>, so this is (240 - width) / 2, centring the background
        // on the 240x320 screen.
        graphics.drawImage(this.background, 240 - this.background.getWidth() >> 1, 320 - this.background.getHeight() >> 1, 20);
        frameX = 240 - this.background.getWidth() >> 1;
        frameY = 320 - this.background.getHeight() >> 1;
        tile = 0;
        while (tile < 45) {
            // 45 tiles of 4 pixels make a 180-pixel strip, 17 pixels above the lower margin.
            graphics.drawImage(this.barTileImage, frameX + tile * 4, 320 - frameY - 17, 20);
            ++tile;
        }
        i = 0;
        while (i < 4) {
            switch (i) {
                case 0: {
                    graphics.setClip(frameX, frameY, 41, 41);
                    graphics.drawImage(this.borderImage, frameX, frameY, 20);
                    break;
                }
                case 1: {
                    graphics.setClip(240 - frameX - 41, frameY, 41, 41);
                    // Anchor 24 is TOP|RIGHT, so the right-hand corners show the image's rightmost
                    // 41 columns. Anchor 20 is TOP|LEFT.
                    graphics.drawImage(this.borderImage, 240 - frameX, frameY, 24);
                    break;
                }
                case 2: {
                    graphics.setClip(frameX, 320 - frameY - 41, 41, 41);
                    graphics.drawImage(this.borderImage, frameX, 320 - frameY - 48, 20);
                    break;
                }
                case 3: {
                    graphics.setClip(240 - frameX - 41, 320 - frameY - 41, 41, 41);
                    graphics.drawImage(this.borderImage, 240 - frameX, 320 - frameY - 48, 24);
                }
            }
            ++i;
        }
        i = 0;
        while (i < 3) {
            graphics.setClip(frameX + 41 + i * 34, frameY, 34, 7);
            // Clip x minus draw x is 7, which exposes columns 7 to 40 of borderImage, the edge
            // piece between the 41-pixel corners. On the bottom edge, the draw at -48 exposes rows
            // 41 to 47.
            graphics.drawImage(this.borderImage, frameX + 34 + i * 34, frameY, 20);
            graphics.setClip(frameX + 41 + i * 34, 320 - frameY - 7, 34, 7);
            graphics.drawImage(this.borderImage, frameX + 34 + i * 34, 320 - frameY - 48, 20);
            ++i;
        }
        i = 0;
        while (i < 6) {
            graphics.setClip(frameX, frameY + 41 + i * 34, 7, 34);
            graphics.drawImage(this.borderImage, frameX, frameY + 34 + i * 34, 20);
            graphics.setClip(240 - frameX - 7, frameY + 41 + i * 34, 7, 34);
            // Drawing 48 pixels left of the clip exposes columns 41 to 47 for the right edge.
            graphics.drawImage(this.borderImage, 240 - frameX - 48, frameY + 34 + i * 34, 20);
            ++i;
        }
        i = 0;
        while (i < this.buttonCount) {
            graphics.setClip(frameX + 19, frameY + 17 + i * 40, 146, 31);
            Image image = null;
            if (this.cursor == i) {
                // A highlighted row shifts buttonBackground up 31 pixels, so its second 31-pixel
                // band shows through the clip.
                graphics.drawImage(this.buttonBackground, frameX + 19, frameY + 17 + i * 40 - 31, 20);
                image = this.buttonImages[1];
            } else {
                graphics.drawImage(this.buttonBackground, frameX + 19, frameY + 17 + i * 40, 20);
                image = this.buttonImages[0];
            }
            if (i == 5) {
                graphics.setClip(frameX + 19 + 45, frameY + 17 + i * 40 + 8, 61, 13);
                // The label sheets hold 13-pixel rows. Row i shows label i+1, and row 5 skips to
                // label 7. Row 5 is reached only when buttonCount exceeds 5.
                graphics.drawImage(image, frameX + 19 + 45, frameY + 17 + i * 40 + 8 - (i + 2) * 13, 20);
            } else {
                graphics.setClip(frameX + 19 + 45, frameY + 17 + i * 40 + 8, 61, 13);
                graphics.drawImage(image, frameX + 19 + 45, frameY + 17 + i * 40 + 8 - (i + 1) * 13, 20);
            }
            ++i;
        }
        Gfx.setScreenClip(graphics);
        // The cup is drawn only in the five-button layout, with anchor 33 (BOTTOM|HCENTER).
        if (this.buttonCount == 5) {
            graphics.drawImage(this.cupImage, 120, 290, 33);
        }
        Gfx.setScreenClip(graphics);
    }

    private void releaseCharacterImages() {
        // Unlike releaseStageSelectImages, this reloads background, so paintButtons can run after leaving
        // the select screen this way.
        this.background = Gfx.loadImage("/front/background.png");
        this.arrowImage3 = null;
        this.selectBackgroundImage = null;
        this.carHeadsImage = null;
        byte i = 0;
        while (i < 5) {
            this.carTypeImages[i] = null;
            this.carTypeOverlays[i] = null;
            ++i;
        }
    }

    private void loadCharacterImages() {
        // background is released here and restored only by releaseCharacterImages. While the select
        // images are loaded, paintButtons and paintScene would fail on the null background.
        this.background = null;
        this.selectBackgroundImage = Gfx.loadImage("/front/select_background.png");
        this.arrowImage3 = Gfx.loadImage("/front/k_5.png");
        this.carHeadsImage = Gfx.loadImage("/front/head.png");
        byte i = 0;
        while (i < 5) {
            this.carTypeImages[i] = Gfx.loadImage(new StringBuffer().append("/front/type_").append(i + 1).append(".png").toString());
            this.carTypeOverlays[i] = Gfx.loadImage(new StringBuffer().append("/front/typeframe_").append(i + 1).append(".png").toString());
            ++i;
        }
    }

    private void paintSelect(Graphics graphics) {
        int segment;
        int i;
        int y;
        this.drawScrollingBackground(graphics);
        paintBorderBar(graphics, this.borderImages[0]);
        graphics.drawImage(this.selectBackgroundImage, 120, 125, 17);
        i = 0;
        y = 125 + this.selectBackgroundImage.getHeight();
        i = 0;
        while (i < 7) {
            // Seven 34-pixel pieces from x 7 reach x 245, past the screen edge. Unlike
            // paintButtons, this panel uses 7-pixel corners.
            graphics.setClip(7 + i * 34, 125, 34, 7);
            graphics.drawImage(this.borderImage, i * 34, 125, 20);
            graphics.setClip(7 + i * 34, y - 7, 34, 7);
            graphics.drawImage(this.borderImage, i * 34, y - 7, 20);
            ++i;
        }
        i = 0;
        while (i < 5) {
            graphics.setClip(0, 132 + i * 34, 7, 34);
            graphics.drawImage(this.borderImage, 0, 125 + i * 34, 20);
            graphics.setClip(233, 132 + i * 34, 7, 34);
            graphics.drawImage(this.borderImage, 240, 125 + i * 34, 24);
            ++i;
        }
        i = 0;
        while (i < 4) {
            switch (i) {
                case 0: {
                    graphics.setClip(0, 125, 7, 7);
                    graphics.drawImage(this.borderImage, 0, 125, 20);
                    break;
                }
                case 1: {
                    graphics.setClip(233, 125, 7, 7);
                    graphics.drawImage(this.borderImage, 240, 125, 24);
                    break;
                }
                case 2: {
                    graphics.setClip(0, y - 7, 7, 7);
                    // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT, so the lower corners
                    // show the last 7 rows of borderImage.
                    graphics.drawImage(this.borderImage, 0, y, 36);
                    break;
                }
                case 3: {
                    graphics.setClip(233, y - 7, 7, 7);
                    graphics.drawImage(this.borderImage, 240, y, 40);
                }
            }
            ++i;
        }
        Gfx.setScreenClip(graphics);
        // buttonImages[3] holds 13-pixel label rows. Clip y minus draw y gives offsets 0, 13 and
        // 26 for the three stat rows.
        graphics.setClip(17, 140, 42, 13);
        graphics.drawImage(this.buttonImages[3], 17, 140, 20);
        graphics.setClip(17, 161, 42, 13);
        graphics.drawImage(this.buttonImages[3], 17, 148, 20);
        graphics.setClip(17, 182, 42, 13);
        graphics.drawImage(this.buttonImages[3], 17, 156, 20);
        i = 0;
        while (i < 3) {
            switch (i) {
                case 0: {
                    y = 140;
                    break;
                }
                case 1: {
                    y = 161;
                    break;
                }
                case 2: {
                    y = 182;
                }
            }
            // empty gauge: left cap, 17 middle segments, right cap
            segment = 0;
            // The left cap shows image columns 0-1 at x 76. The middle segments show columns 2-6
            // over x 78..162, and the right cap is right-aligned at x 165. That makes 89 pixels in
            // all.
            while (segment < 19) {
                if (segment == 0) {
                    graphics.setClip(76, y, 2, 12);
                    graphics.drawImage(this.statGaugeImage, 76, y, 20);
                } else if (segment == 18) {
                    graphics.setClip(78 + (segment - 1) * 5, y, 2, 12);
                    graphics.drawImage(this.statGaugeImage, 78 + (segment - 1) * 5 + 2, y, 24);
                } else {
                    graphics.setClip(78 + (segment - 1) * 5, y, 5, 12);
                    graphics.drawImage(this.statGaugeImage, 76 + (segment - 1) * 5, y, 20);
                }
                ++segment;
            }
            // The stat is a percentage scaled to the 85-pixel gauge and cut into 5-pixel cells.
            // For example, 60 gives 60*85/100 = 51, and 51/5 = 10 cells. A value of 100 gives
            // exactly 17 cells, the full gauge, and 106 or more adds cells past the right cap.
            int filled = CarState.carStats[this.menuIndex][i] * 85 / 100 / 5;
            byte cell = 0;
            while (cell < filled) {
                graphics.setClip(78 + cell * 5, y + 2, 5, 8);
                // Each stat row takes its fill from its own 5-pixel column of statFillImage. Row i
                // shows columns i*5 to i*5+4.
                graphics.drawImage(this.statFillImage, 78 + cell * 5 - i * 5, y + 2, 20);
                ++cell;
            }
            ++i;
        }
        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.arrowImage3, 120, 40, 17);
        graphics.setClip(92, 47, 56, 55);
        // The 56-pixel clip is centred on x 120 to match the top-centre anchor. menuIndex selects
        // a 55-pixel frame of the vertical strip.
        graphics.drawImage(this.carHeadsImage, 120, 47 - this.menuIndex * 55, 17);
        // cachedBytes is static and must hold an entry per car before this screen paints. A zero
        // entry draws lockIconImage over the frame.
        if (cachedBytes[this.menuIndex] == 0) {
            graphics.setClip(128, 74, 20, 29);
            graphics.drawImage(this.lockIconImage, 128, 74, 20);
        }
        Gfx.setScreenClip(graphics);
        // Each car picks a 15-pixel row of nameImage, at clip top 110 minus draw y. Car 0 shows
        // row offset 0, car 3 offset 15, car 1 offset 30, car 2 offset 45 and car 4 offset 60. The
        // clip widths also differ per car.
        switch (this.menuIndex) {
            case 0: {
                graphics.drawImage(this.carTypeImages[0], 120, 206, 17);
                // Here arrowFrame is still 0..6, before the increment below, so this overlay shows
                // on 2 of every 7 paints (values 0 and 4).
                if (this.arrowFrame % 4 == 0) {
                    graphics.drawImage(this.carTypeOverlays[0], 120, 204, 17);
                }
                graphics.setClip(98, 110, 43, 15);
                graphics.drawImage(this.nameImage, 98, 110, 20);
                break;
            }
            case 1: {
                graphics.drawImage(this.carTypeImages[1], 120, 199, 17);
                if (this.arrowFrame % 4 == 0) {
                    graphics.drawImage(this.carTypeOverlays[1], 120, 197, 17);
                }
                graphics.setClip(99, 110, 41, 15);
                graphics.drawImage(this.nameImage, 99, 80, 20);
                break;
            }
            case 2: {
                graphics.drawImage(this.carTypeImages[2], 120, 206, 17);
                if (this.arrowFrame % 4 == 0) {
                    graphics.drawImage(this.carTypeOverlays[2], 120, 204, 17);
                }
                graphics.setClip(99, 110, 41, 15);
                graphics.drawImage(this.nameImage, 99, 65, 20);
                break;
            }
            case 3: {
                graphics.drawImage(this.carTypeImages[3], 120, 196, 17);
                if (this.arrowFrame % 4 == 0) {
                    graphics.drawImage(this.carTypeOverlays[3], 120, 194, 17);
                }
                graphics.setClip(99, 110, 41, 15);
                graphics.drawImage(this.nameImage, 99, 95, 20);
                break;
            }
            case 4: {
                graphics.drawImage(this.carTypeImages[4], 120, 206, 17);
                if (this.arrowFrame % 4 == 0) {
                    graphics.drawImage(this.carTypeOverlays[4], 120, 204, 17);
                }
                graphics.setClip(93, 110, 54, 15);
                graphics.drawImage(this.nameImage, 93, 50, 20);
            }
        }
        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.buttonImages[4], 120, 17, 17);
        int leftX = 0;
        int rightX = 0;
        // After this increment arrowFrame is 1..7, and the reset at 7 keeps it there. A value
        // outside 1..7 would leave both arrows at x 0.
        ++this.arrowFrame;
        // side arrows bounce over a 7-frame cycle
        if (this.arrowFrame <= 2) {
            leftX = 44;
            rightX = 168;
        } else if (this.arrowFrame <= 5) {
            leftX = 46;
            rightX = 166;
        } else if (this.arrowFrame <= 7) {
            leftX = 47;
            rightX = 165;
        }
        graphics.setClip(leftX, 64, 28, 25);
        graphics.drawImage(this.sideArrowsImage, leftX, 64, 20);
        graphics.setClip(rightX, 64, 28, 25);
        // The right arrow is drawn 28 pixels left, so its clip shows image columns 28 to 55.
        graphics.drawImage(this.sideArrowsImage, rightX - 28, 64, 20);
        if (this.arrowFrame == 7) {
            this.arrowFrame = 0;
        }
        this.paintScroll(graphics, false);
        Gfx.setScreenClip(graphics);
    }

    private void paintScroll(Graphics graphics, boolean onLeft) {
        Gfx.setScreenClip(graphics);
        ++this.scrollTick;
        if (onLeft) {
            // Both sides share scrollTick, which resets on every fifth call and so stays in 1..5.
            // The badge therefore shifts one pixel inward once every five paints.
            if (this.scrollTick % 5 == 0) {
                graphics.drawImage(this.backKeyImage, 1, 320, 36);
                this.scrollTick = 0;
            } else {
                graphics.drawImage(this.backKeyImage, 0, 320, 36);
            }
        } else if (this.scrollTick % 5 == 0) {
            graphics.drawImage(this.backKeyImage, 239, 320, 40);
            this.scrollTick = 0;
        } else {
            graphics.drawImage(this.backKeyImage, 240, 320, 40);
        }
    }

    private void releaseStageSelectImages() {
        // This leaves background null, so it must be reloaded before paintButtons or paintScene
        // runs again.
        this.background = null;
        this.starImage = null;
        this.mapImage = null;
    }

    private void loadStageSelectImages() {
        this.background = Gfx.loadImage("/front/background.png");
        this.starImage = Gfx.loadImage("/front/star.png");
        this.mapImage = Gfx.loadImage("/front/scene.png");
    }

    private void paintScene(Graphics graphics) {
        byte stage;
        int i;
        int frameX;
        this.drawScrollingBackground(graphics);
        paintBorderBar(graphics, this.borderImages[1]);
        graphics.drawImage(this.buttonImages[5], 120, 17, 17);
        graphics.drawImage(this.background, 120, 46, 17);
        // The frame corners sit 7 pixels outside the centred background, so the frame is 14 pixels
        // wider than it.
        frameX = (240 - this.background.getWidth() >> 1) - 7;
        i = 0;
        while (i < 4) {
            switch (i) {
                case 0: {
                    graphics.setClip(frameX, 39, 41, 41);
                    graphics.drawImage(this.borderImage, frameX, 39, 20);
                    break;
                }
                case 1: {
                    graphics.setClip(240 - frameX - 41, 39, 41, 41);
                    graphics.drawImage(this.borderImage, 240 - frameX, 39, 24);
                    break;
                }
                case 2: {
                    graphics.setClip(frameX, 269, 41, 41);
                    graphics.drawImage(this.borderImage, frameX, 262, 20);
                    break;
                }
                case 3: {
                    graphics.setClip(240 - frameX - 41, 269, 41, 41);
                    graphics.drawImage(this.borderImage, 240 - frameX, 262, 24);
                }
            }
            ++i;
        }
        i = 0;
        while (i < 4) {
            graphics.setClip(frameX + 41 + i * 34, 39, 34, 7);
            graphics.drawImage(this.borderImage, frameX + 41 + i * 34 - 7, 39, 20);
            graphics.setClip(frameX + 41 + i * 34, 303, 34, 7);
            graphics.drawImage(this.borderImage, frameX + 41 + i * 34 - 7, 262, 20);
            ++i;
        }
        i = 0;
        while (i < 6) {
            graphics.setClip(frameX, 79 + i * 34, 7, 34);
            graphics.drawImage(this.borderImage, frameX, 79 + i * 34 - 7, 20);
            graphics.setClip(240 - frameX - 7, 79 + i * 34, 7, 34);
            graphics.drawImage(this.borderImage, 240 - frameX, 79 + i * 34 - 7, 24);
            ++i;
        }
        stage = 0;
        while (stage < 5) {
            // The clip is reset on each pass because the previous tile left it narrowed to 58x52.
            graphics.setClip(0, 0, 240, 320);
            switch (stage) {
                case 0: {
                    graphics.drawImage(this.cloud, 111, 59, 20);
                    graphics.setClip(119, 67, 58, 52);
                    // mapImage is a horizontal strip of 58-pixel frames, and tile n exposes frame
                    // n. For example, stage 2 draws at 115 - 116 = -1 to show columns 116 to 173.
                    // Each cloud sits 8 pixels up and left of its tile.
                    graphics.drawImage(this.mapImage, 119 - stage * 58, 67, 20);
                    break;
                }
                case 1: {
                    graphics.drawImage(this.cloud, 55, 92, 20);
                    graphics.drawImage(this.starImage, 75, 63, 20);
                    graphics.setClip(63, 100, 58, 52);
                    graphics.drawImage(this.mapImage, 63 - stage * 58, 100, 20);
                    break;
                }
                case 2: {
                    graphics.drawImage(this.cloud, 107, 135, 20);
                    graphics.setClip(115, 143, 58, 52);
                    graphics.drawImage(this.mapImage, 115 - stage * 58, 143, 20);
                    break;
                }
                case 3: {
                    graphics.drawImage(this.cloud, 60, 186, 20);
                    graphics.setClip(68, 194, 58, 52);
                    graphics.drawImage(this.mapImage, 68 - stage * 58, 194, 20);
                    break;
                }
                case 4: {
                    graphics.drawImage(this.cloud, 110, 232, 20);
                    graphics.drawImage(this.starImage, 136, 203, 20);
                    graphics.setClip(118, 240, 58, 52);
                    graphics.drawImage(this.mapImage, 118 - stage * 58, 240, 20);
                }
            }
            // menuState picks the tile that gets the 74-pixel highlight at its cloud position.
            // -1 and any other value outside 0..4 draw none.
            switch (this.menuState) {
                case 0: {
                    graphics.setClip(111, 53, 74, 74);
                    graphics.drawImage(this.highlight, 111, 53, 20);
                    break;
                }
                case 1: {
                    graphics.setClip(55, 86, 74, 74);
                    graphics.drawImage(this.highlight, 55, 86, 20);
                    break;
                }
                case 2: {
                    graphics.setClip(107, 129, 74, 74);
                    graphics.drawImage(this.highlight, 107, 129, 20);
                    break;
                }
                case 3: {
                    graphics.setClip(60, 180, 74, 74);
                    graphics.drawImage(this.highlight, 60, 180, 20);
                    break;
                }
                case 4: {
                    graphics.setClip(110, 226, 74, 74);
                    graphics.drawImage(this.highlight, 110, 226, 20);
                    break;
                }
            }
            ++stage;
        }
        Gfx.setScreenClip(graphics);
        // overlays for the stages above the reveal limit
        stage = 5;
        // Overlay n sits on map tile n-1, so every tile whose index is at least openCupCount gets
        // covered. Tile 0 never does, and a openCupCount of 5 or more covers none.
        while (stage > this.openCupCount) {
            switch (stage) {
                case 2: {
                    graphics.setClip(82, 123, 20, 29);
                    graphics.drawImage(this.lockIconImage, 82, 123, 20);
                    break;
                }
                case 3: {
                    graphics.setClip(134, 166, 20, 29);
                    graphics.drawImage(this.lockIconImage, 134, 166, 20);
                    break;
                }
                case 4: {
                    graphics.setClip(87, 217, 20, 29);
                    graphics.drawImage(this.lockIconImage, 87, 217, 20);
                    break;
                }
                case 5: {
                    graphics.setClip(137, 263, 20, 29);
                    graphics.drawImage(this.lockIconImage, 137, 263, 20);
                }
            }
            --stage;
        }
        this.paintScroll(graphics, false);
    }

    // Tiles the top title bar from 7-pixel wide slices of the given image.
    private static void paintBorderBar(Graphics graphics, Image image) {
        int i = 0;
        while (i < 9) {
            graphics.setClip(i * 7, 11, 7, 25);
            graphics.drawImage(image, i * 7, 11, 20);
            ++i;
        }
        i = 0;
        while (i < 9) {
            // The side runs draw each slice at its own x, so they copy the image's columns 0..62
            // and 179..241 unchanged.
            graphics.setClip(179 + i * 7, 11, 7, 25);
            graphics.drawImage(image, 179 + i * 7, 11, 20);
            ++i;
        }
        i = 0;
        while (i < 17) {
            // The middle run repeats image columns 14 to 20, between an opening slice of columns 7
            // to 13 and a closing slice of 21 to 27, across x 60..178. Its first slice overwrites
            // the last 3 pixels of the left run.
            graphics.setClip(60 + i * 7, 11, 7, 25);
            if (i == 0) {
                graphics.drawImage(image, 60 + i * 7 - 7, 11, 20);
            } else if (i == 16) {
                graphics.drawImage(image, 60 + i * 7 - 21, 11, 20);
            } else {
                graphics.drawImage(image, 60 + i * 7 - 14, 11, 20);
            }
            ++i;
        }
        Gfx.setScreenClip(graphics);
    }

    private void loadLoadingImages() {
        this.loadingStarImage = Gfx.loadImage("/loading/star.png");
        this.progressSegmentImage = Gfx.loadImage("/loading/tiao.png");
        this.loadingPictureImage = Gfx.loadImage("/loading/tu.png");
    }

    private void unloadLoadingImages() {
        this.loadingStarImage = null;
        this.progressSegmentImage = null;
        this.loadingPictureImage = null;
    }

    private void paintTrackSelect(Graphics graphics) {
        // phase2 1 draws the results only, 2 adds the stage name panel and 3 adds the cup name
        // panel. Any other value paints nothing.
        switch (this.phase2) {
            case 1: {
                this.drawResults(graphics);
                break;
            }
            case 2: {
                this.drawResults(graphics);
                this.paintTitle(graphics);
                break;
            }
            case 3: {
                this.drawResults(graphics);
                this.paintSubtitle(graphics);
            }
        }
    }

    private void paintTitle(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        // The panel is 60 pixels wider and 20 taller than the text, centred horizontally. For
        // example, text 100 wide gives a 160-wide panel at x 40. stageNameText must be set first,
        // since Font.stringWidth throws on null.
        this.drawPanel(graphics, 240 - (smallFont.stringWidth(this.stageNameText) + 60) >> 1, 75, smallFont.stringWidth(this.stageNameText) + 60, smallFont.getHeight() + 20, this.stageNameText, 135, 65, 3, 250, 209, 174, smallFont);
    }

    private void paintSubtitle(Graphics graphics) {
        // This uses the same panel geometry as paintTitle, sized from cupNameText, which must be
        // non-null.
        this.drawPanel(graphics, 240 - (smallFont.stringWidth(this.cupNameText) + 60) >> 1, 75, smallFont.stringWidth(this.cupNameText) + 60, smallFont.getHeight() + 20, this.cupNameText, 135, 65, 3, 250, 209, 174, smallFont);
    }

    private RivalCar opponent;
    private Image upgradeImage;
    public byte currentMode;
    private int trackWidth;
    private Image lightningImage;
    private byte scrollDelay;

    private void drawPanel(Graphics g, int x, int y, int w, int h, String title, int outlineR, int outlineG,
                           int outlineB, int textR, int textG, int textB, Font font) {
        Gfx.setScreenClip(g);

        // slideDirection 0 slides the panel open, 1 slides it closed
        if (slideDirection == 0) {
            // The panel opens to h - 14, leaving 7px above and below for the border rows, so the
            // opened panel spans exactly h.
            if (slideHeight < h - 14) {
                scrollDelay++;
                // The speed grows by one every second frame, so opening accelerates.
                if (scrollDelay % 2 == 0) {
                    slideSpeed++;
                    scrollDelay = 0;
                }
                slideHeight += slideSpeed;
                if (slideHeight >= h - 14) {
                    slideHeight = h - 14;
                }
            }
        } else if (slideDirection == 1 && slideHeight >= 0) {
            scrollDelay++;
            if (scrollDelay % 2 == 0) {
                slideSpeed--;
                if (slideSpeed <= 0) {
                    // The closing speed never reaches zero. It restarts at 1–4 from slideHeight % 4
                    // so the panel always finishes closing.
                    slideSpeed = slideHeight % 4 + 1;
                }
                scrollDelay = 0;
            }
            slideHeight -= slideSpeed;
            if (slideHeight <= 0) {
                slideHeight = 0;
            }
            if (slideHeight == 0) {
                slideHeight = 0;
                slideSpeed = 0;
                // resetSlide sets slideDirection back to 0, so the next call starts opening again.
                // phase2 then steps back one level.
                resetSlide();
                switch (phase2) {
                    case 2:
                        phase2 = 1;
                        break;
                    case 3:
                        phase2 = 2;
                }
            }
        }

        // Only a band of height slideHeight centred on the panel is visible. With h = 100 and
        // slideHeight = 40 it covers y + 30 to y + 70.
        g.setClip(x, y + h / 2 - slideHeight / 2, w, slideHeight);

        int textX = x + (w - font.stringWidth(title)) / 2;
        int textY = y + (h - font.getHeight()) / 2;

        g.setColor(1072082);
        g.fillRect(x, y, w, h);
        Gfx.drawOutlinedString(g, font, title, outlineR, outlineG, outlineB, textR, textG, textB, textX, textY, 20);

        // The side edges are tiled in 32px steps. For h = 100 that is 4 tiles covering 128px.
        byte sideTileCount = (byte)(h / 32 + 1);
        for (byte i = 0; i < sideTileCount; i++) {
            g.setClip(x, y + h / 2 - slideHeight / 2, 7, slideHeight);
            g.drawImage(helpImage, x, y + i * 32, 20);
            g.setClip(x + w - 7, y + h / 2 - slideHeight / 2, 7, slideHeight);
            g.drawImage(helpImage, x + w, y + i * 32, 24);
        }

        // The inner width between the 7px corners is tiled in 34px pieces. For w = 200, 186 = 5 ×
        // 34 + 16, giving five full pieces and a 16px partial one.
        byte remainder = (byte)((w - 14) % 34);
        byte quotient = (byte)((w - 14) / 34);
        byte startOffset = 0;
        if (remainder != 0) {
            startOffset = remainder;
        }

        for (byte i = 0; i < quotient; i++) {
            g.setClip(x + 7 + i * 34, y + h / 2 - slideHeight / 2 - 7, 34, 7);
            // The clip starts 7px right of the draw position, so only columns 7–40 of the border
            // image appear as edge.
            g.drawImage(borderImage, x + i * 34, y + h / 2 - slideHeight / 2 - 7, 20);
            g.setClip(x + 7 + i * 34, y + h / 2 + slideHeight / 2, 34, 7);
            g.drawImage(borderImage, x + i * 34, y + h / 2 + slideHeight / 2 + 7, 36);
        }

        if (startOffset != 0) {
            g.setClip(x + 7 + quotient * 34, y + h / 2 - slideHeight / 2 - 7, startOffset, 7);
            g.drawImage(borderImage, x + quotient * 34, y + h / 2 - slideHeight / 2 - 7, 20);
            g.setClip(x + 7 + quotient * 34, y + h / 2 + slideHeight / 2, startOffset, 7);
            g.drawImage(borderImage, x + quotient * 34, y + h / 2 + slideHeight / 2 + 7, 36);
        }

        // Anchors 20, 24, 36 and 40 are TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT. Each
        // 7×7 clip therefore shows the matching corner of the image.
        for (byte i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    g.setClip(x, y + h / 2 - slideHeight / 2 - 7, 7, 7);
                    g.drawImage(borderImage, x, y + h / 2 - slideHeight / 2 - 7, 20);
                    break;
                case 1:
                    g.setClip(x + w - 7, y + h / 2 - slideHeight / 2 - 7, 7, 7);
                    g.drawImage(borderImage, x + w, y + h / 2 - slideHeight / 2 - 7, 24);
                    break;
                case 2:
                    g.setClip(x, y + h / 2 + slideHeight / 2, 7, 7);
                    g.drawImage(borderImage, x, y + h / 2 + slideHeight / 2 + 7, 36);
                    break;
                case 3:
                    g.setClip(x + w - 7, y + h / 2 + slideHeight / 2, 7, 7);
                    g.drawImage(borderImage, x + w, y + h / 2 + slideHeight / 2 + 7, 40);
            }
        }
    }

    private void resetSlide() {
        slideHeight = 0;
        slideSpeed = 0;
        scrollDelay = 0;
        slideDirection = 0;
    }

    private void drawResults(Graphics g) {
        drawScrollingBackground(g);
        paintBorderBar(g, borderImages[1]);
        g.setClip(89, 17, 61, 13);
        g.drawImage(sWordImage, 120, 17 - (colorTheme - 1) * 13, 17);
        g.setClip(91, 50, 58, 52);
        g.drawImage(mapImage, 91 - (colorTheme - 1) * 58, 50, 20);
        g.setClip(0, 0, 240, 320);
        g.drawImage(highlight, 83, 36, 20);

        for (int i = 0; i < 3; i++) {
            g.setClip(47, 117 + i * 37, 146, 31);
            if (menuState2 == i) {
                // A selected row draws the images shifted up by one row height, showing their
                // second frame. The arrow frame moves on by three 7px frames (21px).
                g.drawImage(buttonBackground, 47, 117 + i * 37 - 31, 20);
                g.setClip(101, 117 + i * 37 + 8, 37, 13);
                g.drawImage(trackLabelImage, 101, 117 + i * 37 + 8 - 13, 20);
                g.setClip(131, 117 + i * 37 + 10, 7, 10);
                g.drawImage(trackNumberImage, 131 - (21 + i * 7), 117 + i * 37 + 10, 20);
            } else {
                g.drawImage(buttonBackground, 47, 117 + i * 37, 20);
                g.setClip(101, 117 + i * 37 + 8, 37, 13);
                g.drawImage(trackLabelImage, 101, 117 + i * 37 + 8, 20);
                g.setClip(131, 117 + i * 37 + 10, 7, 10);
                g.drawImage(trackNumberImage, 131 - i * 7, 117 + i * 37 + 10, 20);
            }
        }

        Gfx.setScreenClip(g);

        // This fills the lower frame with 8 rows × 57 columns of tiles, covering x 7–235 and y
        // 233–313.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 57; j++) {
                g.drawImage(barTileImage, 7 + j * 4, 233 + i * 10, 20);
            }
        }

        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    g.setClip(0, 226, 41, 41);
                    g.drawImage(borderImage, 0, 226, 20);
                    break;
                case 1:
                    g.setClip(199, 226, 41, 41);
                    g.drawImage(borderImage, 240, 226, 24);
                    break;
                case 2:
                    g.setClip(0, 279, 41, 41);
                    g.drawImage(borderImage, 0, 320, 36);
                    break;
                case 3:
                    g.setClip(199, 279, 41, 41);
                    g.drawImage(borderImage, 240, 320, 40);
            }
        }

        g.setClip(0, 267, 7, 34);
        g.drawImage(borderImage, 0, 260, 20);
        g.setClip(233, 267, 7, 34);
        g.drawImage(borderImage, 240, 260, 24);

        for (int i = 0; i < 5; i++) {
            g.setClip(41 + i * 34, 226, 34, 7);
            g.drawImage(borderImage, 41 + i * 34 - 7, 226, 20);
            g.setClip(41 + i * 34, 313, 34, 7);
            g.drawImage(borderImage, 41 + i * 34 - 7, 320, 36);
        }

        Gfx.setScreenClip(g);

        // colorTheme is 1-based. menuState2 starts at -1, so a row must be selected before this
        // screen is drawn.
        byte[] bestTime = timeRecords[colorTheme - 1][menuState2];
        byte minutes = bestTime[0];
        byte seconds = bestTime[1];
        byte centiseconds = bestTime[2];

        Gfx.drawOutlinedString(g, smallFont, labels[0], 136, 48, 0, 250, 183, 0, 35, 250, 20);
        Gfx.drawOutlinedString(g, smallFont, labels[1], 136, 48, 0, 250, 183, 0, 120, 280, 20);
        Gfx.setScreenClip(g);

        // two-digit values are drawn from a horizontal strip of 10px digit glyphs
        if (minutes <= 9) {
            g.setClip(126, 251, 10, 13);
            g.drawImage(digitImages, 126, 251, 20);
            g.setClip(136, 251, 10, 13);
            // Glyph d of the 10px-wide strip sits at offset -d × 10. For 37, the tens slot shifts
            // by 30 and the ones slot by 70. A value of 9 or less gets glyph 0 in the tens slot,
            // and only 0–99 fit the two slots.
            g.drawImage(digitImages, 136 - minutes * 10, 251, 20);
        } else {
            g.setClip(126, 251, 10, 13);
            g.drawImage(digitImages, 126 - minutes / 10 * 10, 251, 20);
            g.setClip(136, 251, 10, 13);
            g.drawImage(digitImages, 136 - minutes % 10 * 10, 251, 20);
        }

        g.setClip(146, 251, 10, 13);
        // Drawing at 46 inside a clip at 146 shifts the strip by 100, so the eleventh glyph after
        // the ten digits is shown as a separator.
        g.drawImage(digitImages, 46, 251, 20);

        if (seconds <= 9) {
            g.setClip(156, 251, 10, 13);
            g.drawImage(digitImages, 156, 251, 20);
            g.setClip(166, 251, 10, 13);
            g.drawImage(digitImages, 166 - seconds * 10, 251, 20);
        } else {
            g.setClip(156, 251, 10, 13);
            g.drawImage(digitImages, 156 - seconds / 10 * 10, 251, 20);
            g.setClip(166, 251, 10, 13);
            g.drawImage(digitImages, 166 - seconds % 10 * 10, 251, 20);
        }

        g.setClip(176, 251, 10, 13);
        g.drawImage(digitImages, 76, 251, 20);

        if (centiseconds <= 9) {
            g.setClip(186, 251, 10, 13);
            g.drawImage(digitImages, 186, 251, 20);
            g.setClip(196, 251, 10, 13);
            g.drawImage(digitImages, 196 - centiseconds * 10, 251, 20);
        } else {
            g.setClip(186, 251, 10, 13);
            g.drawImage(digitImages, 186 - centiseconds / 10 * 10, 251, 20);
            g.setClip(196, 251, 10, 13);
            g.drawImage(digitImages, 196 - centiseconds % 10 * 10, 251, 20);
        }

        Gfx.setScreenClip(g);

        // Rows with an index above openStageCount get a cover drawn from columns 20–31 of
        // lockIconImage.
        for (byte i = 3; i > openStageCount; i--) {
            switch (i) {
                case 2:
                    g.setClip(161, 160, 12, 15);
                    g.drawImage(lockIconImage, 141, 160, 20);
                    break;
                case 3:
                    g.setClip(161, 197, 12, 15);
                    g.drawImage(lockIconImage, 141, 197, 20);
            }
        }
        paintScroll(g, false);
    }

    /**
     * Painter's order: each step draws over the ones before it. The countdown stops once
     * raceStarted is set.
     */
    private void drawAll(Graphics g) {
        drawBackground(g);
        drawRouteMap(g);
        drawRoad(g);
        drawRivals(g);
        drawHud(g);
        drawMarkers(g);
        drawScene(g);
        drawEvents(g);
        drawMessages(g);
        drawStatusBar(g);
        drawOverlay(g);
        if (!raceStarted) {
            drawCountdown(g);
        }
    }

    // The race's button strip, loaded and released with the race images, along the bottom edge.
    private void drawStatusBar(Graphics g) {
        Gfx.setScreenClip(g);
        g.drawImage(badgeImage2, 120, 320, 33);
    }

    private static void drawMessages(Graphics g) {
        int textHeight = smallFont.getHeight();
        Gfx.setScreenClip(g);

        // Index 2 holds the newest message and is drawn lowest. Each of the three lines has its
        // own colours.
        for (byte i = (byte)(achievementNames.length - 1); i >= 0; i--) {
            switch (i) {
                case 0:
                    Gfx.drawOutlinedString(g, smallFont, achievementNames[i], 118, 3, 124, 252, 231, 253, 3, 130 + i * textHeight, 20);
                    break;
                case 1:
                    Gfx.drawOutlinedString(g, smallFont, achievementNames[i], 118, 3, 124, 250, 182, 253, 3, 130 + i * textHeight, 20);
                    break;
                case 2:
                    Gfx.drawOutlinedString(g, smallFont, achievementNames[i], 118, 3, 124, 244, 62, 253, 3, 130 + i * textHeight, 20);
            }
        }
    }

    /**
     * This drops the oldest entry at index 0 and appends at index 2, so achievementNames must hold
     * exactly three entries.
     */
    public static void pushMessage(String msg) {
        for (byte i = 0; i < 2; i++) {
            achievementNames[i] = achievementNames[i + 1];
        }
        achievementNames[2] = msg;
    }

    private void drawEvents(Graphics g) {
        if (RivalCar.bombTarget == characterIndex) {
            // The crash lasts 8 frames. bombHitFrame advances on ticks 2, 4 and 6, stepping through
            // the 48px-wide frames 1–3.
            bombHitTick++;
            if (bombHitTick < 8 && bombHitTick % 2 == 0) {
                bombHitFrame++;
            }

            int x = player.getCarX();
            int y = player.getCarY();
            g.setClip(x, y, 48, 47);

            switch (bombHitFrame) {
                case 0:
                    g.drawImage(crashImage, x, y, 20);
                    break;
                case 1:
                    g.drawImage(crashImage, x - 48, y, 20);
                    break;
                case 2:
                    g.drawImage(crashImage, x - 96, y, 20);
                    break;
                case 3:
                    g.drawImage(crashImage, x - 144, y, 20);
            }

            // While no bonus is active, speed is forced to 0 and pending heldDirections are cleared on
            // every frame of the effect.
            if (!shieldActive) {
                player.speed = 0;
                heldDirections.removeAllElements();
            }

            if (bombHitTick == 8) {
                RivalCar.bombTarget = 0;
                bombHitTick = 0;
                bombHitFrame = 0;
            }
        } else {
            bombHitTick = 0;
            bombHitFrame = 0;
        }

        if (RivalCar.lightningTarget == characterIndex) {
            // The long difference is cast to int before the division, so this counts whole
            // seconds.
            int elapsed = (int)(System.currentTimeMillis() - lightningHitStart) / 1000;

            // the lightning effect lasts two seconds
            if (elapsed < 2) {
                // lightningHitTick cycles 1–9. Ticks 1–3 show the first 63px frame, 4–8 the second, and 9
                // draws nothing before wrapping.
                lightningHitTick++;
                int x = player.getCarX();
                int y = player.getCarY() - 35;
                g.setClip(x, y, 63, 50);

                if (lightningHitTick < 4) {
                    g.drawImage(lightningEffectImage, x, y, 20);
                } else if (lightningHitTick < 9) {
                    g.drawImage(lightningEffectImage, x - 63, y, 20);
                }

                if (lightningHitTick == 9) {
                    lightningHitTick = 0;
                }

                if (!shieldActive) {
                    player.speed = 80;
                }
            } else {
                lightningHitTick = 0;
                RivalCar.lightningTarget = 0;
            }
        } else {
            lightningHitTick = 0;
            // lightningHitStart is cleared on every frame this car is not the lightning target, so it has
            // to be set when the target is assigned.
            lightningHitStart = 0L;
        }
    }

    private void drawCorners(Graphics g, boolean mirror) {
        Gfx.setScreenClip(g);

        if (mirror) {
            g.setClip(0, 305, 15, 15);
            // In mirror mode the image is shifted by 15px, so each 15×15 clip shows the
            // neighbouring frame.
            g.drawImage(firstImage, -15, 320, 36);
            g.setClip(225, 305, 15, 15);
            g.drawImage(firstImage, 255, 320, 40);
        } else {
            g.setClip(0, 305, 15, 15);
            g.drawImage(firstImage, 0, 320, 36);
            g.setClip(225, 305, 15, 15);
            g.drawImage(firstImage, 240, 320, 40);
        }

        Gfx.setScreenClip(g);
    }

    private void drawOverlay(Graphics g) {
        Gfx.setScreenClip(g);

        if (wonFirst) {
            // Anchor 3 is HCENTER|VCENTER and 17 is TOP|HCENTER, centring these images on the
            // 240px-wide screen.
            g.drawImage(avatar, 120, 160, 3);
        }

        if (wonSecond) {
            g.drawImage(successImage, 120, 153, 3);
        }

        if (raceFailed) {
            g.drawImage(failImage, 120, 160, 17);
        }

        Gfx.setScreenClip(g);
    }

    private void drawMarkers(Graphics g) {
        Gfx.setScreenClip(g);

        if (collectedItems[0] == 3) {
            int min = 0;
            // Track positions are compared as progress - 600 × lapCount. min and max are reused
            // below as the marked sprite's x and y.
            int max = player.progress - 600 * lapCount;

            // mark the first sprite just ahead of the player
            for (byte i = 0; i < rivals.length; i++) {
                int gap;
                // Only rivals 2–39 units ahead qualify. The first in array order wins, not the
                // nearest.
                if ((gap = (rivals[i].progress - 600 * rivals[i].lapCount) - max) >= 2 && gap < 40) {
                    min = rivals[i].x;
                    max = rivals[i].y;
                    targetRival = i;

                    // Lower on screen means nearer, so a larger aim frame is used. The frames are
                    // 28px wide at offset 0, 19px at offset 28 and 13px at offset 49. Above y 175
                    // nothing is drawn.
                    if (max >= 231) {
                        g.setClip(min + 10, max, 28, 28);
                        g.drawImage(aimImage, min + 10, max, 20);
                        break;
                    }

                    if (max >= 217 && max < 231) {
                        g.setClip(min + 8, max, 19, 18);
                        g.drawImage(aimImage, min + 8 - 28, max, 20);
                        break;
                    }

                    if (max >= 203 && max < 217) {
                        g.setClip(min + 8, max, 19, 18);
                        g.drawImage(aimImage, min + 8 - 28, max, 20);
                        break;
                    }

                    if (max >= 175 && max < 203) {
                        g.setClip(min + 8, max, 13, 13);
                        g.drawImage(aimImage, min + 8 - 2 - 47, max, 20);
                    }
                    break;
                }
            }
        }
        Gfx.setScreenClip(g);
    }

    private void drawCountdown(Graphics g) {
        // countdownTick counts frames. Frames 1–20 show the third 42px frame, 21–40 the second, 41–60 the
        // first, then beginImage.
        countdownTick++;
        int frameWidth = beginNumsImage.getWidth() / 3;
        // This centres one frame: a 126px strip gives frameWidth 42 and centerX 99.
        int centerX = (240 - frameWidth) >> 1;

        if (countdownTick > 60) {
            g.drawImage(beginImage, (240 - beginImage.getWidth()) >> 1, 160, 20);
        } else if (countdownTick > 40) {
            g.setClip(centerX, 160, 42, 37);
            g.drawImage(beginNumsImage, centerX, 160, 20);
        } else if (countdownTick > 20) {
            g.setClip(centerX, 160, 42, 37);
            g.drawImage(beginNumsImage, centerX - frameWidth, 160, 20);
        } else {
            g.setClip(centerX, 160, 42, 37);
            g.drawImage(beginNumsImage, centerX - frameWidth * 2, 160, 20);
        }

        // At frame 80, phase 15 ends the countdown by moving the tutorial to step 3. Every other phase starts a
        // 10 ms game clock and sets raceStarted, which stops drawAll from calling this again.
        if (phase != 15) {
            if (countdownTick >= 80) {
                raceStarted = true;
                countdownTick = 0;

                if (musicOn) {
                    audio.play(2, "audio/midi", true);
                }

                GameClock gameClock = new GameClock();
                gameTimer = new Timer();
                gameTimer.schedule(gameClock, 0L, 10L);
                GameClock.resume();
                GameClock.reset();
            }
        } else if (countdownTick >= 80) {
            countdownTick = 0;
            finished = true;

            if (musicOn) {
                audio.play(2, "audio/midi", true);
            }

            keyOkCode = 3;
        }

        Gfx.setScreenClip(g);
    }

    private void drawBackground(Graphics g) {
        Gfx.setScreenClip(g);
        g.setColor(16777215);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(backImage, backgroundX, 0, 20);

        // wrap the scrolling background and fill the gap with a second copy
        if (backgroundX <= -backgroundWidth || backgroundX >= backgroundWidth) {
            backgroundX = 0;
        }

        if (backgroundX <= 0) {
            g.drawImage(backImage, backgroundX + backgroundWidth, 0, 20);
        }

        if (backgroundX >= 0) {
            g.drawImage(backImage, backgroundX - backgroundWidth, 0, 20);
        }
    }

    private void drawRoad(Graphics g) {
        Gfx.setScreenClip(g);

        // project each track segment and the next one by their depth
        for (int i = 0; i < rowCount; i++) {
            depth = 15000 - i * 500 - rowScroll;
            // A depth of zero or less means the segment has passed the viewer. The previous row's
            // near edge is reused instead of dividing by a non-positive depth.
            if (depth > 0) {
                // Perspective divide: the denominator is depth × 1.5 × projectionScale plus i × depth.
                // At i = 0, no elapsed ticks and projectionScale 15 it is 15000 × 15 + 112500 = 337500,
                // so a segment value v maps to v × 120000 / 337500. Values above 17895 overflow
                // the int product.
                topRoadWidth = activeSegments[i][0] * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2 + i * depth);
                topVergeWidth = activeSegments[i][1] * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2 + i * depth);
                // The vertical component leaves out the i × depth term, so it shrinks with depth
                // only.
                topY = activeSegments[i][2] * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2);
                topX = (activeSegments[i][3] + roadOffsetX) * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2 + i * depth);
            } else {
                topRoadWidth = bottomRoadWidth;
                topY = bottomY;
                topX = bottomX;
            }

            // The near edge of row i is 500 depth units closer than its far edge.
            depth = 14500 - i * 500 - rowScroll;
            if (i < rowCount - 1) {
                if (depth > 0) {
                    bottomRoadWidth = activeSegments[i + 1][0] * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2 + i * depth);
                    bottomVergeWidth = activeSegments[i + 1][1] * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2 + i * depth);
                    bottomY = activeSegments[i + 1][2] * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2);
                    bottomX = (activeSegments[i + 1][3] + roadOffsetX) * 1200 * 100 / (depth * projectionScale + depth * projectionScale / 2 + i * depth);
                } else {
                    bottomRoadWidth = topRoadWidth;
                    bottomY = topY;
                    bottomX = topX;
                }
            } else {
                bottomRoadWidth = topRoadWidth;
                bottomY = topY;
                bottomX = topX;
            }

            roadStyle = (byte) activeSegments[i][4];
            obstacleCode = activeSegments[i][5];
            int fenceMode = activeSegments[i][6];
            drawRoadScene(g, i, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, obstacleCode, fenceMode);
        }
    }

  private boolean active;
  public byte paletteIndex;
  public byte stageMode;
  public byte stageStep;
  /**
   * Selects the branch of drawRoadScene. Values 4, 8, 9 and any value without a case draw no
   * ground, verge or road. Value 14 only calls Gfx.setScreenClip.
   */
  private byte roadStyle;
  /**
   * Six roadside images in increasing size. The segment index picks the index in roadsideImages,
   * with 0 for the farthest segments, 4 for segment 26 and 5 for segments 27 and 28.
   */
  private Image[] roadsideImages = new Image[6];
  private int trailFrame;

  // Fills the ground below the horizon, then draws the verge and the road surface row by row,
  // interpolating both edges from the top row (topY) to the bottom row (bottomY).
  private void drawRoadScene(Graphics g, int segmentIndex, int topX, int topRoadWidth, int topY, int bottomX, int bottomRoadWidth, int bottomY, int topVergeWidth, int bottomVergeWidth, int obstacleCode, int fenceMode) {
    // All branches place rows at y = 175 + topY + row and centre edges on x = 120 + topX, within a
    // 240 px wide fill.
    switch (roadStyle) {
      case 0:
        // This clip keeps the ground and road from drawing above y 185. Other branches clip from
        // 180 or 182, so their top rows show a few pixels higher.
        g.setClip(0, 185, 240, 160);
        // For a colorTheme outside 1 to 5 no colour is set. The ground fill then uses whatever
        // colour g last held.
        switch (colorTheme) {
          case 1:
            g.setColor(47989);
            break;
          case 2:
            g.setColor(16771757);
            break;
          case 3:
            g.setColor(1586549);
            break;
          case 4:
            g.setColor(16312472);
            break;
          case 5:
            g.setColor(9365039);
            break;
          default:
            break;
        }

        // Ground fill comes first. The verge and road lines of each row are drawn over it, so
        // changing this order would hide them.
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        // The loop body only runs when bottomY > topY, so the per-row division by (bottomY - topY)
        // never sees zero. If bottomY <= topY, only the ground fill above is attempted.
        for(int row = 0; row < bottomY - topY; ++row) {
          // This test does not depend on row, so for a given topY either every row is drawn or
          // none is. Only the ground fill appears once 175 + topY reaches 322.
          if (175 + topY < 322) {
            // Like the ground colour, the verge and road colours are left unchanged for a
            // colorTheme outside 1 to 5.
            switch (colorTheme) {
              case 1:
                g.setColor(16777163);
                break;
              case 2:
                g.setColor(15263976);
                break;
              case 3:
                g.setColor(6964858);
                break;
              case 4:
                g.setColor(16316664);
                break;
              case 5:
                g.setColor(16777207);
                break;
            }

            // Each edge is interpolated from the top row to the bottom row. For the left edge this
            // is leftTop + (leftBottom - leftTop) * row / (bottomY - topY), written as a
            // subtraction. Example: with topX = bottomX = 0, topVergeWidth 40, bottomVergeWidth
            // 200 and a height of 100, row 50 spans x 60 to 180. The left edge goes 100 to 20 and
            // the right edge 140 to 220.
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            switch (colorTheme) {
              case 1:
                g.setColor(15771744);
                break;
              case 2:
                g.setColor(15243408);
                break;
              case 3:
                g.setColor(4588122);
                break;
              case 4:
                g.setColor(13168888);
                break;
              case 5:
                g.setColor(16316552);
                break;
            }

            // The road line is drawn after the verge line of the same row. The verge shows only
            // where it is wider than the road.
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }
        break;
      case 1:
        g.setClip(0, 185, 240, 160);
        switch (colorTheme) {
          case 1:
            g.setColor(37484);
            break;
          case 2:
            g.setColor(16762500);
            break;
          case 3:
            g.setColor(1123932);
            break;
          case 4:
            g.setColor(14727280);
            break;
          case 5:
            g.setColor(106772);
            break;
          default:
            break;
        }

        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            switch (colorTheme) {
              case 1:
                g.setColor(16777163);
                break;
              case 2:
                g.setColor(15263976);
                break;
              case 3:
                g.setColor(6964858);
                break;
              case 4:
                g.setColor(16316664);
                break;
              case 5:
                g.setColor(16777207);
                break;
            }

            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            switch (colorTheme) {
              case 1:
                g.setColor(16312456);
                break;
              case 2:
                g.setColor(12087408);
                break;
              case 3:
                g.setColor(3539269);
                break;
              case 4:
                g.setColor(10017016);
                break;
              case 5:
                g.setColor(16308288);
                break;
            }

            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }
        break;
      case 2:
        // This style and those below it use fixed colours and ignore colorTheme.
        g.setClip(0, 185, 240, 160);
        g.setColor(9365039);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            g.setColor(6964858);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(4588122);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }
        break;
      case 3:
        g.setClip(0, 182, 240, 160);
        g.setColor(2756203);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            g.setColor(5290287);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(16244834);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }
        break;
      case 4:
      case 8:
      case 9:
      // These styles draw nothing here, but the fences and rivals after the switch are still
      // drawn for them.
      default:
        break;
      case 5:
        g.setClip(0, 180, 240, 160);
        g.setColor(3847019);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            g.setColor(5290287);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(5132623);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        break;
      case 6:
        g.setClip(0, 180, 240, 160);
        g.setColor(2756203);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          // This branch tests 160 + topY, while most branches test 175 + topY, so it keeps drawing
          // rows for topY values up to 15 higher.
          if (160 + topY < 322) {
            g.setColor(5290287);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(16178327);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        break;
      case 7:
        g.setClip(0, 180, 240, 160);
        g.setColor(3847019);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            g.setColor(5290287);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(5132623);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        break;
      case 10:
        g.setClip(0, 180, 240, 160);
        switch (colorTheme) {
          case 1:
            g.setColor(47989);
            break;
          case 2:
            g.setColor(16771757);
            break;
          case 3:
            g.setColor(1586549);
            break;
          case 4:
            g.setColor(16312472);
            break;
          case 5:
            g.setColor(9365039);
            break;
          default:
            break;
        }

        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            switch (colorTheme) {
              case 1:
                g.setColor(6964858);
                break;
              case 2:
                g.setColor(15263976);
                break;
              case 3:
                g.setColor(6964858);
                break;
              case 4:
                g.setColor(16316664);
                break;
              case 5:
                g.setColor(16777207);
                break;
            }

            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            switch (colorTheme) {
              case 1:
                g.setColor(15771744);
                break;
              case 2:
                g.setColor(15243408);
                break;
              case 3:
                g.setColor(4588122);
                break;
              case 4:
                g.setColor(13168888);
                break;
              case 5:
                g.setColor(16316552);
                break;
            }

            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        // The effect frames are drawn after Gfx.setScreenClip is called, so they are not limited
        // to the road clip. They use the bottom row and both verge widths.
        this.drawRoadsideDecorations(g, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, segmentIndex);
        break;
      case 11:
        g.setClip(0, 180, 240, 160);
        switch (colorTheme) {
          case 1:
            g.setColor(47989);
            break;
          case 2:
            g.setColor(16771757);
            break;
          case 3:
            g.setColor(1586549);
            break;
          case 4:
            g.setColor(16312472);
            break;
          case 5:
            g.setColor(9365039);
            break;
          default:
            break;
        }

        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            switch (colorTheme) {
              case 1:
                g.setColor(6964858);
                break;
              case 2:
                g.setColor(15263976);
                break;
              case 3:
                g.setColor(6964858);
                break;
              case 4:
                g.setColor(16316664);
                break;
              case 5:
                g.setColor(16777207);
                break;
            }

            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            switch (colorTheme) {
              case 1:
                g.setColor(15771744);
                break;
              case 2:
                g.setColor(15243408);
                break;
              case 3:
                g.setColor(4588122);
                break;
              case 4:
                g.setColor(13168888);
                break;
              case 5:
                g.setColor(16316552);
                break;
            }

            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        // The roadside images are drawn after Gfx.setScreenClip is called, so they are not held to
        // the road clip set at the start of this case.
        Gfx.setScreenClip(g);
        // Roadside images on both sides, larger as the segmentIndex count grows.
        if (colorTheme == 4 && segmentIndex <= 28) {
          if (segmentIndex > 26) {
            // The left image is placed left of the bottom road edge by its own width plus a 10 px
            // gap. It moves further out by the verge growth (bottomVergeWidth - topVergeWidth).
            // The right image mirrors this from the right edge, and both sit above row 175 +
            // bottomY by their height. Anchor 20 is Graphics.TOP | Graphics.LEFT.
            g.drawImage(roadsideImages[5], 120 + bottomX - (bottomRoadWidth >> 1) - 55 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 53, 20);
            g.drawImage(roadsideImages[5], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 53, 20);
          } else if (segmentIndex > 25) {
            g.drawImage(roadsideImages[4], 120 + bottomX - (bottomRoadWidth >> 1) - 45 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 43, 20);
            g.drawImage(roadsideImages[4], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 43, 20);
          } else if (segmentIndex > 23) {
            g.drawImage(roadsideImages[3], 120 + bottomX - (bottomRoadWidth >> 1) - 35 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 33, 20);
            g.drawImage(roadsideImages[3], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 33, 20);
          } else if (segmentIndex > 20) {
            // Example for segmentIndex 22: image 2 is drawn with its left edge 27 + 10 px left of the
            // bottom road edge, 26 px above the bottom row.
            g.drawImage(roadsideImages[2], 120 + bottomX - (bottomRoadWidth >> 1) - 27 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 26, 20);
            g.drawImage(roadsideImages[2], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 26, 20);
          } else if (segmentIndex > 16) {
            g.drawImage(roadsideImages[1], 120 + bottomX - (bottomRoadWidth >> 1) - 17 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 17, 20);
            g.drawImage(roadsideImages[1], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 17, 20);
          } else {
            g.drawImage(roadsideImages[0], 120 + bottomX - (bottomRoadWidth >> 1) - 14 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 14, 20);
            g.drawImage(roadsideImages[0], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 14, 20);
          }
        }

        Gfx.setScreenClip(g);
        break;
      case 12:
        g.setClip(0, 180, 240, 160);
        g.setColor(15594933);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            g.setColor(5290287);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(16244045);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        break;
      case 13:
        g.setClip(0, 180, 240, 160);
        g.setColor(15916918);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          // This branch tests 215 + topY, so its rows stop appearing once topY reaches 107, which
          // is 40 lower than in most branches.
          if (215 + topY < 322) {
            g.setColor(5290287);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(16244045);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        break;
      case 14:
        Gfx.setScreenClip(g);
        break;
      case 15:
        g.setClip(0, 185, 240, 160);
        g.setColor(732507);
        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            g.setColor(6964858);
            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            g.setColor(3539269);
            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        Gfx.setScreenClip(g);
        break;
      case 50:
        g.setClip(0, 185, 240, 160);
        switch (colorTheme) {
          case 1:
            g.setColor(47989);
            break;
          case 2:
            g.setColor(16771757);
            break;
          case 3:
            g.setColor(1586549);
            break;
          case 4:
            g.setColor(16312472);
            break;
          case 5:
            g.setColor(9365039);
            break;
          default:
            break;
        }

        g.fillRect(0, 175 + topY, 240, bottomY - topY);

        for(int row = 0; row < bottomY - topY; ++row) {
          if (175 + topY < 322) {
            switch (colorTheme) {
              case 1:
                g.setColor(6964858);
                break;
              case 2:
                g.setColor(15263976);
                break;
              case 3:
                g.setColor(4588122);
                break;
              case 4:
                g.setColor(16316664);
                break;
              case 5:
                g.setColor(16777207);
                break;
            }

            g.drawLine(120 + topX - (topVergeWidth >> 1) - ((120 + topX - (topVergeWidth >> 1)) * row - (120 + bottomX - (bottomVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topVergeWidth >> 1) + ((120 + bottomX + (bottomVergeWidth >> 1)) * row - (120 + topX + (topVergeWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
            // In this style the road colour depends only on whether colorTheme is 3. Every other
            // index, including ones outside 1 to 5, gets the same road colour.
            if (colorTheme == 3) {
              g.setColor(6357628);
            } else {
              g.setColor(4194898);
            }

            g.drawLine(120 + topX - (topRoadWidth >> 1) - ((120 + topX - (topRoadWidth >> 1)) * row - (120 + bottomX - (bottomRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row, 120 + topX + (topRoadWidth >> 1) + ((120 + bottomX + (bottomRoadWidth >> 1)) * row - (120 + topX + (topRoadWidth >> 1)) * row) / (bottomY - topY), 175 + topY + row);
          }
        }

        Gfx.setScreenClip(g);
        break;
    }

    // This runs after every branch, including cases 0 to 3, which set a clip without calling
    // Gfx.setScreenClip themselves. Fences and rivals below therefore never depend on which
    // branch ran.
    Gfx.setScreenClip(g);
    // fenceMode 1 draws the left fence, 2 the right, 3 both. Any other value draws no fence. Both
    // fences use the row's depth field, not the segmentIndex argument.
    if (fenceMode == 1) {
      this.drawLeftFence(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, depth);
    }

    if (fenceMode == 2) {
      this.drawRightFence(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, depth);
    }

    if (fenceMode == 3) {
      this.drawLeftFence(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, depth);
      this.drawRightFence(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, depth);
    }

    // Sprites are always drawn unless phase is 15. In that mode they appear only while
    // keyOkCode is 8.
    if (phase != 15) {
      this.drawObstacles(g, topX, topRoadWidth, topY, obstacleCode, segmentIndex);
    } else if (keyOkCode == 8) {
      this.drawObstacles(g, topX, topRoadWidth, topY, obstacleCode, segmentIndex);
    }

    Gfx.setScreenClip(g);
  }

    // Draws the roadside decorations of the current theme on both sides, larger as they come closer.
    private void drawRoadsideDecorations(Graphics g, int offsetX, int roadWidth, int offsetY, int topVergeWidth, int bottomVergeWidth, int segmentIndex) {
        switch (this.colorTheme) {
            case 1: {
                // Beyond segment 28 nothing is drawn; lower segments pick smaller images, and bottomVergeWidth -
                // topVergeWidth pushes both copies outward as it grows.
                if (segmentIndex > 28) {
                    break;
                }
                if (segmentIndex >= 26) {
                    // Anchor 20 is TOP | LEFT, so x is the left edge: the left copy subtracts one
                    // more constant than the right copy so the two sit at mirrored distances from
                    // the road edges. y lifts each image by a per-frame amount above the row line
                    // at 175 + offsetY.
                    g.drawImage(this.wkDecorImages[4], 120 + offsetX - (roadWidth >> 1) - 48 - 40 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 67, 20);
                    g.drawImage(this.wkDecorImages[4], 120 + offsetX + (roadWidth >> 1) + 40 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 67, 20);
                    break;
                }
                if (segmentIndex > 22) {
                    g.drawImage(this.wkDecorImages[3], 120 + offsetX - (roadWidth >> 1) - 40 - 35 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 56, 20);
                    g.drawImage(this.wkDecorImages[3], 120 + offsetX + (roadWidth >> 1) + 35 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 56, 20);
                    break;
                }
                if (segmentIndex > 20) {
                    g.drawImage(this.wkDecorImages[2], 120 + offsetX - (roadWidth >> 1) - 33 - 20 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 46, 20);
                    g.drawImage(this.wkDecorImages[2], 120 + offsetX + (roadWidth >> 1) + 20 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 46, 20);
                    break;
                }
                if (segmentIndex > 10) {
                    g.drawImage(this.wkDecorImages[1], 120 + offsetX - (roadWidth >> 1) - 24 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 34, 20);
                    g.drawImage(this.wkDecorImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 34, 20);
                    break;
                }
                g.drawImage(this.wkDecorImages[0], 120 + offsetX - (roadWidth >> 1) - 18 - 5 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 23, 20);
                g.drawImage(this.wkDecorImages[0], 120 + offsetX + (roadWidth >> 1) + 5 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 23, 20);
                break;
            }
            case 2: {
                if (segmentIndex > 28) {
                    break;
                }
                if (segmentIndex >= 26) {
                    g.drawImage(this.alaCacti[6], 120 + offsetX - (roadWidth >> 1) - 39 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 82, 20);
                    g.drawImage(this.alaCacti[6], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 82, 20);
                    break;
                }
                if (segmentIndex > 23) {
                    g.drawImage(this.alaCacti[5], 120 + offsetX - (roadWidth >> 1) - 35 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 74, 20);
                    g.drawImage(this.alaCacti[5], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 74, 20);
                    break;
                }
                if (segmentIndex > 21) {
                    g.drawImage(this.alaCacti[4], 120 + offsetX - (roadWidth >> 1) - 29 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 62, 20);
                    g.drawImage(this.alaCacti[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 62, 20);
                    break;
                }
                if (segmentIndex > 16) {
                    g.drawImage(this.alaCacti[3], 120 + offsetX - (roadWidth >> 1) - 25 - 26 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 53, 20);
                    g.drawImage(this.alaCacti[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 53, 20);
                    break;
                }
                if (segmentIndex > 13) {
                    g.drawImage(this.alaCacti[2], 120 + offsetX - (roadWidth >> 1) - 18 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 37, 20);
                    g.drawImage(this.alaCacti[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 37, 20);
                    break;
                }
                if (segmentIndex > 10) {
                    g.drawImage(this.alaCacti[1], 120 + offsetX - (roadWidth >> 1) - 14 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 26, 20);
                    g.drawImage(this.alaCacti[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 26, 20);
                    break;
                }
                g.drawImage(this.alaCacti[0], 120 + offsetX - (roadWidth >> 1) - 11 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 18, 20);
                g.drawImage(this.alaCacti[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 18, 20);
                break;
            }
            case 3: {
                if (segmentIndex > 28) {
                    break;
                }
                if (segmentIndex >= 26) {
                    g.drawImage(this.etSignImages[4], 120 + offsetX - (roadWidth >> 1) - 45 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 47, 20);
                    g.drawImage(this.etSignImages[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 47, 20);
                    break;
                }
                if (segmentIndex > 23) {
                    g.drawImage(this.etSignImages[3], 120 + offsetX - (roadWidth >> 1) - 39 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 42, 20);
                    g.drawImage(this.etSignImages[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 42, 20);
                    break;
                }
                if (segmentIndex > 21) {
                    g.drawImage(this.etSignImages[2], 120 + offsetX - (roadWidth >> 1) - 33 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 35, 20);
                    g.drawImage(this.etSignImages[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 35, 20);
                    break;
                }
                if (segmentIndex > 16) {
                    g.drawImage(this.etSignImages[1], 120 + offsetX - (roadWidth >> 1) - 27 - 26 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 26, 20);
                    g.drawImage(this.etSignImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 26, 20);
                    break;
                }
                g.drawImage(this.etSignImages[0], 120 + offsetX - (roadWidth >> 1) - 18 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 16, 20);
                g.drawImage(this.etSignImages[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 16, 20);
                break;
            }
            case 4: {
                if (segmentIndex > 28) {
                    break;
                }
                if (segmentIndex > 26) {
                    g.drawImage(this.supermanSignImages[5], 120 + offsetX - (roadWidth >> 1) - 43 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 58, 20);
                    g.drawImage(this.supermanSignImages[5], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 58, 20);
                    break;
                }
                if (segmentIndex > 25) {
                    g.drawImage(this.supermanSignImages[4], 120 + offsetX - (roadWidth >> 1) - 37 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 50, 20);
                    g.drawImage(this.supermanSignImages[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 50, 20);
                    break;
                }
                if (segmentIndex > 23) {
                    g.drawImage(this.supermanSignImages[3], 120 + offsetX - (roadWidth >> 1) - 30 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 43, 20);
                    g.drawImage(this.supermanSignImages[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 43, 20);
                    break;
                }
                if (segmentIndex > 20) {
                    g.drawImage(this.supermanSignImages[2], 120 + offsetX - (roadWidth >> 1) - 25 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 34, 20);
                    g.drawImage(this.supermanSignImages[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 34, 20);
                    break;
                }
                if (segmentIndex > 16) {
                    g.drawImage(this.supermanSignImages[1], 120 + offsetX - (roadWidth >> 1) - 16 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 24, 20);
                    g.drawImage(this.supermanSignImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 24, 20);
                    break;
                }
                g.drawImage(this.supermanSignImages[0], 120 + offsetX - (roadWidth >> 1) - 16 - 10 - (bottomVergeWidth - topVergeWidth), 175 + offsetY - 17, 20);
                g.drawImage(this.supermanSignImages[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + offsetY - 17, 20);
                break;
            }
            case 5: {
                if (segmentIndex > 28) {
                    break;
                }
                if (segmentIndex >= 26) {
                    // This theme stands its images on 180 instead of 175.
                    g.drawImage(this.monkeyDecorImages[4], 120 + offsetX - (roadWidth >> 1) - 39 - 10 - (bottomVergeWidth - topVergeWidth), 180 + offsetY - 64, 20);
                    g.drawImage(this.monkeyDecorImages[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 180 + offsetY - 64, 20);
                    break;
                }
                if (segmentIndex > 22) {
                    g.drawImage(this.monkeyDecorImages[3], 120 + offsetX - (roadWidth >> 1) - 31 - 10 - (bottomVergeWidth - topVergeWidth), 180 + offsetY - 53, 20);
                    g.drawImage(this.monkeyDecorImages[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 180 + offsetY - 53, 20);
                    break;
                }
                if (segmentIndex > 20) {
                    g.drawImage(this.monkeyDecorImages[2], 120 + offsetX - (roadWidth >> 1) - 27 - 10 - (bottomVergeWidth - topVergeWidth), 180 + offsetY - 44, 20);
                    g.drawImage(this.monkeyDecorImages[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 180 + offsetY - 44, 20);
                    break;
                }
                if (segmentIndex > 16) {
                    g.drawImage(this.monkeyDecorImages[1], 120 + offsetX - (roadWidth >> 1) - 20 - 10 - (bottomVergeWidth - topVergeWidth), 180 + offsetY - 34, 20);
                    g.drawImage(this.monkeyDecorImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 180 + offsetY - 34, 20);
                    break;
                }
                g.drawImage(this.monkeyDecorImages[0], 120 + offsetX - (roadWidth >> 1) - 14 - 10 - (bottomVergeWidth - topVergeWidth), 180 + offsetY - 23, 20);
                g.drawImage(this.monkeyDecorImages[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 180 + offsetY - 23, 20);
            }
        }
    }

    // Draws a fence segment on the left road edge: a far post, a near post and the rails between them.
    private void drawLeftFence(Graphics g, int topX, int topRoadWidth, int topY, int bottomX, int bottomRoadWidth, int bottomY, int topVergeWidth, int bottomVergeWidth, int depth) {
        // depth is a divisor below, so only positive values draw anything.
        if (depth > 0) {
            g.setColor(8937528);
            // With projectionScale 15 the factor is 15 + 7 = 22; for depth 100 the post at depth + 500 is
            // 720000 / 13200 = 54 pixels tall and 18 wide, always three times as tall as wide.
            // projectionScale must be at least 1 or the factor is zero.
            g.fillRect(120 + topX - (topRoadWidth >> 1) - (topVergeWidth - topRoadWidth), 175 + topY - 720000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)), 240000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)), 720000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)));
            g.setColor(12613688);
            // At most six rail lines are drawn, one pixel apart; fewer once 360000 / (depth * 22)
            // drops under 6, which at projectionScale 15 is for depth above 2727.
            for (int i = 0; i < 360000 / (depth * (this.projectionScale + this.projectionScale / 2)); ++i) {
                if (i >= 6) continue;
                // Rails join the two posts at 5/6 of their height (600000 against 720000).
                g.drawLine(120 + bottomX - (bottomRoadWidth >> 1) - (bottomVergeWidth - bottomRoadWidth), 175 + bottomY - 600000 / (depth * (this.projectionScale + this.projectionScale / 2)) + i, 120 + topX - (topRoadWidth >> 1) - (topVergeWidth - topRoadWidth), 175 + topY - 600000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)) + i);
            }
            g.setColor(8937528);
            // The post at depth itself has the smaller divisor, so it comes out larger than the one
            // at depth + 500: for depth 100 it is 109 wide and 327 tall.
            g.fillRect(120 + bottomX - (bottomRoadWidth >> 1) - (bottomVergeWidth - bottomRoadWidth), 175 + bottomY - 720000 / (depth * (this.projectionScale + this.projectionScale / 2)), 240000 / (depth * (this.projectionScale + this.projectionScale / 2)), 720000 / (depth * (this.projectionScale + this.projectionScale / 2)));
        }
    }

    // Mirror of drawLeftFence for the right road edge.
    private void drawRightFence(Graphics g, int topX, int topRoadWidth, int topY, int bottomX, int bottomRoadWidth, int bottomY, int topVergeWidth, int bottomVergeWidth, int depth) {
        if (depth > 0) {
            g.setColor(8937528);
            g.fillRect(120 + topX + (topRoadWidth >> 1) + (topVergeWidth - topRoadWidth), 175 + topY - 720000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)), 240000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)), 720000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)));
            g.setColor(12613688);
            for (int i = 0; i < 360000 / (depth * (this.projectionScale + this.projectionScale / 2)); ++i) {
                if (i >= 6) continue;
                g.drawLine(120 + bottomX + (bottomRoadWidth >> 1) + (bottomVergeWidth - bottomRoadWidth), 175 + bottomY - 600000 / (depth * (this.projectionScale + this.projectionScale / 2)) + i, 120 + topX + (topRoadWidth >> 1) + (topVergeWidth - topRoadWidth), 175 + topY - 600000 / ((depth + 500) * (this.projectionScale + this.projectionScale / 2)) + i);
            }
            g.setColor(8937528);
            g.fillRect(120 + bottomX + (bottomRoadWidth >> 1) + (bottomVergeWidth - bottomRoadWidth), 175 + bottomY - 720000 / (depth * (this.projectionScale + this.projectionScale / 2)), 240000 / (depth * (this.projectionScale + this.projectionScale / 2)), 720000 / (depth * (this.projectionScale + this.projectionScale / 2)));
        }
    }

    // Places, animates and draws the obstacles of one road row; distance selects the frame set.
    private void drawObstacles(Graphics g, int offsetX, int roadWidth, int offsetY, int obstacleCode, int segmentIndex) {

        Gfx.setScreenClip(g);
        if (obstacleCode != -1) {
            // Segments above 99 take their row from the tens digit, others from the units digit,
            // both counted from 1: 132 gives row 2 and 7 gives row 6. The digit used must lie
            // between 1 and obstacleGrid.length.
            int row = obstacleCode > 99 ? obstacleCode % 100 / 10 - 1 : obstacleCode % 10 - 1;
            int count = this.obstacleGrid[row].length;
            for (int i = 0; i < count; ++i) {
                if (this.obstacleGrid[row][i].disabled) continue;
                int itemWidth = this.obstacleGrid[row][i].width;
                int itemHeight = this.obstacleGrid[row][i].height;
                byte type = this.obstacleGrid[row][i].type;
                switch (type) {
                    case 1: {
                        // Frame sets change only at these exact distances; at any other segmentIndex
                        // an item keeps the set chosen last.
                        if (segmentIndex == 25) {
                            // The frame is read before setFrameOrder and written back after it, so the
                            // 0, 1, 2 cycle carries across a change of frame set.
                            int frame = this.obstacleGrid[row][i].getFrame();
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{0, 1, 2, 3});
                            frame = frame + 1 < 3 ? ++frame : 0;
                            this.obstacleGrid[row][i].setFrame(frame);
                            break;
                        }
                        if (segmentIndex == 15) {
                            int frame = this.obstacleGrid[row][i].getFrame();
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{4, 5, 6, 7});
                            frame = frame + 1 < 3 ? ++frame : 0;
                            this.obstacleGrid[row][i].setFrame(frame);
                            break;
                        }
                        // At segmentIndex 0 the frame is not stepped, so it stays where it was.
                        if (segmentIndex != 0) break;
                        this.obstacleGrid[row][i].setFrameOrder(new byte[]{8, 9, 10, 11});
                        break;
                    }
                    case 2: {
                        if (segmentIndex == 25) {
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{0});
                            break;
                        }
                        if (segmentIndex == 18) {
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{1});
                            break;
                        }
                        if (segmentIndex == 13) {
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{2});
                            break;
                        }
                        if (segmentIndex != 0) break;
                        this.obstacleGrid[row][i].setFrameOrder(new byte[]{3});
                        break;
                    }
                    case 3: 
                    case 4: 
                    case 5: 
                    case 6: 
                    case 7: {
                        if (segmentIndex == 25) {
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{0});
                            break;
                        }
                        if (segmentIndex == 18) {
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{1});
                            break;
                        }
                        if (segmentIndex == 10) {
                            this.obstacleGrid[row][i].setFrameOrder(new byte[]{2});
                            break;
                        }
                        if (segmentIndex != 0) break;
                        this.obstacleGrid[row][i].setFrameOrder(new byte[]{3});
                    }
                }
                // Items sit on the quarter points of the road, slot i at i + 1 quarters from its
                // left edge, centred on that point, with their bottom 2 pixels below the row line;
                // with roadWidth 160 the slots are 40 left of centre, centre, and 40 right.
                this.obstacleGrid[row][i].setPosition(offsetX + 120 - (roadWidth >> 1) + (roadWidth >> 2) * (i + 1) - (itemWidth >> 1), offsetY + 175 + 2 - itemHeight);
                // Drawn before animate, so the frame set above is shown now and the advance
                // appears on the next call.
                this.obstacleGrid[row][i].draw(g);
                this.obstacleGrid[row][i].animate();
            }
        }
        Gfx.setScreenClip(g);
    }

    // Plays the five-frame cloud animation above the car; resets the effect after nine ticks.
    private void drawSplash(Graphics g) {
        // Centres one of five frames on x 120; a 220-pixel strip gives 120 - 22 = 98.
        int x = 120 - this.pickupEffectImage.getWidth() / 5 / 2;
        int y = this.player.carBounds.y - 50;
        ++this.splashTick;
        g.setClip(x, y, 44, 53);
        // The increment above makes ticks start at 1: tick 1 shows frame 0, 2 frame 1, 3-4 frame
        // 2, 5-6 frame 3, 7-9 frame 4. Each frame is 44 pixels wide, matching the clip.
        if (this.splashTick >= 7) {
            g.drawImage(this.pickupEffectImage, x - 176, y, 20);
        } else if (this.splashTick >= 5) {
            g.drawImage(this.pickupEffectImage, x - 132, y, 20);
        } else if (this.splashTick >= 3) {
            g.drawImage(this.pickupEffectImage, x - 88, y, 20);
        } else if (this.splashTick >= 2) {
            g.drawImage(this.pickupEffectImage, x - 44, y, 20);
        } else {
            g.drawImage(this.pickupEffectImage, x, y, 20);
        }
        // The reset also empties the popup queue, and drawScene calls this before drawPopup, so
        // nothing pops up on the ninth tick; the popup rises at most 16 pixels.
        if (this.splashTick == 9) {
            this.splashTick = 0;
            animating = false;
            this.popupRise = 0;
            this.popupKinds.removeAllElements();
        }
        Gfx.setScreenClip(g);
    }

    // Shows a rising popup whose row in the strip image depends on the first queued value.
    private void drawPopup(Graphics g) {
        // The size is narrowed to a byte, so the queue is assumed to hold fewer than 128 entries.
        byte count = (byte)this.popupKinds.size();
        // The image holds six rows of equal height.
        int rowHeight = this.popupWordsImage.getHeight() / 6;
        // Shift binds looser than minus, so this is (240 - width) >> 1, which centres the strip; a
        // 61-pixel-wide image gives x = 89.
        int x = 240 - this.popupWordsImage.getWidth() >> 1;
        int y = this.player.carBounds.y - 40;
        if (count != 0) {
            // The popup rises two pixels per painted frame while the queue is not empty.
            this.popupRise += 2;
            g.setClip(x, y - 30 - this.popupRise, 61, 24);
            // The first row of the strip is drawn 30 pixels above the row chosen by kind.
            g.drawImage(this.popupWordsImage, x, y - 30 - this.popupRise, 20);
            // Only the first queued kind is shown and entries must be Byte objects. Kinds 3 to 7
            // map to rows 2, 4, 1, 5, 3; any other kind shows only the first row.
            byte kind = ((Byte)this.popupKinds.elementAt(0)).byteValue();
            switch (kind) {
                case 3: {
                    g.setClip(x, y - this.popupRise, 61, 24);
                    g.drawImage(this.popupWordsImage, x, y - 2 * rowHeight - this.popupRise, 20);
                    break;
                }
                case 4: {
                    g.setClip(x, y - this.popupRise, 61, 24);
                    g.drawImage(this.popupWordsImage, x, y - 4 * rowHeight - this.popupRise, 20);
                    break;
                }
                case 5: {
                    g.setClip(x, y - this.popupRise, 61, 24);
                    g.drawImage(this.popupWordsImage, x, y - rowHeight - this.popupRise, 20);
                    break;
                }
                case 6: {
                    g.setClip(x, y - this.popupRise, 61, 24);
                    g.drawImage(this.popupWordsImage, x, y - 5 * rowHeight - this.popupRise, 20);
                    break;
                }
                case 7: {
                    g.setClip(x, y - this.popupRise, 61, 24);
                    g.drawImage(this.popupWordsImage, x, y - 3 * rowHeight - this.popupRise, 20);
                }
            }
        }
        Gfx.setScreenClip(g);
    }

    /**
     * Paints the player car with a direction-dependent variant (heldDirection 3 uses 1, 4 uses 2,
     * others 3), then the floating scores, then the splash and popup while animating.
     */
    private void drawScene(Graphics g) {
        g.setClip(100, 288, 40, 23);
        if (heldDirection == 3) {
            this.player.paint(g, 1);
        } else if (heldDirection == 4) {
            this.player.paint(g, 2);
        } else {
            this.player.paint(g, 3);
        }
        // Same byte narrowing: fewer than 128 items expected. Finished items are skipped when
        // drawing and left out of the new vector.
        byte count = (byte)this.scoreFloats.size();
        Vector kept = new Vector();
        if (count != 0) {
            for (int i = 0; i < count; ++i) {
                ScoreFloat item = (ScoreFloat)this.scoreFloats.elementAt(i);
                if (!item.finished) {
                    item.draw(g);
                    kept.addElement(item);
                }
            }
            this.scoreFloats.removeAllElements();
            this.scoreFloats = kept;
        }
        if (animating) {
            this.drawSplash(g);
            this.drawPopup(g);
        }
    }

    /**
     * Draws every racer sprite in array order, so later entries paint over earlier ones.
     */
    private void drawRivals(Graphics g) {
        Gfx.setScreenClip(g);
        // The index is a byte, so the array must hold fewer than 128 rivals.
        for (byte index = 0; index < this.rivals.length; ++index) {
            this.rivals[index].drawSprite(g);
        }
    }

    private Image cursorImage;
    private void drawHud(Graphics graphics) {
        // 绘制角色头像、圈数、计时与道具栏
        Gfx.setScreenClip(graphics);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, and every drawImage here uses it.
        graphics.drawImage(this.avatar, 6, 8, 20);
        graphics.setClip(10, 12, 25, 24);
        // hudHeadImage is a vertical strip of 24-pixel avatar cells, and characterIndex is 1-based.
        // For example, characterIndex 3 draws at y 12 - 48 = -36, so the clip shows the third
        // cell.
        graphics.drawImage(this.hudHeadImage, 10, 12 - (this.characterIndex - 1) * 24, 20);
        Gfx.setScreenClip(graphics);
        graphics.setClip(44, 21, 10, 13);
        // digitImages is a strip of 10-pixel glyphs with digit d at x d*10. Drawing at clipX -
        // d*10 inside a 10-wide clip shows that digit. The fixed offsets below show constant
        // glyphs from the same strip.
        graphics.drawImage(this.digitImages, 44 - this.racePlace * 10, 21, 20);
        graphics.setClip(54, 21, 10, 13);
        graphics.drawImage(this.digitImages, -56, 21, 20);
        graphics.setClip(64, 21, 10, 13);
        graphics.drawImage(this.digitImages, 14, 21, 20);
        graphics.setClip(120, 5, 26, 15);
        graphics.drawImage(this.glowImage, 120, 5, 20);
        graphics.setClip(146, 6, 10, 13);
        graphics.drawImage(this.digitImages, 46, 6, 20);
        // Values up to 9 get a leading zero from the glyph at offset 0. Two digits cover 0 to 99;
        // larger values run past the strip.
        if (GameClock.minutes <= 9) {
            graphics.setClip(156, 6, 10, 13);
            graphics.drawImage(this.digitImages, 156, 6, 20);
            graphics.setClip(166, 6, 10, 13);
            graphics.drawImage(this.digitImages, 166 - GameClock.minutes * 10, 6, 20);
        } else {
            graphics.setClip(156, 6, 10, 13);
            graphics.drawImage(this.digitImages, 156 - GameClock.minutes / 10 * 10, 6, 20);
            graphics.setClip(166, 6, 10, 13);
            graphics.drawImage(this.digitImages, 166 - GameClock.minutes % 10 * 10, 6, 20);
        }

        graphics.setClip(176, 6, 10, 13);
        graphics.drawImage(this.digitImages, 76, 6, 20);
        if (GameClock.seconds <= 9) {
            graphics.setClip(186, 6, 10, 13);
            graphics.drawImage(this.digitImages, 186, 6, 20);
            graphics.setClip(196, 6, 10, 13);
            graphics.drawImage(this.digitImages, 196 - GameClock.seconds * 10, 6, 20);
        } else {
            graphics.setClip(186, 6, 10, 13);
            graphics.drawImage(this.digitImages, 186 - GameClock.seconds / 10 * 10, 6, 20);
            graphics.setClip(196, 6, 10, 13);
            graphics.drawImage(this.digitImages, 196 - GameClock.seconds % 10 * 10, 6, 20);
        }

        graphics.setClip(206, 6, 10, 13);
        graphics.drawImage(this.digitImages, 106, 6, 20);
        if (GameClock.centiseconds <= 9) {
            graphics.setClip(216, 6, 10, 13);
            graphics.drawImage(this.digitImages, 216, 6, 20);
            graphics.setClip(226, 6, 10, 13);
            graphics.drawImage(this.digitImages, 226 - GameClock.centiseconds * 10, 6, 20);
        } else {
            graphics.setClip(216, 6, 10, 13);
            graphics.drawImage(this.digitImages, 216 - GameClock.centiseconds / 10 * 10, 6, 20);
            graphics.setClip(226, 6, 10, 13);
            graphics.drawImage(this.digitImages, 226 - GameClock.centiseconds % 10 * 10, 6, 20);
        }

        Gfx.setScreenClip(graphics);
        graphics.setClip(120, 25, 26, 15);
        // glowImage holds two stacked 15-pixel labels. Drawing it 15 pixels above the clip shows
        // the lower one, while the first draw shows the upper.
        graphics.drawImage(this.glowImage, 120, 10, 20);
        graphics.setClip(146, 26, 10, 13);
        graphics.drawImage(this.digitImages, 46, 26, 20);
        graphics.setClip(156, 26, 10, 13);
        // lapCount is shown as one digit, so only 0 to 9 display correctly. drawEffects also
        // uses it as the player's lap count.
        graphics.drawImage(this.digitImages, 156 - this.lapCount * 10, 26, 20);
        graphics.setClip(170, 26, 10, 13);
        graphics.drawImage(this.digitImages, 60, 26, 20);
        graphics.setClip(184, 26, 10, 13);
        graphics.drawImage(this.digitImages, 154, 26, 20);
        Gfx.setScreenClip(graphics);
        Image coinRef = this.coinImage;
        Image boxRef = this.boxImage;
        int offsetX;
        int offsetY;
        // While slot 0 holds an item, the lower frame alternates in a five-frame cycle: coinImage
        // for fadeStep 1 to 3, then boxImage for 4 and 5, then a reset.
        if (this.collectedItems[0] != 0) {
            ++this.fadeStep;
            if (this.fadeStep <= 3) {
                boxRef = this.coinImage;
            } else if (this.fadeStep <= 5) {
                boxRef = this.boxImage;
                if (this.fadeStep == 5) {
                    this.fadeStep = 0;
                }
            }
        }

        graphics.drawImage(coinRef, 203, 234, 20);
        graphics.drawImage(boxRef, 203, 276, 20);
        graphics.drawImage(this.dialImage, 199, 230, 20);
        graphics.drawImage(this.dialImage, 199, 272, 20);

        // Slot 0 is drawn in the lower frame at y 276 and slot 1 in the upper frame at y 234. Only
        // codes 3 to 7 have icons; any other value, including 0, draws nothing.
        for (int slot = 0; slot < this.collectedItems.length; ++slot) {
            switch (this.collectedItems[slot]) {
                case 3:
                    int w = PropItem.bombImage.getWidth();
                    int imgHeight = PropItem.bombImage.getHeight();
                    // Each item image holds four frames side by side. The quarter width centres
                    // one frame in the 24-pixel slot, and the clip shows only the first. Example:
                    // a 60-pixel-wide image gives w 15 and offsetX 4.
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (PropItem.bombImage != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 15, 20);
                            graphics.drawImage(PropItem.bombImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 15, 20);
                            graphics.drawImage(PropItem.bombImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 4:
                    w = PropItem.nailImage.getWidth();
                    imgHeight = PropItem.nailImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (PropItem.nailImage != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 15, 16);
                            graphics.drawImage(PropItem.nailImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 15, 16);
                            graphics.drawImage(PropItem.nailImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 5:
                    w = PropItem.shieldImage.getWidth();
                    imgHeight = PropItem.shieldImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (PropItem.shieldImage != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 14, 14);
                            graphics.drawImage(PropItem.shieldImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 14, 14);
                            graphics.drawImage(PropItem.shieldImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 6:
                    w = PropItem.oilImage.getWidth();
                    imgHeight = PropItem.oilImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (PropItem.oilImage != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 8, 16);
                            graphics.drawImage(PropItem.oilImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 8, 16);
                            graphics.drawImage(PropItem.oilImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 7:
                    w = PropItem.lightingImage.getWidth();
                    imgHeight = PropItem.lightingImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (PropItem.lightingImage != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 15, 16);
                            graphics.drawImage(PropItem.lightingImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 15, 16);
                            graphics.drawImage(PropItem.lightingImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
            }
        }

        // The panel and corners are drawn last so they sit over the item slots.
        this.drawBottomPanel(graphics);
        this.drawCorners(graphics, false);
    }

    private void drawBottomPanel(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        graphics.setClip(5, 250, 72, 57);
        graphics.drawImage(this.speedGaugeImage, 5, 250, 20);
        // maxSpeed must be at least 20, or speedPerSegment is zero and the next division throws.
        // Example: maxSpeed 200 gives 10 per segment, so speed 135 leaves 13 full and 7 empty
        // segments. Speed above maxSpeed makes the count negative and the loop draws nothing.
        int speedPerSegment = this.player.maxSpeed / 20;
        int emptySegments = 20 - this.player.speed / speedPerSegment;

        // Each empty segment redraws its own cell, taking the source rectangle from speedCellSources
        // and the panel position from speedCellPositions. Both tables therefore need one row per segment,
        // 20 in all.
        for (byte segment = 0; segment < emptySegments; ++segment) {
            graphics.setClip(5 + speedCellPositions[segment][0], 250 + speedCellPositions[segment][1], speedCellSources[segment][2], speedCellSources[segment][3]);
            graphics.drawImage(this.speedGaugeImage, 5 + speedCellPositions[segment][0] - speedCellSources[segment][0], 250 + speedCellPositions[segment][1] - speedCellSources[segment][1], 20);
        }

        Gfx.setScreenClip(graphics);
        // Speed is shown as three digits, so it must stay within 0 to 999. For example, 135 splits
        // into 1, 3 and 5.
        int speedHundreds = this.player.speed / 100;
        int speedTens = this.player.speed % 100 / 10;
        int speedOnes = this.player.speed % 10;
        graphics.setClip(58, 290, 10, 13);
        graphics.drawImage(this.digitImages, 58 - speedHundreds * 10, 290, 20);
        graphics.setClip(66, 290, 10, 13);
        graphics.drawImage(this.digitImages, 66 - speedTens * 10, 290, 20);
        graphics.setClip(74, 290, 10, 13);
        graphics.drawImage(this.digitImages, 74 - speedOnes * 10, 290, 20);
        int maxHundreds = this.player.maxSpeed / 100;
        int maxTens = this.player.maxSpeed % 100 / 10;
        int maxOnes = this.player.maxSpeed % 10;
        graphics.setClip(84, 290, 10, 13);
        graphics.drawImage(this.digitImages, -26, 290, 20);
        graphics.setClip(94, 290, 10, 13);
        graphics.drawImage(this.digitImages, 94 - maxHundreds * 10, 290, 20);
        graphics.setClip(102, 290, 10, 13);
        graphics.drawImage(this.digitImages, 102 - maxTens * 10, 290, 20);
        graphics.setClip(110, 290, 10, 13);
        graphics.drawImage(this.digitImages, 110 - maxOnes * 10, 290, 20);
    }

    private void drawEffects(Graphics graphics) {
        if (shieldActive) {
            int bonusMillis = (int) (System.currentTimeMillis() - shieldStartTime);
            int bonusSeconds = bonusMillis / 1000;
            // The bonus runs until more than 15 whole seconds have passed, that is, until 16000
            // ms.
            if (bonusSeconds > 15) {
                shieldActive = false;
                this.flashTimer = 0;
            } else {
                // The flicker runs on a seven-frame cycle. flashTimer 1 and 2 show the top row of
                // shieldEffectImage, 3 to 6 show the row 65 pixels below, and 7 resets it. Character
                // indexes outside 1 to 5 draw nothing but still advance the timer.
                ++this.flashTimer;
                int carX = this.player.getCarX();
                int carY = this.player.getCarY();
                switch (this.characterIndex) {
                    case 1:
                    case 2:
                    case 5:
                        if (this.flashTimer < 3) {
                            graphics.setClip(carX, carY - 55, 54, 65);
                            graphics.drawImage(this.shieldEffectImage, carX, carY - 55, 20);
                        } else if (this.flashTimer < 7) {
                            graphics.setClip(carX, carY - 48, 54, 58);
                            graphics.drawImage(this.shieldEffectImage, carX, carY - 48 - 65, 20);
                        }

                        if (this.flashTimer >= 7) {
                            this.flashTimer = 0;
                        }
                        break;
                    case 3:
                        if (this.flashTimer < 3) {
                            graphics.setClip(carX + 8, carY - 60, 54, 65);
                            graphics.drawImage(this.shieldEffectImage, carX + 8, carY - 60, 20);
                        } else if (this.flashTimer < 7) {
                            graphics.setClip(carX + 8, carY - 48 - 5, 54, 58);
                            graphics.drawImage(this.shieldEffectImage, carX + 8, carY - 48 - 5 - 65, 20);
                        }

                        if (this.flashTimer >= 7) {
                            this.flashTimer = 0;
                        }
                        break;
                    case 4:
                        if (this.flashTimer < 3) {
                            graphics.setClip(carX - 2, carY - 55, 54, 65);
                            graphics.drawImage(this.shieldEffectImage, carX - 2, carY - 55, 20);
                        } else if (this.flashTimer < 7) {
                            graphics.setClip(carX - 2, carY - 48, 54, 58);
                            graphics.drawImage(this.shieldEffectImage, carX - 2, carY - 48 - 65, 20);
                        }

                        if (this.flashTimer >= 7) {
                            this.flashTimer = 0;
                        }
                }
            }
        }

        if (boostActive) {
            int boostMillis = (int) (System.currentTimeMillis() - boostStartTime);
            int boostSeconds = boostMillis / 1000;
            // The boost lasts 8 whole seconds from boostStartTime, after which the player's boosting
            // flag is cleared.
            if (boostSeconds >= 8) {
                boostActive = false;
                this.player.boosting = false;
            }
        }

        if (lightningActive) {
            // While the marker is active, a racer that is not shielded is set to speed 80 on every
            // frame.
            if (this.targetRival != -1 && !this.rivals[this.targetRival].shielded) {
                this.rivals[this.targetRival].speed = 80;
            }

            int markerMillis = (int) (System.currentTimeMillis() - lightningStartTime);
            int markerSeconds = markerMillis / 1000;
            // The marker shows for under 2 seconds. lightningMarkTick 1 to 3 draws the first 63-pixel
            // frame, 4 to 8 the second, and 9 restarts the cycle. With no target racer the marker
            // ends at once.
            if (markerSeconds < 2) {
                ++this.lightningMarkTick;
                if (this.targetRival != -1) {
                    int markerX = this.rivals[this.targetRival].x - ((this.lightningEffectImage.getWidth() >> 1) - this.rivals[this.targetRival].carImage.getWidth() >> 1);
                    int markerY = this.rivals[this.targetRival].y - 35;
                    graphics.setClip(markerX, markerY, 63, 50);
                    if (this.lightningMarkTick < 4) {
                        graphics.drawImage(this.lightningEffectImage, markerX, markerY, 20);
                    } else if (this.lightningMarkTick < 9) {
                        graphics.drawImage(this.lightningEffectImage, markerX - 63, markerY, 20);
                    }

                    if (this.lightningMarkTick == 9) {
                        this.lightningMarkTick = 0;
                    }
                } else {
                    this.lightningMarkTick = 0;
                    lightningActive = false;
                }
            } else {
                this.lightningMarkTick = 0;
                lightningActive = false;
                this.targetRival = -1;
            }
        }

        if (crashing) {
            // crashSpriteFrame steps on counts 2, 4 and 6, giving frames 1 to 3. The effect ends
            // when crashCount reaches 8.
            ++this.crashCount;
            if (this.crashCount < 8) {
                if (this.crashCount % 2 == 0) {
                    ++this.crashSpriteFrame;
                }
            }

            // Progress within a lap is progress minus 600 per completed lap. The player's lap count
            // here is lapCount.
            int playerProgress = this.player.progress - 600 * this.lapCount;
            int racerProgress = 0;
            if (this.targetRival != -1) {
                racerProgress = this.rivals[this.targetRival].progress - 600 * this.rivals[this.targetRival].lapCount;
                int progressGap = racerProgress - playerProgress;
                int crashOffsetX;
                // The crash is drawn only while the target racer is 2 to 39 units ahead of the
                // player.
                if (progressGap >= 2 && progressGap < 40) {
                    crashOffsetX = this.rivals[this.targetRival].x;
                    int crashOffsetY = this.rivals[this.targetRival].y;
                    // The racer's y picks the row of crashImage. From 231 up it uses the 47-pixel
                    // row at the top; 217 to 230 uses the 36-pixel row at 47; 175 to 216 uses the
                    // 29-pixel row at 83. Below 175 nothing is drawn. Frames are 48 pixels wide.
                    if (crashOffsetY >= 231) {
                        graphics.setClip(crashOffsetX, crashOffsetY, 48, 47);
                        switch (this.crashSpriteFrame) {
                            case 0:
                                graphics.drawImage(this.crashImage, crashOffsetX, crashOffsetY, 20);
                                break;
                            case 1:
                                graphics.drawImage(this.crashImage, crashOffsetX - 48, crashOffsetY, 20);
                                break;
                            case 2:
                                graphics.drawImage(this.crashImage, crashOffsetX - 96, crashOffsetY, 20);
                                break;
                            case 3:
                                graphics.drawImage(this.crashImage, crashOffsetX - 144, crashOffsetY, 20);
                        }
                    } else if (crashOffsetY >= 217 && crashOffsetY < 231) {
                        graphics.setClip(crashOffsetX, crashOffsetY, 48, 36);
                        switch (this.crashSpriteFrame) {
                            case 0:
                                graphics.drawImage(this.crashImage, crashOffsetX, crashOffsetY - 47, 20);
                                break;
                            case 1:
                                graphics.drawImage(this.crashImage, crashOffsetX - 48, crashOffsetY - 47, 20);
                                break;
                            case 2:
                                graphics.drawImage(this.crashImage, crashOffsetX - 96, crashOffsetY - 47, 20);
                                break;
                            case 3:
                                graphics.drawImage(this.crashImage, crashOffsetX - 144, crashOffsetY - 47, 20);
                        }
                    } else if (crashOffsetY >= 203 && crashOffsetY < 217) {
                        graphics.setClip(crashOffsetX, crashOffsetY, 48, 29);
                        switch (this.crashSpriteFrame) {
                            case 0:
                                graphics.drawImage(this.crashImage, crashOffsetX, crashOffsetY - 83, 20);
                                break;
                            case 1:
                                graphics.drawImage(this.crashImage, crashOffsetX - 48, crashOffsetY - 83, 20);
                                break;
                            case 2:
                                graphics.drawImage(this.crashImage, crashOffsetX - 96, crashOffsetY - 83, 20);
                                break;
                            case 3:
                                graphics.drawImage(this.crashImage, crashOffsetX - 144, crashOffsetY - 83, 20);
                        }
                    } else if (crashOffsetY >= 175 && crashOffsetY < 203) {
                        graphics.setClip(crashOffsetX, crashOffsetY, 48, 29);
                        switch (this.crashSpriteFrame) {
                            case 0:
                                graphics.drawImage(this.crashImage, crashOffsetX, crashOffsetY - 83, 20);
                                break;
                            case 1:
                                graphics.drawImage(this.crashImage, crashOffsetX - 48, crashOffsetY - 83, 20);
                                break;
                            case 2:
                                graphics.drawImage(this.crashImage, crashOffsetX - 96, crashOffsetY - 83, 20);
                                break;
                            case 3:
                                graphics.drawImage(this.crashImage, crashOffsetX - 144, crashOffsetY - 83, 20);
                        }
                    }
                }

                if (this.crashCount == 8) {
                    crashing = false;
                    this.crashCount = 0;
                    this.crashSpriteFrame = 0;
                    this.targetRival = -1;
                }
            } else {
                // Without a target racer the crash ends at once, leaving targetRival at -1.
                crashing = false;
                this.crashCount = 0;
                this.crashSpriteFrame = 0;
            }
        }

        if (dropAnimating) {
            // The nail falls 8 pixels per frame, starting 10 below the car, and stops once its top
            // passes y 320.
            this.dropOffset += 8;
            int carX = this.player.getCarX();
            int carY = this.player.getCarY();
            graphics.setClip(carX + 15, carY + 10 + this.dropOffset, 15, 16);
            graphics.drawImage(PropItem.nailImage, carX + 15, carY + 10 + this.dropOffset, 20);
            if (carY + 10 + this.dropOffset > 320) {
                this.dropOffset = 0;
                dropAnimating = false;
            }
        }

        Gfx.setScreenClip(graphics);
    }

    private void drawRouteMap(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        // colorTheme must be 1 to 14. 0 would index pathPoints at -1 in drawRouteDots, and 15 runs
        // past trackMapImages.
        graphics.drawImage(this.trackMapImages[this.colorTheme], 175, 80, 20);
        this.drawRouteDots(graphics);

    }

    private void drawRouteDots(Graphics graphics) {
        // RivalCar targets are drawn before the aim dot, so the dot sits on top.
        for (byte index = 0; index < this.rivals.length; ++index) {
            this.rivals[index].drawMapDot(graphics);
        }

        // pathPoints is indexed by 1-based colorTheme and stage, then by pathIndex. The point is
        // relative to the preview's top-left corner at 175, 80.
        this.mapDotX = pathPoints[this.colorTheme - 1][this.stage - 1][pathIndex][0];
        this.mapDotY = pathPoints[this.colorTheme - 1][this.stage - 1][pathIndex][1];
        // 255 is pure blue in 0xRRGGBB.
        graphics.setColor(255);
        graphics.fillArc(175 + this.mapDotX, 80 + this.mapDotY, 6, 6, 0, 360);
    }

    private void flushFrame() {
        // 提交本帧缓冲内容，确保渲染指令被强制输出到屏幕。
        this.repaint();
        // serviceRepaints blocks until the pending paint has run. The next handleInput and
        // updateState therefore never overlap drawing, and paint time counts toward the frame.
        this.serviceRepaints();
    }

    private void exitGame() {
        // 清空 running 标志让主循环停止，循环结束后通知 Main 退出。
        this.running = false;
        this.quitRequested = true;
    }

    public final void run() {
        try {
            // Input is read on every pass, even in the background. Only updating and painting are
            // skipped.
            while (this.running) {
                long frameStart = System.currentTimeMillis();
                this.handleInput();
                // The exit flag is cleared only for dialog types 1 and 2. For any other type it
                // stays set and is seen again on the next frame.
                if (this.exitRequested) {
                    if (this.dialogType == 1) {
                        hasPaid = isReady();
                        if (hasPaid) {
                            SaveStore.writeSmsRecord(1, new byte[]{0});
                        }

                        // Record 1 is read back whether or not the write happened, so cachedBytes
                        // holds whatever is stored.
                        cachedBytes = SaveStore.readSmsRecord(1);
                        this.dialogType = 4;
                        this.exitRequested = false;
                    }

                    if (this.dialogType == 2) {
                        // Each true isReady raises difficulty by one and stores it in record 2.
                        // Once difficulty reaches maxCount, the phase moves to 7 and dialogType is
                        // left as it was.
                        if (difficulty < maxCount) {
                            hasPaid = isReady();
                            if (hasPaid) {
                                ++difficulty;
                                SaveStore.writeSmsRecord(2, new byte[]{difficulty});
                            }
                            this.dialogType = 5;
                        } else {
                            this.phase = 7;
                        }
                        this.exitRequested = false;
                    }
                }

                if (!this.inBackground) {
                    this.updateState();
                    this.flushFrame();
                }

                // With frameDelay 60 and 25 ms of work, the loop sleeps 35 ms. A frame slower than
                // frameDelay starts the next one at once.
                long elapsed = System.currentTimeMillis() - frameStart;
                if (elapsed < frameDelay) {
                    Thread.sleep(frameDelay - elapsed);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // An interrupt ends the loop without setting quitRequested, so the MIDlet's exitGame runs
        // only after the canvas's own exitGame has set it.
        if (this.quitRequested) {
            this.midlet.exitGame();
        }
    }

}
