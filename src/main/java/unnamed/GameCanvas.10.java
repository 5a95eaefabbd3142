package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the whole game that paints according to phase. The drawing code assumes a 240x320
 * screen. An anchor of 20 is Graphics.TOP|LEFT and 17 is TOP|HCENTER.
 */
public final class GameCanvas extends Canvas implements Runnable {
    private boolean running;
    private boolean inBackground;
    private Image bannerImage2;
    private Image arrowImage2;
    private Player2 gameMap;
    private Image bgImage2;
    private Image buttonImage;
    private Image backgroundImage;
    private Image barImage3;
    private Image barImage4;
    private Image arrowImage5;
    private Image barImage5;
    private Image mapImage;
    private Image roadSignImage;
    private Image gateImage;
    private Image coinImage;
    private Image boxImage;
    private Image dialImage;
    private Image digitImages;
    private Image badgeImage;
    private Image badgeImage2;
    private Image firstImage;
    private Image coinImage2;
    private Image helpImage;
    public byte phase;
    public byte dialogType;
    public byte keyOkCode;
    private PlayerCar player;
    /**
     * Length of the outer array selectLayout allocates. That array is returned as is only for
     * types above 101.
     */
    public static byte rowCount = 30;
    /**
     * Held items, two slots. Slot 0 is drawn in the bottom dial and slot 1 in the top dial. 0
     * means empty, and 3..7 pick an icon in drawItemSlots.
     */
    private byte[] collectedItems = new byte[2];
    private static boolean crashing = false;
    private static boolean event6Done = false;
    private static long startTime = 0L;
    private Image aimImage;
    private Image crashImage;
    /**
     * Font.getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_SMALL). Every wrapped panel in this class is
     * measured with this font.
     */
    public static Font smallFont = Font.getFont(0, 0, 8);
    private static String hintText;
    private static String[] dialogLines;
    private static byte difficulty = 0;
    private static byte maxCount;
    private static boolean hasPaid = false;
    private boolean carVisible = false;
    private static String helpText;
    private static String infoText;
    private static String bombHelpText;
    private static String enemyHelpText;
    private static String boostHelpText;
    private static String failText;
    private static String endHelpText;
    private int cursorX;
    private int cursorY2;
    private byte dragState;
    private byte dragMode;
    private byte animFrame2 = 0;
    private byte crashPhase;
    private byte fadeStep;
    private byte crashSpriteFrame;
    private byte crashCount;

    // Picks the row table builder by the range the type falls in.
    private int[][] selectLayout(int type) {
        // Only reached as the result for type > 101, which gets rowCount null rows. Negative types
        // fall into buildRows.
        int[][] rows = new int[rowCount][];
        if (type <= 6) {
            rows = buildRows(type);
        } else if (type <= 13) {
            rows = buildLayout(type);
        } else if (type <= 23) {
            rows = getSpriteFrames(type);
        } else if (type <= 101) {
            rows = buildSpriteTable(type);
        }

        return rows;
    }

    public final void paint(Graphics graphics) {
        // Phases 7 and 8 share one painter. Phase 12 and unlisted phases paint nothing.
        switch (this.phase) {
            case 1:
                this.drawSplashFrames(graphics);
                return;
            case 2:
                this.drawResultPanel(graphics);
                return;
            case 3:
                this.drawMenu(graphics);
                return;
            case 4:
                this.drawCurrentScreen(graphics);
                return;
            case 5:
                this.paintSelect(graphics);
                return;
            case 6:
                this.paintScene(graphics);
                return;
            case 7:
            case 8:
                this.drawGame(graphics);
                return;
            case 9:
                this.paintState(graphics);
                return;
            case 10:
                this.drawAll(graphics);
                return;
            case 11:
                this.drawPause(graphics);
                break;
            case 13:
                this.drawOverlay(graphics);
                return;
            case 14:
                this.drawLoading(graphics);
                return;
            case 15:
                this.drawMessageState(graphics);
                return;
            case 16:
                this.drawPurchaseDialog(graphics);
        }

    }

