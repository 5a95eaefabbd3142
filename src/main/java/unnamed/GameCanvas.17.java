package unnamed;

import cn.brironor.midlet.Main;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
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

    // 为 true 时主循环跳过状态更新与重绘。
    private boolean inBackground;
    // 控制主循环每一帧之间使用的间隔（毫秒）。
    public static byte frameDelay = 60;
    private Image bgImage2;
    private Image barImage3;
    private Image barImage4;
    private static byte[] cachedBytes;
    private Image cloud;
    private Image coinImage;
    private Image boxImage;
    private Image dialImage;
    private Image digitImage;
    private Image glowImage;
    private Image avatar;
    private Image digitImages;
    private Image barImage;
    private Image bannerImage;
    private Image coinImage2;
    private Image helpImage;
    private Image arrowImage;
    private Image cursorImage;
    public byte colorTheme;
    public byte stage;
    public byte phase;
    public byte dialogType;
    public byte characterIndex;
    private PlayerCar player;
    private Image[] digitImages2 = new Image[15];
    private byte columnOffset;
    private byte[] collectedItems = new byte[2];
    private static boolean crashing;
    private static boolean dropAnimating;
    private static boolean bonusActive;
    private static long bonusStartTime;
    private static boolean event6Done;
    private static long startTime;
    private static boolean event7Done;
    private static long elapsedTime;
    private Image bonusImage;
    private Image bonusImage2;
    private Image aimImage;
    private Image crashImage;
    private byte pageIndex;
    private Racer[] sprites;
    private static byte difficulty;
    private static byte maxCount;
    private static boolean hasPaid;
    private boolean exitRequested;

    private byte crashPhase;
    private byte fadeStep;
    private byte flashTimer;
    private byte bonusCount;
    private byte crashSpriteFrame;
    private byte crashCount;
    private byte dropOffset;

    public static byte aimIndex;

    private int aimX;
    private int aimY;
    private void drawHud(Graphics graphics) {
        // 绘制角色头像、圈数、计时与道具栏
        Gfx.setScreenClip(graphics);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, and every drawImage here uses it.
        graphics.drawImage(this.avatar, 6, 8, 20);
        graphics.setClip(10, 12, 25, 24);
        // digitImage is a vertical strip of 24-pixel avatar cells, and characterIndex is 1-based.
        // For example, characterIndex 3 draws at y 12 - 48 = -36, so the clip shows the third
        // cell.
        graphics.drawImage(this.digitImage, 10, 12 - (this.characterIndex - 1) * 24, 20);
        Gfx.setScreenClip(graphics);
        graphics.setClip(44, 21, 10, 13);
        // digitImages is a strip of 10-pixel glyphs with digit d at x d*10. Drawing at clipX -
        // d*10 inside a 10-wide clip shows that digit. The fixed offsets below show constant
        // glyphs from the same strip.
        graphics.drawImage(this.digitImages, 44 - this.pageIndex * 10, 21, 20);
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
        // columnOffset is shown as one digit, so only 0 to 9 display correctly. drawEffects also
        // uses it as the player's lap count.
        graphics.drawImage(this.digitImages, 156 - this.columnOffset * 10, 26, 20);
        graphics.setClip(170, 26, 10, 13);
        graphics.drawImage(this.digitImages, 60, 26, 20);
        graphics.setClip(184, 26, 10, 13);
        graphics.drawImage(this.digitImages, 154, 26, 20);
        Gfx.setScreenClip(graphics);
        Object topSlot = null;
        Object bottomSlot = null;
        Image coinRef = this.coinImage;
        Image boxRef = this.boxImage;
        int offsetX;
        int offsetY;
        // While slot 0 holds an item, the lower frame alternates in a five-frame cycle: coinImage
        // for fadeStep 1 to 3, then boxImage for 4 and 5, then a reset.
        if (this.collectedItems[0] != 0) {
            this.fadeStep = (byte) (this.fadeStep + 1);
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
        for (int v = 0; v < this.collectedItems.length; ++v) {
            switch (this.collectedItems[v]) {
                case 3:
                    int w = ImageBank.bombImage.getWidth();
                    int imgHeight = ImageBank.bombImage.getHeight();
                    // Each item image holds four frames side by side. The quarter width centres
                    // one frame in the 24-pixel slot, and the clip shows only the first. Example:
                    // a 60-pixel-wide image gives w 15 and offsetX 4.
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (ImageBank.bombImage != null) {
                        if (v == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 15, 20);
                            graphics.drawImage(ImageBank.bombImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 15, 20);
                            graphics.drawImage(ImageBank.bombImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 4:
                    w = ImageBank.nailImage.getWidth();
                    imgHeight = ImageBank.nailImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (ImageBank.nailImage != null) {
                        if (v == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 15, 16);
                            graphics.drawImage(ImageBank.nailImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 15, 16);
                            graphics.drawImage(ImageBank.nailImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 5:
                    w = ImageBank.shieldImage.getWidth();
                    imgHeight = ImageBank.shieldImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (ImageBank.shieldImage != null) {
                        if (v == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 14, 14);
                            graphics.drawImage(ImageBank.shieldImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 14, 14);
                            graphics.drawImage(ImageBank.shieldImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 6:
                    w = ImageBank.oilImage.getWidth();
                    imgHeight = ImageBank.oilImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (ImageBank.oilImage != null) {
                        if (v == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 8, 16);
                            graphics.drawImage(ImageBank.oilImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 8, 16);
                            graphics.drawImage(ImageBank.oilImage, 203 + offsetX, 234 + offsetY, 20);
                        }
                    }
                    break;
                case 7:
                    w = ImageBank.lightingImage.getWidth();
                    imgHeight = ImageBank.lightingImage.getHeight();
                    w /= 4;
                    offsetX = (24 - w) / 2;
                    offsetY = (24 - imgHeight) / 2;
                    if (ImageBank.lightingImage != null) {
                        if (v == 0) {
                            graphics.setClip(203 + offsetX, 276 + offsetY, 15, 16);
                            graphics.drawImage(ImageBank.lightingImage, 203 + offsetX, 276 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 234 + offsetY, 15, 16);
                            graphics.drawImage(ImageBank.lightingImage, 203 + offsetX, 234 + offsetY, 20);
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
        graphics.drawImage(this.barImage, 5, 250, 20);
        // maxFuel must be at least 20, or fuelPerSegment is zero and the next division throws.
        // Example: maxFuel 200 gives 10 per segment, so fuel 135 leaves 13 full and 7 empty
        // segments. Fuel above maxFuel makes the count negative and the loop draws nothing.
        int fuelPerSegment = this.player.maxFuel / 20;
        int emptySegments = 20 - ((CarState) this.player).fuel / fuelPerSegment;

        // Each empty segment redraws its own cell, taking the source rectangle from buttonRects
        // and the panel position from startPoints. Both tables therefore need one row per segment,
        // 20 in all.
        for (byte segment = 0; segment < emptySegments; ++segment) {
            graphics.setClip(5 + startPoints[segment][0], 250 + startPoints[segment][1], buttonRects[segment][2], buttonRects[segment][3]);
            graphics.drawImage(this.barImage, 5 + startPoints[segment][0] - buttonRects[segment][0], 250 + startPoints[segment][1] - buttonRects[segment][1], 20);
        }

        Gfx.setScreenClip(graphics);
        // Fuel is shown as three digits, so it must stay within 0 to 999. For example, 135 splits
        // into 1, 3 and 5.
        int fuelHundreds = ((CarState) this.player).fuel / 100;
        int fuelTens = ((CarState) this.player).fuel % 100 / 10;
        int fuelOnes = ((CarState) this.player).fuel % 10;
        graphics.setClip(58, 290, 10, 13);
        graphics.drawImage(this.digitImages, 58 - fuelHundreds * 10, 290, 20);
        graphics.setClip(66, 290, 10, 13);
        graphics.drawImage(this.digitImages, 66 - fuelTens * 10, 290, 20);
        graphics.setClip(74, 290, 10, 13);
        graphics.drawImage(this.digitImages, 74 - fuelOnes * 10, 290, 20);
        int maxHundreds = this.player.maxFuel / 100;
        int maxTens = this.player.maxFuel % 100 / 10;
        int maxOnes = this.player.maxFuel % 10;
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
        if (bonusActive) {
            int bonusMillis = (int) (System.currentTimeMillis() - bonusStartTime);
            int bonusSeconds = bonusMillis / 1000;
            // The bonus runs until more than 15 whole seconds have passed, that is, until 16000
            // ms.
            if (bonusSeconds > 15) {
                bonusActive = false;
                this.flashTimer = 0;
            } else {
                // The flicker runs on a seven-frame cycle. flashTimer 1 and 2 show the top row of
                // bonusImage2, 3 to 6 show the row 65 pixels below, and 7 resets it. Character
                // indexes outside 1 to 5 draw nothing but still advance the timer.
                this.flashTimer = (byte) (this.flashTimer + 1);
                int carX = this.player.getCarX();
                int carY = this.player.getCarY();
                switch (this.characterIndex) {
                    case 1:
                    case 2:
                    case 5:
                        if (this.flashTimer < 3) {
                            graphics.setClip(carX, carY - 55, 54, 65);
                            graphics.drawImage(this.bonusImage2, carX, carY - 55, 20);
                        } else if (this.flashTimer < 7) {
                            graphics.setClip(carX, carY - 48, 54, 58);
                            graphics.drawImage(this.bonusImage2, carX, carY - 48 - 65, 20);
                        }

                        if (this.flashTimer >= 7) {
                            this.flashTimer = 0;
                        }
                        break;
                    case 3:
                        if (this.flashTimer < 3) {
                            graphics.setClip(carX + 8, carY - 60, 54, 65);
                            graphics.drawImage(this.bonusImage2, carX + 8, carY - 60, 20);
                        } else if (this.flashTimer < 7) {
                            graphics.setClip(carX + 8, carY - 48 - 5, 54, 58);
                            graphics.drawImage(this.bonusImage2, carX + 8, carY - 48 - 5 - 65, 20);
                        }

                        if (this.flashTimer >= 7) {
                            this.flashTimer = 0;
                        }
                        break;
                    case 4:
                        if (this.flashTimer < 3) {
                            graphics.setClip(carX - 2, carY - 55, 54, 65);
                            graphics.drawImage(this.bonusImage2, carX - 2, carY - 55, 20);
                        } else if (this.flashTimer < 7) {
                            graphics.setClip(carX - 2, carY - 48, 54, 58);
                            graphics.drawImage(this.bonusImage2, carX - 2, carY - 48 - 65, 20);
                        }

                        if (this.flashTimer >= 7) {
                            this.flashTimer = 0;
                        }
                }
            }
        }

        if (event6Done) {
            int boostMillis = (int) (System.currentTimeMillis() - startTime);
            int boostSeconds = boostMillis / 1000;
            // The boost lasts 8 whole seconds from startTime, after which the player's boosting
            // flag is cleared.
            if (boostSeconds >= 8) {
                event6Done = false;
                this.player.boosting = false;
            }
        }

        if (event7Done) {
            // While the marker is active, a racer that has not started is set to fuel 80 on every
            // frame.
            if (this.crashPhase != -1 && !this.sprites[this.crashPhase].started) {
                ((CarState) this.sprites[this.crashPhase]).fuel = 80;
            }

            int markerMillis = (int) (System.currentTimeMillis() - elapsedTime);
            int markerSeconds = markerMillis / 1000;
            // The marker shows for under 2 seconds. bonusCount 1 to 3 draws the first 63-pixel
            // frame, 4 to 8 the second, and 9 restarts the cycle. With no target racer the marker
            // ends at once.
            if (markerSeconds < 2) {
                this.bonusCount = (byte) (this.bonusCount + 1);
                if (this.crashPhase != -1) {
                    int markerX = this.sprites[this.crashPhase].x - ((this.bonusImage.getWidth() >> 1) - this.sprites[this.crashPhase].carImage.getWidth() >> 1);
                    int markerY = this.sprites[this.crashPhase].y - 35;
                    graphics.setClip(markerX, markerY, 63, 50);
                    if (this.bonusCount < 4) {
                        graphics.drawImage(this.bonusImage, markerX, markerY, 20);
                    } else if (this.bonusCount < 9) {
                        graphics.drawImage(this.bonusImage, markerX - 63, markerY, 20);
                    }

                    if (this.bonusCount == 9) {
                        this.bonusCount = 0;
                    }
                } else {
                    this.bonusCount = 0;
                    event7Done = false;
                }
            } else {
                this.bonusCount = 0;
                event7Done = false;
                this.crashPhase = -1;
            }
        }

        if (crashing) {
            // crashSpriteFrame steps on counts 2, 4 and 6, giving frames 1 to 3. The effect ends
            // when crashCount reaches 8.
            this.crashCount = (byte) (this.crashCount + 1);
            if (this.crashCount < 8) {
                if (this.crashCount % 2 == 0) {
                    this.crashSpriteFrame = (byte) (this.crashSpriteFrame + 1);
                }
            }

            // Progress within a lap is elapsed minus 600 per completed lap. The player's lap count
            // here is columnOffset.
            int playerProgress = this.player.elapsed - 600 * this.columnOffset;
            int racerProgress = 0;
            if (this.crashPhase != -1) {
                racerProgress = this.sprites[this.crashPhase].elapsed - 600 * this.sprites[this.crashPhase].lapCount;
                int progressGap = racerProgress - playerProgress;
                int crashOffsetX;
                // The crash is drawn only while the target racer is 2 to 39 units ahead of the
                // player.
                if (progressGap >= 2 && progressGap < 40) {
                    crashOffsetX = this.sprites[this.crashPhase].x;
                    int crashOffsetY = this.sprites[this.crashPhase].y;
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
                    this.crashPhase = -1;
                }
            } else {
                // Without a target racer the crash ends at once, leaving crashPhase at -1.
                crashing = false;
                this.crashCount = 0;
                this.crashSpriteFrame = 0;
            }
        }

        if (dropAnimating) {
            // The nail falls 8 pixels per frame, starting 10 below the car, and stops once its top
            // passes y 320.
            this.dropOffset = (byte) (this.dropOffset + 8);
            int carX = this.player.getCarX();
            int carY = this.player.getCarY();
            graphics.setClip(carX + 15, carY + 10 + this.dropOffset, 15, 16);
            graphics.drawImage(ImageBank.nailImage, carX + 15, carY + 10 + this.dropOffset, 20);
            if (carY + 10 + this.dropOffset > 320) {
                this.dropOffset = 0;
                dropAnimating = false;
            }
        }

        Gfx.setScreenClip(graphics);
    }

    private void drawPreview(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        // colorTheme must be 1 to 14. 0 would index pathPoints at -1 in drawAimDot, and 15 runs
        // past digitImages2.
        graphics.drawImage(this.digitImages2[this.colorTheme], 175, 80, 20);
        this.drawAimDot(graphics);

    }

    private void drawAimDot(Graphics graphics) {
        // Racer targets are drawn before the aim dot, so the dot sits on top.
        for (byte index = 0; index < this.sprites.length; ++index) {
            this.sprites[index].drawTarget(graphics);
        }

        // pathPoints is indexed by 1-based colorTheme and stage, then by aimIndex. The point is
        // relative to the preview's top-left corner at 175, 80.
        this.aimX = pathPoints[this.colorTheme - 1][this.stage - 1][aimIndex][0];
        this.aimY = pathPoints[this.colorTheme - 1][this.stage - 1][aimIndex][1];
        // 255 is pure blue in 0xRRGGBB.
        graphics.setColor(255);
        graphics.fillArc(175 + this.aimX, 80 + this.aimY, 6, 6, 0, 360);
    }

    private void flushFrame() {
        // 提交本帧缓冲内容，确保渲染指令被强制输出到屏幕。
        this.repaint();
        // serviceRepaints blocks until the pending paint has run. The next handleInput and
        // updateState therefore never overlap drawing, and paint time counts toward the frame.
        this.serviceRepaints();
    }

    private void requestQuit() {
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

        // An interrupt ends the loop without setting quitRequested, so exitGame runs only after
        // requestQuit.
        if (this.quitRequested) {
            this.midlet.exitGame();
        }
    }
}
