/*
 * Shows a floating score popup that rises from a fixed point above the player's car. Each draw
 * paints two frames from a shared ten-frame strip and moves up 5 pixels, and finished is set after
 * 10 draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreFloat {
   public boolean finished;
   private int posX;
   private int posY;
   private PlayerCar player;
   private int offset;
   private static Image scoreImage = null;
   private static int imageHeight;
   private static int digitWidth;
   
   public ScoreFloat(int value, PlayerCar player) { // floating score popup
      this.player = player;
      this.init();
   }

   private void init() {
      this.posX = 104;
      this.posY = this.player.carBounds.height - 20;
      if(scoreImage == null) {
         scoreImage = Gfx.loadImage("/score.png");
         imageHeight = scoreImage.getHeight();
         // The strip holds 10 equal-width frames side by side; it is loaded once and shared by all
         // popups.
         digitWidth = scoreImage.getWidth() / 10;
      }
   }

   public final void draw(Graphics graphics) {
      graphics.setClip(this.posX, this.posY - this.offset, digitWidth, imageHeight);
      // The image is shifted left by one frame, so the clip at posX shows the strip's second
      // frame; the next pair shows its first frame one frame width to the right.
      graphics.drawImage(scoreImage, this.posX - digitWidth, this.posY - this.offset, 20);
      graphics.setClip(this.posX + digitWidth, this.posY - this.offset, digitWidth, imageHeight);
      graphics.drawImage(scoreImage, this.posX + digitWidth, this.posY - this.offset, 20);
      this.offset += 5;
      // offset reaches 50 on the 10th call, when finished is set; draw keeps moving the popup if
      // it is called again.
      if(this.offset >= 50) {
         this.finished = true;
      }

      Gfx.setScreenClip(graphics);
   }
}
