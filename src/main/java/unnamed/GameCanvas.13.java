package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the front-end screens on a fixed 240x320 layout, and every coordinate assumes that size.
 */
public final class GameCanvas
extends Canvas
implements Runnable {
    private boolean running;
    private Image[] buttonImages = new Image[6];
    private Image[] borderImages = new Image[2];
    private Image barImage2;
    private Image buttonBackground;
    private Image borderImage;
    private Image background;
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
    /**
     * This is the current car, 0..4. It indexes the five-entry image arrays, carStats and
     * cachedBytes.
     */
    private byte menuIndex = 0;
    private static byte[] cachedBytes;
    private Image cloud;
    private Image highlight;
    private Image mapImage;
    private Image roadSignImage;
    private Image gateImage;
    private Image boostImage;
    private Image arrowImage6;
    private Image coinImage;
    private Image badgeImage;
    private Image arrowImage;
    private Image loadingBarImage;
    private Image frameBottomImage;
    public byte phase2;
    /**
     * -1 leaves every button unhighlighted.
     */
    private byte highlightRow = -1;
    /**
     * Sets the number of button rows, and a value of 5 also shows the cup image.
     */
    private byte buttonCount = 5;
    /**
     * -1 means no map tile is highlighted.
     */
    private byte pressedAction = -1;
    private Image backImage;
    /**
     * Map tiles with an index at or above this value get an overlay.
     */
    private byte revealLimit;
    private Image cursorBarImage;
    private Image bossImage;
    private Image bonusImage;
    /**
     * Font.getFont(0, 0, 8) is the system face, plain style and small size, shared by both name
     * panels.
     */
    public static Font smallFont = Font.getFont(0, 0, 8);
    private byte animFrame2;
    private byte scrollTick;
    private String stageNameText;
    private String cupNameText;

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
            graphics.drawImage(this.barImage2, frameX + tile * 4, 320 - frameY - 17, 20);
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
            if (this.highlightRow == i) {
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

    private void unloadSelectImages() {
        // Unlike unloadSceneImages, this reloads background, so paintButtons can run after leaving
        // the select screen this way.
        this.background = Gfx.loadImage("/front/background.png");
        this.arrowImage3 = null;
        this.barImage4 = null;
        this.coinImage3 = null;
        byte i = 0;
        while (i < 5) {
            this.imageFrames[i] = null;
            this.numberImages[i] = null;
            ++i;
        }
    }

    private void loadSelectImages() {
        // background is released here and restored only by unloadSelectImages. While the select
        // images are loaded, paintButtons and paintScene would fail on the null background.
        this.background = null;
        this.barImage4 = Gfx.loadImage("/front/select_background.png");
        this.arrowImage3 = Gfx.loadImage("/front/k_5.png");
        this.coinImage3 = Gfx.loadImage("/front/head.png");
        byte i = 0;
        while (i < 5) {
            this.imageFrames[i] = Gfx.loadImage(new StringBuffer().append("/front/type_").append(i + 1).append(".png").toString());
            this.numberImages[i] = Gfx.loadImage(new StringBuffer().append("/front/typeframe_").append(i + 1).append(".png").toString());
            ++i;
        }
    }

    private void paintSelect(Graphics graphics) {
        int segment;
        int i;
        int y;
        this.drawScrollingBackground(graphics);
        paintBorderBar(graphics, this.borderImages[0]);
        graphics.drawImage(this.barImage4, 120, 125, 17);
        i = 0;
        y = 125 + this.barImage4.getHeight();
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
                    graphics.drawImage(this.barImage3, 76, y, 20);
                } else if (segment == 18) {
                    graphics.setClip(78 + (segment - 1) * 5, y, 2, 12);
                    graphics.drawImage(this.barImage3, 78 + (segment - 1) * 5 + 2, y, 24);
                } else {
                    graphics.setClip(78 + (segment - 1) * 5, y, 5, 12);
                    graphics.drawImage(this.barImage3, 76 + (segment - 1) * 5, y, 20);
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
                // Each stat row takes its fill from its own 5-pixel column of arrowImage5. Row i
                // shows columns i*5 to i*5+4.
                graphics.drawImage(this.arrowImage5, 78 + cell * 5 - i * 5, y + 2, 20);
                ++cell;
            }
            ++i;
        }
        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.arrowImage3, 120, 40, 17);
        graphics.setClip(92, 47, 56, 55);
        // The 56-pixel clip is centred on x 120 to match the top-centre anchor. menuIndex selects
        // a 55-pixel frame of the vertical strip.
        graphics.drawImage(this.coinImage3, 120, 47 - this.menuIndex * 55, 17);
        // cachedBytes is static and must hold an entry per car before this screen paints. A zero
        // entry draws cursorBarImage over the frame.
        if (cachedBytes[this.menuIndex] == 0) {
            graphics.setClip(128, 74, 20, 29);
            graphics.drawImage(this.cursorBarImage, 128, 74, 20);
        }
        Gfx.setScreenClip(graphics);
        // Each car picks a 15-pixel row of barImage5, at clip top 110 minus draw y. Car 0 shows
        // row offset 0, car 3 offset 15, car 1 offset 30, car 2 offset 45 and car 4 offset 60. The
        // clip widths also differ per car.
        switch (this.menuIndex) {
            case 0: {
                graphics.drawImage(this.imageFrames[0], 120, 206, 17);
                // Here animFrame2 is still 0..6, before the increment below, so this overlay shows
                // on 2 of every 7 paints (values 0 and 4).
                if (this.animFrame2 % 4 == 0) {
                    graphics.drawImage(this.numberImages[0], 120, 204, 17);
                }
                graphics.setClip(98, 110, 43, 15);
                graphics.drawImage(this.barImage5, 98, 110, 20);
                break;
            }
            case 1: {
                graphics.drawImage(this.imageFrames[1], 120, 199, 17);
                if (this.animFrame2 % 4 == 0) {
                    graphics.drawImage(this.numberImages[1], 120, 197, 17);
                }
                graphics.setClip(99, 110, 41, 15);
                graphics.drawImage(this.barImage5, 99, 80, 20);
                break;
            }
            case 2: {
                graphics.drawImage(this.imageFrames[2], 120, 206, 17);
                if (this.animFrame2 % 4 == 0) {
                    graphics.drawImage(this.numberImages[2], 120, 204, 17);
                }
                graphics.setClip(99, 110, 41, 15);
                graphics.drawImage(this.barImage5, 99, 65, 20);
                break;
            }
            case 3: {
                graphics.drawImage(this.imageFrames[3], 120, 196, 17);
                if (this.animFrame2 % 4 == 0) {
                    graphics.drawImage(this.numberImages[3], 120, 194, 17);
                }
                graphics.setClip(99, 110, 41, 15);
                graphics.drawImage(this.barImage5, 99, 95, 20);
                break;
            }
            case 4: {
                graphics.drawImage(this.imageFrames[4], 120, 206, 17);
                if (this.animFrame2 % 4 == 0) {
                    graphics.drawImage(this.numberImages[4], 120, 204, 17);
                }
                graphics.setClip(93, 110, 54, 15);
                graphics.drawImage(this.barImage5, 93, 50, 20);
            }
        }
        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.buttonImages[4], 120, 17, 17);
        int leftX = 0;
        int rightX = 0;
        // After this increment animFrame2 is 1..7, and the reset at 7 keeps it there. A value
        // outside 1..7 would leave both arrows at x 0.
        ++this.animFrame2;
        // side arrows bounce over a 7-frame cycle
        if (this.animFrame2 <= 2) {
            leftX = 44;
            rightX = 168;
        } else if (this.animFrame2 <= 5) {
            leftX = 46;
            rightX = 166;
        } else if (this.animFrame2 <= 7) {
            leftX = 47;
            rightX = 165;
        }
        graphics.setClip(leftX, 64, 28, 25);
        graphics.drawImage(this.arrowImage4, leftX, 64, 20);
        graphics.setClip(rightX, 64, 28, 25);
        // The right arrow is drawn 28 pixels left, so its clip shows image columns 28 to 55.
        graphics.drawImage(this.arrowImage4, rightX - 28, 64, 20);
        if (this.animFrame2 == 7) {
            this.animFrame2 = 0;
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
                graphics.drawImage(this.badgeImage, 1, 320, 36);
                this.scrollTick = 0;
            } else {
                graphics.drawImage(this.badgeImage, 0, 320, 36);
            }
        } else if (this.scrollTick % 5 == 0) {
            graphics.drawImage(this.badgeImage, 239, 320, 40);
            this.scrollTick = 0;
        } else {
            graphics.drawImage(this.badgeImage, 240, 320, 40);
        }
    }

    private void unloadSceneImages() {
        // This leaves background null, so it must be reloaded before paintButtons or paintScene
        // runs again.
        this.background = null;
        this.roadSignImage = null;
        this.mapImage = null;
    }

    private void loadSceneImages() {
        this.background = Gfx.loadImage("/front/background.png");
        this.roadSignImage = Gfx.loadImage("/front/star.png");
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
                    graphics.drawImage(this.roadSignImage, 75, 63, 20);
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
                    graphics.drawImage(this.roadSignImage, 136, 203, 20);
                    graphics.setClip(118, 240, 58, 52);
                    graphics.drawImage(this.mapImage, 118 - stage * 58, 240, 20);
                }
            }
            // pressedAction picks the tile that gets the 74-pixel highlight at its cloud position.
            // -1 and any other value outside 0..4 draw none.
            switch (this.pressedAction) {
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
        // Overlay n sits on map tile n-1, so every tile whose index is at least revealLimit gets
        // covered. Tile 0 never does, and a revealLimit of 5 or more covers none.
        while (stage > this.revealLimit) {
            switch (stage) {
                case 2: {
                    graphics.setClip(82, 123, 20, 29);
                    graphics.drawImage(this.cursorBarImage, 82, 123, 20);
                    break;
                }
                case 3: {
                    graphics.setClip(134, 166, 20, 29);
                    graphics.drawImage(this.cursorBarImage, 134, 166, 20);
                    break;
                }
                case 4: {
                    graphics.setClip(87, 217, 20, 29);
                    graphics.drawImage(this.cursorBarImage, 87, 217, 20);
                    break;
                }
                case 5: {
                    graphics.setClip(137, 263, 20, 29);
                    graphics.drawImage(this.cursorBarImage, 137, 263, 20);
                }
            }
            stage = (byte)(stage - 1);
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
        this.arrowImage = Gfx.loadImage("/loading/star.png");
        this.loadingBarImage = Gfx.loadImage("/loading/tiao.png");
        this.frameBottomImage = Gfx.loadImage("/loading/tu.png");
    }

    private void unloadLoadingImages() {
        this.arrowImage = null;
        this.loadingBarImage = null;
        this.frameBottomImage = null;
    }

    private void paintState(Graphics graphics) {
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
}
