package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * The race canvas: projects the track segments to the screen, moves the racers, resolves item
 * pickups and scores the finish.
 */
public final class GameCanvas
extends Canvas
implements Runnable {
    private boolean running;
    public static byte frameDelay = 60;
    private Player2 gameMap;
    private Image bgImage2;
    private Image buttonBackground;
    private Image buttonImage;
    private Image cupImage;
    private Image barImage3;
    private Image barImage4;
    private Image[] imageFrames = new Image[5];
    private Image effectImage;
    private Image firstImage;
    private Image failImage;
    private Image bannerImage;
    public byte colorTheme;
    public byte stage;
    public byte phase;
    public byte keyOkCode;
    public byte phase2;
    public static int frameCounter = 0;
    public static byte currentWorld;
    public static byte currentChapter;
    public static Vector messages = new Vector();
    public byte characterIndex;
    private PlayerCar player;
    /**
     * Segment columns as used here: 0 and 1 are widths (halved for the edges), 2 is the height, 3
     * is the horizontal offset (plus bonusDistance), 4 is speedCode, and 5 is the obstacle code or
     * -1. There must be rowCount rows.
     */
    public static int[][] activeSegments;
    private int[][] farSegments;
    private byte speedCode;
    private byte scaleFactor = 15;
    public static byte rowCount = 30;
    public static int bonusDistance;
    private int elapsedTicks;
    private int cameraY;
    private byte columnOffset;
    public final byte[] layoutIds = new byte[]{46, 47, 48, 49};
    private PropItem[][] obstacleGrid;
    /**
     * Two item slots for the player, where 0 marks an empty slot.
     */
    private byte[] collectedItems = new byte[2];
    public static boolean animating;
    private static boolean bonusActive;
    private int laneX1;
    private int canvasHeight;
    private int laneSize1;
    private int laneX2;
    private int laneY2;
    private int laneSize2;
    private int depth;
    private byte pageIndex;
    private Player2[] sprites;
    private boolean cupWon;
    private boolean isSkillOpen;
    private boolean fireHeld;
    public static boolean inputLocked;
    private Vector activeEnemies;
    private Vector activeItems;
    private boolean blockInput;
    private int stepCounter;
    private int[] ruleTable;
    private String stageNameText;
    private String cupNameText;
    private boolean hasPointer;
    private int comboCount;
    private int comboTimer;
    private int bonusTimer;
    private int baseScore;
    private int bonusScore;
    private int bossX;
    private int bossY;
    public static boolean isRunning;

    private void updateScene() {
        int carWidth;
        this.depth = 1000;
        this.speedCode = (byte)activeSegments[28][4];
        // The projection is value*120000 / (depth*(scaleFactor + scaleFactor/2) + row*depth). With
        // depth 1000, scaleFactor 15 and row 28 the divisor is 50500, so a column value of 100
        // gives 237. Row 28 is the segment the player's car is measured against.
        this.laneX1 = activeSegments[28][1] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        this.canvasHeight = activeSegments[28][2] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        this.laneSize1 = (activeSegments[28][3] + bonusDistance) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        this.player.updateDriver(currentChapter);
        if (currentChapter == 3 || currentChapter == 4) {
            this.player.applyCollision(currentChapter, this.laneSize1, this.laneX1);
        }
        carWidth = this.player.carBounds.width;
        this.player.applyTrackEffect(this.laneSize1, this.laneX1);
        // The road edges are 120 + laneSize1 - laneX1/2 and 120 + laneSize1 + laneX1/2. If either
        // edge lies within one car width inward of x 120, fuel is forced to 80.
        if (120 + this.laneSize1 - (this.laneX1 >> 1) >= 120 && 120 + this.laneSize1 - (this.laneX1 >> 1) <= 120 + carWidth) {
            ((CarState)this.player).fuel = 80;
        }
        if (120 + this.laneSize1 + (this.laneX1 >> 1) >= 120 - carWidth && 120 + this.laneSize1 + (this.laneX1 >> 1) <= 120) {
            ((CarState)this.player).fuel = 80;
        }
        if (this.hasPointer) {
            // The car accelerates only while both edges are more than a car width beyond x 120 on
            // their own side and exploded is false. exploded is written below, so the value tested
            // here comes from the previous call.
            if (120 + this.laneSize1 - (this.laneX1 >> 1) < 120 - carWidth && 120 + this.laneSize1 + (this.laneX1 >> 1) > 120 + carWidth && !this.player.exploded) {
                this.player.accelerate();
            }
            if (currentWorld == 2) {
                this.player.exploded = true;
                if (currentWorld == 2) {
                    this.player.brake();
                }
            } else {
                this.player.exploded = false;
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
        // cameraY keeps following fuel until both cupWon and isSkillOpen are set.
        if (!this.cupWon || !this.isSkillOpen) {
            this.cameraY = ((CarState)this.player).fuel;
        }
        // inputLocked is set at the end of this block, so the finish scoring runs once per race.
        if (this.columnOffset == 3 && !GameCanvas.inputLocked) {
            GameClock.pause();
            if (this.pageIndex == 1 || this.pageIndex == 2) {
                this.cameraY = 0;
                byte[] bestTime = SaveStore.getTimeRecord(this.colorTheme, this.stage);
                byte minutes = GameClock.minutes;
                byte seconds = GameClock.seconds;
                byte centiseconds = GameClock.centiseconds;
                // The time is compared by minutes, then seconds, then centiseconds against the
                // stored best. isRunning is only ever set to true in this method.
                if (minutes < bestTime[0]) {
                    GameCanvas.isRunning = true;
                } else if (minutes == bestTime[0]) {
                    if (seconds < bestTime[1]) {
                        GameCanvas.isRunning = true;
                    } else if (seconds == bestTime[1] && centiseconds < bestTime[2]) {
                        GameCanvas.isRunning = true;
                    }
                }
                if (this.pageIndex == 1) {
                    this.cupWon = true;
                    // Example total: base 550, bonus 700 and bossX 500 give a bossY of 1750 added
                    // to the score. The bonus is paid only when the record was beaten.
                    this.baseScore = Gfx.randomInt(100) + 500;
                    if (GameCanvas.isRunning) {
                        this.bonusScore = Gfx.randomInt(200) + 600;
                    } else {
                        this.bonusScore = 0;
                    }
                    this.bossX = Gfx.randomInt(200) + 400;
                } else if (this.pageIndex == 2) {
                    this.isSkillOpen = true;
                    this.baseScore = Gfx.randomInt(100) + 400;
                    if (GameCanvas.isRunning) {
                        this.bonusScore = Gfx.randomInt(200) + 600;
                    } else {
                        this.bonusScore = 0;
                    }
                    this.bossX = Gfx.randomInt(100) + 300;
                }
                // The cell is read before toggleStageCell runs, so phase2 of 2 or 3 depends on its
                // value before the call. phase2 is 1 otherwise.
                if (this.stage < 3) {
                    if (SaveStore.getStageCell(this.characterIndex, this.colorTheme, (byte)(this.stage + 1)) == 1) {
                        this.stageNameText = GameCanvas.getStageName((byte)(this.stage + 1));
                        this.phase2 = 2;
                    } else {
                        this.phase2 = 1;
                    }
                    SaveStore.toggleStageCell(this.characterIndex, this.colorTheme, (byte)(this.stage + 1));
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
                        SaveStore.toggleStageCell(this.characterIndex, (byte)(this.colorTheme + 1), (byte)1);
                    }
                    if (this.colorTheme >= 3) {
                        SaveStore.setSmsFlag(1, this.colorTheme);
                    }
                }
            } else {
                // Any pageIndex other than 1 or 2 scores only bossX (100 plus a random draw) and
                // unlocks nothing.
                this.phase2 = 1;
                this.fireHeld = true;
                this.baseScore = 0;
                this.bonusScore = 0;
                this.bossX = Gfx.randomInt(100) + 100;
            }
            this.bossY = this.baseScore + this.bonusScore + this.bossX;
            this.player.score = this.player.score + this.bossY;
            SaveStore.saveScore(((CarState)this.player).carType, this.player.score);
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
        PropItem[][] propItemArray = new PropItem[size][3];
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
                propItemArray[row] = this.createObstacleRow(kind, openLane);
            } else {
                propItemArray[row] = this.obstacleGrid[sourceRow - 1];
            }
        }
        this.obstacleGrid = propItemArray;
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
                    propItemArray[i].setData(new byte[]{8, 9, 10, 11});
                    if (i == openLane) continue;
                    propItemArray[i].disabled = true;
                }
                break;
            }
            case 2: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)2);
                    propItemArray[i].setData(new byte[]{3});
                }
                break;
            }
            case 3: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)3);
                    propItemArray[i].setData(new byte[]{3});
                }
                break;
            }
            case 4: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)4);
                    propItemArray[i].setData(new byte[]{3});
                }
                // In phase 15 all three lanes stay enabled. Otherwise exactly one lane is left
                // open.
                if (this.phase == 15) break;
                // disable two different random lanes
                byte lastLane = -1;
                for (byte count = 0; count < 2; count = (byte)(count + 1)) {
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
                    propItemArray[i].setData(new byte[]{3});
                }
                break;
            }
            case 6: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)6);
                    propItemArray[i].setData(new byte[]{3});
                }
                break;
            }
            case 7: {
                for (int i = 0; i < 3; ++i) {
                    propItemArray[i] = new PropItem((byte)7);
                    propItemArray[i].setData(new byte[]{3});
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
        byte carType = ((CarState)this.player).carType;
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
                    for (byte s = 0; s < this.sprites.length; ++s) {
                        // Racers collect items only once their y is below 180, and never in phase
                        // 15.
                        if (this.sprites[s].y > 180 && this.obstacleGrid[row][col].collides(this.sprites[s].x, this.sprites[s].y, this.sprites[s].getSize()[0], this.sprites[s].getSize()[1])) {
                            byte itemType = this.obstacleGrid[row][col].type;
                            if (itemType == 4) {
                                GameCanvas.pushMessage(Player2.getName(this.sprites[s].type) + "\u8e29\u5230\u4e86\u9489\u5b50\uff01");
                                this.obstacleGrid[row][col].disabled = true;
                                if (!this.sprites[s].hitOnce) {
                                    this.sprites[s].burning = true;
                                    this.sprites[s].burnStart = System.currentTimeMillis();
                                }
                            } else {
                                if (itemType == 2) {
                                    itemType = (byte)(Gfx.randomInt(5) + 3);
                                }
                                // If a racer's slot 0 already holds an item, the item stays on the
                                // road. For the player, the item is still removed when both slots
                                // are full.
                                if (itemType != 1) {
                                    if (this.sprites[s].items[0] == 0) {
                                        this.sprites[s].items[0] = itemType;
                                        this.obstacleGrid[row][col].disabled = true;
                                    }
                                } else {
                                    this.sprites[s].points += 10;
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
                        if (!GameCanvas.bonusActive) {
                            this.blockInput = true;
                        }
                        // blockInput may already be set by an earlier hit, so this branch can run
                        // even while bonusActive. currentChapter swaps between 3 and 4, and 0
                        // becomes 3 or 4. Other values are left unchanged.
                        if (this.blockInput) {
                            if (currentChapter == 3) {
                                currentChapter = 4;
                            } else if (currentChapter == 4) {
                                currentChapter = 3;
                            } else if (currentChapter == 0) {
                                currentChapter = (byte)(Gfx.randomInt(2) + 3);
                            }
                            System.out.println("curDirection ====" + currentChapter);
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
                                    this.activeEnemies.addElement(new Byte(itemType));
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
                            this.activeItems.addElement(scoreFloat);
                        }
                        GameCanvas.animating = true;
                        if (GameCanvas.animating) {
                            this.bonusTimer = 0;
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
                this.farSegments = this.loadLayout(this.layoutIds[1]);
            }
            if (typeSixLeft == 3) {
                this.farSegments = this.loadLayout(this.layoutIds[2]);
            }
            if (spikesLeft == 3) {
                this.farSegments = this.loadLayout(this.layoutIds[3]);
            }
        }
    }

    private void updateRacers() {
        this.depth = 1000 - this.elapsedTicks;
        this.laneSize1 = (activeSegments[28][3] + bonusDistance) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + 28 * this.depth);
        ++this.stepCounter;
        for (byte i = 0; i < this.sprites.length; ++i) {
            int carY = this.player.getCarY();
            int spriteX = this.sprites[i].x;
            int spriteY = this.sprites[i].y;
            if (!this.hasPointer) {
                // Without a pointer the four racers get fixed targetDistance values. Racers past
                // index 3 keep theirs.
                switch (i) {
                    case 0: {
                        this.sprites[0].targetDistance = 7;
                        break;
                    }
                    case 1: {
                        this.sprites[1].targetDistance = 4;
                        break;
                    }
                    case 2: {
                        this.sprites[2].targetDistance = 6;
                        break;
                    }
                    case 3: {
                        this.sprites[3].targetDistance = 3;
                    }
                }
            }
            // Progress drops by 600 per unit of columnOffset for the player and per unit of
            // recoverRate for the racer. A gap above 0 draws the racer above the car.
            int playerProgress = this.player.elapsed - 600 * this.columnOffset;
            int spriteProgress = this.sprites[i].targetDistance - 600 * this.sprites[i].recoverRate;
            int gap = spriteProgress - playerProgress;
            // stepCounter rises once per call, and the first sprite resets it to 0 on even calls,
            // so it stays even for the remaining sprites. Every sprite is re-placed vertically on
            // every other call, and none is on the calls between.
            if (this.stepCounter % 2 == 0) {
                int distance = Math.abs(gap);
                int offset = 0;
                // Only racers within 29 progress units get a new y. offset sums the first |gap|
                // entries of ruleTable, so ruleTable needs at least 29 entries. For example, gap 3
                // puts the racer ruleTable[0]+[1]+[2] pixels above the car, and farther racers
                // keep their last y.
                if (distance < 30) {
                    for (int k = 0; k < distance; ++k) {
                        offset += this.ruleTable[k];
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
            if (this.hasPointer) {
                // A finished racer waits until speed reaches drag and then resumes. A running
                // racer's speed is clamped to 0 or below after each update.
                if (!this.sprites[i].finished) {
                    this.sprites[i].tick();
                    this.sprites[i].update();
                    if (((CarState)this.sprites[i]).speed > 0) {
                        ((CarState)this.sprites[i]).speed = 0;
                    }
                } else {
                    ++((CarState)this.sprites[i]).speed;
                    if (((CarState)this.sprites[i]).speed >= ((CarState)this.sprites[i]).drag) {
                        this.sprites[i].finished = false;
                        ((CarState)this.sprites[i]).speed = 0;
                    }
                }
                if (this.sprites[i].type == Player2.bombTarget) {
                    // Bomb damage repeats on every call while the whole seconds since bombTime
                    // stay within (100 - stat)/10. A stat of 40 gives 6 seconds.
                    int elapsedSeconds = (int)((System.currentTimeMillis() - Player2.bombTime) / 1000L);
                    switch (this.sprites[i].type) {
                        case 1: {
                            if (elapsedSeconds <= (100 - CarState.carStats[0][2]) / 10) {
                                this.sprites[i].takeDamage();
                            }
                            break;
                        }
                        case 2: {
                            if (elapsedSeconds <= (100 - CarState.carStats[1][2]) / 10) {
                                this.sprites[i].takeDamage();
                            }
                            break;
                        }
                        case 3: {
                            if (elapsedSeconds <= (100 - CarState.carStats[3][2]) / 10) {
                                this.sprites[i].takeDamage();
                            }
                            break;
                        }
                        case 4: {
                            if (elapsedSeconds <= (100 - CarState.carStats[4][2]) / 10) {
                                this.sprites[i].takeDamage();
                            }
                            break;
                        }
                        case 5: {
                            if (elapsedSeconds <= (100 - CarState.carStats[2][2]) / 10) {
                                this.sprites[i].takeDamage();
                            }
                            break;
                        }
                    }
                }
                // Lightning damage repeats on every call for under 2 whole seconds.
                if (this.sprites[i].type == Player2.lightningTarget) {
                    int elapsedSeconds = (int)((System.currentTimeMillis() - Player2.lightningTime) / 1000L);
                    if (elapsedSeconds < 2) {
                        this.sprites[i].takeDamage();
                    }
                }
            }
            int roadTop = 0;
            for (int j = 0; j < GameCanvas.rowCount; ++j) {
                // The near edge of row j sits at depth 15000 - 500j - elapsedTicks, and the far
                // edge at 500 less. With j 0 and elapsedTicks 0 the divisor is 225000 + 112500 =
                // 337500, so a column value of 100 projects to 35.
                this.depth = 15000 - j * 500 - this.elapsedTicks;
                // A row at or behind depth 0 would divide by zero or flip sign, so it reuses the
                // previous row's far values. The height terms from column 2 leave out the j*depth
                // part.
                if (this.depth > 0) {
                    this.laneX1 = activeSegments[j][0] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                    this.comboCount = activeSegments[j][1] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                    this.canvasHeight = activeSegments[j][2] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2);
                    this.laneSize1 = (activeSegments[j][3] + bonusDistance) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                } else {
                    this.laneX1 = this.laneX2;
                    this.canvasHeight = this.laneY2;
                    this.laneSize1 = this.laneSize2;
                }
                this.depth = 14500 - j * 500 - this.elapsedTicks;
                // The last row has no next segment, so its far edge equals its near edge.
                if (j < GameCanvas.rowCount - 1) {
                    if (this.depth > 0) {
                        this.laneX2 = activeSegments[j + 1][0] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                        this.comboTimer = activeSegments[j + 1][1] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                        this.laneY2 = activeSegments[j + 1][2] * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2);
                        this.laneSize2 = (activeSegments[j + 1][3] + bonusDistance) * 1200 * 100 / (this.depth * this.scaleFactor + this.depth * this.scaleFactor / 2 + j * this.depth);
                    } else {
                        this.laneX2 = this.laneX1;
                        this.laneY2 = this.canvasHeight;
                        this.laneSize2 = this.laneSize1;
                    }
                } else {
                    this.laneX2 = this.laneX1;
                    this.laneY2 = this.canvasHeight;
                    this.laneSize2 = this.laneSize1;
                }
                // roadTop is the screen y of row 0's near edge and is passed to every racer.
                if (j == 0) {
                    roadTop = 175 + this.canvasHeight;
                }
                // place the sprite on the road edge at its current height
                for (int step = 0; step < this.laneY2 - this.canvasHeight; ++step) {
                    if (spriteY != 175 + this.canvasHeight + step) continue;
                    int width = this.sprites[i].getWidth();
                    // Racers 0 and 1 follow the left edge of the column-1 width, shifted right by
                    // half their width. Racers 2 and 3 follow the right edge of the column-0
                    // width, shifted left by their full width. Other indexes keep their x.
                    switch (i) {
                        case 0: {
                            spriteX = 120 + this.laneSize1 - (this.comboCount >> 1) - ((120 + this.laneSize1 - (this.comboCount >> 1)) * step - (120 + this.laneSize2 - (this.comboTimer >> 1)) * step) / (this.laneY2 - this.canvasHeight) + width / 2;
                            break;
                        }
                        case 1: {
                            spriteX = 120 + this.laneSize1 - (this.comboCount >> 1) - ((120 + this.laneSize1 - (this.comboCount >> 1)) * step - (120 + this.laneSize2 - (this.comboTimer >> 1)) * step) / (this.laneY2 - this.canvasHeight) + width / 2;
                            break;
                        }
                        case 2: {
                            spriteX = 120 + this.laneSize1 + (this.laneX1 >> 1) + ((120 + this.laneSize2 + (this.laneX2 >> 1)) * step - (120 + this.laneSize1 + (this.laneX1 >> 1)) * step) / (this.laneY2 - this.canvasHeight) - width;
                            break;
                        }
                        case 3: {
                            spriteX = 120 + this.laneSize1 + (this.laneX1 >> 1) + ((120 + this.laneSize2 + (this.laneX2 >> 1)) * step - (120 + this.laneSize1 + (this.laneX1 >> 1)) * step) / (this.laneY2 - this.canvasHeight) - width;
                        }
                    }
                    break;
                }
            }
            // Each level band is 14 px tall, from y 175 down to 231. A y of 245 or more is level
            // 0.
            if (spriteY >= 245) {
                this.sprites[i].level = 0;
            } else if (spriteY >= 217 && spriteY < 231) {
                this.sprites[i].level = 1;
            } else if (spriteY >= 203 && spriteY < 217) {
                this.sprites[i].level = 2;
            } else if (spriteY >= 189 && spriteY < 203) {
                this.sprites[i].level = 3;
            } else if (spriteY >= 175 && spriteY < 189) {
                this.sprites[i].level = 4;
            }
            this.sprites[i].setPosition(spriteX, spriteY, roadTop);
        }
    }
}
