package unnamed;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the pseudo-3D race. Each tick the road is a window of rowCount layout rows, each
 * projected by its depth. Rows scroll in from nearSegments, farSegments and routeSteps whenever
 * elapsedTicks wraps.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private boolean running;
    private boolean inBackground;
    private Image arrowImage2;
    private Player2 gameMap;
    private Image backgroundImage;
    private Image barImage3;
    private Image barImage4;
    private Image arrowImage4;
    private static byte[] cachedBytes;
    private Image panelImage;
    private Image titleImage;
    private Image menuImage;
    private Image iconImage;
    private Image coinImage;
    private Image boxImage;
    private Image dialImage;
    private Image digitImage;
    private Image glowImage;
    private Image avatar;
    private Image hudImage;
    private Image overlayImage;
    private Image badgeImage2;
    private Image barImage;
    private Image effectImage;
    private Image firstImage;
    private Image failImage;
    private Image markerImage;
    private Image labelImage;
    public byte colorTheme;
    public byte stage;
    public byte phase;
    public byte keyOkCode;
    private byte pressedAction = -1;
    private byte heldAction = -1;
    private Image backImage;
    private int roadWidth;
    public static byte bonusType;
    public static byte currentStage;
    public static byte currentWorld;
    public static byte currentChapter;
    public static Vector messages = new Vector();
    public byte characterIndex;
    private PlayerCar player;
    /**
     * One int[] per visible road row, shared by reference with the layout arrays. Column 1 is a
     * width split evenly either side of the column 3 offset, column 2 is a vertical offset below y
     * 175, and column 4 is read back as a byte.
     */
    public static int[][] activeSegments;
    private int[][] nearSegments;
    private int[][] farSegments;
    private int[][] routeSteps;
    private Image[] digitImages2 = new Image[15];
    private byte animFrame3;
    private byte animSpeed = 15;
    /**
     * Also the number of layout rows indexed, so nearSegments and farSegments need at least this
     * many rows.
     */
    public static byte rowCount = 30;
    private int cameraX;
    public static int bonusDistance;
    private int elapsedTicks;
    public int mapHeight;
    private int cameraY;
    private byte columnOffset;
    public final byte[] levelIds = {
            46, 47, 48, 49
    };
    private Image[] type1Frames = new Image[5];
    private Image[] attackImages = new Image[6];
    private Image[] hurtImages = new Image[6];
    private Image[] deathImages = new Image[5];
    private Image[] alaCacti = new Image[7];
    private Image[] jumpImages = new Image[5];
    private byte[] collectedItems = new byte[2];
    private Image bossImage;
    public static boolean animating;
    private static boolean crashing;
    private static boolean dropAnimating;
    private static boolean bonusActive;
    private static boolean event6Done;
    private static boolean event7Done;
    private Image bonusImage;
    private Image bonusImage2;
    private Image aimImage;
    private Image crashImage;
    private Image cloudImage;
    private Image beginImage;
    private Image beginNumsImage;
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
    private int introDuration = 150;
    private Image hpBarImage;
    private Image bgImage;
    private Image expBarImage;
    private Image goldImage;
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
    private boolean finished;
    private byte lastTouchY;
    private byte animFrame;
    private byte animFrame2;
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
    private byte fadeStep;
    private byte flashTimer;
    private byte bonusCount;
    private byte crashSpriteFrame;
    private byte crashCount;
    private byte dropOffset;
    public static byte aimIndex;
    private int baseScore;
    private int bonusScore;
    private int bossX;
    private int bossY;
    public static boolean isRunning;

    /**
     * Places the rival sprite (gameMap) relative to the player's car. Its vertical gap comes from
     * countdown; its x comes from the projected road rows covering that screen line.
     */
    private void updateRacers2() {
        if (!this.carVisible && this.collectedItems[0] == 3) {
            this.carVisible = true;
        }
        this.depth = 1000 - this.elapsedTicks;
        // With depth 1000, animSpeed 15 and row 28 the divisor is 15000 + 7500 + 28000 = 50500, so
        // an offset of 100 projects to 12000000 / 50500 = 237 pixels.
        this.laneSize1 = (this.activeSegments[28][3] + this.bonusDistance) * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + 28 * this.depth);
        this.stepCounter++;
        int carY = this.player.getCarY();
        int newX = this.gameMap.x;
        int newY = this.gameMap.y;
        if (this.event3Pending) {
            this.countdown--;
            if (this.countdown == 5) {
                this.farSegments = this.selectLayout(this.levelIds[2]);
            }
            if (this.countdown < -10) {
                this.event3Pending = false;
            }
        }
        int offsetX = 0;
        int offsetY = 0;
        // Since progress is elapsed plus countdown, delta always equals countdown. A positive
        // value puts the rival above the car, a negative one below it.
        int prevElapsed = this.player.elapsed;
        this.gameMap.progress = this.player.elapsed + this.countdown;
        int shift = 0;
        int curElapsed;
        int delta = (curElapsed = this.gameMap.progress) - prevElapsed;
        // Y is recomputed only every second tick. A gap of 30 or more leaves the rival's previous
        // y, so ruleTable needs at least 29 entries.
        if (this.stepCounter % 2 == 0) {
            int abs = Math.abs(delta);
            int sum = 0;
            if (abs < 30) {
                for (byte j = 0; j < abs; j++) {
                    sum += this.ruleTable[j];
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
            // Rows sit 500 units apart, so the last row is at 500 - elapsedTicks. Once that depth
            // reaches zero, the row reuses the previous projection instead of dividing by zero or
            // a negative value.
            this.depth = 15000 - row * 500 - this.elapsedTicks;
            if (this.depth > 0) {
                this.laneX1 = this.activeSegments[row][0] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + row * this.depth);
                this.comboCount = this.activeSegments[row][1] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + row * this.depth);
                this.canvasHeight = this.activeSegments[row][2] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2);
                this.laneSize1 = (this.activeSegments[row][3] + this.bonusDistance) * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + row * this.depth);
            } else {
                this.laneX1 = this.laneX2;
                this.canvasHeight = this.laneY2;
                this.laneSize1 = this.laneSize2;
            }
            // The successor row is one step nearer, so its depth is 500 less. The final row has no
            // successor and copies the current one.
            this.depth = 14500 - row * 500 - this.elapsedTicks;
            if (row < this.rowCount - 1) {
                if (this.depth > 0) {
                    this.laneX2 = this.activeSegments[row + 1][0] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + row * this.depth);
                    this.comboTimer = this.activeSegments[row + 1][1] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + row * this.depth);
                    this.laneY2 = this.activeSegments[row + 1][2] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2);
                    this.laneSize2 = (this.activeSegments[row + 1][3] + this.bonusDistance) * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + row * this.depth);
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
            if (row == 0) {
                baseY = 175 + this.canvasHeight;
            }
            // interpolate the x position between the two projected rows
            for (int seg = 0; seg < this.laneY2 - this.canvasHeight; seg++) {
                if (newY == 175 + this.canvasHeight + seg) {
                    int width = this.gameMap.getWidth();
                    // Linear blend of the two rows' left edges (120 plus offset minus half width),
                    // plus half the sprite width.
                    newX = 120 + this.laneSize1 - (this.comboCount >> 1)
                            - ((120 + this.laneSize1 - (this.comboCount >> 1)) * seg - (120 + this.laneSize2 - (this.comboTimer >> 1)) * seg) / (this.laneY2 - this.canvasHeight) + width / 2;
                }
            }
        }
        // Fourteen-pixel bands counted down from 175. A y from 231 to 244, or below 175, keeps the
        // previous level.
        if (newY >= 245) {
            this.gameMap.level = 0;
        } else if (newY >= 217 && newY < 231) {
            this.gameMap.level = 1;
        } else if (newY >= 203 && newY < 217) {
            this.gameMap.level = 2;
        } else if (newY >= 189 && newY < 203) {
            this.gameMap.level = 3;
        } else if (newY >= 175 && newY < 189) {
            this.gameMap.level = 4;
        }
        this.gameMap.setPosition(newX, newY, baseY);
    }

    /**
     * Projects row 28 at a fixed depth 1000 as the player's row. From how the car overlaps the
     * road edges it sets the speed, which also drives scrolling through cameraY.
     */
    private void updateTrackSpeed() {
        this.depth = 1000;
        this.animFrame3 = (byte) this.activeSegments[28][4];
        this.laneX1 = this.activeSegments[28][1] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + 28 * this.depth);
        this.canvasHeight = this.activeSegments[28][2] * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + 28 * this.depth);
        this.laneSize1 = (this.activeSegments[28][3] + this.bonusDistance) * 1200 * 100 / (this.depth * this.animSpeed + this.depth * this.animSpeed / 2 + 28 * this.depth);
        this.player.updateDriver(this.currentChapter);
        if (this.currentChapter == 3 || this.currentChapter == 4) {
            this.player.applyCollision(this.currentChapter, this.laneSize1, this.laneX1);
        }
        int extent = this.player.carBounds.extent;
        this.player.applyTrackEffect(this.laneSize1, this.laneX1);
        // A left road edge lying from 120 to 120 + extent caps speed at 80. The next check does
        // the same for a right edge from 120 - extent to 120.
        if (120 + this.laneSize1 - (this.laneX1 >> 1) >= 120 && 120 + this.laneSize1 - (this.laneX1 >> 1) <= 120 + extent) {
            ((CarState) this.player).fuel = 80;
        }
        if (120 + this.laneSize1 + (this.laneX1 >> 1) >= 120 - extent && 120 + this.laneSize1 + (this.laneX1 >> 1) <= 120) {
            ((CarState) this.player).fuel = 80;
        }
        // The car accelerates only when both edges clear its extent, and never while exploded.
        if (120 + this.laneSize1 - (this.laneX1 >> 1) < 120 - extent && 120 + this.laneSize1 + (this.laneX1 >> 1) > 120 + extent && !this.player.exploded) {
            this.player.accelerate();
        }
        // World 2 keeps the car exploded and braking every tick, so the acceleration above never
        // applies there.
        if (this.currentWorld == 2) {
            this.player.exploded = true;
            if (this.currentWorld == 2) {
                this.player.brake();
            }
        } else {
            this.player.exploded = false;
        }
        ((CarState) this.gameMap).fuel = ((CarState) this.player).fuel;
        // Speed becomes the per-tick amount added to elapsedTicks when scrolling.
        this.cameraY = ((CarState) this.player).fuel;
    }

    /**
     * Scrolls the start-screen road. At speed 80 the threshold is 420, reached on the sixth tick
     * (480). The surplus is dropped when elapsedTicks resets.
     */
    private void advanceRoad() {
        this.elapsedTicks += this.cameraY;
        if (this.elapsedTicks >= 500 - this.cameraY) {
            this.mapHeight++;
            this.elapsedTicks = 0;
            // Row 0 is never rewritten. With mapHeight 3, row 5 takes nearSegments[2] and row 1
            // takes farSegments[28].
            for (int i = this.rowCount - 1; i > 0; i--) {
                if (i - this.mapHeight >= 0) {
                    this.activeSegments[i] = this.nearSegments[i - this.mapHeight];
                } else {
                    this.activeSegments[i] = this.farSegments[i - this.mapHeight + this.rowCount];
                }
            }
            this.reindexTracks();
        }
        // After rowCount steps the near layout has scrolled past completely, so the layouts shift
        // one place.
        if (this.mapHeight == this.rowCount) {
            this.shiftRoadSegments();
        }
    }

    /**
     * Order matters here. Near must take far's rows before far takes routeSteps, and routeSteps
     * gets a fresh layout afterwards so far keeps its rows. columnIndex must stay within the four
     * levelIds.
     */
    private void shiftRoadSegments() {
        for (int i = 0; i < this.rowCount; i++) {
            this.nearSegments[i] = this.farSegments[i];
            this.farSegments[i] = this.routeSteps[i];
        }
        this.routeSteps = this.selectLayout(this.levelIds[this.columnIndex]);
        this.mapHeight = 0;
    }

    /**
     * With item 7 held, stores in crashPhase the first rival from 2 up to 39 units ahead of the
     * player. If none qualifies, crashPhase keeps its value.
     */
    private void checkNearbyRacer() {
        if (this.collectedItems[0] == 7) {
            int scanA = 0;
            int scanB = 0;
            // Both sides subtract 600 per count before comparing: columnOffset for the player,
            // recoverRate for each rival.
            int threshold = this.player.elapsed - 600 * this.columnOffset;
            for (byte idx = 0; idx < this.sprites.length; idx++) {
                int rel;
                int gap;
                if ((gap = (rel = this.sprites[idx].progress - 600 * this.sprites[idx].recoverRate) - threshold) >= 2 && gap < 40) {
                    this.crashPhase = idx;
                    return;
                }
            }
        }
    }

    /**
     * While input is locked after the race, heroExp counts ticks. Result images load at ticks 50,
     * 80, 90 and 120, and the screen moves to phase 13 at introDuration.
     */
    private void updateIntro() {
        if (this.inputLocked) {
            this.heroExp++;
            switch (this.heroExp) {
                case 50:
                    // pageIndex 1 and 2 are first and second place from computeRanking. Any other
                    // place shows failImage.
                    if (this.pageIndex == 1) {
                        this.hpBarImage = Gfx.loadImage("/fw.png");
                        break;
                    } else if (this.pageIndex == 2) {
                        this.hpBarImage = Gfx.loadImage("/guoguan.png");
                        break;
                    } else {
                        this.hpBarImage = this.failImage;
                        break;
                    }
                case 80:
                    this.bgImage = Gfx.loadImage("/bg.png");
                    break;
                case 90:
                    this.expBarImage = Gfx.loadImage("/s.png");
                    break;
                case 120:
                    this.goldImage = Gfx.loadImage("/z.png");
                    break;
            }
            if (this.heroExp >= this.introDuration) {
                // Finishing stage 3 in the top two opens stage 1 of the next theme, up to theme 5.
                // pressedAction and heldAction take the zero-based indices.
                if ((this.pageIndex == 1 || this.pageIndex == 2) && this.stage == 3 && this.colorTheme < 5) {
                    this.colorTheme++;
                    this.stage = 1;
                    this.pressedAction = (byte) (this.colorTheme - 1);
                    this.heldAction = (byte) (this.stage - 1);
                }
                this.heroExp = 0;
                this.phase = 13;
            }
        }
    }

    // loads the assets step by step over several ticks
    private void loadStartAssets() {
        // lastTouchY only ever grows by one, either after a stage runs or on every second call. So
        // each stage (5, 8, 10, 15, 17) runs exactly once and in order, and the road copy at 17
        // always follows the layouts loaded at 15. Reaching 20 ends the load.
        this.gameState++;
        if (this.lastTouchY == 5) {
            this.loadLevelImages();
            this.lastTouchY++;
        }
        if (this.lastTouchY == 8) {
            int unused = 0;
            byte pick;
            // Rerolls until the rival differs from the player's character.
            while ((pick = (byte) (Gfx.randomInt(5) + 1)) == this.characterIndex) {
            }
            this.gameMap = new Player2(pick);
            this.lastTouchY++;
        }
        if (this.lastTouchY == 10) {
            this.barImage = Gfx.loadImage("/counter.png");
            this.arrowImage2 = Gfx.loadImage("/arrow.png");
            this.cloudImage = Gfx.loadImage("/prop/effect_eat.png");
            this.coinImage = Gfx.loadImage("/prop/shading_1.png");
            this.boxImage = Gfx.loadImage("/prop/shading_2.png");
            this.dialImage = Gfx.loadImage("/prop/frame.png");
            this.aimImage = Gfx.loadImage("/prop/aim.png");
            this.bonusImage = Gfx.loadImage("/prop/effect_lighting.png");
            this.bonusImage2 = Gfx.loadImage("/prop/effect_shield.png");
            this.crashImage = Gfx.loadImage("/prop/baozha.png");
            this.bossImage = Gfx.loadImage("/prop/word.png");
            this.beginImage = Gfx.loadImage("/begin.png");
            this.beginNumsImage = Gfx.loadImage("/beginnums.png");
            this.lastTouchY++;
        }
        if (this.lastTouchY == 15) {
            this.nearSegments = this.selectLayout(this.levelIds[0]);
            this.farSegments = this.selectLayout(this.levelIds[0]);
            this.routeSteps = this.selectLayout(this.levelIds[0]);
            this.columnIndex = 0;
            this.lastTouchY++;
        }
        if (this.lastTouchY == 17) {
            byte count;
            // The row arrays are shared with nearSegments, not copied.
            this.activeSegments = new int[count = (byte) this.nearSegments.length][];
            for (byte idx = 0; idx < count; idx++) {
                this.activeSegments[idx] = this.nearSegments[idx];
            }
            this.lastTouchY++;
        }
        if (this.gameState % 2 == 0) {
            this.lastTouchY++;
            this.animFrame++;
            if (this.animFrame > 4) {
                this.animFrame = 0;
            }
        }
        if (this.lastTouchY == 20) {
            this.gameState = 0;
            this.lastTouchY = 0;
            this.animFrame = 0;
            this.cameraY = 0;
            this.keyOkCode = 1;
            this.phase = 15;
        }
    }

    /**
     * Drops the race and returns to the loading screen. loadLoadingImages must come after
     * resetState, which unloads those images.
     */
    private void resetGame() {
        this.gameMap = null;
        this.nearSegments = (int[][]) null;
        this.farSegments = (int[][]) null;
        this.routeSteps = (int[][]) null;
        this.activeSegments = (int[][]) null;
        this.player = null;
        this.columnIndex = 0;
        this.finished = false;
        this.carVisible = false;
        this.event3Pending = false;
        // countdown restarts at 20 for the rival gap. At 5 it swaps the far layout, and
        // event3Pending ends once it falls below -10.
        this.countdown = 20;
        this.releaseLevelImages();
        this.resetState();
        loadLoadingImages();
    }

    // loads the level step by step over several ticks
    private void loadLevelAssets() {
        this.gameState++;
        if (this.lastTouchY == 5) {
            // One slot per id from 1 to difficulty except the player's. characterIndex must lie in
            // that range, otherwise slot exceeds the array at stage 14.
            this.sprites = new Player2[CarState.difficulty - 1];
            this.loadLevelImages();
            this.lastTouchY++;
        }
        if (this.lastTouchY == 8) {
            // Path built from theme and stage digits, so theme 2 stage 3 gives /rm/road_23.png. It
            // is stored per theme in a 15-slot array.
            this.digitImages2[this.colorTheme] = Gfx.loadImage(new StringBuffer().append("/rm/road_").append(this.colorTheme).append(this.stage).append(".png").toString());
            this.effectImage = Gfx.loadImage("/success.png");
            this.firstImage = Gfx.loadImage("/first.png");
            this.failImage = Gfx.loadImage("/fail.png");
            this.glowImage = Gfx.loadImage("/tc.png");
            this.avatar = Gfx.loadImage("/dk.png");
            this.digitImage = Gfx.loadImage("/head.png");
            this.barImage = Gfx.loadImage("/counter.png");
            this.badgeImage2 = Gfx.loadImage("/button.png");
            this.bossImage = Gfx.loadImage("/prop/word.png");
            this.beginImage = Gfx.loadImage("/begin.png");
            this.beginNumsImage = Gfx.loadImage("/beginnums.png");
            this.lastTouchY++;
        }
        if (this.lastTouchY == 10) {
            this.cloudImage = Gfx.loadImage("/prop/effect_eat.png");
            this.coinImage = Gfx.loadImage("/prop/shading_1.png");
            this.boxImage = Gfx.loadImage("/prop/shading_2.png");
            this.dialImage = Gfx.loadImage("/prop/frame.png");
            this.aimImage = Gfx.loadImage("/prop/aim.png");
            this.bonusImage = Gfx.loadImage("/prop/effect_lighting.png");
            this.bonusImage2 = Gfx.loadImage("/prop/effect_shield.png");
            this.crashImage = Gfx.loadImage("/prop/baozha.png");
            this.lastTouchY++;
        }
        if (this.lastTouchY == 12) {
            // colorTheme and stage are 1-based here.
            this.nearSegments = this.selectLayout(mapLayouts[this.colorTheme - 1][this.stage - 1][0]);
            this.farSegments = this.selectLayout(mapLayouts[this.colorTheme - 1][this.stage - 1][1]);
            this.routeSteps = this.selectLayout(mapLayouts[this.colorTheme - 1][this.stage - 1][2]);
            this.columnIndex = 3;
            this.lastTouchY++;
        }
        if (this.lastTouchY == 14) {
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
                    this.sprites[slot++] = new Player2(id, this.colorTheme, this.stage, this.player);
                }
            }
            this.lastTouchY++;
        }
        if (this.gameState % 2 == 0) {
            this.lastTouchY++;
            this.animFrame++;
            if (this.animFrame > 4) {
                this.animFrame = 0;
            }
        }
        if (this.lastTouchY == 20) {
            this.gameState = 0;
            this.lastTouchY = 0;
            this.animFrame = 0;
            this.cameraY = 0;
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
                for (byte idx = 0; idx < this.type1Frames.length; idx++) {
                    this.type1Frames[idx] = null;
                }
                break;
            case 2:
                for (byte idx = 0; idx < this.alaCacti.length; idx++) {
                    this.alaCacti[idx] = null;
                }
                break;
            case 3:
                for (byte idx = 0; idx < this.deathImages.length; idx++) {
                    this.deathImages[idx] = null;
                }
                break;
            case 4:
                for (byte idx = 0; idx < this.hurtImages.length; idx++) {
                    this.hurtImages[idx] = null;
                }
                for (byte idx = 0; idx < this.attackImages.length; idx++) {
                    this.attackImages[idx] = null;
                }
                break;
            case 5:
                for (byte idx = 0; idx < this.jumpImages.length; idx++) {
                    this.jumpImages[idx] = null;
                }

                break;
        }
        this.backImage = null;
        this.digitImages2[this.colorTheme] = null;
        this.roadWidth = 0;
        this.effectImage = null;
        this.firstImage = null;
        this.failImage = null;
        this.glowImage = null;
        this.avatar = null;
        this.digitImage = null;
        this.barImage = null;
        this.badgeImage2 = null;
        this.cloudImage = null;
        this.coinImage = null;
        this.boxImage = null;
        this.dialImage = null;
        this.aimImage = null;
        this.bonusImage = null;
        this.bonusImage2 = null;
        this.crashImage = null;
        this.bossImage = null;
        this.beginImage = null;
        this.beginNumsImage = null;
        this.hpBarImage = null;
        this.expBarImage = null;
        this.goldImage = null;
        this.failImage = null;
        System.gc();
    }

    /**
     * Loads the theme's background and sprite frames; any theme outside 1 to 5 loads none. It
     * always replaces player with a new PlayerCar.
     */
    private void loadLevelImages() {
        int unused = 0;
        switch (this.colorTheme) {
            case 1:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/wk/background_").append(this.colorTheme).append(".png").toString());
                this.roadWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.type1Frames.length; idx++) {
                    this.type1Frames[idx] = Gfx.loadImage(new StringBuffer().append("/wk/t").append(idx).append(".png").toString());
                }

                break;
            case 2:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/ala/background_").append(this.colorTheme).append(".png").toString());
                this.roadWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.alaCacti.length; idx++) {
                    this.alaCacti[idx] = Gfx.loadImage(new StringBuffer().append("/ala/cactus_").append(idx).append(".png").toString());
                }

                break;
            case 3:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/E.T/background_").append(this.colorTheme).append(".png").toString());
                this.roadWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.deathImages.length; idx++) {
                    this.deathImages[idx] = Gfx.loadImage(new StringBuffer().append("/E.T/e_sign_").append(idx).append(".png").toString());
                }

                break;
            case 4:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/superman/background_").append(this.colorTheme).append(".png").toString());
                this.roadWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.hurtImages.length; idx++) {
                    this.hurtImages[idx] = Gfx.loadImage(new StringBuffer().append("/superman/sign_").append(idx).append(".png").toString());
                }
                for (byte idx = 0; idx < this.attackImages.length; idx++) {
                    this.attackImages[idx] = Gfx.loadImage(new StringBuffer().append("/superman/stone_").append(idx).append(".png").toString());
                }

                break;
            case 5:
                this.backImage = Gfx.loadImage(new StringBuffer().append("/monkey/background_").append(this.colorTheme).append(".png").toString());
                this.roadWidth = this.backImage.getWidth();
                for (byte idx = 0; idx < this.jumpImages.length; idx++) {
                    this.jumpImages[idx] = Gfx.loadImage(new StringBuffer().append("/monkey/m_").append(idx).append(".png").toString());
                }

                break;
        }
        this.player = new PlayerCar(this.characterIndex);
    }

    /**
     * Ranks by distance, highest first. With rivals at 120 and 95 and the player at 100, the order
     * is 120, 100, 95 and pageIndex becomes 2. On a tie with a rival the player takes the better
     * place, since the first equal entry wins.
     */
    private void computeRanking() {
        byte count;
        int[] positions = new int[count = (byte) (this.sprites.length + 1)];
        for (byte i = 0; i < count; i++) {
            if (i < count - 1) {
                positions[i] = this.sprites[i].progress;
            } else {
                positions[i] = this.player.elapsed;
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
            if (positions[i] == this.player.elapsed) {
                this.pageIndex = (byte) (i + 1);
                return;
            }
        }
    }

    /**
     * Clears every per-race field. activeEnemies, activeItems and achievementNames (at least three
     * entries) must already exist.
     */
    private void resetState() {
        unloadLoadingImages();
        PropItem.releaseImages();
        this.cachedBytes = null;
        this.columnIndex = 0;
        this.animFrame2 = 0;
        this.fadeStep = 0;
        this.elapsedTicks = 0;
        this.cameraY = 0;
        this.mapHeight = 0;
        this.sprites = null;
        this.player = null;
        this.activeSegments = (int[][]) null;
        GameCanvas.isRunning = false;
        this.nearSegments = (int[][]) null;
        this.farSegments = (int[][]) null;
        this.routeSteps = (int[][]) null;
        this.depth = 0;
        this.laneX1 = 0;
        this.comboCount = 0;
        this.canvasHeight = 0;
        this.laneSize1 = 0;
        this.laneX2 = 0;
        this.comboTimer = 0;
        this.laneSize2 = 0;
        this.laneY2 = 0;
        this.elapsedTicks = 0;
        this.aimIndex = 0;
        this.columnOffset = 0;
        this.animFrame3 = 0;
        this.combo = 0;
        this.bonusDistance = 0;
        this.cameraX = 0;
        this.pageIndex = 0;
        this.currentWorld = 0;
        this.currentStage = 0;
        this.bonusType = 0;
        this.currentChapter = 0;
        this.blockInput = false;
        this.messages.removeAllElements();
        this.flashTimer = 0;
        this.bonusCount = 0;
        this.bossHp = 0;
        this.activeEnemies.removeAllElements();
        this.activeItems.removeAllElements();
        this.stepCounter = 0;
        this.bonusTimer = 0;
        this.animating = false;
        this.crashing = false;
        this.event7Done = false;
        this.dropAnimating = false;
        this.event6Done = false;
        this.bonusActive = false;
        this.collectedItems[0] = 0;
        this.collectedItems[1] = 0;
        this.crashCount = 0;
        this.crashSpriteFrame = 0;
        this.crashPhase = -1;
        this.inputLocked = false;
        this.cupWon = false;
        this.isSkillOpen = false;
        this.fireHeld = false;
        this.pageIndex = 0;
        this.baseScore = 0;
        this.bonusScore = 0;
        this.bossX = 0;
        this.bossY = 0;
        this.eventTick = 0;
        this.deathCount = 0;
        this.coinCount = 0;
        this.flashStart = 0L;
        Player2.bombTarget = 0;
        Player2.lightningTarget = 0;
        this.dropOffset = 0;
        this.dropAnimating = false;
        this.blockInput = false;
        achievementNames[0] = "";
        achievementNames[1] = "";
        achievementNames[2] = "";
        this.resetSlide();
        this.resetCursor();
        // Phase 15 is the start screen set by loadStartAssets. In that phase the clock and timer
        // are kept running.
        if (this.phase != 15) {
            GameClock.reset();
            this.gameTimer.cancel();
            this.gameTimer = null;
        }
        this.hasPointer = false;
        System.gc();
    }

    /**
     * Race version of advanceRoad: each scrolled row also advances the player's distance and lap
     * position.
     */
    private void updateRoad() {
        this.elapsedTicks += this.cameraY;
        if (this.elapsedTicks >= 500 - this.cameraY) {
            this.mapHeight++;
            this.player.elapsed++;
            this.player.position++;
            // Lap checks run only when position is a multiple of 12. A layout of 3 parts gives 90
            // rows, so the lap ends at 96, the first multiple of 12 not below 90.
            if (this.player.position % 12 == 0) {
                if (this.aimIndex < pathPoints[this.colorTheme - 1][this.stage - 1].length) {
                    this.aimIndex++;
                }

                if (this.player.position >= mapLayouts[this.colorTheme - 1][this.stage - 1].length * 30) {
                    this.player.position = 0;
                    this.aimIndex = 0;
                    // Laps completed while input is locked are not counted.
                    if (!this.inputLocked) {
                        this.columnOffset++;
                    }
                }
            }
            this.elapsedTicks = 0;
            for (int i = this.rowCount - 1; i > 0; i--) {
                if (i - this.mapHeight >= 0) {
                    this.activeSegments[i] = this.nearSegments[i - this.mapHeight];
                } else {
                    this.activeSegments[i] = this.farSegments[i - this.mapHeight + this.rowCount];
                }
            }
            this.reindexTracks();
        }
        if (this.mapHeight == this.rowCount) {
            this.advanceRows();
        }
    }
}
