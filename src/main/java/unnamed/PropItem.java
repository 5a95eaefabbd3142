/*
 * Represents one pickup on the track. The constructor picks one of seven shared images by type and
 * wraps it in a Sprite cut into frames; callers then move, animate and paint the item. The images
 * are static and load together on the first construction, so every PropItem shares them until
 * releaseImages clears them. Collision uses the stored x and y plus a hit size from getBounds that
 * depends on type and frame. The sprite is drawn with a small vertical sway that setPosition adds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PropItem {
   private Sprite sprite;
   public byte type;
   public int width;
   public int height;
   public int x;
   public int y;
   private int frameCount;
   private int timer;
   /**
    * Static, so it holds the image picked by the most recent construction; each instance keeps its
    * own image only through its Sprite.
    */
   private static Image currentImage;
   public static Image scoreImage;
   public static Image markImage;
   public static Image bombImage;
   public static Image nailImage;
   public static Image shieldImage;
   public static Image oilImage;
   public static Image lightingImage;
   /**
    * When true, animate does nothing; no other method here reads it.
    */
   public boolean disabled;

   public PropItem(byte type) {
      this.type = type;
      this.load();
   }

   private void load() {
      // scoreImage doubles as the loaded flag: all seven images load together, so one null check
      // covers them, and releaseImages forces a reload.
      if(scoreImage == null) {
         scoreImage = Gfx.loadImage("/prop/score.png");
         markImage = Gfx.loadImage("/prop/mark.png");
         bombImage = Gfx.loadImage("/prop/bomb.png");
         nailImage = Gfx.loadImage("/prop/nail.png");
         shieldImage = Gfx.loadImage("/prop/shield.png");
         oilImage = Gfx.loadImage("/prop/oil.png");
         lightingImage = Gfx.loadImage("/prop/lighting.png");
      }

      switch(this.type) {
      case 1:
         currentImage = scoreImage;
         this.width = currentImage.getWidth();
         // The score sheet stacks 12 frames vertically, so each frame is the full width and a
         // twelfth of the height.
         this.height = currentImage.getHeight() / 12;
         break;
      case 2:
         currentImage = markImage;
         this.width = currentImage.getWidth();
         // The mark sheet stacks 4 frames vertically.
         this.height = currentImage.getHeight() / 4;
         break;
      case 3:
         currentImage = bombImage;
         break;
      case 4:
         currentImage = nailImage;
         break;
      case 5:
         currentImage = shieldImage;
         break;
      case 6:
         currentImage = oilImage;
         break;
      case 7:
         currentImage = lightingImage;
      }

      // Types 3 to 7 lay their 4 frames side by side, so width is divided instead of height. A
      // type outside 1 to 7 matches no case and reuses whatever currentImage the last construction
      // set, or fails on a null image if none has.
      if(this.type != 1 && this.type != 2) {
         this.width = currentImage.getWidth() / 4;
         this.height = currentImage.getHeight();
      }

      this.sprite = new Sprite(currentImage, this.width, this.height);
   }

   public final void animate() {
      if(!this.disabled) {
         switch(this.type) {
         case 1: // score item animation at a random interval
            ++this.timer;
            // The interval is drawn afresh on every call, so the frame advances when the running
            // count happens to be a multiple of that call's draw; resetting timer after each
            // advance starts the count over.
            int interval = Gfx.randomInt(7) + 4;
            if(this.timer % interval == 0) {
               this.sprite.nextFrame();
               this.timer = 0;
            }
         }

      }
   }

   public final int getFrame() {
      return this.sprite.frameIndex;
   }

   private int[] getBounds() { // gets hit area per frame
      int frame = this.sprite.frameIndex;
      // Frames with no case leave both entries 0. Sizes shrink as the frame index grows; type 1
      // groups its 12 frames in fours, so frame 5 gives {12, 10}.
      int[] bounds = new int[2];
      switch(this.type) {
      case 1:
         if(frame < 4) {
            bounds[0] = 15;
            bounds[1] = 17;
         } else if(frame < 8) {
            bounds[0] = 12;
            bounds[1] = 10;
         } else if(frame < 12) {
            bounds[0] = 8;
            bounds[1] = 8;
         }
         break;
      case 2:
         switch(frame) {
         case 0:
            bounds[0] = 20;
            bounds[1] = 17;
            break;
         case 1:
            bounds[0] = 12;
            bounds[1] = 10;
            break;
         case 2:
            bounds[0] = 10;
            bounds[1] = 8;
            break;
         case 3:
            bounds[0] = 6;
            bounds[1] = 5;
         }
         break;
      case 3:
         switch(frame) {
         case 0:
            bounds[0] = 15;
            bounds[1] = 20;
            break;
         case 1:
            bounds[0] = 11;
            bounds[1] = 15;
            break;
         case 2:
            bounds[0] = 9;
            bounds[1] = 12;
            break;
         case 3:
            bounds[0] = 7;
            bounds[1] = 9;
         }
         break;
      case 4:
         switch(frame) {
         case 0:
            bounds[0] = 15;
            bounds[1] = 16;
            break;
         case 1:
            bounds[0] = 11;
            bounds[1] = 11;
            break;
         case 2:
            bounds[0] = 9;
            bounds[1] = 9;
            break;
         case 3:
            bounds[0] = 7;
            bounds[1] = 7;
         }
         break;
      case 5:
         switch(frame) {
         case 0:
            bounds[0] = 14;
            bounds[1] = 14;
            break;
         case 1:
            bounds[0] = 11;
            bounds[1] = 11;
            break;
         case 2:
            bounds[0] = 9;
            bounds[1] = 9;
            break;
         case 3:
            bounds[0] = 7;
            bounds[1] = 7;
         }
         break;
      case 6:
         switch(frame) {
         case 0:
            bounds[0] = 8;
            bounds[1] = 16;
            break;
         case 1:
            bounds[0] = 6;
            bounds[1] = 14;
            break;
         case 2:
            bounds[0] = 5;
            bounds[1] = 12;
            break;
         case 3:
            bounds[0] = 4;
            bounds[1] = 10;
         }
         break;
      case 7:
         switch(frame) {
         case 0:
            bounds[0] = 15;
            bounds[1] = 16;
            break;
         case 1:
            bounds[0] = 11;
            bounds[1] = 12;
            break;
         case 2:
            bounds[0] = 10;
            bounds[1] = 10;
            break;
         case 3:
            bounds[0] = 7;
            bounds[1] = 8;
         }
      }

      return bounds;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
      this.sprite.setPosition(x, y);
      // The sway moves only the sprite, and x and y keep the requested position, so collisions
      // ignore it. Because frameCount resets at 10, the 4th and 8th calls draw it 1 pixel higher
      // and the 10th 1 pixel lower, then the cycle repeats.
      ++this.frameCount;
      if(this.frameCount % 10 == 0) { // sway
         ++y;
         this.sprite.setPosition(x, y);
         this.frameCount = 0;
      } else if(this.frameCount % 4 == 0) {
         --y;
         this.sprite.setPosition(x, y);
      }

   }

   public final void setFrame(int frame) {
      this.sprite.setFrame(frame);
   }

   public final void setFrameOrder(byte[] frameOrder) {
      this.sprite.setFrameOrder(frameOrder);
   }

   public final void draw(Graphics graphics) {
      this.sprite.paint(graphics);
   }

   public final boolean isHit(int x, int w, int segment) {
      // Both x bounds are strict, so a prop exactly at x or x + w is not hit, and any segment
      // other than 28 returns false.
      if(segment == 28 && this.x > x && this.x < x + w) {
         return true;
      }
      return false;
   }

   public final boolean collides(int areaX, int areaY, int areaWidth, int areaHeight) {
      int[] bounds = this.getBounds();
      // Horizontally only the prop's left x is tested, strictly inside the area. Vertically the
      // gap between the two centres must be under half their summed heights. Area y 100 with
      // height 20 (centre 110) and prop y 105 with hit height 10 (centre 110) gives 0 < 15, a hit.
      return this.x > areaX && this.x < areaX + areaWidth && Math.abs(areaY + areaHeight / 2 - (this.y + bounds[1] / 2)) < Math.abs((areaHeight + bounds[1]) / 2);
   }

   public static void releaseImages() {
      currentImage = null;
      scoreImage = null;
      markImage = null;
      bombImage = null;
      nailImage = null;
      shieldImage = null;
      oilImage = null;
      lightingImage = null;
      // After this, the next construction reloads all seven images; System.gc only asks the VM to
      // collect.
      System.gc();
   }
}
