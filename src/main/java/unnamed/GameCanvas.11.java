package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Game canvas: drawing routines for the confirm dialog, the press-any-key screen, the score
// board and the select bar, plus the animated multi-line panel they share. Members used here
// and declared elsewhere in the class:
//   resetGame()
//   resetCursor()
//   showNotice()
//   selectLayout(int)
//   drawScrollingBackground(Graphics)
//   drawMenu(Graphics)
//   drawTitleScreen(Graphics)
//   drawOptionsDialog(Graphics)
//   drawPanel(Graphics, int, int, int, int, String, int, int, int, int, int, int, Font)
//   drawCornerPair(Graphics, int, int, int, int)
public final class GameCanvas extends Canvas implements Runnable {
  private boolean running;
  private boolean inBackground;
  private Image bgImage2, borderImage, buttonImage, cupImage, arrowImage4, cloud, digitImage,
      digitImages, helpImage, arrowImage, dotImage, frameBottomImage;
  public byte phase, keyOkCode, keySoftRightCode;
  private int[][] farSegments;
  public final byte[] levelIds = {46, 47, 48, 49};
  public static boolean isTouchMode;
  private byte pageIndex;
  public static Font smallFont = Font.getFont(0, 0, 8);
  public static Font boldFont = Font.getFont(0, 1, 8);
  public static Font currentFont;
  public SoundManager audio;
  private Image hpBarImage, bgImage, expBarImage, goldImage;
  private static byte difficulty;
  private static byte maxCount;
  private int cursorX, cursorY2;
  private byte dragState, dragMode, lastTouchY, animFrame;
  private static final int[][] cursorOffsets;
  private int skillPoints, baseScore, bonusScore, bossX, bossY;

