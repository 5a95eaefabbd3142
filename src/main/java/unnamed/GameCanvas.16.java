package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Road-race canvas. Drawing assumes a 240-pixel-wide screen, with x 120 as the road centre and y
 * 175 as the base line of the nearest road row.
 */
public final class GameCanvas
extends Canvas
implements Runnable {

    private boolean running;
    private Image bannerImage2;
    private Image arrowImage2;
    private Image buttonImage;
    private Image barImage;
    private Image effectImage;
    private Image firstImage;
    private Image failImage;
    public byte colorTheme;
    public static byte currentChapter;
    private PlayerCar player;
    /**
     * Used in the fence geometry as animSpeed + animSpeed / 2, which is a divisor; it must stay at
     * least 1.
     */
    private byte animSpeed = 15;
    private Image[] type1Frames = new Image[5];
    private Image[] hurtImages = new Image[6];
    private Image[] deathImages = new Image[5];
    private Image[] alaCacti = new Image[7];
    private Image[] jumpImages = new Image[5];
    /**
     * Indexed by a row taken from a segment digit; each row holds the items placed across the
     * road.
     */
    private PropItem[][] obstacleGrid;
    private Image bossImage;
    /**
     * Static and shared; drawScene plays the splash and popup only while it is true, and
     * drawSplash clears it.
     */
    public static boolean animating;
    private Image cloudImage;
    private Racer[] sprites;
    /**
     * Queue of Byte kinds for the popup; emptied when the splash ends.
     */
    private Vector activeEnemies;
    private Vector activeItems;
    private int[] ruleTable;
    /**
     * Splash tick counter, 1 to 9 while animating, then back to 0.
     */
    private int bonusTimer;
    /**
     * Pixels the popup has risen; reset together with the splash.
     */
    private int shakeTimer;

    // Draws the roadside decorations of the current theme on both sides, larger as they come closer.
    private void drawEffectFrames(Graphics g, int offsetX, int roadWidth, int offsetY, int spriteW, int bigW, int currentFrame) {
        switch (this.colorTheme) {
            case 1: {
                // Beyond frame 28 nothing is drawn; lower frames pick smaller images, and bigW -
                // spriteW pushes both copies outward as it grows.
                if (currentFrame > 28) {
                    break;
                }
                if (currentFrame >= 26) {
                    // Anchor 20 is TOP | LEFT, so x is the left edge: the left copy subtracts one
                    // more constant than the right copy so the two sit at mirrored distances from
                    // the road edges. y lifts each image by a per-frame amount above the row line
                    // at 175 + offsetY.
                    g.drawImage(this.type1Frames[4], 120 + offsetX - (roadWidth >> 1) - 48 - 40 - (bigW - spriteW), 175 + offsetY - 67, 20);
                    g.drawImage(this.type1Frames[4], 120 + offsetX + (roadWidth >> 1) + 40 + (bigW - spriteW), 175 + offsetY - 67, 20);
                    break;
                }
                if (currentFrame > 22) {
                    g.drawImage(this.type1Frames[3], 120 + offsetX - (roadWidth >> 1) - 40 - 35 - (bigW - spriteW), 175 + offsetY - 56, 20);
                    g.drawImage(this.type1Frames[3], 120 + offsetX + (roadWidth >> 1) + 35 + (bigW - spriteW), 175 + offsetY - 56, 20);
                    break;
                }
                if (currentFrame > 20) {
                    g.drawImage(this.type1Frames[2], 120 + offsetX - (roadWidth >> 1) - 33 - 20 - (bigW - spriteW), 175 + offsetY - 46, 20);
                    g.drawImage(this.type1Frames[2], 120 + offsetX + (roadWidth >> 1) + 20 + (bigW - spriteW), 175 + offsetY - 46, 20);
                    break;
                }
                if (currentFrame > 10) {
                    g.drawImage(this.type1Frames[1], 120 + offsetX - (roadWidth >> 1) - 24 - 10 - (bigW - spriteW), 175 + offsetY - 34, 20);
                    g.drawImage(this.type1Frames[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 34, 20);
                    break;
                }
                g.drawImage(this.type1Frames[0], 120 + offsetX - (roadWidth >> 1) - 18 - 5 - (bigW - spriteW), 175 + offsetY - 23, 20);
                g.drawImage(this.type1Frames[0], 120 + offsetX + (roadWidth >> 1) + 5 + (bigW - spriteW), 175 + offsetY - 23, 20);
                break;
            }
            case 2: {
                if (currentFrame > 28) {
                    break;
                }
                if (currentFrame >= 26) {
                    g.drawImage(this.alaCacti[6], 120 + offsetX - (roadWidth >> 1) - 39 - 10 - (bigW - spriteW), 175 + offsetY - 82, 20);
                    g.drawImage(this.alaCacti[6], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 82, 20);
                    break;
                }
                if (currentFrame > 23) {
                    g.drawImage(this.alaCacti[5], 120 + offsetX - (roadWidth >> 1) - 35 - 10 - (bigW - spriteW), 175 + offsetY - 74, 20);
                    g.drawImage(this.alaCacti[5], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 74, 20);
                    break;
                }
                if (currentFrame > 21) {
                    g.drawImage(this.alaCacti[4], 120 + offsetX - (roadWidth >> 1) - 29 - 10 - (bigW - spriteW), 175 + offsetY - 62, 20);
                    g.drawImage(this.alaCacti[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 62, 20);
                    break;
                }
                if (currentFrame > 16) {
                    g.drawImage(this.alaCacti[3], 120 + offsetX - (roadWidth >> 1) - 25 - 26 - (bigW - spriteW), 175 + offsetY - 53, 20);
                    g.drawImage(this.alaCacti[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 53, 20);
                    break;
                }
                if (currentFrame > 13) {
                    g.drawImage(this.alaCacti[2], 120 + offsetX - (roadWidth >> 1) - 18 - 10 - (bigW - spriteW), 175 + offsetY - 37, 20);
                    g.drawImage(this.alaCacti[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 37, 20);
                    break;
                }
                if (currentFrame > 10) {
                    g.drawImage(this.alaCacti[1], 120 + offsetX - (roadWidth >> 1) - 14 - 10 - (bigW - spriteW), 175 + offsetY - 26, 20);
                    g.drawImage(this.alaCacti[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 26, 20);
                    break;
                }
                g.drawImage(this.alaCacti[0], 120 + offsetX - (roadWidth >> 1) - 11 - 10 - (bigW - spriteW), 175 + offsetY - 18, 20);
                g.drawImage(this.alaCacti[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 18, 20);
                break;
            }
            case 3: {
                if (currentFrame > 28) {
                    break;
                }
                if (currentFrame >= 26) {
                    g.drawImage(this.deathImages[4], 120 + offsetX - (roadWidth >> 1) - 45 - 10 - (bigW - spriteW), 175 + offsetY - 47, 20);
                    g.drawImage(this.deathImages[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 47, 20);
                    break;
                }
                if (currentFrame > 23) {
                    g.drawImage(this.deathImages[3], 120 + offsetX - (roadWidth >> 1) - 39 - 10 - (bigW - spriteW), 175 + offsetY - 42, 20);
                    g.drawImage(this.deathImages[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 42, 20);
                    break;
                }
                if (currentFrame > 21) {
                    g.drawImage(this.deathImages[2], 120 + offsetX - (roadWidth >> 1) - 33 - 10 - (bigW - spriteW), 175 + offsetY - 35, 20);
                    g.drawImage(this.deathImages[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 35, 20);
                    break;
                }
                if (currentFrame > 16) {
                    g.drawImage(this.deathImages[1], 120 + offsetX - (roadWidth >> 1) - 27 - 26 - (bigW - spriteW), 175 + offsetY - 26, 20);
                    g.drawImage(this.deathImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 26, 20);
                    break;
                }
                g.drawImage(this.deathImages[0], 120 + offsetX - (roadWidth >> 1) - 18 - 10 - (bigW - spriteW), 175 + offsetY - 16, 20);
                g.drawImage(this.deathImages[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 16, 20);
                break;
            }
            case 4: {
                if (currentFrame > 28) {
                    break;
                }
                if (currentFrame >= 26) {
                    g.drawImage(this.hurtImages[5], 120 + offsetX - (roadWidth >> 1) - 43 - 10 - (bigW - spriteW), 175 + offsetY - 58, 20);
                    g.drawImage(this.hurtImages[5], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 58, 20);
                    break;
                }
                if (currentFrame > 25) {
                    g.drawImage(this.hurtImages[4], 120 + offsetX - (roadWidth >> 1) - 37 - 10 - (bigW - spriteW), 175 + offsetY - 50, 20);
                    g.drawImage(this.hurtImages[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 50, 20);
                    break;
                }
                if (currentFrame > 23) {
                    g.drawImage(this.hurtImages[3], 120 + offsetX - (roadWidth >> 1) - 30 - 10 - (bigW - spriteW), 175 + offsetY - 43, 20);
                    g.drawImage(this.hurtImages[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 43, 20);
                    break;
                }
                if (currentFrame > 20) {
                    g.drawImage(this.hurtImages[2], 120 + offsetX - (roadWidth >> 1) - 25 - 10 - (bigW - spriteW), 175 + offsetY - 34, 20);
                    g.drawImage(this.hurtImages[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 34, 20);
                    break;
                }
                if (currentFrame > 16) {
                    g.drawImage(this.hurtImages[1], 120 + offsetX - (roadWidth >> 1) - 16 - 10 - (bigW - spriteW), 175 + offsetY - 24, 20);
                    g.drawImage(this.hurtImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 24, 20);
                    break;
                }
                g.drawImage(this.hurtImages[0], 120 + offsetX - (roadWidth >> 1) - 16 - 10 - (bigW - spriteW), 175 + offsetY - 17, 20);
                g.drawImage(this.hurtImages[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 175 + offsetY - 17, 20);
                break;
            }
            case 5: {
                if (currentFrame > 28) {
                    break;
                }
                if (currentFrame >= 26) {
                    // This theme stands its images on 180 instead of 175.
                    g.drawImage(this.jumpImages[4], 120 + offsetX - (roadWidth >> 1) - 39 - 10 - (bigW - spriteW), 180 + offsetY - 64, 20);
                    g.drawImage(this.jumpImages[4], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 180 + offsetY - 64, 20);
                    break;
                }
                if (currentFrame > 22) {
                    g.drawImage(this.jumpImages[3], 120 + offsetX - (roadWidth >> 1) - 31 - 10 - (bigW - spriteW), 180 + offsetY - 53, 20);
                    g.drawImage(this.jumpImages[3], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 180 + offsetY - 53, 20);
                    break;
                }
                if (currentFrame > 20) {
                    g.drawImage(this.jumpImages[2], 120 + offsetX - (roadWidth >> 1) - 27 - 10 - (bigW - spriteW), 180 + offsetY - 44, 20);
                    g.drawImage(this.jumpImages[2], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 180 + offsetY - 44, 20);
                    break;
                }
                if (currentFrame > 16) {
                    g.drawImage(this.jumpImages[1], 120 + offsetX - (roadWidth >> 1) - 20 - 10 - (bigW - spriteW), 180 + offsetY - 34, 20);
                    g.drawImage(this.jumpImages[1], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 180 + offsetY - 34, 20);
                    break;
                }
                g.drawImage(this.jumpImages[0], 120 + offsetX - (roadWidth >> 1) - 14 - 10 - (bigW - spriteW), 180 + offsetY - 23, 20);
                g.drawImage(this.jumpImages[0], 120 + offsetX + (roadWidth >> 1) + 10 + (bigW - spriteW), 180 + offsetY - 23, 20);
            }
        }
    }

    // Draws a fence segment on the left road edge: a far post, a near post and the rails between them.
    private void drawLeftTrail(Graphics g, int nearX, int spriteW, int nearY, int farX, int farWidth, int bigW, int spriteX, int bigX, int loop) {
        // loop is a divisor below, so only positive values draw anything.
        if (loop > 0) {
            g.setColor(8937528);
            // With animSpeed 15 the factor is 15 + 7 = 22; for loop 100 the post at loop + 500 is
            // 720000 / 13200 = 54 pixels tall and 18 wide, always three times as tall as wide.
            // animSpeed must be at least 1 or the factor is zero.
            g.fillRect(120 + nearX - (spriteW >> 1) - (spriteX - spriteW), 175 + nearY - 720000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)), 240000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)), 720000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)));
            g.setColor(12613688);
            // At most six rail lines are drawn, one pixel apart; fewer once 360000 / (loop * 22)
            // drops under 6, which at animSpeed 15 is for loop above 2727.
            for (int i = 0; i < 360000 / (loop * (this.animSpeed + this.animSpeed / 2)); ++i) {
                if (i >= 6) continue;
                // Rails join the two posts at 5/6 of their height (600000 against 720000).
                g.drawLine(120 + farX - (farWidth >> 1) - (bigX - farWidth), 175 + bigW - 600000 / (loop * (this.animSpeed + this.animSpeed / 2)) + i, 120 + nearX - (spriteW >> 1) - (spriteX - spriteW), 175 + nearY - 600000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)) + i);
            }
            g.setColor(8937528);
            // The post at loop itself has the smaller divisor, so it comes out larger than the one
            // at loop + 500: for loop 100 it is 109 wide and 327 tall.
            g.fillRect(120 + farX - (farWidth >> 1) - (bigX - farWidth), 175 + bigW - 720000 / (loop * (this.animSpeed + this.animSpeed / 2)), 240000 / (loop * (this.animSpeed + this.animSpeed / 2)), 720000 / (loop * (this.animSpeed + this.animSpeed / 2)));
        }
    }

    // Mirror of drawLeftTrail for the right road edge.
    private void drawRightTrail(Graphics g, int nearX, int spriteW, int nearY, int farX, int farWidth, int bigW, int spriteX, int bigX, int loop) {
        if (loop > 0) {
            g.setColor(8937528);
            g.fillRect(120 + nearX + (spriteW >> 1) + (spriteX - spriteW), 175 + nearY - 720000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)), 240000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)), 720000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)));
            g.setColor(12613688);
            for (int i = 0; i < 360000 / (loop * (this.animSpeed + this.animSpeed / 2)); ++i) {
                if (i >= 6) continue;
                g.drawLine(120 + farX + (farWidth >> 1) + (bigX - farWidth), 175 + bigW - 600000 / (loop * (this.animSpeed + this.animSpeed / 2)) + i, 120 + nearX + (spriteW >> 1) + (spriteX - spriteW), 175 + nearY - 600000 / ((loop + 500) * (this.animSpeed + this.animSpeed / 2)) + i);
            }
            g.setColor(8937528);
            g.fillRect(120 + farX + (farWidth >> 1) + (bigX - farWidth), 175 + bigW - 720000 / (loop * (this.animSpeed + this.animSpeed / 2)), 240000 / (loop * (this.animSpeed + this.animSpeed / 2)), 720000 / (loop * (this.animSpeed + this.animSpeed / 2)));
        }
    }

    // Places, animates and draws the obstacles of one road row; distance selects the frame set.
    private void drawSprites(Graphics g, int offsetX, int roadWidth, int offsetY, int segment, int distance) {

        Gfx.setScreenClip(g);
        if (segment != -1) {
            // Segments above 99 take their row from the tens digit, others from the units digit,
            // both counted from 1: 132 gives row 2 and 7 gives row 6. The digit used must lie
            // between 1 and obstacleGrid.length.
            int row = segment > 99 ? segment % 100 / 10 - 1 : segment % 10 - 1;
            int count = this.obstacleGrid[row].length;
            for (int i = 0; i < count; ++i) {
                if (this.obstacleGrid[row][i].disabled) continue;
                int itemWidth = this.obstacleGrid[row][i].width;
                int itemHeight = this.obstacleGrid[row][i].height;
                byte type = this.obstacleGrid[row][i].type;
                switch (type) {
                    case 1: {
                        // Frame sets change only at these exact distances; at any other distance
                        // an item keeps the set chosen last.
                        if (distance == 25) {
                            // The frame is read before setData and written back after it, so the
                            // 0, 1, 2 cycle carries across a change of frame set.
                            int frame = this.obstacleGrid[row][i].getFrame();
                            this.obstacleGrid[row][i].setData(new byte[]{0, 1, 2, 3});
                            frame = frame + 1 < 3 ? ++frame : 0;
                            this.obstacleGrid[row][i].setFrame(frame);
                            break;
                        }
                        if (distance == 15) {
                            int frame = this.obstacleGrid[row][i].getFrame();
                            this.obstacleGrid[row][i].setData(new byte[]{4, 5, 6, 7});
                            frame = frame + 1 < 3 ? ++frame : 0;
                            this.obstacleGrid[row][i].setFrame(frame);
                            break;
                        }
                        // At distance 0 the frame is not stepped, so it stays where it was.
                        if (distance != 0) break;
                        this.obstacleGrid[row][i].setData(new byte[]{8, 9, 10, 11});
                        break;
                    }
                    case 2: {
                        if (distance == 25) {
                            this.obstacleGrid[row][i].setData(new byte[]{0});
                            break;
                        }
                        if (distance == 18) {
                            this.obstacleGrid[row][i].setData(new byte[]{1});
                            break;
                        }
                        if (distance == 13) {
                            this.obstacleGrid[row][i].setData(new byte[]{2});
                            break;
                        }
                        if (distance != 0) break;
                        this.obstacleGrid[row][i].setData(new byte[]{3});
                        break;
                    }
                    case 3: 
                    case 4: 
                    case 5: 
                    case 6: 
                    case 7: {
                        if (distance == 25) {
                            this.obstacleGrid[row][i].setData(new byte[]{0});
                            break;
                        }
                        if (distance == 18) {
                            this.obstacleGrid[row][i].setData(new byte[]{1});
                            break;
                        }
                        if (distance == 10) {
                            this.obstacleGrid[row][i].setData(new byte[]{2});
                            break;
                        }
                        if (distance != 0) break;
                        this.obstacleGrid[row][i].setData(new byte[]{3});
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
        int x = 120 - this.cloudImage.getWidth() / 5 / 2;
        int y = this.player.carBounds.y - 50;
        ++this.bonusTimer;
        g.setClip(x, y, 44, 53);
        // The increment above makes ticks start at 1: tick 1 shows frame 0, 2 frame 1, 3-4 frame
        // 2, 5-6 frame 3, 7-9 frame 4. Each frame is 44 pixels wide, matching the clip.
        if (this.bonusTimer >= 7) {
            g.drawImage(this.cloudImage, x - 176, y, 20);
        } else if (this.bonusTimer >= 5) {
            g.drawImage(this.cloudImage, x - 132, y, 20);
        } else if (this.bonusTimer >= 3) {
            g.drawImage(this.cloudImage, x - 88, y, 20);
        } else if (this.bonusTimer >= 2) {
            g.drawImage(this.cloudImage, x - 44, y, 20);
        } else {
            g.drawImage(this.cloudImage, x, y, 20);
        }
        // The reset also empties the popup queue, and drawScene calls this before drawPopup, so
        // nothing pops up on the ninth tick; the popup rises at most 16 pixels.
        if (this.bonusTimer == 9) {
            this.bonusTimer = 0;
            animating = false;
            this.shakeTimer = 0;
            this.activeEnemies.removeAllElements();
        }
        Gfx.setScreenClip(g);
    }

    // Shows a rising popup whose row in the strip image depends on the first queued value.
    private void drawPopup(Graphics g) {
        // The size is narrowed to a byte, so the queue is assumed to hold fewer than 128 entries.
        byte count = (byte)this.activeEnemies.size();
        // The image holds six rows of equal height.
        int rowHeight = this.bossImage.getHeight() / 6;
        // Shift binds looser than minus, so this is (240 - width) >> 1, which centres the strip; a
        // 61-pixel-wide image gives x = 89.
        int x = 240 - this.bossImage.getWidth() >> 1;
        int y = this.player.carBounds.y - 40;
        if (count != 0) {
            // The popup rises two pixels per painted frame while the queue is not empty.
            this.shakeTimer += 2;
            g.setClip(x, y - 30 - this.shakeTimer, 61, 24);
            // The first row of the strip is drawn 30 pixels above the row chosen by kind.
            g.drawImage(this.bossImage, x, y - 30 - this.shakeTimer, 20);
            // Only the first queued kind is shown and entries must be Byte objects. Kinds 3 to 7
            // map to rows 2, 4, 1, 5, 3; any other kind shows only the first row.
            byte kind = ((Byte)this.activeEnemies.elementAt(0)).byteValue();
            switch (kind) {
                case 3: {
                    g.setClip(x, y - this.shakeTimer, 61, 24);
                    g.drawImage(this.bossImage, x, y - 2 * rowHeight - this.shakeTimer, 20);
                    break;
                }
                case 4: {
                    g.setClip(x, y - this.shakeTimer, 61, 24);
                    g.drawImage(this.bossImage, x, y - 4 * rowHeight - this.shakeTimer, 20);
                    break;
                }
                case 5: {
                    g.setClip(x, y - this.shakeTimer, 61, 24);
                    g.drawImage(this.bossImage, x, y - rowHeight - this.shakeTimer, 20);
                    break;
                }
                case 6: {
                    g.setClip(x, y - this.shakeTimer, 61, 24);
                    g.drawImage(this.bossImage, x, y - 5 * rowHeight - this.shakeTimer, 20);
                    break;
                }
                case 7: {
                    g.setClip(x, y - this.shakeTimer, 61, 24);
                    g.drawImage(this.bossImage, x, y - 3 * rowHeight - this.shakeTimer, 20);
                }
            }
        }
        Gfx.setScreenClip(g);
    }

    /**
     * Paints the player car with a chapter-dependent variant (chapter 3 uses 1, chapter 4 uses 2,
     * others 3), then the floating scores, then the splash and popup while animating.
     */
    private void drawScene(Graphics g) {
        g.setClip(100, 288, 40, 23);
        if (currentChapter == 3) {
            this.player.paint(g, 1);
        } else if (currentChapter == 4) {
            this.player.paint(g, 2);
        } else {
            this.player.paint(g, 3);
        }
        // Same byte narrowing: fewer than 128 items expected. Finished items are skipped when
        // drawing but still copied into the new vector.
        byte count = (byte)this.activeItems.size();
        Vector kept = new Vector();
        if (count != 0) {
            for (int i = 0; i < count; ++i) {
                ScoreFloat item = (ScoreFloat)this.activeItems.elementAt(i);
                if (!item.finished) {
                    item.draw(g);
                }
                kept.addElement(item);
            }
            this.activeItems.removeAllElements();
            this.activeItems = kept;
        }
        if (animating) {
            this.drawSplash(g);
            this.drawPopup(g);
        }
    }

    /**
     * Draws every racer sprite in array order, so later entries paint over earlier ones.
     */
    private void drawItems(Graphics g) {
        Gfx.setScreenClip(g);
        // The index is a byte, so the array must hold fewer than 128 sprites.
        for (byte index = 0; index < this.sprites.length; index = (byte)(index + 1)) {
            this.sprites[index].drawSprite(g);
        }
    }
}
