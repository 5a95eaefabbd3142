/*
 * Drives one computer-controlled racer on top of the inherited CarState fields. update restores
 * speed, expires boost and shield, applies burn damage and may fire an item. tick turns speed into
 * progress along the route of the current cup and stage. drawMapDot and drawSprite paint it. The
 * static target and time fields are shared by every rival and record the most recent bomb or
 * lightning use for other code to read. Sizes, widths and sprite frames all depend on depthLevel,
 * which runs from 0 to 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RivalCar extends CarState {
   public byte type;
   /**
    * Two-slot item queue, with 0 meaning empty. useItem reads slot 0 and, when it fires an item,
    * shifts slot 1 into slot 0 and empties slot 1.
    */
   public int[] items = new int[2];
   public int x;
   public int y;
   /**
    * drawSprite paints only while minY < y <= maxY; setPosition can move minY, but maxY stays 320.
    */
   public int minY = 175;
   public int maxY = 320;
   public int moveAccum;
   public int pathIndex; // route frame
   /**
    * Selects the frame drawSprite uses and the values getWidth and getSize return.
    */
   public int depthLevel;
   public byte lapCount;
   private PlayerCar player;
   private byte cup;
   private byte stage;
   /**
    * Parity counter for recover, so normal acceleration applies on every second call.
    */
   private byte ticks;
   /**
    * Counts calls up to 300 and then stays there, so after the first 300 calls an empty slot rolls
    * for an item on every call.
    */
   private int idleTicks;

   private boolean speedBoost; // speed oil active
   private long boostStartTime; // speedBoost effect start time
   public static long lightningTime; // thunder start time
   public static long bombTime; // bomb start time

   public boolean burning; // under fire state
   public long burnStart;

   /**
    * bombTarget and lightningTarget hold the type of the car last picked by any rival's bomb or
    * lightning.
    */
   public static byte bombTarget;
   public static byte lightningTarget;
   public long shieldStart;
   private int spotX; // route point X
   private int spotY; // route point Y
   
   public RivalCar(byte type, byte cup, byte stage, PlayerCar player) {
      this.type = type;
      this.player = player;
      this.cup = cup;
      this.stage = stage;
      this.setup();
   }

   /**
    * Leaves player null and cup and stage at 0. tick and drawMapDot index tables with cup - 1 and
    * stage - 1, so they need the four-argument constructor.
    */
   public RivalCar(byte type) {
      this.type = type;
      this.setup();
   }

   private void setup() {
      // Each type reads a carStats row that differs from its number: types 1 to 5 use rows 0, 1,
      // 3, 4 and 2. Column 0 sets maxSpeed and column 1 acceleration. Column 2 sets stunDuration
      // and, in update, how long burning lasts.
      switch(this.type) {
      case 1:
         this.carImage = Gfx.loadImage("/w_11.png");
         this.driverImage = Gfx.loadImage("/w_10.png");
         // A speed stat of 80 gives 80 * 240 / 100 = 192.
         this.maxSpeed = carStats[0][0] * 240 / 100; // map max speed to 0..240
         super.boostCap = 330;
         // Integer division: a stat of 80 gives 800 / 100 = 8, then 4, and any stat below 20 gives
         // 0, so that car never speeds up.
         super.acceleration = carStats[0][1] * 10 / 100 / 2; // scale acceleration by /2
         // Type 1 subtracts a further 40 before scaling, so a stat of 40 gives (100 - 40 - 40) *
         // 10 = 200, where the plain formula gives 600.
         super.stunDuration = (100 - carStats[0][2] - 40) * 10;
         break;
      case 2:
         this.driverImage = Gfx.loadImage("/ala_10.png");
         this.carImage = Gfx.loadImage("/ala_11.png");
         this.maxSpeed = carStats[1][0] * 240 / 100;
         super.boostCap = 310;
         super.acceleration = carStats[1][1] * 10 / 100 / 2;
         super.stunDuration = (100 - carStats[1][2]) * 10;
         break;
      case 3:
         this.driverImage = Gfx.loadImage("/et_10.png");
         this.carImage = Gfx.loadImage("/et_11.png");
         this.maxSpeed = carStats[3][0] * 240 / 100;
         super.boostCap = 340;
         super.acceleration = carStats[3][1] * 10 / 100 / 2;
         // Type 3 subtracts a further 50, so a stat of 30 gives (100 - 30 - 50) * 10 = 200.
         super.stunDuration = (100 - carStats[3][2] - 50) * 10;
         break;
      case 4:
         this.driverImage = Gfx.loadImage("/s_10.png");
         this.carImage = Gfx.loadImage("/s_11.png");
         this.maxSpeed = carStats[4][0] * 240 / 100;
         super.boostCap = 350;
         super.acceleration = carStats[4][1] * 10 / 100 / 2;
         super.stunDuration = (100 - carStats[4][2]) * 10;
         break;
      case 5:
         this.driverImage = Gfx.loadImage("/m_10.png");
         this.carImage = Gfx.loadImage("/m_11.png");
         this.maxSpeed = carStats[2][0] * 240 / 100;
         super.boostCap = 310;
         super.acceleration = carStats[2][1] * 10 / 100 / 2;
         super.stunDuration = (100 - carStats[2][2]) * 10;
      }

   }

   public final void setPosition(int x, int y, int minY) {
      this.x = x;
      this.y = y;
      // Only the lower drawing bound changes; maxY is untouched.
      this.minY = minY;
   }

   /**
    * Levels 0 to 4 only; any other depthLevel returns 0.
    */
   public final int getWidth() {
      int width = 0;
      switch(this.depthLevel) {
      case 0:
         width = 51;
         break;
      case 1:
         width = 42;
         break;
      case 2:
         width = 26;
         break;
      case 3:
         width = 21;
         break;
      case 4:
         width = 11;
      }

      return width;
   }

   /**
    * Returns {width, height} for levels 0 to 4, and {0, 0} for any other depthLevel.
    */
   public final int[] getSize() {
      int[] size = new int[2];
      switch(this.depthLevel) {
      case 0:
         size[0] = 52;
         size[1] = 27;
         break;
      case 1:
         size[0] = 44;
         size[1] = 25;
         break;
      case 2:
         size[0] = 36;
         size[1] = 17;
         break;
      case 3:
         size[0] = 31;
         size[1] = 15;
         break;
      case 4:
         size[0] = 25;
         size[1] = 10;
      }

      return size;
   }

   /**
    * Normal acceleration is capped at maxSpeed, but boosting is capped at boostCap, which can be
    * higher.
    */
   private void recover() {
      if (!this.speedBoost) {
         // After a boost ends, any speed above maxSpeed is cut back here on the next call.
         if (super.speed >= this.maxSpeed) {
            super.speed = this.maxSpeed;
            return;
         }

         // With acceleration 4, maxSpeed 192 and speed 190, the second call lifts speed to 194 and
         // the check below cuts it back to 192.
         ++this.ticks;
         if (this.ticks % 2 == 0) { // natural recovery every second tick
            super.speed += super.acceleration;
            this.ticks = 0;
         }

         if (super.speed > this.maxSpeed) {
            super.speed = this.maxSpeed;
            return;
         }
      } else if (super.speed < super.boostCap) {
         super.speed += super.acceleration; // during boost, recover every tick up to boostCap
         if (super.speed > super.boostCap) {
            super.speed = super.boostCap;
         }
      }

   }

   /**
    * Each hit costs twice the acceleration step and never drops speed below zero.
    */
   public final void takeDamage() {
      super.speed -= super.acceleration * 2;
      if (super.speed <= 0) {
         super.speed = 0;
      }

   }

   /**
    * Acceleration runs before burn damage, so on a burning tick the two partly cancel.
    */
   public final void update() {
      this.recover();
      int seconds;
      if(this.speedBoost) {
         // Each car keeps its own boostStartTime, so another car's boost leaves this clock alone.
         seconds = (int)((System.currentTimeMillis() - boostStartTime) / 1000L); // 8-second boost time
         if(seconds >= 8) {
            this.speedBoost = false; // end speed boost after 8 seconds
         }
      }
      // Burn damage applies while the whole seconds since burnStart are at most (100 - stat) / 10,
      // with one takeDamage per call. A stat of 60 gives 4, so damage runs through seconds 0 to 4.
      // burning itself is never cleared here.
      if (this.burning) {
         switch (this.type) {
         case 1:
            seconds = (int) ((System.currentTimeMillis() - this.burnStart) / 1000L);
            if (seconds <= (100 - carStats[0][2]) / 10) {
               this.takeDamage();
            }
            break;
         case 2:
            seconds = (int) ((System.currentTimeMillis() - this.burnStart) / 1000L);
            if (seconds <= (100 - carStats[1][2]) / 10) {
               this.takeDamage();
            }
            break;
         case 3:
            seconds = (int) ((System.currentTimeMillis() - this.burnStart) / 1000L);
            if (seconds <= (100 - carStats[3][2]) / 10) {
               this.takeDamage();
            }
            break;
         case 4:
            seconds = (int) ((System.currentTimeMillis() - this.burnStart) / 1000L);
            if (seconds <= (100 - carStats[4][2]) / 10) {
               this.takeDamage();
            }
            break;
         case 5:
            seconds = (int) ((System.currentTimeMillis() - this.burnStart) / 1000L);
            if (seconds <= (100 - carStats[2][2]) / 10) {
               this.takeDamage();
            }
         }
      }
      // Items fire before the shield check, so a shield picked up on this call clears stunned on
      // the same call.
      this.useItem();
      if(this.shielded) {
         // shielded and stunned are inherited state. While the shield is active, stunned is
         // forced back to false on every update.
         seconds = (int)((System.currentTimeMillis() - this.shieldStart) / 1000L);
         if(seconds <= 15) {
            this.stunned = false; // shield lasts 15 seconds
         } else {
            this.shielded = false; // end shield
         }
      }

   }

   private void useItem() {
      // A nonzero slot 0 fires on this call. The random roll below only fills the local value and
      // is never stored in items.
      int item = this.items[0];
      if(this.idleTicks < 300) {
         ++this.idleTicks;
      }

      if(this.idleTicks >= 300 && item == 0) { // after 300 ticks, roll a random item when the first slot is empty
         // Only a roll of 3 to 7 fires anything, and a wider range makes that rarer. Cups 1 and 2
         // draw from 2000 values and cup 5 from 500, four times as likely per call. A cup above 5
         // never rolls.
         if(this.cup <= 2) {
            item = Gfx.randomInt(2000);
         } else if (this.cup == 3) {
            item = Gfx.randomInt(1500);
         } else if (this.cup == 4) {
            item = Gfx.randomInt(800);
         } else if (this.cup == 5) {
            item = Gfx.randomInt(500); // item probability increases with cup
         }
      }

      // use item: the second slot moves into the first, the second becomes empty
      switch(item) {
      // Any other value, including a roll that misses, does nothing and leaves the slots alone.
      default:
         break;
      case 3:
         this.items[0] = this.items[1];
         this.items[1] = 0;

         // Draws until the target differs from this car's own type, so a rival never picks itself.
         do {
            bombTarget = (byte)(Gfx.randomInt(5) + 1);
         } while(bombTarget == this.type);

         // When the player is the target, only a message is pushed and bombTime keeps its old
         // value. Otherwise bombTime marks the use against another rival.
         if(this.player.carType == bombTarget) {
            GameCanvas.pushMessage(getName(this.type) + "\u5BF9\u4F60\u4F7F\u7528\u4E86\u70B8\u5F39\uFF01");
         } else {
            GameCanvas.pushMessage(getName(this.type) + "\u5BF9" + getName(bombTarget) + "\u4F7F\u7528\u4E86\u70B8\u5F39\uFF01");
            bombTime = System.currentTimeMillis();
         }

         return;
      case 4:
         // A nail only consumes the slot here; this class applies no effect.
         this.items[0] = this.items[1];
         this.items[1] = 0;
         return;
      case 5:
         this.items[0] = this.items[1];
         this.items[1] = 0;
         this.shielded = true;
         GameCanvas.pushMessage(getName(this.type) + "\u9632\u5FA1\uff01");
         // update measures the 15-second shield from this time.
         this.shieldStart = System.currentTimeMillis();
         return;
      case 6:
         this.items[0] = this.items[1];
         this.items[1] = 0;
         this.speedBoost = true; // boost for 8 seconds
         GameCanvas.pushMessage(getName(this.type) + "\u4F7F\u7528\u4E86\u52A0\u901F\u6CB9\uff01");
         // update ends the boost once 8 whole seconds have passed since this time.
         boostStartTime = System.currentTimeMillis();
         return;
      case 7:
         this.items[0] = this.items[1];
         this.items[1] = 0;

         do {
            lightningTarget = (byte)(Gfx.randomInt(5) + 1);
         } while(lightningTarget == this.type);

         // A hit on the player is timed through GameCanvas.lightningHitStart, and a hit on another
         // rival through the static lightningTime.
         if(this.player.carType == lightningTarget) {
            GameCanvas.pushMessage(getName(this.type) + "\u5BF9\u4F60\u4F7F\u7528\u4E86\u95EA\u7535\uff01");
            GameCanvas.lightningHitStart = System.currentTimeMillis();
         } else {
            GameCanvas.pushMessage(getName(this.type) + "\u5BF9" + getName(lightningTarget) + "\u4F7F\u7528\u4E86\u95EA\u7535\uff01");
            lightningTime = System.currentTimeMillis();
         }
      }

   }

   public static String getName(byte type) {
      // Returns null for any type outside 1 to 5, which the string concatenation in useItem would
      // show as "null".
      String name = null;
      switch(type) {
      case 1:
         name = "\u609F\u7A7A"; // WUKONG
         break;
      case 2:
         name = "\u963F\u62C9\u4E01"; // ALADDIN
         break;
      case 3:
         name = "\u5916\u661F\u4EBA"; // ALIEN
         break;
      case 4:
         name = "\u8D85\u4EBA"; // SUPERMAN
         break;
      case 5:
         name = "\u91D1\u521A"; // KING KONG
      }

      return name;
   }

   /**
    * Progress depends on speed twice: each call adds speed to the accumulator, and the threshold
    * falls as speed rises. With speed 100 the car advances on the 4th call (400 >= 400). At speed 250
    * or more it advances on every call, and at speed 0 it never advances.
    */
   public final void tick() {
      this.moveAccum += super.speed;
      if(this.moveAccum >= 500 - super.speed) {
         ++this.lapPosition;
         ++this.progress;
         // Every 12 steps the route index advances, stopping at the route's length. A lap is 30
         // steps per entry in the stage's map layout, so a 10-entry layout gives 300 steps and 25
         // route advances.
         if(this.lapPosition % 12 == 0) {
            if(this.pathIndex < GameCanvas.pathPoints[this.cup - 1][this.stage - 1].length) {
               ++this.pathIndex;
            }

            if(this.lapPosition >= GameCanvas.mapLayouts[this.cup - 1][this.stage - 1].length * 30) {
               this.lapPosition = 0;
               this.pathIndex = 0;
               // Laps finished while GameCanvas.inputLocked is set still wrap the position but are
               // not counted.
               if (!GameCanvas.inputLocked) {
                  ++this.lapCount;
               }
            }
         }

         // Reset to 0 rather than reduced, so any surplus above the threshold is dropped.
         this.moveAccum = 0;
      }

   }

   public final void drawMapDot(Graphics graphics) {
      Gfx.setScreenClip(graphics);
      // cup and stage are 1-based here, so a value of 0 would index out of range.
      this.spotX = GameCanvas.pathPoints[this.cup - 1][this.stage - 1][this.pathIndex][0]; // route point X
      this.spotY = GameCanvas.pathPoints[this.cup - 1][this.stage - 1][this.pathIndex][1]; // route point Y
      // 65280 is 0x00FF00, pure green; the dot is a 5 by 5 circle offset by (175, 80) from the
      // route point.
      graphics.setColor(65280);
      graphics.fillArc(175 + this.spotX, 80 + this.spotY, 5, 5, 0, 360); // draw target point
   }

   public final void drawSprite(Graphics graphics) {
      // Outside minY < y <= maxY nothing is drawn, but the clip is still reset at the end.
      if(this.y > this.minY && this.y <= this.maxY) {
         // Each sheet stacks the depthLevel frames vertically, so subtracting an offset from the
         // drawing y brings that depthLevel's frame into the clip. The driver is drawn first so the car
         // covers it.
         switch(this.type) { // character
         case 1:
            switch(this.depthLevel) {
            case 0:
               graphics.setClip(this.x + 12, this.y - 13, 26, 31);
               // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the given x and y are the image's
               // top-left corner.
               graphics.drawImage(this.driverImage, this.x + 12, this.y - 13, 20);
               graphics.setClip(this.x, this.y, 51, 35);
               graphics.drawImage(this.carImage, this.x, this.y, 20);
               break;
            case 1:
               graphics.setClip(this.x + 7, this.y - 13, 26, 29);
               graphics.drawImage(this.driverImage, this.x + 7, this.y - 13 - 31, 20);
               graphics.setClip(this.x, this.y, 51, 29);
               // At depthLevel 1 the car sheet is drawn 35 pixels up, so sheet rows 35 to 63 fall
               // inside the 29-pixel clip at y.
               graphics.drawImage(this.carImage, this.x, this.y - 35, 20);
               break;
            case 2:
               graphics.setClip(this.x + 5, this.y - 11, 26, 27);
               graphics.drawImage(this.driverImage, this.x + 5, this.y - 11 - 60, 20);
               graphics.setClip(this.x, this.y, 51, 26);
               graphics.drawImage(this.carImage, this.x, this.y - 65, 20);
               break;
            case 3:
               graphics.setClip(this.x + 2, this.y - 9, 26, 25);
               graphics.drawImage(this.driverImage, this.x + 2, this.y - 9 - 87, 20);
               graphics.setClip(this.x, this.y, 51, 21);
               graphics.drawImage(this.carImage, this.x, this.y - 91, 20);
               break;
            case 4:
               graphics.setClip(this.x - 5, this.y - 8, 26, 15);
               graphics.drawImage(this.driverImage, this.x - 5, this.y - 8 - 112, 20);
               graphics.setClip(this.x, this.y, 51, 10);
               graphics.drawImage(this.carImage, this.x, this.y - 113, 20);
            }
            break;
         case 2:
            switch(this.depthLevel) {
            case 0:
               graphics.setClip(this.x + 11 + 1, this.y - 26, 27, 37);
               graphics.drawImage(this.driverImage, this.x + 11 + 1, this.y - 26, 20);
               graphics.setClip(this.x, this.y, 49, 24);
               graphics.drawImage(this.carImage, this.x, this.y, 20);
               break;
            case 1:
               graphics.setClip(this.x + 8 + 1, this.y - 23, 27, 33);
               graphics.drawImage(this.driverImage, this.x + 8 + 1, this.y - 23 - 37, 20);
               graphics.setClip(this.x, this.y, 49, 22);
               graphics.drawImage(this.carImage, this.x, this.y - 24, 20);
               break;
            case 2:
               graphics.setClip(this.x + 5, this.y - 20, 27, 30);
               graphics.drawImage(this.driverImage, this.x + 5, this.y - 20 - 70, 20);
               graphics.setClip(this.x, this.y, 49, 19);
               graphics.drawImage(this.carImage, this.x, this.y - 46, 20);
               break;
            case 3:
               graphics.setClip(this.x + 2, this.y - 16, 27, 26);
               graphics.drawImage(this.driverImage, this.x + 2, this.y - 16 - 100, 20);
               graphics.setClip(this.x, this.y, 49, 17);
               graphics.drawImage(this.carImage, this.x, this.y - 65, 20);
               break;
            case 4:
               graphics.setClip(this.x - 2, this.y - 10, 27, 15);
               graphics.drawImage(this.driverImage, this.x - 2, this.y - 10 - 126, 20);
               graphics.setClip(this.x, this.y, 49, 12);
               graphics.drawImage(this.carImage, this.x, this.y - 82, 20);
            }
            break;
         case 3:
            switch(this.depthLevel) {
            case 0:
               graphics.setClip(this.x + 17, this.y - 28, 28, 32);
               graphics.drawImage(this.driverImage, this.x + 17, this.y - 28, 20);
               graphics.setClip(this.x, this.y, 62, 28);
               graphics.drawImage(this.carImage, this.x, this.y, 20);
               break;
            case 1:
               graphics.setClip(this.x + 12, this.y - 28, 28, 31);
               graphics.drawImage(this.driverImage, this.x + 12, this.y - 28 - 32, 20);
               graphics.setClip(this.x, this.y, 62, 26);
               graphics.drawImage(this.carImage, this.x, this.y - 28, 20);
               break;
            case 2:
               graphics.setClip(this.x + 7, this.y - 20, 28, 27);
               graphics.drawImage(this.driverImage, this.x + 7, this.y - 20 - 64, 20);
               graphics.setClip(this.x, this.y, 62, 21);
               graphics.drawImage(this.carImage, this.x, this.y - 53, 20);
               break;
            case 3:
               graphics.setClip(this.x + 2, this.y - 16, 28, 26);
               graphics.drawImage(this.driverImage, this.x + 2, this.y - 16 - 92, 20);
               graphics.setClip(this.x, this.y, 62, 17);
               graphics.drawImage(this.carImage, this.x, this.y - 74, 20);
               break;
            case 4:
               graphics.setClip(this.x - 1, this.y - 10, 28, 13);
               graphics.drawImage(this.driverImage, this.x - 1, this.y - 10 - 117, 20);
               graphics.setClip(this.x, this.y, 62, 13);
               graphics.drawImage(this.carImage, this.x, this.y - 91, 20);
            }
            break;
         case 4:
            switch(this.depthLevel) {
            case 0:
               graphics.setClip(this.x + 11, this.y - 22, 26, 35);
               graphics.drawImage(this.driverImage, this.x + 11, this.y - 22, 20);
               graphics.setClip(this.x, this.y, 49, 24);
               graphics.drawImage(this.carImage, this.x, this.y, 20);
               break;
            case 1:
               graphics.setClip(this.x + 8, this.y - 22, 26, 31);
               graphics.drawImage(this.driverImage, this.x + 8, this.y - 22 - 35, 20);
               graphics.setClip(this.x, this.y, 49, 21);
               graphics.drawImage(this.carImage, this.x, this.y - 24, 20);
               break;
            case 2:
               graphics.setClip(this.x + 4, this.y - 20, 26, 27);
               graphics.drawImage(this.driverImage, this.x + 4, this.y - 20 - 66, 20);
               graphics.setClip(this.x, this.y, 49, 18);
               graphics.drawImage(this.carImage, this.x, this.y - 45, 20);
               break;
            case 3:
               graphics.setClip(this.x + 2, this.y - 18, 26, 24);
               graphics.drawImage(this.driverImage, this.x + 2, this.y - 18 - 93, 20);
               graphics.setClip(this.x, this.y, 49, 16);
               graphics.drawImage(this.carImage, this.x, this.y - 63, 20);
               break;
            case 4:
               graphics.setClip(this.x - 2, this.y - 10, 26, 13);
               graphics.drawImage(this.driverImage, this.x - 2, this.y - 10 - 119, 20);
               graphics.setClip(this.x, this.y, 49, 12);
               graphics.drawImage(this.carImage, this.x, this.y - 79, 20);
            }
            break;
         case 5:
            switch(this.depthLevel) {
            case 0:
               graphics.setClip(this.x + 9, this.y - 22, 32, 34);
               graphics.drawImage(this.driverImage, this.x + 9, this.y - 22, 20);
               graphics.setClip(this.x, this.y, 51, 23);
               graphics.drawImage(this.carImage, this.x, this.y, 20);
               break;
            case 1:
               graphics.setClip(this.x + 5, this.y - 20, 32, 34);
               graphics.drawImage(this.driverImage, this.x + 5, this.y - 20 - 35, 20);
               graphics.setClip(this.x, this.y, 51, 20);
               graphics.drawImage(this.carImage, this.x, this.y - 23, 20);
               break;
            case 2:
               graphics.setClip(this.x + 3, this.y - 22, 32, 34);
               graphics.drawImage(this.driverImage, this.x + 3, this.y - 22 - 65, 20);
               graphics.setClip(this.x, this.y, 51, 18);
               graphics.drawImage(this.carImage, this.x, this.y - 43, 20);
               break;
            case 3:
               graphics.setClip(this.x + 0, this.y - 18, 32, 34);
               graphics.drawImage(this.driverImage, this.x + 0, this.y - 18 - 93, 20);
               graphics.setClip(this.x, this.y, 51, 15);
               graphics.drawImage(this.carImage, this.x, this.y - 61, 20);
               break;
            case 4:
               graphics.setClip(this.x - 8, this.y - 10, 32, 34);
               graphics.drawImage(this.driverImage, this.x - 8, this.y - 10 - 119, 20);
               graphics.setClip(this.x, this.y, 51, 8);
               graphics.drawImage(this.carImage, this.x, this.y - 76, 20);
            }
         }
      }

      // Restores the full-screen clip so later drawing is not cut to the last car rectangle.
      Gfx.setScreenClip(graphics);
   }

}