    private void drawPurchaseDialog(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        String temp;
        // Only type 2 rewraps the text. Every other type reuses the static dialogLines from the
        // last type-2 paint, so a type-2 paint must happen first.
        if (this.dialogType == 2) {
            // Appends hintText, then maxCount and difficulty as the two counts shown in the
            // message.
            dialogLines = ScrollingText.wrapText(temp = (new StringBuffer()).append("一次性永久拥有本款游戏，超爽体验疯狂卡丁车带来的极限乐趣。激活后游戏中不再出现任何强制计费点，仅需支付信息费4元，需发送2条短信，2元/条（不含通信费），").append(hintText).append("（需发送").append(maxCount).append("条，已发送").append(difficulty).append("条）").toString(), smallFont, 220);
        }

        // One font line per wrapped line plus 20px padding. For example, a 16px font and 3 lines
        // give 68px, centered at y = (320 - 68) / 2 = 126.
        int panelHeight = smallFont.getHeight() * dialogLines.length + 20;
        // x = -7 with width 254 lets the panel overrun both screen edges by 7px. Text is wrapped
        // at 220 so it stays inside.
        drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, dialogLines, 135, 65, 3, 250, 209, 174, smallFont);
        Gfx.setScreenClip(graphics);
        // Soft-key labels sit on the bottom edge. Anchor 36 is BOTTOM|LEFT at x = 0, and anchor 40
        // is BOTTOM|RIGHT at x = 240.
        Gfx.drawOutlinedString(graphics, smallFont, "确定", 135, 65, 3, 250, 209, 174, 0, 320, 36);
        Gfx.drawOutlinedString(graphics, smallFont, "取消", 135, 65, 3, 250, 209, 174, 240, 320, 40);
        switch (this.dialogType) {
            case 1:
            default:
                break;
            case 2:
                break;
            // Types 4 and 5 both draw the same result box over the dialog. Which text it shows
            // depends only on hasPaid.
            case 4:
            case 5:
                this.drawSendResult(graphics, hasPaid);
        }

    }

    /**
     * Centered box 60px wider and 20px taller than the text. For example, a 60px-wide string gives
     * a 120px box at x = (240 - 120) / 2 = 60.
     */
    private void drawSendResult(Graphics graphics, boolean success) {
        String resultText = null;
        if (success) {
            resultText = "发送成功！";
            drawTextPanel(graphics, (240 - (smallFont.stringWidth(resultText) + 60)) >> 1, (320 - (smallFont.getHeight() + 20)) >> 1, smallFont.stringWidth(resultText) + 60, smallFont.getHeight() + 20, resultText, 135, 65, 3, 250, 209, 174, smallFont);
        } else {
            resultText = "发送失败！";
            drawTextPanel(graphics, (240 - (smallFont.stringWidth(resultText) + 60)) >> 1, (320 - (smallFont.getHeight() + 20)) >> 1, smallFont.stringWidth(resultText) + 60, smallFont.getHeight() + 20, resultText, 135, 65, 3, 250, 209, 174, smallFont);
        }

    }

    private void drawMessageState(Graphics graphics) {
        this.drawBackground(graphics);
        this.drawBars(graphics);
        this.drawScene(graphics);
        this.drawTitles(graphics);
        String[] lines;
        int panelHeight;
        int offsetX = 0;
        int offsetY = 0;
        // keyOkCode picks the overlay drawn over the scene. Codes without a case draw only the
        // scene plus the collision effect.
        switch (this.keyOkCode) {
            case 1:
                lines = ScrollingText.wrapText(helpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 2:
                this.drawCountdown(graphics);
                break;
            case 3:
                lines = ScrollingText.wrapText(infoText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 4:
                // Arrow wobbles horizontally over a 7-frame cycle.
                ++this.animFrame2;
                // Frames 1-2 at x = 120, 3-5 at 118, 6-7 at 119, then the count wraps to 0. Cases
                // 4, 5 and 6 share animFrame2, so switching between them continues the same cycle.
                if (this.animFrame2 <= 2) {
                    offsetX = 120;
                } else if (this.animFrame2 <= 5) {
                    offsetX = 118;
                } else if (this.animFrame2 <= 7) {
                    offsetX = 119;
                }

                graphics.drawImage(this.arrowImage2, offsetX, 160, 17);
                if (this.animFrame2 == 7) {
                    this.animFrame2 = 0;
                }

                Gfx.setScreenClip(graphics);
                break;
            case 5:
                // Same 7-frame cycle as case 4, but it moves right to 122/121. The arrow is drawn
                // with transform 2.
                ++this.animFrame2;
                if (this.animFrame2 <= 2) {
                    offsetX = 120;
                } else if (this.animFrame2 <= 5) {
                    offsetX = 122;
                } else if (this.animFrame2 <= 7) {
                    offsetX = 121;
                }

                Gfx.drawRegion(graphics, this.arrowImage2, 0, 0, this.arrowImage2.getWidth(), this.arrowImage2.getHeight(), 2, offsetX, 160, 17);
                if (this.animFrame2 == 7) {
                    this.animFrame2 = 0;
                }

                Gfx.setScreenClip(graphics);
                break;
            case 6:
                // Vertical version of the cycle. y goes 160, 158, 159 while x stays at 120, and
                // the arrow uses transform 6.
                ++this.animFrame2;
                if (this.animFrame2 <= 2) {
                    offsetY = 160;
                } else if (this.animFrame2 <= 5) {
                    offsetY = 158;
                } else if (this.animFrame2 <= 7) {
                    offsetY = 159;
                }

                Gfx.drawRegion(graphics, this.arrowImage2, 0, 0, this.arrowImage2.getWidth(), this.arrowImage2.getHeight(), 6, 120, offsetY, 17);
                if (this.animFrame2 == 7) {
                    this.animFrame2 = 0;
                }

                Gfx.setScreenClip(graphics);
                break;
            case 7:
                this.drawItemSlots(graphics);
                lines = ScrollingText.wrapText(bombHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 8:
                this.drawCarSprite(graphics);
                this.drawScene(graphics);
                this.drawSparkEffect(graphics);
                this.drawItemSlots(graphics);
                Gfx.setScreenClip(graphics);
                break;
            case 9:
                this.drawCarSprite(graphics);
                this.drawScene(graphics);
                this.drawSparkEffect(graphics);
                this.drawItemSlots(graphics);
                Gfx.setScreenClip(graphics);
                lines = ScrollingText.wrapText(enemyHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 10:
                this.drawCarSprite(graphics);
                this.drawScene(graphics);
                this.drawSparkEffect(graphics);
                this.drawItemSlots(graphics);
                Gfx.setScreenClip(graphics);
                lines = ScrollingText.wrapText(boostHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 11:
                this.drawItemSlots(graphics);
                lines = ScrollingText.wrapText(failText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
            case 12:
                this.drawItemSlots(graphics);
                lines = ScrollingText.wrapText(endHelpText, smallFont, 220);
                panelHeight = smallFont.getHeight() * lines.length + 20;
                drawPanel(graphics, -7, (320 - panelHeight) >> 1, 254, panelHeight, lines, 135, 65, 3, 250, 209, 174, smallFont);
                break;
        }

        // Runs after every keyOkCode branch so the boost timer and crash animation keep advancing
        // under any overlay.
        this.drawCollisionEffect(graphics);
    }

    private void drawCarSprite(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        if (this.carVisible) {
            this.gameMap.drawSprite(graphics);
        }

    }

    // Ends the boost after 4 seconds and plays the crash animation over the car.
    private void drawCollisionEffect(Graphics graphics) {
        if (event6Done) {
            int elapsedSeconds;
            // The cast applies to the millisecond difference before dividing, so seconds are
            // truncated. The check fires on the first paint at or after 4000ms.
            if ((elapsedSeconds = (int) (System.currentTimeMillis() - startTime) / 1000) >= 4) {
                event6Done = false;
                this.player.boosting = false;
                // Switches the overlay to the failText panel.
                this.keyOkCode = 11;
            }
        }

        int progressGap;
        if (crashing) {
            ++this.crashCount;
            // crashCount counts paints. The frame advances on counts 2, 4 and 6, so frames 0..3
            // each last about two paints.
            if (this.crashCount < 8 && this.crashCount % 2 == 0) {
                ++this.crashSpriteFrame;
            }

            int playerProgress = this.player.progress;
            // Drawn only while gameMap is 2 to 39 progress units ahead of the player. Outside that
            // window the count still runs and the animation ends unseen.
            if ((progressGap = this.gameMap.progress - playerProgress) >= 2 && progressGap < 40) {
                int crashX = this.gameMap.x;
                int crashY;
                // The sheet holds four 48px-wide frames; smaller rows are used further up the road.
                if ((crashY = this.gameMap.y) >= 231) {
                    // Each frame n draws the sheet shifted left by 48*n, so the clip exposes
                    // column n.
                    graphics.setClip(crashX, crashY, 48, 47);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX, crashY, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 48, crashY, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 96, crashY, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 144, crashY, 20);
                    }

                    System.out.println("in the 1");
                } else if (crashY >= 217 && crashY < 231) {
                    // The middle band uses the 36px row that starts 47px down the sheet.
                    graphics.setClip(crashX, crashY, 48, 36);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX, crashY - 47, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 48, crashY - 47, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 96, crashY - 47, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 144, crashY - 47, 20);
                    }

                    System.out.println("in the 2");
                } else if (crashY >= 203 && crashY < 217) {
                    // This band and the next both use the 29px row starting at sheet y = 83.
                    graphics.setClip(crashX, crashY, 48, 29);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX, crashY - 83, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 48, crashY - 83, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 96, crashY - 83, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 144, crashY - 83, 20);
                    }

                    System.out.println("in the 3");
                } else if (crashY >= 175 && crashY < 203) {
                    // The farthest band shifts the clip and sheet together by (-8, -5). Cars above
                    // y = 175 get no crash sprite.
                    graphics.setClip(crashX - 8, crashY - 5, 48, 29);
                    switch (this.crashSpriteFrame) {
                        case 0:
                            graphics.drawImage(this.crashImage, crashX - 8, crashY - 5 - 83, 20);
                            break;
                        case 1:
                            graphics.drawImage(this.crashImage, crashX - 8 - 48, crashY - 5 - 83, 20);
                            break;
                        case 2:
                            graphics.drawImage(this.crashImage, crashX - 8 - 96, crashY - 5 - 83, 20);
                            break;
                        case 3:
                            graphics.drawImage(this.crashImage, crashX - 8 - 144, crashY - 5 - 83, 20);
                    }

                    System.out.println("in the 4");
                }
            }

            // After 8 paints the animation stops and crashPhase is set to -1.
            if (this.crashCount == 8) {
                crashing = false;
                this.crashCount = 0;
                this.crashSpriteFrame = 0;
                this.crashPhase = -1;
            }
        } else {
            // Keeps the counters zeroed while no crash is active, so the next crash starts at
            // frame 0.
            crashing = false;
            this.crashCount = 0;
            this.crashSpriteFrame = 0;
        }

    }

    private void drawSparkEffect(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        // Marks gameMap only while slot 0 holds item 3, using the same progress window as the
        // crash effect.
        if (this.collectedItems[0] == 3) {
            int progressGap;
            int playerProgress = this.player.progress;
            if ((progressGap = this.gameMap.progress - playerProgress) >= 2 && progressGap < 40) {
                int sparkX = this.gameMap.x;
                int sparkY;
                if ((sparkY = this.gameMap.y) >= 231) {
                    // aimImage holds three sizes side by side: 28x28 at x = 0, 19x18 at x = 28 and
                    // 13x13 at x = 47 (28 + 19). Each band clips one of them.
                    graphics.setClip(sparkX + 10, sparkY, 28, 28);
                    graphics.drawImage(this.aimImage, sparkX + 10, sparkY, 20);
                } else if (sparkY >= 217 && sparkY < 231) {
                    graphics.setClip(sparkX + 8, sparkY, 19, 18);
                    graphics.drawImage(this.aimImage, sparkX + 8 - 28, sparkY, 20);
                } else if (sparkY >= 203 && sparkY < 217) {
                    graphics.setClip(sparkX + 8, sparkY, 19, 18);
                    graphics.drawImage(this.aimImage, sparkX + 8 - 28, sparkY, 20);
                } else if (sparkY >= 175 && sparkY < 203) {
                    graphics.setClip(sparkX + 6, sparkY, 13, 13);
                    graphics.drawImage(this.aimImage, sparkX + 6 - 47, sparkY, 20);
                }
            }
        }

        Gfx.setScreenClip(graphics);
    }

    private void drawItemSlots(Graphics graphics) {
        Gfx.setScreenClip(graphics);
        Image topImage = this.coinImage;
        Image bottomImage = this.boxImage;
        // The bottom slot blinks while an item is held.
        if (this.collectedItems[0] != 0) {
            // fadeStep runs 1..5. Steps 1-3 show coinImage and 4-5 show boxImage, then it resets.
            // With an empty slot 0 the bottom dial stays on boxImage.
            ++this.fadeStep;
            if (this.fadeStep <= 3) {
                bottomImage = this.coinImage;
            } else if (this.fadeStep <= 5) {
                bottomImage = this.boxImage;
                if (this.fadeStep == 5) {
                    this.fadeStep = 0;
                }
            }
        }

        graphics.drawImage(topImage, 203, 232, 20);
        graphics.drawImage(bottomImage, 203, 274, 20);
        graphics.drawImage(this.dialImage, 199, 228, 20);
        graphics.drawImage(this.dialImage, 199, 270, 20);

        // Slot 0 draws at y = 274 (bottom dial) and slot 1 at y = 232 (top dial).
        for (int slot = 0; slot < this.collectedItems.length; ++slot) {
            int offsetX;
            int offsetY;
            Image icon;
            switch (this.collectedItems[slot]) {
                case 3:
                    icon = PropItem.bombImage;
                    // Each icon sheet is treated as four frames side by side. The first frame is
                    // centered in a 24px cell. For example, a 60px-wide sheet gives a 15px frame
                    // and an offset of (24 - 15) / 2 = 4.
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            // The clip width matches one frame, so only the first frame shows.
                            graphics.setClip(203 + offsetX, 274 + offsetY, 15, 20);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 15, 20);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 4:
                    icon = PropItem.nailImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 5:
                    icon = PropItem.shieldImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 14, 14);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 14, 14);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 6:
                    icon = PropItem.oilImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 8, 16);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 8, 16);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
                    break;
                case 7:
                    icon = PropItem.lightingImage;
                    offsetX = icon.getWidth() / 4;
                    offsetY = icon.getHeight();
                    offsetX = (24 - offsetX) / 2;
                    offsetY = (24 - offsetY) / 2;
                    if (icon != null) {
                        if (slot == 0) {
                            graphics.setClip(203 + offsetX, 274 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 274 + offsetY, 20);
                        } else {
                            graphics.setClip(203 + offsetX, 232 + offsetY, 15, 16);
                            graphics.drawImage(icon, 203 + offsetX, 232 + offsetY, 20);
                        }
                    }
            }
        }

        // Drawn last so the bottom panel sits over the item dials.
        this.drawBottomPanel(graphics);
    }

    private void resetCursor() {
        this.cursorX = 0;
        this.cursorY2 = 0;
        this.dragState = 0;
        this.dragMode = 0;
    }
}
