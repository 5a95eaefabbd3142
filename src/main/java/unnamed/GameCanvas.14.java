package unnamed;
import java.util.Timer;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    private boolean running;
    private Image[] borderImages = new Image[2];
    private Player2 opponent;
    private Image barImage;
    private Image barImage2;
    private Image buttonBackground;
    private Image borderImage;
    private Image barImage3;
    private Image barImage4;
    private Image arrowImage;
    private Image highlight;
    private Image mapImage;
    private Image bannerImage;
    private Image boostImage;
    private Image arrowImage6;
    private Image arrowImage2;
    private Image arrowImage3;
    private Image arrowImage4;
    private Image arrowImage5;
    private Image gateImage;
    private Image upgradeImage;
    private Image digitImages;
    private Image coinImage;
    private Image firstImage;
    private Image effectImage;
    private Image avatar;
    private Image failImage;
    private Image boxImage;
    private Image helpImage;
    private Image dialImage;
    public byte colorTheme;
    public byte currentMode;
    public byte phase;
    public byte phase2;
    private byte heldAction = -1;
    private Image backImage;
    private int trackWidth;
    public static int frameCounter = 0;
    public static Vector messages = new Vector();
    public byte characterIndex;
    private PlayerCar player;
    public static int[][] activeSegments;
    private byte animFrame3;
    private byte animSpeed = (byte) 15;
    public static byte rowCount = (byte) 30;
    public static int bonusDistance;
    private int elapsedTicks;
    private byte columnOffset;
    private byte selectableCount;
    private Image cursorBarImage;
    private byte[] collectedItems = new byte[2];
    private static boolean bonusActive;
    private Image lightningImage;
    private Image bonusImage;
    private Image aimImage;
    private Image crashImage;
    private Image beginImage;
    private Image beginNumsImage;
    private int laneX1;
    private int canvasHeight;
    private int laneSize1;
    private int laneX2;
    private int laneY2;
    private int laneSize2;
    private int depth;
    public static boolean isTouchMode;
    public static Font smallFont = Font.getFont(0, 0, 8);
    public SoundManager audio;
    private Player2[] sprites;
    private boolean cupWon;
    private boolean isSkillOpen;
    private boolean fireHeld;
    private static byte[][][] animFrames;
    private boolean finished;
    private String[] labels;
    private int scrollPos;
    private int skillPoints;
    private byte scrollDelay;
    private byte dirtyFlag;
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

    private void drawPanel(Graphics g, int x, int y, int w, int h, String title, int j1, int k1,
                           int l1, int i2, int j2, int k2, Font font) {
        Gfx.setScreenClip(g);

        // dirtyFlag 0 slides the panel open, 1 slides it closed
        if (dirtyFlag == 0) {
            // The panel opens to h - 14, leaving 7px above and below for the border rows, so the
            // opened panel spans exactly h.
            if (scrollPos < h - 14) {
                scrollDelay++;
                // The speed grows by one every second frame, so opening accelerates.
                if (scrollDelay % 2 == 0) {
                    skillPoints++;
                    scrollDelay = 0;
                }
                scrollPos += skillPoints;
                if (scrollPos >= h - 14) {
                    scrollPos = h - 14;
                }
            }
        } else if (dirtyFlag == 1 && scrollPos >= 0) {
            scrollDelay++;
            if (scrollDelay % 2 == 0) {
                skillPoints--;
                if (skillPoints <= 0) {
                    // The closing speed never reaches zero. It restarts at 1–4 from scrollPos % 4
                    // so the panel always finishes closing.
                    skillPoints = scrollPos % 4 + 1;
                }
                scrollDelay = 0;
            }
            scrollPos -= skillPoints;
            if (scrollPos <= 0) {
                scrollPos = 0;
            }
            if (scrollPos == 0) {
                scrollPos = 0;
                skillPoints = 0;
                // resetSlide sets dirtyFlag back to 0, so the next call starts opening again.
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

        // Only a band of height scrollPos centred on the panel is visible. With h = 100 and
        // scrollPos = 40 it covers y + 30 to y + 70.
        g.setClip(x, y + h / 2 - scrollPos / 2, w, scrollPos);

        int textX = x + (w - font.stringWidth(title)) / 2;
        int textY = y + (h - font.getHeight()) / 2;

        g.setColor(1072082);
        g.fillRect(x, y, w, h);
        Gfx.drawOutlinedString(g, font, title, j1, k1, l1, i2, j2, k2, textX, textY, 20);

        // The side edges are tiled in 32px steps. For h = 100 that is 4 tiles covering 128px.
        byte k3 = (byte)(h / 32 + 1);
        for (byte i3 = 0; i3 < k3; i3++) {
            g.setClip(x, y + h / 2 - scrollPos / 2, 7, scrollPos);
            g.drawImage(helpImage, x, y + i3 * 32, 20);
            g.setClip(x + w - 7, y + h / 2 - scrollPos / 2, 7, scrollPos);
            g.drawImage(helpImage, x + w, y + i3 * 32, 24);
        }

        // The inner width between the 7px corners is tiled in 34px pieces. For w = 200, 186 = 5 ×
        // 34 + 16, giving five full pieces and a 16px partial one.
        byte remainder = (byte)((w - 14) % 34);
        byte quotient = (byte)((w - 14) / 34);
        byte startOffset = 0;
        if (remainder != 0) {
            startOffset = remainder;
        }

        for (byte i3 = 0; i3 < quotient; i3++) {
            g.setClip(x + 7 + i3 * 34, y + h / 2 - scrollPos / 2 - 7, 34, 7);
            // The clip starts 7px right of the draw position, so only columns 7–40 of the border
            // image appear as edge.
            g.drawImage(borderImage, x + i3 * 34, y + h / 2 - scrollPos / 2 - 7, 20);
            g.setClip(x + 7 + i3 * 34, y + h / 2 + scrollPos / 2, 34, 7);
            g.drawImage(borderImage, x + i3 * 34, y + h / 2 + scrollPos / 2 + 7, 36);
        }

        if (startOffset != 0) {
            g.setClip(x + 7 + quotient * 34, y + h / 2 - scrollPos / 2 - 7, startOffset, 7);
            g.drawImage(borderImage, x + quotient * 34, y + h / 2 - scrollPos / 2 - 7, 20);
            g.setClip(x + 7 + quotient * 34, y + h / 2 + scrollPos / 2, startOffset, 7);
            g.drawImage(borderImage, x + quotient * 34, y + h / 2 + scrollPos / 2 + 7, 36);
        }

        // Anchors 20, 24, 36 and 40 are TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT. Each
        // 7×7 clip therefore shows the matching corner of the image.
        for (byte i3 = 0; i3 < 4; i3++) {
            switch (i3) {
                case 0:
                    g.setClip(x, y + h / 2 - scrollPos / 2 - 7, 7, 7);
                    g.drawImage(borderImage, x, y + h / 2 - scrollPos / 2 - 7, 20);
                    break;
                case 1:
                    g.setClip(x + w - 7, y + h / 2 - scrollPos / 2 - 7, 7, 7);
                    g.drawImage(borderImage, x + w, y + h / 2 - scrollPos / 2 - 7, 24);
                    break;
                case 2:
                    g.setClip(x, y + h / 2 + scrollPos / 2, 7, 7);
                    g.drawImage(borderImage, x, y + h / 2 + scrollPos / 2 + 7, 36);
                    break;
                case 3:
                    g.setClip(x + w - 7, y + h / 2 + scrollPos / 2, 7, 7);
                    g.drawImage(borderImage, x + w, y + h / 2 + scrollPos / 2 + 7, 40);
            }
        }
    }

    private void resetSlide() {
        scrollPos = 0;
        skillPoints = 0;
        scrollDelay = 0;
        dirtyFlag = 0;
    }

    private void drawResults(Graphics g) {
        drawMenuBackground(g);
        paintBorderBar(g, borderImages[1]);
        g.setClip(89, 17, 61, 13);
        g.drawImage(bannerImage, 120, 17 - (colorTheme - 1) * 13, 17);
        g.setClip(91, 50, 58, 52);
        g.drawImage(mapImage, 91 - (colorTheme - 1) * 58, 50, 20);
        g.setClip(0, 0, 240, 320);
        g.drawImage(highlight, 83, 36, 20);

        for (int i = 0; i < 3; i++) {
            g.setClip(47, 117 + i * 37, 146, 31);
            if (heldAction == i) {
                // A selected row draws the images shifted up by one row height, showing their
                // second frame. The arrow frame moves on by three 7px frames (21px).
                g.drawImage(buttonBackground, 47, 117 + i * 37 - 31, 20);
                g.setClip(101, 117 + i * 37 + 8, 37, 13);
                g.drawImage(boostImage, 101, 117 + i * 37 + 8 - 13, 20);
                g.setClip(131, 117 + i * 37 + 10, 7, 10);
                g.drawImage(arrowImage6, 131 - (21 + i * 7), 117 + i * 37 + 10, 20);
            } else {
                g.drawImage(buttonBackground, 47, 117 + i * 37, 20);
                g.setClip(101, 117 + i * 37 + 8, 37, 13);
                g.drawImage(boostImage, 101, 117 + i * 37 + 8, 20);
                g.setClip(131, 117 + i * 37 + 10, 7, 10);
                g.drawImage(arrowImage6, 131 - i * 7, 117 + i * 37 + 10, 20);
            }
        }

        Gfx.setScreenClip(g);

        // This fills the lower frame with 8 rows × 57 columns of tiles, covering x 7–235 and y
        // 233–313.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 57; j++) {
                g.drawImage(barImage2, 7 + j * 4, 233 + i * 10, 20);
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

        // colorTheme is 1-based. heldAction starts at -1, so a row must be selected before this
        // screen is drawn.
        byte[] results = animFrames[colorTheme - 1][heldAction];
        byte score = results[0];
        byte speed = results[1];
        byte distance = results[2];

        Gfx.drawOutlinedString(g, smallFont, labels[0], 136, 48, 0, 250, 183, 0, 35, 250, 20);
        Gfx.drawOutlinedString(g, smallFont, labels[1], 136, 48, 0, 250, 183, 0, 120, 280, 20);
        Gfx.setScreenClip(g);

        // two-digit values are drawn from a horizontal strip of 10px digit glyphs
        if (score <= 9) {
            g.setClip(126, 251, 10, 13);
            g.drawImage(digitImages, 126, 251, 20);
            g.setClip(136, 251, 10, 13);
            // Glyph d of the 10px-wide strip sits at offset -d × 10. For 37, the tens slot shifts
            // by 30 and the ones slot by 70. A value of 9 or less gets glyph 0 in the tens slot,
            // and only 0–99 fit the two slots.
            g.drawImage(digitImages, 136 - score * 10, 251, 20);
        } else {
            g.setClip(126, 251, 10, 13);
            g.drawImage(digitImages, 126 - score / 10 * 10, 251, 20);
            g.setClip(136, 251, 10, 13);
            g.drawImage(digitImages, 136 - score % 10 * 10, 251, 20);
        }

        g.setClip(146, 251, 10, 13);
        // Drawing at 46 inside a clip at 146 shifts the strip by 100, so the eleventh glyph after
        // the ten digits is shown as a separator.
        g.drawImage(digitImages, 46, 251, 20);

        if (speed <= 9) {
            g.setClip(156, 251, 10, 13);
            g.drawImage(digitImages, 156, 251, 20);
            g.setClip(166, 251, 10, 13);
            g.drawImage(digitImages, 166 - speed * 10, 251, 20);
        } else {
            g.setClip(156, 251, 10, 13);
            g.drawImage(digitImages, 156 - speed / 10 * 10, 251, 20);
            g.setClip(166, 251, 10, 13);
            g.drawImage(digitImages, 166 - speed % 10 * 10, 251, 20);
        }

        g.setClip(176, 251, 10, 13);
        g.drawImage(digitImages, 76, 251, 20);

        if (distance <= 9) {
            g.setClip(186, 251, 10, 13);
            g.drawImage(digitImages, 186, 251, 20);
            g.setClip(196, 251, 10, 13);
            g.drawImage(digitImages, 196 - distance * 10, 251, 20);
        } else {
            g.setClip(186, 251, 10, 13);
            g.drawImage(digitImages, 186 - distance / 10 * 10, 251, 20);
            g.setClip(196, 251, 10, 13);
            g.drawImage(digitImages, 196 - distance % 10 * 10, 251, 20);
        }

        Gfx.setScreenClip(g);

        // Rows with an index above selectableCount get a cover drawn from columns 20–31 of
        // cursorBarImage.
        for (byte i = 3; i > selectableCount; i--) {
            switch (i) {
                case 2:
                    g.setClip(161, 160, 12, 15);
                    g.drawImage(cursorBarImage, 141, 160, 20);
                    break;
                case 3:
                    g.setClip(161, 197, 12, 15);
                    g.drawImage(cursorBarImage, 141, 197, 20);
            }
        }
        paintScroll(g, false);
    }

    /**
     * Painter's order: each step draws over the ones before it. The countdown stops once
     * hasPointer is set.
     */
    private void drawAll(Graphics g) {
        drawBackground(g);
        drawPreview(g);
        drawBars(g);
        drawSprites(g);
        drawHud(g);
        drawMarkers(g);
        drawScene(g);
        drawEvents(g);
        drawTitles(g);
        drawStatusBar(g);
        drawOverlay(g);
        if (!hasPointer) {
            drawCountdown(g);
        }
    }

    private static void drawTitles(Graphics g) {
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
        if (Player2.bombTarget == characterIndex) {
            // The crash lasts 8 frames. deathCount advances on ticks 2, 4 and 6, stepping through
            // the 48px-wide frames 1–3.
            eventTick++;
            if (eventTick < 8 && eventTick % 2 == 0) {
                deathCount++;
            }

            int x = player.getCarX();
            int y = player.getCarY();
            g.setClip(x, y, 48, 47);

            switch (deathCount) {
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

            // While no bonus is active, fuel is forced to 0 and pending messages are cleared on
            // every frame of the effect.
            if (!bonusActive) {
                ((CarState) player).fuel = 0;
                messages.removeAllElements();
            }

            if (eventTick == 8) {
                Player2.bombTarget = 0;
                eventTick = 0;
                deathCount = 0;
            }
        } else {
            eventTick = 0;
            deathCount = 0;
        }

        if (Player2.lightningTarget == characterIndex) {
            // The long difference is cast to int before the division, so this counts whole
            // seconds.
            int elapsed = (int)(System.currentTimeMillis() - flashStart) / 1000;

            // the lightning effect lasts two seconds
            if (elapsed < 2) {
                // coinCount cycles 1–9. Ticks 1–3 show the first 63px frame, 4–8 the second, and 9
                // draws nothing before wrapping.
                coinCount++;
                int x = player.getCarX();
                int y = player.getCarY() - 35;
                g.setClip(x, y, 63, 50);

                if (coinCount < 4) {
                    g.drawImage(lightningImage, x, y, 20);
                } else if (coinCount < 9) {
                    g.drawImage(lightningImage, x - 63, y, 20);
                }

                if (coinCount == 9) {
                    coinCount = 0;
                }

                if (!bonusActive) {
                    ((CarState) player).fuel = 80;
                }
            } else {
                coinCount = 0;
                Player2.lightningTarget = 0;
            }
        } else {
            coinCount = 0;
            // flashStart is cleared on every frame this car is not the lightning target, so it has
            // to be set when the target is assigned.
            flashStart = 0L;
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

        if (cupWon) {
            // Anchor 3 is HCENTER|VCENTER and 17 is TOP|HCENTER, centring these images on the
            // 240px-wide screen.
            g.drawImage(avatar, 120, 160, 3);
        }

        if (isSkillOpen) {
            g.drawImage(effectImage, 120, 153, 3);
        }

        if (fireHeld) {
            g.drawImage(failImage, 120, 160, 17);
        }

        Gfx.setScreenClip(g);
    }

    private void drawMarkers(Graphics g) {
        Gfx.setScreenClip(g);
        int index = 0;

        if (collectedItems[0] == 3) {
            int min = 0;
            // Track positions are compared as elapsed - 600 × recoverRate. min and max are reused
            // below as the marked sprite's x and y.
            int max = player.elapsed - 600 * columnOffset;

            // mark the first sprite just ahead of the player
            for (byte i = 0; i < sprites.length; i++) {
                int gap;
                // Only sprites 2–39 units ahead qualify. The first in array order wins, not the
                // nearest.
                if ((gap = (sprites[i].elapsed - 600 * sprites[i].recoverRate) - max) >= 2 && gap < 40) {
                    min = sprites[i].x;
                    max = sprites[i].y;
                    crashPhase = i;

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
        // bossHp counts frames. Frames 1–20 show the third 42px frame, 21–40 the second, 41–60 the
        // first, then beginImage.
        bossHp++;
        int frameWidth = beginNumsImage.getWidth() / 3;
        // This centres one frame: a 126px strip gives frameWidth 42 and centerX 99.
        int centerX = (240 - frameWidth) >> 1;

        if (bossHp > 60) {
            g.drawImage(beginImage, (240 - beginImage.getWidth()) >> 1, 160, 20);
        } else if (bossHp > 40) {
            g.setClip(centerX, 160, 42, 37);
            g.drawImage(beginNumsImage, centerX, 160, 20);
        } else if (bossHp > 20) {
            g.setClip(centerX, 160, 42, 37);
            g.drawImage(beginNumsImage, centerX - frameWidth, 160, 20);
        } else {
            g.setClip(centerX, 160, 42, 37);
            g.drawImage(beginNumsImage, centerX - frameWidth * 2, 160, 20);
        }

        // At frame 80, mode 15 ends the countdown by moving to phase 3. Every other mode starts a
        // 10 ms game clock and sets hasPointer, which stops drawAll from calling this again.
        if (currentMode != 15) {
            if (bossHp >= 80) {
                hasPointer = true;
                bossHp = 0;

                if (isTouchMode) {
                    audio.play(2, "audio/midi", true);
                }

                GameClock gameClock = new GameClock();
                gameTimer = new Timer();
                gameTimer.schedule(gameClock, 0L, 10L);
                GameClock.resume();
                GameClock.reset();
            }
        } else if (bossHp >= 80) {
            bossHp = 0;
            finished = true;

            if (isTouchMode) {
                audio.play(2, "audio/midi", true);
            }

            phase = 3;
        }

        Gfx.setScreenClip(g);
    }

    private void drawBackground(Graphics g) {
        Gfx.setScreenClip(g);
        g.setColor(16777215);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(backImage, frameCounter, 0, 20);

        // wrap the scrolling background and fill the gap with a second copy
        if (frameCounter <= -trackWidth || frameCounter >= trackWidth) {
            frameCounter = 0;
        }

        if (frameCounter <= 0) {
            g.drawImage(backImage, frameCounter + trackWidth, 0, 20);
        }

        if (frameCounter >= 0) {
            g.drawImage(backImage, frameCounter - trackWidth, 0, 20);
        }
    }

    private void drawBars(Graphics g) {
        Gfx.setScreenClip(g);

        // project each track segment and the next one by their depth
        for (int i = 0; i < rowCount; i++) {
            depth = 15000 - i * 500 - elapsedTicks;
            // A depth of zero or less means the segment has passed the viewer. The previous row's
            // near edge is reused instead of dividing by a non-positive depth.
            if (depth > 0) {
                // Perspective divide: the denominator is depth × 1.5 × animSpeed plus i × depth.
                // At i = 0, no elapsed ticks and animSpeed 15 it is 15000 × 15 + 112500 = 337500,
                // so a segment value v maps to v × 120000 / 337500. Values above 17895 overflow
                // the int product.
                laneX1 = activeSegments[i][0] * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2 + i * depth);
                comboCount = activeSegments[i][1] * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2 + i * depth);
                // The vertical component leaves out the i × depth term, so it shrinks with depth
                // only.
                canvasHeight = activeSegments[i][2] * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2);
                laneSize1 = (activeSegments[i][3] + bonusDistance) * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2 + i * depth);
            } else {
                laneX1 = laneX2;
                canvasHeight = laneY2;
                laneSize1 = laneSize2;
            }

            // The near edge of row i is 500 depth units closer than its far edge.
            depth = 14500 - i * 500 - elapsedTicks;
            if (i < rowCount - 1) {
                if (depth > 0) {
                    laneX2 = activeSegments[i + 1][0] * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2 + i * depth);
                    comboTimer = activeSegments[i + 1][1] * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2 + i * depth);
                    laneY2 = activeSegments[i + 1][2] * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2);
                    laneSize2 = (activeSegments[i + 1][3] + bonusDistance) * 1200 * 100 / (depth * animSpeed + depth * animSpeed / 2 + i * depth);
                } else {
                    laneX2 = laneX1;
                    laneY2 = canvasHeight;
                    laneSize2 = laneSize1;
                }
            } else {
                laneX2 = laneX1;
                laneY2 = canvasHeight;
                laneSize2 = laneSize1;
            }

            animFrame3 = (byte) activeSegments[i][4];
            combo = activeSegments[i][5];
            int curve = activeSegments[i][6];
            drawSegment(g, i, laneSize1, laneX1, canvasHeight, laneSize2, laneX2, laneY2, comboCount, comboTimer, combo, curve);
        }
    }
}
