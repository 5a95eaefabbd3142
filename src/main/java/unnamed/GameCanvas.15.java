package unnamed;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws a perspective road. The ground, verge and road are filled row by row between a
 * top and a bottom row, and trails and sprites are drawn on top.
 */
public final class GameCanvas extends Canvas implements Runnable {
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
   * Six roadside images in increasing size. The frame count picks the index in roadsideImages,
   * with 0 for the earliest frames and 5 for frame 26 to 28.
   */
  private Image[] roadsideImages = new Image[6];
  private int trailFrame;

  // Fills the ground below the horizon, then draws the verge and the road surface row by row,
  // interpolating both edges from the top row (topY) to the bottom row (bottomY).
  private void drawRoadScene(Graphics g, int frame, int topX, int topRoadWidth, int topY, int bottomX, int bottomRoadWidth, int bottomY, int topVergeWidth, int bottomVergeWidth, int spriteOffset, int trailMode) {
    // All branches place rows at y = 175 + topY + row and centre edges on x = 120 + topX, within a
    // 240 px wide fill.
    switch (roadStyle) {
      case 0:
        // This clip keeps the ground and road from drawing above y 185. Other branches clip from
        // 180 or 182, so their top rows show a few pixels higher.
        g.setClip(0, 185, 240, 160);
        // For a paletteIndex outside 1 to 5 no colour is set. The ground fill then uses whatever
        // colour g last held.
        switch (paletteIndex) {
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
            // paletteIndex outside 1 to 5.
            switch (paletteIndex) {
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
            switch (paletteIndex) {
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
        switch (paletteIndex) {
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
            switch (paletteIndex) {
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
            switch (paletteIndex) {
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
        // This style and those below it use fixed colours and ignore paletteIndex.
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
      // These styles draw nothing here, but the trails and sprites after the switch are still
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
        switch (paletteIndex) {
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
            switch (paletteIndex) {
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
            switch (paletteIndex) {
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
        this.drawEffectFrames(g, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, frame);
        break;
      case 11:
        g.setClip(0, 180, 240, 160);
        switch (paletteIndex) {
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
            switch (paletteIndex) {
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
            switch (paletteIndex) {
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
        // Roadside images on both sides, larger as the frame count grows.
        if (paletteIndex == 4 && frame <= 28) {
          if (frame >= 26) {
            // The left image is placed left of the bottom road edge by its own width plus a 10 px
            // gap. It moves further out by the verge growth (bottomVergeWidth - topVergeWidth).
            // The right image mirrors this from the right edge, and both sit above row 175 +
            // bottomY by their height. Anchor 20 is Graphics.TOP | Graphics.LEFT.
            g.drawImage(roadsideImages[5], 120 + bottomX - (bottomRoadWidth >> 1) - 55 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 53, 20);
            g.drawImage(roadsideImages[5], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 53, 20);
          } else if (frame > 25) {
            g.drawImage(roadsideImages[4], 120 + bottomX - (bottomRoadWidth >> 1) - 45 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 43, 20);
            g.drawImage(roadsideImages[4], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 43, 20);
          } else if (frame > 23) {
            g.drawImage(roadsideImages[3], 120 + bottomX - (bottomRoadWidth >> 1) - 35 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 33, 20);
            g.drawImage(roadsideImages[3], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 33, 20);
          } else if (frame > 20) {
            // Example for frame 22: image 2 is drawn with its left edge 27 + 10 px left of the
            // bottom road edge, 26 px above the bottom row.
            g.drawImage(roadsideImages[2], 120 + bottomX - (bottomRoadWidth >> 1) - 27 - 10 - (bottomVergeWidth - topVergeWidth), 175 + bottomY - 26, 20);
            g.drawImage(roadsideImages[2], 120 + bottomX + (bottomRoadWidth >> 1) + 10 + (bottomVergeWidth - topVergeWidth), 175 + bottomY - 26, 20);
          } else if (frame > 16) {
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
        switch (paletteIndex) {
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
            switch (paletteIndex) {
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
            // In this style the road colour depends only on whether paletteIndex is 3. Every other
            // index, including ones outside 1 to 5, gets the same road colour.
            if (paletteIndex == 3) {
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
    // Gfx.setScreenClip themselves. Trails and sprites below therefore never depend on which
    // branch ran.
    Gfx.setScreenClip(g);
    // trailMode 1 draws the left trail, 2 the right, 3 both. Any other value draws no trail. Both
    // trails use the same trailFrame field, not the frame argument.
    if (trailMode == 1) {
      this.drawLeftTrail(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, trailFrame);
    }

    if (trailMode == 2) {
      this.drawRightTrail(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, trailFrame);
    }

    if (trailMode == 3) {
      this.drawLeftTrail(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, trailFrame);
      this.drawRightTrail(g, topX, topRoadWidth, topY, bottomX, bottomRoadWidth, bottomY, topVergeWidth, bottomVergeWidth, trailFrame);
    }

    // Sprites are always drawn unless stageMode is 15. In that mode they appear only while
    // stageStep is 8.
    if (stageMode != 15) {
      this.drawSprites(g, topX, topRoadWidth, topY, spriteOffset, frame);
    } else if (stageStep == 8) {
      this.drawSprites(g, topX, topRoadWidth, topY, spriteOffset, frame);
    }

    Gfx.setScreenClip(g);
  }

}
