package unnamed;

import cn.brironor.midlet.Main;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * One canvas serves every screen. phase picks what handleKey and updateState do, keyLeftCode holds
 * the phase to go back to, and static fields carry the race state set by item and key effects.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private Main midlet;

    private boolean running;
    private boolean inBackground;
    public static byte frameDelay = 60;
    private Image[] imgB = new Image[6];

    private Image splashImage;
    private Image imgA;

    /** 背景图片 */
    private Image background;
    /** 奖杯图片 */
    private Image cupImage;
    private Image barImage2;
    private Image barImage3;
    private Image barImage4;
    private Image arrowImage3;
    private Image arrowImage4;
    private Image arrowImage5;
    private Image[] imgNum = new Image[5];
    /** 选中人物标识 */
    private byte menuIndex = 0;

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

    public byte colorTheme;
    public byte stage;
    public byte keyLeftCode;
    public byte phase;
    /** 弹窗类型 */
    public byte dialogType;
    public byte keyOkCode;
    public byte phase2;
    public byte keySoftRightCode;
    public byte keyBackCode;
    public byte keyCode;
    /** 光标焦点 */
    private byte cursor = -1;
    private byte cursor2 = 5;
    private byte menuState = -1;
    private byte menuState2 = -1;

    private Image backImage;

    public static byte bonusType;
    public static byte currentStage;
    public static byte currentWorld;
    public static byte currentChapter;
    public static Vector messages = new Vector();
    /** 选定角色索引 */
    public byte characterIndex;
    private PlayerCar player;
    private byte[][] spawnTable;

    private byte revealLimit;
    private byte selectableCount;

    private Image imgO2;
    private int loadProgress;
    private byte[] collectedItems = new byte[2];

    private Image imgR;
    private static boolean crashing;
    private static boolean dropAnimating;
    private static boolean bonusActive;
    private static long startTime3;
    private static boolean event6Done;
    private static long startTime;
    private static boolean event7Done;
    private static long elapsedTime;
    private Image imgR2;
    private Image imgX2;

    private int canvasHeight;

    public static int frameCounter2;

    public static boolean isTouchMode;
    /** 小字体 */
    public static Font smallFont = Font.getFont(0, 0, 8);

    public SoundManager audio;

    private Player2[] sprites;
    public static boolean inputLocked;

    private Image bgImage;

    private ScrollingText dialogBox;

    private static byte[][][] animFrames;

    private static String gameUrl;

    private static String hintText;

    private static String[] dialogLines;

    private static byte difficulty;

    private static byte maxCount;

    private static boolean hasPaid;
    private boolean event3Pending;
    private boolean blockInput;
    private boolean finished;
    private byte dragMode;
    private boolean isCursorVisible;
    private String[][] menuItems;
    private int scrollPos;
    private byte dirtyFlag;
    private byte crashPhase;
    private boolean hasPointer;

    private boolean exitRequested;

    /**
     * 按当前阶段处理按键
     */
    private void handleKey() {
        // frameCounter2 holds the pending key, with 0 meaning none. Here -1 and -2 step a cursor
        // back and forward, -3 and -4 go left and right, -5 and -6 confirm, and -7 goes back.
        switch (this.phase) {
            case 2 :
                // Either answer sets isTouchMode and moves to phase 3; other keys keep waiting.
                // Every music call in this class runs only while isTouchMode is set.
                if (frameCounter2 == -6) {
                    isTouchMode = true;
                    loadSplashImage();
                    this.phase = 3;
                } else if (frameCounter2 == -7) {
                    isTouchMode = false;
                    loadSplashImage();
                    this.phase = 3;
                }
                if (isTouchMode) {
                    this.audio.play(0, "audio/midi", true);
                }
                resetKey();
                return;
            case 3 :
                // Any key leaves phase 3.
                if (frameCounter2 != 0) {
                    this.splashImage = null;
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
                        switch (frameCounter2) {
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
                                        data = RandomUtil.readSmsRecord(1);
                                        this.phase = 5;
                                        if (isTouchMode) {
                                            this.audio.releaseAll();
                                            this.audio.play(1, "audio/midi", true);
                                        }
                                        break;
                                    case 1 :
                                        this.menuItems = RandomUtil.loadScores();
                                        this.keySoftRightCode = 20;
                                        break;
                                    case 2 :
                                        // Settings edit a copy of isTouchMode held in
                                        // isCursorVisible.
                                        this.isCursorVisible = isTouchMode;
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
                                // cursor wraps within 0 to cursor2 - 1. With cursor2 at 5 that is
                                // entries 0 to 4.
                                if (this.cursor > this.cursor2 - 1) {
                                    this.cursor = 0;
                                }
                                break;
                            case -1 :
                                --this.cursor;
                                if (this.cursor < 0) {
                                    this.cursor = (byte) (this.cursor2 - 1);
                                }
                        }

                        resetKey();
                        return;
                }
            case 5 :
                switch (frameCounter2) {
                    case -7 :
                        if (isTouchMode) {
                            this.audio.releaseAll();
                            this.audio.play(0, "audio/midi", true);
                        }
                        releaseCharacterImages();
                        loadMenuImages();
                        this.phase = this.keyLeftCode;
                        break;
                    case -6 :
                    case -5 :
                        // data holds one flag per slot from record 1, read again on entering this
                        // screen. Nonzero lets the slot through; zero opens the unlock dialog with
                        // this screen saved for return. data needs at least five entries, since
                        // menuIndex reaches 4.
                        if (data[this.menuIndex] != 0) {
                            this.menuState = 0;
                            releaseCharacterImages();
                            loadStageSelectImages();
                            this.characterIndex = slotToCharacter(this.menuIndex);
                            this.spawnTable = RandomUtil.getStageBoard(this.characterIndex);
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
                switch (frameCounter2) {
                    case -7 :
                        resetSelectionCounts();
                        releaseStageSelectImages();
                        loadCharacterImages();
                        data = RandomUtil.readSmsRecord(1);
                        this.phase = this.keyLeftCode;
                        break;
                    case -6 :
                    case -5 :
                        confirmWorld();
                        break;
                    case -4 :
                    case -2 :
                        ++this.menuState;
                        if (this.menuState > this.revealLimit - 1) {
                            this.menuState = 0;
                        }
                        break;
                    case -3 :
                    case -1 :
                        --this.menuState;
                        if (this.menuState < 0) {
                            this.menuState = (byte) (this.revealLimit - 1);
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
                        switch (frameCounter2) {
                            case -7 :
                            case -5 :
                                this.dirtyFlag = 1;
                                resetKey();
                                return;
                            default :
                                resetKey();
                                return;
                        }
                    case 3 :
                        switch (frameCounter2) {
                            case -7 :
                            case -5 :
                                this.dirtyFlag = 1;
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
                // With hasPointer clear, only the pause toggle on -7 is handled, and music is left
                // alone.
                if (this.hasPointer) {
                    switch (frameCounter2) {
                        case -7 :
                            // Pausing stops GameClock and, if music is on, the current track.
                            // Resuming restarts both.
                            if (!this.inBackground) {
                                this.inBackground = true;
                                GameClock.pause();
                                if (isTouchMode) {
                                    this.audio.stop2(SoundManager.currentTrack);
                                }
                            } else {
                                this.inBackground = false;
                                GameClock.resume();
                                if (isTouchMode) {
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
                                this.loadProgress = this.collectedItems[0];
                                this.collectedItems[0] = this.collectedItems[1];
                                this.collectedItems[1] = 0;
                                // Item codes 3 to 7 each fire once while their flag is set: a
                                // repeat of 3, 5, 6 or 7 does nothing but still uses up the item.
                                // Code 4 has no guard and sets dropAnimating every time.
                                switch (this.loadProgress) {
                                    case 3 :
                                        if (!crashing) {
                                            crashing = true;
                                            // A crashPhase of -1 means no sprite is activated. Any
                                            // other value must be a valid index into sprites.
                                            if (this.crashPhase != -1) {
                                                this.sprites[this.crashPhase].active = true;
                                            }
                                        }
                                        break;
                                    case 4 :
                                        dropAnimating = true;
                                        break;
                                    case 5 :
                                        if (!bonusActive) {
                                            bonusActive = true;
                                            startTime3 = System.currentTimeMillis();
                                        }
                                        break;
                                    case 6 :
                                        if (!event6Done) {
                                            this.player.boosting = true;
                                            event6Done = true;
                                            startTime = System.currentTimeMillis();
                                        }
                                        break;
                                    case 7 :
                                        if (!event7Done) {
                                            event7Done = true;
                                            elapsedTime = System.currentTimeMillis();
                                        }
                                }
                            }
                            break;
                        case -4 :
                            // blockInput blocks these three keys but not the item keys -5, 49 and
                            // 51.
                            if (!inputLocked && !this.blockInput) {
                                bonusType = 4;
                                currentChapter = bonusType;
                                // A Vector holds objects only, so the code is wrapped in an
                                // Integer.
                                messages.addElement(new Integer(4));
                                this.player.hitLocked = false;
                            }
                            break;
                        case -3 :
                            if (!inputLocked && !this.blockInput) {
                                currentStage = 3;
                                currentChapter = currentStage;
                                messages.addElement(new Integer(3));
                                this.player.hitLocked = false;
                            }
                            break;
                        case -2 :
                            if (!inputLocked && !this.blockInput) {
                                currentWorld = 2;
                                currentChapter = currentWorld;
                                messages.addElement(new Integer(2));
                            }
                            break;
                        case -1 :
                            if (!inputLocked) {
                            }
                            break;
                        // 49 and 51 are the MIDP key codes for keys 1 and 3. They swap the two
                        // queued items, and only when both slots are filled.
                        case 49 :
                        case 51 :
                            if (!inputLocked) {
                                int idx = 0;

                                for (int i = 0; i < this.collectedItems.length; i++) {
                                    if (this.collectedItems[i] != 0) {
                                        ++idx;
                                    }
                                }

                                if (idx > 1) {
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
                    switch (frameCounter2) {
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
                        switch (frameCounter2) {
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
                                        this.isCursorVisible = isTouchMode;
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
                                        if (isTouchMode) {
                                            this.audio.play(0, "audio/midi", true);
                                        }

                                        releaseRaceImages();
                                        this.phase = 4;
                                        resetRace();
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
                if (frameCounter2 != 0) {
                    returnToStageSelect();
                }

                resetKey();
                return;
            case 14 :
                switch (frameCounter2) {
                    case -7 :
                        releaseDialogImages();
                        resetDialogScroll();
                        // The first byte of record 2 is compared with maxCount. Below it the stage
                        // dialog opens; otherwise loading starts at once through phase 7. -6
                        // instead goes to phase 8.
                        difficulty = RandomUtil.readSmsRecord(2)[0];
                        if (difficulty < maxCount) {
                            showStageDialog();
                        } else {
                            this.phase = 7;
                        }
                        break;
                    case -6 :
                        releaseDialogImages();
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
                        // These steps only wait for -7 or -5, which set dragMode to 1. Other keys
                        // are ignored.
                        switch (frameCounter2) {
                            case -7 :
                            case -5 :
                                this.dragMode = 1;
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
                        switch (frameCounter2) {
                            case -5 :
                                if (this.collectedItems[0] != 0) {
                                    this.loadProgress = this.collectedItems[0];
                                    this.collectedItems[0] = this.collectedItems[1];
                                    this.collectedItems[1] = 0;
                                    // Unlike the race, item 3 here only sets event3Pending instead
                                    // of activating a sprite.
                                    switch (this.loadProgress) {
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
                                            if (!bonusActive) {
                                                bonusActive = true;
                                                startTime3 = System.currentTimeMillis();
                                            }
                                            break;
                                        case 6 :
                                            if (!event6Done) {
                                                this.player.boosting = true;
                                                event6Done = true;
                                                startTime = System.currentTimeMillis();
                                            }
                                            break;
                                        case 7 :
                                            if (!event7Done) {
                                                event7Done = true;
                                                elapsedTime = System.currentTimeMillis();
                                            }
                                    }
                                }
                                break;
                            // Tutorial steps advance one at a time: step 4 waits for -3, step 5
                            // for -4, step 6 for -2. Each key's effect runs whatever the step, but
                            // keyOkCode only moves on from its matching step. At step 5, pressing
                            // -2 queues message 2 and stays at step 5.
                            case -4 :
                                bonusType = 4;
                                currentChapter = bonusType;
                                messages.addElement(new Integer(4));
                                this.player.hitLocked = false;
                                if (this.keyOkCode == 5) {
                                    this.keyOkCode = 6;
                                }
                                break;
                            case -3 :
                                currentStage = 3;
                                currentChapter = currentStage;
                                messages.addElement(new Integer(3));
                                this.player.hitLocked = false;
                                if (this.keyOkCode == 4) {
                                    this.keyOkCode = 5;
                                }
                                break;
                            case -2 :
                                currentWorld = 2;
                                currentChapter = currentWorld;
                                messages.addElement(new Integer(2));
                                this.player.hitLocked = false;
                                if (this.keyOkCode == 6) {
                                    this.keyOkCode = 7;
                                }
                                break;
                            case 49 :
                            case 51 :
                                int idx = 0;

                                for (int i = 0; i < this.collectedItems.length; i++) {
                                    if (this.collectedItems[i] != 0) {
                                        ++idx;
                                    }
                                }

                                if (idx > 1) {
                                    byte first = this.collectedItems[0];
                                    this.collectedItems[0] = this.collectedItems[1];
                                    this.collectedItems[1] = first;
                                }
                        }

                        resetKey();
                        break;
                    case 11 :
                        switch (frameCounter2) {
                            case -7 :
                            case -5 :
                                this.dragMode = 1;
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
                        switch (frameCounter2) {
                            case -7 :
                                this.phase = this.keyLeftCode;
                                releaseDialogImages();
                                break;
                            case -6 :
                                this.exitRequested = true;
                        }
                        break;
                    case 2 :
                        switch (frameCounter2) {
                            case -7 :
                                this.phase = 9;
                                loadStageSelectImages();
                                releaseDialogImages();
                                break;
                            case -6 :
                                this.exitRequested = true;
                        }
                        break;
                    case 3 :
                    default :
                        break;
                    case 4 :
                        switch (frameCounter2) {
                            case -7 :
                            case -6 :
                                // Dialog types 4 and 5 take a key only once scrollPos reaches
                                // canvasHeight - 14. With canvasHeight 320 the threshold is 306,
                                // and keys before that are dropped.
                                if (this.scrollPos >= this.canvasHeight - 14) {
                                    // After the text, hasPaid returns to the saved phase;
                                    // otherwise the dialog switches to type 1.
                                    if (hasPaid) {
                                        this.phase = this.keyLeftCode;
                                        releaseDialogImages();
                                        resetDialogScroll();
                                    } else {
                                        this.dialogType = 1;
                                        resetDialogScroll();
                                    }
                                }
                        }
                        break;
                    case 5 :
                        switch (frameCounter2) {
                            case -7 :
                            case -6 :
                                if (this.scrollPos >= this.canvasHeight - 14) {
                                    if (hasPaid) {
                                        // With hasPaid set, moving on to type 2 also needs
                                        // difficulty not above maxCount. Without hasPaid, type 2
                                        // follows at once.
                                        if (difficulty <= maxCount) {
                                            this.dialogType = 2;
                                            resetDialogScroll();
                                        }
                                    } else {
                                        this.dialogType = 2;
                                        resetDialogScroll();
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
        switch (frameCounter2) {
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

                if (isTouchMode) {
                    this.audio.releaseAll();
                }

                resetSelectionCounts();
                releaseStageSelectImages();
                loadRaceImages();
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
                // The index wraps within 0 to selectableCount - 1. With a count of 0, -1 leaves it
                // at -1, so at least one stage must be selectable.
                if (this.menuState2 > this.selectableCount - 1) {
                    this.menuState2 = 0;
                    return;
                }
                break;
            case -1 :
                --this.menuState2;
                if (this.menuState2 < 0) {
                    this.menuState2 = (byte) (this.selectableCount - 1);
                    return;
                }
        }
    }

    private void handleHelpKey() {
        switch (frameCounter2) {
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
        switch (frameCounter2) {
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
        switch (frameCounter2) {
            // Back leaves settings without copying isCursorVisible into isTouchMode, so the edit
            // is dropped.
            case -7 :
                this.keyBackCode = 50;
                this.keyCode = 0;
                this.keySoftRightCode = 0;
                break;
            case -6 :
            case -5 :
                // On confirm, keyCode 52 plays track 2 and 53 plays track 3, but only while
                // isTouchMode is set.
                isTouchMode = this.isCursorVisible;
                if (isTouchMode) {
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

                // Confirm on row 50 flips isCursorVisible, starts or stops music to match, and
                // stores the result in isTouchMode.
                switch (this.keyBackCode) {
                    case 50 :
                        if (this.isCursorVisible) {
                            this.isCursorVisible = false;
                            this.audio.releaseAll();
                        } else {
                            this.isCursorVisible = true;
                            if (this.phase == 11) {
                                // The pause menu restarts track 2, the main menu track 0.
                                this.audio.play(2, "audio/midi", true);
                            } else {
                                this.audio.play(0, "audio/midi", true);
                            }
                        }

                        isTouchMode = this.isCursorVisible;
                    default :
                        break;
                }
                break;
            case -4 :
                switch (this.keyBackCode) {
                    case 50 :
                        if (this.isCursorVisible) {
                            this.isCursorVisible = false;
                        }
                        break;
                    default :
                        break;
                }
                break;
            case -3 :
                switch (this.keyBackCode) {
                    case 50 :
                        if (!this.isCursorVisible) {
                            this.isCursorVisible = true;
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

    private void enterMainMenu() {
        this.splashImage = null;
        this.cursor = 0;
        this.phase = 4;
    }

    private void confirmWorld() {
        this.phase2 = 1;
        this.menuState2 = 0;
        // menuState is 0-based and colorTheme 1-based. Entry 0 gives theme 1, which countStages
        // reads as spawnTable row 0.
        this.colorTheme = (byte) (this.menuState + 1);
        animFrames = RandomUtil.loadTimeRecords();
        countStages();
        countWorlds();
        this.phase = 9;
    }

    /**
     * Reloads time records and the stage board for the same characterIndex before counting again.
     * Track 1 restarts only while isTouchMode is set.
     */
    private void returnToStageSelect() {
        loadStageSelectImages();
        this.audio.releaseAll();
        if (isTouchMode) {
            this.audio.play(1, "audio/midi", true);
        }

        resetRace();
        releaseRaceImages();
        animFrames = RandomUtil.loadTimeRecords();
        this.spawnTable = RandomUtil.getStageBoard(this.characterIndex);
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
        this.revealLimit = 0;
        this.selectableCount = 0;
    }

    /**
     * Counts rows of spawnTable whose first byte is 0, skipping empty rows. It adds to revealLimit
     * rather than setting it, so resetSelectionCounts must run before a fresh count.
     */
    private void countWorlds() {
        for (byte i = 0; i < this.spawnTable.length; i++) {
            if (0 < this.spawnTable[i].length && this.spawnTable[i][0] == 0) {
                ++this.revealLimit;
            }
        }
    }

    /**
     * Counts zero entries in the current theme's row into selectableCount, also by adding.
     * colorTheme must be at least 1, or the row index is -1.
     */
    private void countStages() {
        for (byte j = 0; j < this.spawnTable[this.colorTheme - 1].length; j++) {
            if (this.spawnTable[this.colorTheme - 1][j] == 0) {
                ++this.selectableCount;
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
                updateRacers2();
            default :
        }
    }

}
