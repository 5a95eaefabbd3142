package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable
{
    private Image itemImage;

    private Image borderImage;

    private Image buttonBackground;

    private Image[] buttonImages = new Image[6];

    private Image[] borderImages = new Image[2];

    private Image cupImage;

    private Image[] dialogImages = new Image[2];

    private Image arrowImage;

    private Image arrowImage4;

    private Image arrowImage5;

    private Image backgroundImage;

    private Image buttonImage;
    private Image coinImage2;
    private Image digitImages;
    private Image faceImage;
    private Image coinImage3;
    private Image bannerImage;
    private Image bannerImage2;
    private Image bgImage;
    private Image[] effectFrames;
    private int frameIndex;
    private int frameTick;
    private Image background;
    private Image cloud;
    private Image highlight;
    private ScrollingText dialogBox;
    private Image barImage3;
    private Image barImage4;
    public byte phase;
    public byte keySoftRightCode;
    public byte keyBackCode;
    private static byte frameCount;
    private boolean running;
    private boolean isCursorVisible;
    private int animTick;
    private int cursorIndex;
    private int cursorY;
    private String[][] menuItems;
    private byte cursor = -1;
    public byte keyCode;
    public static Font smallFont;
    private byte animFrame2;
    private Image nameImage;
    static
    {
        // Face 0, style 0 and size 8 are FACE_SYSTEM, STYLE_PLAIN and SIZE_SMALL.
        smallFont = Font.getFont(0, 0, 8);
    }

    private void drawOptionsDialog(final Graphics graphics)
    {


        this.drawScrollingBackground(graphics);

        final int width = 240;
        final int height = 320;
        // Centers the panel. Its bottom 40 pixels are clipped off and left out of the vertical
        // centering: a 200 x 240 background gives n = 20 and n2 = (320 - 200) / 2 = 60.
        final int n = (width - this.background.getWidth()) >> 1;
        final int n2 = (height - (this.background.getHeight() - 40)) >> 1;
        graphics.setClip(n, n2, this.background.getWidth(), this.background.getHeight() - 40);
        graphics.drawImage(this.background, n, n2, 20);
        Object o = null;
        for (byte b = 0; b < 4; ++b)
        {
            graphics.setClip(n + 19, n2 + 17 + b * 40, 146, 31);
            Image image;
            // the selected entry shows the pressed half of the button strip
            if (this.cursor == b)
            {
                graphics.drawImage(this.buttonBackground, n + 19, n2 + 17 + b * 40 - 31, 20);
                image = this.buttonImages[1];
            }
            else
            {
                graphics.drawImage(this.buttonBackground, n + 19, n2 + 17 + b * 40, 20);
                image = this.buttonImages[0];
            }
            // Each entry lifts the label strip by its own offset so that its label lands in this
            // 13-pixel window.
            graphics.setClip(n + 19 + 45, n2 + 17 + b * 40 + 8, 61, 13);
            switch (b)
            {
                case 0:
                {
                    graphics.drawImage(image, n + 19 + 45, n2 + 17 + b * 40 + 8, 20);
                    break;
                }
                case 1:
                {
                    graphics.drawImage(image, n + 19 + 45, n2 + 17 + b * 40 + 8 - 39, 20);
                    break;
                }
                case 2:
                {
                    graphics.drawImage(image, n + 19 + 45, n2 + 17 + b * 40 + 8 - 52, 20);
                    break;
                }
                case 3:
                {
                    graphics.drawImage(image, n + 19 + 45, n2 + 17 + b * 40 + 8 - 78, 20);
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
                    graphics.setClip(n - 7, n2 - 7, 41, 41);
                    graphics.drawImage(this.borderImage, n - 7, n2 - 7, 20);
                    break;
                }
                case 1:
                {
                    graphics.setClip(width - n + 7 - 41, n2 - 7, 41, 41);
                    graphics.drawImage(this.borderImage, width - n + 7, n2 - 7, 24);
                    break;
                }
                case 2:
                {
                    graphics.setClip(n - 7, height - n2 + 7 - 41, 41, 41);
                    graphics.drawImage(this.borderImage, n - 7, height - n2 + 7, 36);
                    break;
                }
                case 3:
                {
                    graphics.setClip(width - n + 7 - 41, height - n2 + 7 - 41, 41, 41);
                    graphics.drawImage(this.borderImage, width - n + 7, height - n2 + 7, 40);
                    break;
                }
            }
            // Four 34-pixel edge pieces run across the top and bottom, one per pass of the same
            // loop.
            graphics.setClip(n + 34 + b * 34, n2 - 7, 34, 7);
            graphics.drawImage(this.borderImage, n + 34 + b * 34 - 7, n2 - 7, 20);
            graphics.setClip(n + 34 + b * 34, height - n2, 34, 7);
            graphics.drawImage(this.borderImage, n + 34 + b * 34 - 7, height - n2 + 7, 36);
        }
        // Five 34-pixel pieces form each side edge.
        for (byte b = 0; b < 5; ++b)
        {
            graphics.setClip(n - 7, n2 + 34 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, n - 7, n2 + 34 + b * 34 - 7, 20);
            graphics.setClip(width - n, n2 + 34 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, width - n + 7, n2 + 34 + b * 34 - 7, 24);
        }

        Gfx.setScreenClip(graphics);
        graphics.drawImage(this.cupImage, width / 2, height - n2, 33);
        this.drawCornerPair(graphics, 0, 290, 210, 290);
    }

    private void drawMenu(final Graphics graphics)
    {


        this.drawScrollingBackground(graphics);

        this.paintBorderBar(graphics, this.borderImages[0]);

        // Anchor 17 (TOP | HCENTER) centers bannerImage on x = 120, clipped to a 61-pixel title
        // area.
        graphics.setClip(89, 17, 61, 13);
        graphics.drawImage(this.bannerImage, 120, 17, 17);
        Gfx.setScreenClip(graphics);
        graphics.setColor(0xA2466);
        graphics.fillRect(0, 78, 240, 30);

        for (byte b2 = 0; b2 < 4; ++b2)
        {
            switch (b2)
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
        for (byte b2 = 0; b2 < 5; ++b2)
        {
            graphics.setClip(41 + b2 * 34, 71, 34, 7);
            graphics.drawImage(this.borderImage, 41 + b2 * 34 - 7, 71, 20);
            graphics.setClip(41 + b2 * 34, 108, 34, 7);
            graphics.drawImage(this.borderImage, 41 + b2 * 34 - 7, 115, 36);
        }
        graphics.setClip(88, 83, 65, 22);
        // Two copies of buttonImage sit one pixel apart. The lower one shows its top cell; the
        // upper one shows the cell 22 pixels down.
        graphics.drawImage(this.buttonImage, 88, 83, 20);
        graphics.setClip(87, 82, 65, 22);
        graphics.drawImage(this.buttonImage, 87, 60, 20);
        // isCursorVisible picks between two 13-pixel rows of buttonImages[2]: row 1 when false,
        // row 2 when true.
        if (!this.isCursorVisible)
        {
            graphics.setClip(108, 86, 24, 13);
            graphics.drawImage(this.buttonImages[2], 108, 73, 20);
        }
        else
        {
            graphics.setClip(107, 86, 25, 13);
            graphics.drawImage(this.buttonImages[2], 107, 60, 20);
        }
        int x = 0;
        int y = 0;
        // The arrow animation only advances while keyBackCode is 50; otherwise it holds its
        // current frame.
        if (this.keyBackCode == 50)
        {
            ++this.animFrame2;
        }
        // Counts 0 to 2, 3 to 5 and 6 to 7 pick three arrow positions, moving the left arrow right
        // and the right arrow left. The counter is reset at 7 below.
        if (this.animFrame2 <= 2)
        {
            x = 24;
            y = 186;
        }
        else if (this.animFrame2 <= 5)
        {
            x = 26;
            y = 184;
        }
        else if (this.animFrame2 <= 7)
        {
            x = 28;
            y = 183;
        }
        graphics.setClip(x, 81, 28, 25);
        graphics.drawImage(this.arrowImage4, x, 81, 20);
        graphics.setClip(y, 81, 28, 25);
        // Drawn 28 pixels left of its clip, so the strip's second 28-pixel cell shows.
        graphics.drawImage(this.arrowImage4, y - 28, 81, 20);
        if (this.animFrame2 == 7)
        {
            this.animFrame2 = 0;
        }
        for (byte b3 = 0; b3 < 2; ++b3)
        {
            graphics.setClip(47, 155 + b3 * 47, 146, 31);
            graphics.drawImage(this.buttonBackground, 47, 155 + b3 * 47, 20);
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
        for (byte b3 = 0; b3 < 2; ++b3)
        {
            graphics.setClip(87, 155 + b3 * 47 + 8, 65, 13);
            // The label strip is lifted 13 pixels per index, so button b shows label row b.
            graphics.drawImage(this.dialogImages[0], 87, 155 + b3 * 47 + 8 - b3 * 13, 20);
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

    private void drawCornerPair(final Graphics graphics, final int n, final int n2, final int n3, final int n4)
    {
        Gfx.setScreenClip(graphics);
        graphics.setClip(n, n2, 30, 30);
        graphics.drawImage(this.coinImage2, n, n2, 20);
        graphics.setClip(n3, n4, 30, 30);
        // coinImage2 holds two 30 x 30 cells side by side. The left spot shows the first cell; the
        // right spot, drawn 30 pixels left of its clip, shows the second.
        graphics.drawImage(this.coinImage2, n3 - 30, n4, 20);
        Gfx.setScreenClip(graphics);
    }

    private void drawSplashFrames(final Graphics graphics)
    {
        graphics.setColor(16777215);

        graphics.fillRect(0, 0, 240, 320);

        ++this.frameTick;
        // Anchor 3 is HCENTER | VCENTER, so each frame is centered on the 240 x 320 screen.
        graphics.drawImage(this.effectFrames[this.frameIndex], 120, 160, 3);
        // Each frame stays up for 25 paint calls before the next one is shown.
        if (this.frameTick % 25 == 0)
        {
            if (this.frameIndex < GameCanvas.frameCount - 1)
            {
                ++this.frameIndex;
            }
            else if (this.frameIndex == GameCanvas.frameCount - 1)
            {
                // Once the last frame has been shown for 25 ticks, the splash ends. phase moves to
                // 2 and the frames are dropped for collection, so effectFrames must not be read
                // after this point.
                this.phase = 2;
                this.effectFrames = null;
                this.frameIndex = 0;
                this.frameTick = 0;
                System.gc();
            }
        }
    }

    /**
     * Drops the result-panel images so they can be collected. drawResultPanel must not run until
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
    private void drawResultPanel(final Graphics graphics)
    {

        ++this.animTick;
        final int width = 240;
        final int height = 320;
        final int n = (width - this.backgroundImage.getWidth()) >> 1;
        final int n2 = (height - this.backgroundImage.getHeight()) >> 1;
        this.drawScrollingBackground(graphics);
        graphics.drawImage(this.backgroundImage, n, n2, 20);

        for (int b = 0; b < 4; ++b)
        {

            switch (b)
            {
                case 0:
                {
                    graphics.setClip(0, n2, 41, 41);
                    graphics.drawImage(this.borderImage, 0, n2, 20);
                    break;
                }
                case 1:
                {
                    graphics.setClip(199, n2, 41, 41);
                    graphics.drawImage(this.borderImage, 240, n2, 24);
                    break;
                }
                case 2:
                {
                    graphics.setClip(0, n2 + this.backgroundImage.getHeight() - 41, 41, 41);
                    graphics.drawImage(this.borderImage, 0, n2 + this.backgroundImage.getHeight() - 48, 20);
                    break;
                }
                case 3:
                {
                    graphics.setClip(199, n2 + this.backgroundImage.getHeight() - 41, 41, 41);
                    graphics.drawImage(this.borderImage, 240, n2 + this.backgroundImage.getHeight() - 48, 24);
                    break;
                }
            }
        }
        for (int b = 0; b < 5; ++b)
        {
            graphics.setClip(41 + b * 34, n2, 34, 7);
            graphics.drawImage(this.borderImage, 41 - 7 + b * 34, n2, 20);
            graphics.setClip(41 + b * 34, n2 + this.backgroundImage.getHeight() - 7, 34, 7);
            graphics.drawImage(this.borderImage, 41 - 7 + b * 34, n2 + this.backgroundImage.getHeight() - 48, 20);
        }

        for (int b = 0; b < 3; ++b)
        {
            graphics.setClip(0, n2 + 41 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, 0, n2 + 34 + b * 34, 20);
            graphics.setClip(233, n2 + 41 + b * 34, 7, 34);
            graphics.drawImage(this.borderImage, 240 - 48, n2 - 7 + 41 + b * 34, 20);
        }
        graphics.setClip(16, n2 + 130, 65, 20);
        graphics.drawImage(this.buttonImage, 16, n2 + 130, 20);
        graphics.setClip(160, n2 + 130, 65, 20);
        graphics.drawImage(this.buttonImage, 160, n2 + 130, 20);
        graphics.setClip(35, n2 + 133, 24, 13);
        graphics.drawImage(this.buttonImages[2], 35, n2 + 133 - 13, 20);
        graphics.setClip(179, n2 + 133, 25, 13);
        graphics.drawImage(this.buttonImages[2], 179, n2 + 133 - 26, 20);
        // Subtraction binds tighter than >>, so this is (240 - width) >> 1, which centers the
        // strip horizontally. A 60-pixel strip lands at x = 90.
        graphics.setClip(240 - this.buttonImages[2].getWidth() >> 1, n2 + 60, this.buttonImages[2].getWidth(), 13);
        graphics.drawImage(this.buttonImages[2], 240 - this.buttonImages[2].getWidth() >> 1, n2 + 60, 20);
        // two-step animation, restarted after the sixth frame
        if (this.animTick <= 4)
        {
            graphics.setClip(n + 73, n2 + 25, 24, 23);
            // faceImage holds 24-pixel cells, and the offsets of 0, 24, 48 and 72 choose which
            // cell shows at each of the four spots.
            graphics.drawImage(this.faceImage, n - 48 + 73, n2 + 25, 20);
            graphics.setClip(n + 142, n2 + 27, 24, 23);
            graphics.drawImage(this.faceImage, n - 72 + 142, n2 + 27, 20);
            graphics.setClip(n + 63, n2 + 75, 24, 23);
            graphics.drawImage(this.faceImage, n - 24 + 63, n2 + 75, 20);
            graphics.setClip(n + 142, n2 + 69, 24, 23);
            graphics.drawImage(this.faceImage, n + 142, n2 + 69, 20);
            graphics.setClip(14, n2 + 128, 67, 24);
            // The part of buttonImage 22 pixels down moves between the left button (ticks 1 to 4)
            // and the right one (ticks 5 and 6).
            graphics.drawImage(this.buttonImage, 15, n2 + 129 - 22, 20);
        }
        else if (this.animTick <= 6)
        {
            graphics.setClip(n + 68, n2 + 33, 24, 23);
            graphics.drawImage(this.faceImage, n - 48 + 68, n2 + 33, 20);
            graphics.setClip(n + 142, n2 + 20, 24, 23);
            graphics.drawImage(this.faceImage, n - 72 + 142, n2 + 20, 20);
            graphics.setClip(n + 77, n2 + 80, 24, 23);
            graphics.drawImage(this.faceImage, n - 24 + 77, n2 + 80, 20);
            graphics.setClip(n + 136, n2 + 78, 24, 23);
            graphics.drawImage(this.faceImage, n + 136, n2 + 78, 20);
            graphics.setClip(160, n2 + 128, 67, 24);
            graphics.drawImage(this.buttonImage, 159, n2 + 129 - 22, 20);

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
                graphics.drawImage(this.itemImage, i * 48 - 48 + this.cursorY, j * 48 - 2 - 48 + this.cursorY, 20);
            }
        }
        ++this.cursorY;
        // Wrapping at the tile size keeps the pattern seamless, since a shift of 48 looks the same
        // as a shift of 0.
        if (this.cursorY >= 48)
        {
            this.cursorY = 0;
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
                this.drawTitleScreen(graphics);
                break;
            }
            case 20:
            {
                this.drawRankingScreen(graphics);
                break;
            }
            case 21:
            {
                this.drawMenu(graphics);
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

        final String[] array = {"排名", "姓名", "分数"};
        Gfx.drawOutlinedString(graphics, GameCanvas.smallFont, array[0], 0x88, 15 + 33, 0, 250, 183, 0, 15, 60 + 15, 20);
        Gfx.drawOutlinedString(graphics, GameCanvas.smallFont, array[1], 0x88, 15 + 33, 0, 250, 183, 0, 30 + 65, 60 + 15, 20);
        Gfx.drawOutlinedString(graphics, GameCanvas.smallFont, array[2], 0x88, 15 + 33, 0, 250, 183, 0, 180, 60 + 15, 20);

        for (byte b = 0; b < 5; ++b)
        {
            graphics.setClip(20, 100 + b * 35, 10, 13);
            // The digit strip holds 10-pixel cells in order from 0. Shifting it left by (b + 1) *
            // 10 puts the cell for rank b + 1 under the clip, so row 0 shows the digit 1 at x =
            // 20.
            graphics.drawImage(this.digitImages, 20 - (b + 1) * 10, 100 + b * 35, 20);

            final String s = this.menuItems[b][0];
            // Each of the first five rows needs a name and a decimal score string.
            // Integer.parseInt throws NumberFormatException on anything else, and fewer than five
            // rows ends the loop with an index exception.
            final int int1 = Integer.parseInt(this.menuItems[b][1]);
            // The name picks a 15-pixel row of nameImage. A name not listed here keeps row 0, and
            // "*" is drawn as text instead.
            int n = 0;
            if (s.equals("悟空"))
            {
                n = 0;
            }
            else if (s.equals("阿拉丁"))
            {
                n = 2;
            }
            else if (s.equals("外星人"))
            {
                n = 1;
            }
            else if (s.equals("超人"))
            {
                n = 4;
            }
            else if (s.equals("金刚"))
            {
                n = 3;
            }
            else if (s.equals("*"))
            {
                n = 5;
            }
            Gfx.setScreenClip(graphics);

            if (n != 5)
            {
                graphics.setClip(85, 100 + b * 35, 54, 15);
                graphics.drawImage(this.nameImage, 85, 100 + b * 35 - n * 15, 20);
            }
            else
            {
                // RGB 0xF0F000.
                graphics.setColor(15790080);
                graphics.drawString("*", 100, 100 + b * 35, 20);
            }

            if (int1 > 999)
            {
                // Each digit picks its 10-pixel cell by shifting the strip left. For a score of
                // 1234 the second digit is 2, so the strip is drawn at 180 - 20 = 160, which puts
                // its 2 cell under the clip at x = 180. int1 / 1000 is taken as one digit, so this
                // branch holds only for scores up to 9999.
                final int n2 = int1 / 1000;
                final int n3 = int1 / 100 % 10;
                final int n4 = int1 % 100 / 10;
                final int n5 = int1 % 10;
                graphics.setClip(170, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 170 - n2 * 10, 100 + b * 35, 20);
                graphics.setClip(180, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 180 - n3 * 10, 100 + b * 35, 20);
                graphics.setClip(190, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 190 - n4 * 10, 100 + b * 35, 20);
                graphics.setClip(200, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 200 - n5 * 10, 100 + b * 35, 20);
            }
            else if (int1 > 99)
            {
                final int n3 = int1 / 100 % 10;
                final int n4 = int1 % 100 / 10;
                final int n5 = int1 % 10;
                graphics.setClip(170, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 170 - n3 * 10, 100 + b * 35, 20);
                graphics.setClip(180, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 180 - n4 * 10, 100 + b * 35, 20);
                graphics.setClip(190, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 190 - n5 * 10, 100 + b * 35, 20);
            }
            else if (int1 > 9)
            {
                final int n4 = int1 % 100 / 10;
                final int n5 = int1 % 10;
                graphics.setClip(170, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 170 - n4 * 10, 100 + b * 35, 20);
                graphics.setClip(180, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 180 - n5 * 10, 100 + b * 35, 20);
            }
            else
            {
                final int n5 = int1 % 10;
                graphics.setClip(185, 100 + b * 35, 10, 13);
                graphics.drawImage(this.digitImages, 185 - n5 * 10, 100 + b * 35, 20);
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

    private void drawTitleScreen(final Graphics graphics)
    {
        this.drawScrollingBackground(graphics);

        this.paintBorderBar(graphics, this.borderImages[0]);
        // bannerImage2 serves two labels: its first 13-pixel row at the top, and its second row,
        // drawn 13 pixels higher, at y = 290.
        graphics.setClip(92, 17, 55, 13);
        graphics.drawImage(this.bannerImage2, 92, 17, 20);
        graphics.setClip(84, 290, 72, 13);
        graphics.drawImage(this.bannerImage2, 84, 277, 20);
        this.drawHeader(graphics);
        this.dialogBox.paint(graphics);
        this.paintScroll(graphics, false);
    }
}