  /**
   * Draws the lines centred in a panel that opens from its vertical middle and closes back.
   * cursorX is the open height, cursorY2 the step per call and dragState a two-call counter. lines
   * needs at least one entry, since lines[0] sets the left edge of every line.
   */
  private void drawMultiLinePanel(final Graphics g, final int x, final int y, final int w, final int h, final String[] lines,
      final int bgFrom, final int bgTo, final int txtFrom, final int txtTo, final int r, final int s, final Font f) {
    Gfx.setScreenClip(g);
    if (dragMode == 0) {
      // Opening stops at h - 14 so the 7-pixel border strips above and below the band stay inside
      // h; for h = 60 the band reaches 46.
      if (this.cursorX < h - 14) {
        ++this.dragState;
        // The step grows by one every second call, so opening speeds up.
        if (this.dragState % 2 == 0) {
          ++this.cursorY2;
          this.dragState = 0;
        }
        this.cursorX += this.cursorY2;
        if (this.cursorX >= h - 14) {
          this.cursorX = h - 14;
        }
      }
    } else if (this.dragMode == 1 && this.cursorX >= 0) {
      ++this.dragState;
      if (this.dragState % 2 == 0) {
        --this.cursorY2;
        // A step of zero or less is replaced by cursorX % 4 + 1, which is between 1 and 4, so
        // closing never stalls before reaching 0.
        if (this.cursorY2 <= 0) {
          this.cursorY2 = this.cursorX % 4 + 1;
        }
        this.dragState = 0;
      }
      this.cursorX -= this.cursorY2;
      if (this.cursorX <= 0) {
        this.cursorX = 0;
      }
      // This runs on every call while dragMode is 1 and cursorX is 0. Cases 1, 3, 7 and 9 to 11
      // move keyOkCode to a value with no case, so their work happens once.
      if (this.cursorX == 0) {
        this.cursorX = 0;
        this.skillPoints = 0;
        this.resetCursor();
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
            if (GameCanvas.isTouchMode) {
              this.audio.releaseAll();
            }
            // The first byte of record 2 becomes difficulty. Below maxCount the notice is shown;
            // otherwise phase becomes 7.
            GameCanvas.difficulty = SaveStore.readSmsRecord(2)[0];
            if (GameCanvas.difficulty < GameCanvas.maxCount) {
              this.showNotice();
            } else {
              this.phase = 7;
            }
            break;
          default:
            break;
        }
      }
    }
    // The clip is a band cursorX high, centred on y + h/2. With h = 60 and cursorX = 46 it spans y
    // + 7 to y + 53. Everything drawn next, the fill included, shows only inside it.
    g.setClip(x, y + h / 2 - this.cursorX / 2, w, this.cursorX);
    final int dx = x + (w - f.stringWidth(lines[0])) / 2;
    // Vertical centring uses f's height, while the line step below uses smallFont's height. The
    // two agree only when f is as tall as smallFont.
    final int dy = y + (h - f.getHeight() * lines.length) / 2;
    g.setColor(1072082);
    g.fillRect(x, y, w, h);
    for (byte i = 0; i < lines.length; ++i) {
      Gfx.drawOutlinedString(g, f, lines[i], bgFrom, bgTo, txtFrom, txtTo, r, s, dx, dy + i * GameCanvas.smallFont.getHeight(), 20);
    }
    // Side tiles are 32 pixels tall, and h / 32 + 1 of them cover h; h = 100 needs 4.
    byte n = (byte)(h / 32 + 1);
    for (byte i = 0; i < n; ++i) {
      // Side strips are 7 pixels wide. The right image is anchored TOP|RIGHT at x + w, so its last
      // 7 columns fill the strip.
      g.setClip(x, y + h / 2 - this.cursorX / 2, 7, this.cursorX);
      g.drawImage(this.helpImage, x, y + i * 32, 20);
      g.setClip(x + w - 7, y + h / 2 - this.cursorX / 2, 7, this.cursorX);
      g.drawImage(this.helpImage, x + w, y + i * 32, 24);
    }
    // Between the 7-pixel corners the edge is tiled in 34-pixel pieces plus one narrower piece.
    // For w = 120 that leaves 106: three pieces and 4 pixels.
    n = (byte)((w - 14) % 34);
    final byte n2 = (byte)((w - 14) / 34);
    byte n3 = 0;
    if (n != 0) {
      n3 = n;
    }
    for (byte j = 0; j < n2; ++j) {
      // The image is drawn 7 pixels left of the clip, so the window skips the image's 7-pixel
      // corner and shows its 34-pixel edge. The bottom strip is anchored BOTTOM, so it shows the
      // image's lower edge.
      g.setClip(x + 7 + j * 34, y + h / 2 - this.cursorX / 2 - 7, 34, 7);
      g.drawImage(this.borderImage, x + j * 34, y + h / 2 - this.cursorX / 2 - 7, 20);
      g.setClip(x + 7 + j * 34, y + h / 2 + this.cursorX / 2, 34, 7);
      g.drawImage(this.borderImage, x + j * 34, y + h / 2 + this.cursorX / 2 + 7, 36);
    }
    if (n3 != 0) {
      g.setClip(x + 7 + n2 * 34, y + h / 2 - this.cursorX / 2 - 7, n3, 7);
      g.drawImage(this.borderImage, x + n2 * 34, y + h / 2 - this.cursorX / 2 - 7, 20);
      g.setClip(x + 7 + n2 * 34, y + h / 2 + this.cursorX / 2, n3, 7);
      g.drawImage(this.borderImage, x + n2 * 34, y + h / 2 + this.cursorX / 2 + 7, 36);
    }
    // Each 7x7 corner uses the anchor of the same corner (20 TOP|LEFT, 24 TOP|RIGHT, 36
    // BOTTOM|LEFT, 40 BOTTOM|RIGHT), so one image supplies all four.
    for (byte k = 0; k < 4; ++k) {
      switch (k) {
        case 0:
          g.setClip(x, y + h / 2 - this.cursorX / 2 - 7, 7, 7);
          g.drawImage(this.borderImage, x, y + h / 2 - this.cursorX / 2 - 7, 20);
          break;
        case 1:
          g.setClip(x + w - 7, y + h / 2 - this.cursorX / 2 - 7, 7, 7);
          g.drawImage(this.borderImage, x + w, y + h / 2 - this.cursorX / 2 - 7, 24);
          break;
        case 2:
          g.setClip(x, y + h / 2 + this.cursorX / 2, 7, 7);
          g.drawImage(this.borderImage, x, y + h / 2 + this.cursorX / 2 + 7, 36);
          break;
        case 3:
          g.setClip(x + w - 7, y + h / 2 + this.cursorX / 2, 7, 7);
          g.drawImage(this.borderImage, x + w, y + h / 2 + this.cursorX / 2 + 7, 40);
          break;
      }
    }
  }
  private void drawConfirmDialog(final Graphics g) {
    this.drawScrollingBackground(g);
    final String hp = "\u662f\u5426\u8fdb\u5165\u6559\u5b66\u5173\u5361?";
    final int w = GameCanvas.boldFont.stringWidth(hp);
    // The shift binds looser than the subtraction, so this is (240 - (w + 70)) / 2. It centres a
    // panel 70 wider and 20 taller than the text on a 240x320 screen; text 100 wide gives x = 35.
    this.drawPanel(g, 240 - (w + 70) >> 1, 320 - (GameCanvas.boldFont.getHeight() + 20) >> 1, w + 70, GameCanvas.boldFont.getHeight() + 20, hp, 135, 65, 3, 250, 209, 174, GameCanvas.boldFont);
    this.drawCornerPair(g, 0, 290, 210, 290);
  }
  private void drawPressAnyKey(final Graphics g) {
    // Anchor 3 is HCENTER|VCENTER, which puts the image's centre at the screen centre. The text
    // uses 17, TOP|HCENTER.
    g.drawImage(this.bgImage2, 120, 160, 3);
    Gfx.drawOutlinedString(g, GameCanvas.currentFont, "\u6309\u4efb\u610f\u952e\u8fdb\u5165\u6e38\u620f", 3, 83, 98, 161, 235, 248, 120, 280, 17);
  }
  private void drawScoreBoard(final Graphics g) {
    this.drawScrollingBackground(g);
    Gfx.setScreenClip(g);
    // As above, this is (240 - width) / 2. 240 - xx is then the image's right edge when the
    // difference is even.
    final int xx = 240 - this.bgImage.getWidth() >> 1;
    int yy = 0;
    if (this.pageIndex == 1 || this.pageIndex == 2) {
      yy = 0;
    } else {
      yy = 8;
    }
    g.drawImage(this.hpBarImage, 240 - this.hpBarImage.getWidth() >> 1, yy, 20);
    g.drawImage(this.bgImage, xx, 78, 20);
    for (byte i = 0; i < 4; ++i) {
      switch (i) {
        case 0:
          // Corner clips are 41 square: 7 pixels of border plus one 34-pixel tile.
          g.setClip(xx - 7, 71, 41, 41);
          g.drawImage(this.borderImage, xx - 7, 71, 20);
          break;
        case 1:
          g.setClip(240 - xx - 34, 71, 41, 41);
          g.drawImage(this.borderImage, 240 - xx + 7, 71, 24);
          break;
        case 2:
          g.setClip(xx - 7, 78 + this.bgImage.getHeight() - 34, 41, 41);
          g.drawImage(this.borderImage, xx - 7, 78 + this.bgImage.getHeight() + 7, 36);
          break;
        case 3:
          g.setClip(240 - xx - 34, 78 + this.bgImage.getHeight() - 34, 41, 41);
          g.drawImage(this.borderImage, 240 - xx + 7, 78 + this.bgImage.getHeight() + 7, 40);
          break;
      }
    }
    // Five 34-pixel tiles per side, a fixed count that does not follow bgImage's size.
    for (byte i = 0; i < 5; ++i) {
      g.setClip(xx + 34 + i * 34, 71, 34, 7);
      g.drawImage(this.borderImage, xx + 34 + i * 34 - 7, 71, 20);
      g.setClip(xx + 34 + i * 34, 78 + this.bgImage.getHeight(), 34, 7);
      g.drawImage(this.borderImage, xx + 34 + i * 34 - 7, 78 + this.bgImage.getHeight() + 7, 36);
      g.setClip(xx - 7, 112 + i * 34, 7, 34);
      g.drawImage(this.borderImage, xx - 7, 112 + i * 34 - 7, 20);
      g.setClip(240 - xx, 112 + i * 34, 7, 34);
      g.drawImage(this.borderImage, 240 - xx + 7, 112 + i * 34 - 7, 24);
    }
    Gfx.setScreenClip(g);
    // Five rows 40 pixels apart. goldImage stacks 18-pixel labels, and raising it i * 18 inside
    // the 81x18 clip shows label i. The values for rows 0 to 4 sit at y 101 for the time and at
    // 140, 180, 220 and 260 for the four scores.
    for (byte i = 0; i < 5; ++i) {
      g.drawImage(this.expBarImage, xx + 10, 88 + i * 40, 20);
      g.setClip(xx + 10 + 29 + 4, 88 + i * 40 + 10, 81, 18);
      g.drawImage(this.goldImage, xx + 10 + 29 + 4, 88 + i * 40 + 10 - i * 18, 20);
      Gfx.setScreenClip(g);
    }
    Gfx.setScreenClip(g);
    // n is the first column right of the label slot, xx + 124.
    final int n = xx + 10 + 29 + 4 + 81;
    if (GameClock.minutes <= 9) {
      // digitImages holds 10-pixel glyphs side by side, and shifting it left d * 10 inside a 10x13
      // clip shows glyph d. Values under 10 get glyph 0 first, so each time field always shows two
      // digits.
      g.setClip(n + 16, 101, 10, 13);
      g.drawImage(this.digitImages, n + 16, 101, 20);
      g.setClip(n + 26, 101, 10, 13);
      g.drawImage(this.digitImages, n + 26 - GameClock.minutes * 10, 101, 20);
    } else {
      g.setClip(n + 16, 101, 10, 13);
      g.drawImage(this.digitImages, n + 16 - GameClock.minutes / 10 * 10, 101, 20);
      g.setClip(n + 26, 101, 10, 13);
      g.drawImage(this.digitImages, n + 26 - GameClock.minutes % 10 * 10, 101, 20);
    }
    g.setClip(n + 36, 101, 10, 13);
    // A shift of 100 selects glyph 10, drawn between the time fields.
    g.drawImage(this.digitImages, n + 36 - 100, 101, 20);
    if (GameClock.seconds <= 9) {
      g.setClip(n + 46, 101, 10, 13);
      g.drawImage(this.digitImages, n + 46, 101, 20);
      g.setClip(n + 56, 101, 10, 13);
      g.drawImage(this.digitImages, n + 56 - GameClock.seconds * 10, 101, 20);
    } else {
      g.setClip(n + 46, 101, 10, 13);
      g.drawImage(this.digitImages, n + 46 - GameClock.seconds / 10 * 10, 101, 20);
      g.setClip(n + 56, 101, 10, 13);
      g.drawImage(this.digitImages, n + 56 - GameClock.seconds % 10 * 10, 101, 20);
    }
    g.setClip(n + 66, 101, 10, 13);
    g.drawImage(this.digitImages, n + 66 - 100, 101, 20);
    if (GameClock.centiseconds <= 9) {
      g.setClip(n + 76, 101, 10, 13);
      g.drawImage(this.digitImages, n + 76, 101, 20);
      g.setClip(n + 86, 101, 10, 13);
      g.drawImage(this.digitImages, n + 86 - GameClock.centiseconds * 10, 101, 20);
    } else {
      g.setClip(n + 76, 101, 10, 13);
      g.drawImage(this.digitImages, n + 76 - GameClock.centiseconds / 10 * 10, 101, 20);
      g.setClip(n + 86, 101, 10, 13);
      g.drawImage(this.digitImages, n + 86 - GameClock.centiseconds % 10 * 10, 101, 20);
    }
    Gfx.setScreenClip(g);
    // Scores are left-aligned at m with no leading zeros: 7 takes one slot, and 1234 takes four at
    // m, m + 10, m + 20 and m + 30.
    int m = n + 20;
    if (this.baseScore > 999) {
      final int a = this.baseScore / 1000;
      final int b = this.baseScore / 100 % 10;
      final int c = this.baseScore % 100 / 10;
      final int d = this.baseScore % 10;
      g.setClip(m, 140, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 140, 20);
      g.setClip(m + 10, 140, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 140, 20);
      g.setClip(m + 20, 140, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 140, 20);
      g.setClip(m + 30, 140, 10, 13);
      g.drawImage(this.digitImages, m + 30 - d * 10, 140, 20);
    } else if (this.baseScore > 99) {
      final int a = this.baseScore / 100 % 10;
      final int b = this.baseScore % 100 / 10;
      final int c = this.baseScore % 10;
      g.setClip(m, 140, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 140, 20);
      g.setClip(m + 10, 140, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 140, 20);
      g.setClip(m + 20, 140, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 140, 20);
    } else if (this.baseScore > 9) {
      final int a = this.baseScore % 100 / 10;
      final int b = this.baseScore % 10;
      g.setClip(m, 140, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 140, 20);
      g.setClip(m + 10, 140, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 140, 20);
    } else {
      final int a = this.baseScore % 10;
      g.setClip(m, 140, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 140, 20);
    }
    Gfx.setScreenClip(g);
    if (this.bonusScore > 999) {
      final int a = this.bonusScore / 1000;
      final int b = this.bonusScore / 100 % 10;
      final int c = this.bonusScore % 100 / 10;
      final int d = this.bonusScore % 10;
      g.setClip(m, 180, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 180, 20);
      g.setClip(m + 10, 180, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 180, 20);
      g.setClip(m + 20, 180, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 180, 20);
      g.setClip(m + 30, 180, 10, 13);
      g.drawImage(this.digitImages, m + 30 - d * 10, 180, 20);
    } else if (this.bonusScore > 99) {
      final int a = this.bonusScore / 100 % 10;
      final int b = this.bonusScore % 100 / 10;
      final int c = this.bonusScore % 10;
      g.setClip(m, 180, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 180, 20);
      g.setClip(m + 10, 180, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 180, 20);
      g.setClip(m + 20, 180, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 180, 20);
    } else if (this.bonusScore > 9) {
      final int a = this.bonusScore % 100 / 10;
      final int b = this.bonusScore % 10;
      g.setClip(m, 180, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 180, 20);
      g.setClip(m + 10, 180, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 180, 20);
    } else {
      final int a = this.bonusScore % 10;
      g.setClip(m, 180, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 180, 20);
    }
    Gfx.setScreenClip(g);
    if (this.bossX > 999) {
      final int a = this.bossX / 1000;
      final int b = this.bossX / 100 % 10;
      final int c = this.bossX % 100 / 10;
      final int d = this.bossX % 10;
      g.setClip(m, 220, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 220, 20);
      g.setClip(m + 10, 220, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 220, 20);
      g.setClip(m + 20, 220, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 220, 20);
      g.setClip(m + 30, 220, 10, 13);
      g.drawImage(this.digitImages, m + 30 - d * 10, 220, 20);
    } else if (this.bossX > 99) {
      final int a = this.bossX / 100 % 10;
      final int b = this.bossX % 100 / 10;
      final int c = this.bossX % 10;
      g.setClip(m, 220, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 220, 20);
      g.setClip(m + 10, 220, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 220, 20);
      g.setClip(m + 20, 220, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 220, 20);
    } else if (this.bossX > 9) {
      final int a = this.bossX % 100 / 10;
      final int b = this.bossX % 10;
      g.setClip(m, 220, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 220, 20);
      g.setClip(m + 10, 220, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 220, 20);
    } else {
      final int a = this.bossX % 10;
      g.setClip(m, 220, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 220, 20);
    }
    Gfx.setScreenClip(g);
    if (this.bossY > 999) {
      final int a = this.bossY / 1000;
      final int b = this.bossY / 100 % 10;
      final int c = this.bossY % 100 / 10;
      final int d = this.bossY % 10;
      g.setClip(m, 260, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 260, 20);
      g.setClip(m + 10, 260, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 260, 20);
      g.setClip(m + 20, 260, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 260, 20);
      g.setClip(m + 30, 260, 10, 13);
      g.drawImage(this.digitImages, m + 30 - d * 10, 260, 20);
    } else if (this.bossY > 99) {
      final int a = this.bossY / 100 % 10;
      final int b = this.bossY % 100 / 10;
      final int c = this.bossY % 10;
      g.setClip(m, 260, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 260, 20);
      g.setClip(m + 10, 260, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 260, 20);
      g.setClip(m + 20, 260, 10, 13);
      g.drawImage(this.digitImages, m + 20 - c * 10, 260, 20);
    } else if (this.bossY > 9) {
      final int a = this.bossY % 100 / 10;
      final int b = this.bossY % 10;
      g.setClip(m, 260, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 260, 20);
      g.setClip(m + 10, 260, 10, 13);
      g.drawImage(this.digitImages, m + 10 - b * 10, 260, 20);
    } else {
      final int a = this.bossY % 10;
      g.setClip(m, 260, 10, 13);
      g.drawImage(this.digitImages, m - a * 10, 260, 20);
    }
    Gfx.setScreenClip(g);
  }
  private void drawSelectBar(final Graphics g) {
    this.drawScrollingBackground(g);
    g.drawImage(this.frameBottomImage, 24, 58, 20);
    final int n = 58 + this.frameBottomImage.getHeight();
    for (byte i = 0; i < 4; ++i) {
      switch (i) {
        case 0:
          // The right corners are anchored TOP|RIGHT at 227, so the clip from 186 to 227 shows the
          // image's right 41 columns.
          g.setClip(13, n, 41, 37);
          g.drawImage(this.borderImage, 13, n, 20);
          break;
        case 1:
          g.setClip(186, n, 41, 37);
          g.drawImage(this.borderImage, 227, n, 24);
          break;
        case 2:
          g.setClip(13, n + 7 + 30, 41, 37);
          g.drawImage(this.borderImage, 13, n + 7 + 30 + 7, 36);
          break;
        case 3:
          g.setClip(186, n + 7 + 30, 41, 37);
          g.drawImage(this.borderImage, 227, n + 7 + 30 + 7, 40);
          break;
      }
      // Edge tiles start at 54 in 34-pixel steps, four per side, ending at 190. The inner band
      // between the strips is 30 pixels tall.
      g.setClip(54 + i * 34, n, 34, 7);
      g.drawImage(this.borderImage, 54 + i * 34 - 7, n, 20);
      g.setClip(54 + i * 34, n + 7 + 30, 34, 7);
      g.drawImage(this.borderImage, 54 + i * 34 - 7, n + 7 + 30 + 7, 36);
    }
    Gfx.setScreenClip(g);
    // One dot per unit of lastTouchY, 10 pixels apart from x = 20; 3 gives dots at 20, 30 and 40.
    for (byte j = 0; j < this.lastTouchY; ++j) {
      g.drawImage(this.dotImage, 20 + j * 10, n + 7, 20);
    }
    // cursorOffsets[animFrame] is an offset from the frame's origin at (24, 58), so animFrame must
    // be a valid row.
    g.drawImage(this.arrowImage, 24 + GameCanvas.cursorOffsets[this.animFrame][0], 58 + GameCanvas.cursorOffsets[this.animFrame][1], 20);
    Gfx.setScreenClip(g);
  }
  /**
   * keySoftRightCode 21 draws the menu, 22 the title screen, and any other value the options
   * dialog.
   */
  private void drawByState(final Graphics g) {
    switch (this.keySoftRightCode) {
      case 21: {
        this.drawMenu(g);
        return;
      }
      case 22: {
        this.drawTitleScreen(g);
        return;
      }
      default: {
        this.drawOptionsDialog(g);
        return;
      }
    }
  }
}
