package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The car driven by the player, with its driver and exhaust effects.
 */
public final class PlayerCar extends CarState {
	// Car and driver states
	private Image shadowImage;
	private Image gasImage;
	private Sprite gasSprite;
	private Image fireImage;
	private Sprite fireSprite;
	public boolean boosting;
	public boolean braking;
	private int frameCount;
	private int driverTick;
	private int shakeTick;
	public boolean directionReleased;
	public Rect carBounds;
	private byte speedTick;

	/**
	 * carType is set before setupCar because setupCar switches on it. Only types 1–5 create
	 * sprites; any other type leaves them null.
	 */
	public PlayerCar(byte carType) {
		super.carType = carType;
		setupCar();
	}

	/**
	 * This method creates a car depending on the vehicle chosen by the player
	 * at the start of the game.
	 */
	private void setupCar() {
		switch (super.carType) {
		case 1:
			driverImage = Gfx.loadImage("/wk/m.png");
			carImage = Gfx.loadImage("/wk/m_car.png");
			driverSprite = new Sprite(driverImage, 26, 31);
			driverSprite.setPosition(107, 249);
			carSprite = new Sprite(carImage, 53, 44);
			carSprite.setPosition(93, 259);
			carBounds = new Rect(95, 259, 49, 37);
			// From row 0 {80, 60, 30}: maxSpeed 240*80/100 = 192, acceleration 10*60/100 = 6, stunDuration
			// (100-30-40)*10 = 300.
			maxSpeed = 240*carStats[0][0]/100;
			boostCap = 330;
			acceleration = 10*carStats[0][1]/100;
			stunDuration = (100 - carStats[0][2]-40) * 10; 
			break;

		case 2:
			driverImage = Gfx.loadImage("/ala/ala.png");
			carImage = Gfx.loadImage("/ala/alacar.png");
			driverSprite = new Sprite(driverImage, 28, 37);
			driverSprite.setPosition(107, 240);
			carSprite = new Sprite(carImage, 49, 30);
			carSprite.setPosition(95, 265);
			carBounds = new Rect(95, 265, 49, 25);
			maxSpeed = 240*carStats[1][0]/100;
			boostCap = 310;
			acceleration = 10*carStats[1][1]/100;
			// From row 1 {70, 70, 50}: stunDuration (100-50)*10 = 500.
			stunDuration = (100 - carStats[1][2]) * 10; 
			break;

		case 3:
			driverImage = Gfx.loadImage("/E.T/ET.png");
			carImage = Gfx.loadImage("/E.T/ufo.png");
			shadowImage = Gfx.loadImage("/E.T/shadow.png");
			driverSprite = new Sprite(driverImage, 28, 36);
			driverSprite.setPosition(106, 235);
			carSprite = new Sprite(carImage, 70, 30);
			carSprite.setPosition(85, 263);
			carBounds = new Rect(98, 263, 44, 25);
			maxSpeed = 240*carStats[3][0]/100;
			boostCap = 340;
			acceleration = 10*carStats[3][1]/100;
			// From row 3 {90, 70, 20}: stunDuration (100-20-50)*10 = 300.
			stunDuration = (100 - carStats[3][2]-50) * 10; 
			break;

		case 4:
			driverImage = Gfx.loadImage("/superman/superman.png");
			carImage = Gfx.loadImage("/superman/s_car.png");
			driverSprite = new Sprite(driverImage, 27, 37);
			driverSprite.setPosition(107, 240);
			carSprite = new Sprite(carImage, 49, 35);
			carSprite.setPosition(95, 265);
			carBounds = new Rect(95, 265, 49, 35);
			maxSpeed = 240*carStats[4][0]/100;
			boostCap = 350;
			acceleration = 10*carStats[4][1]/100;
			stunDuration = (100 - carStats[4][2]) * 10;
			break;

		case 5:
			driverImage = Gfx.loadImage("/monkey/m.png");
			carImage = Gfx.loadImage("/monkey/m_car.png");
			driverSprite = new Sprite(driverImage, 32, 34);
			driverSprite.setPosition(104, 237);
			carSprite = new Sprite(carImage, 49, 30);
			carSprite.setPosition(95, 265);
			carBounds = new Rect(95, 265, 49, 30);
			// Type 5 takes its stats from row 2.
			maxSpeed = 240*carStats[2][0]/100;
			boostCap = 310;
			acceleration = 10*carStats[2][1]/100;
			stunDuration = (100 - carStats[2][2]) * 10;
			break;

		}
		// fire.png must hold at least four 23×23 frames, because drawEffects calls setFrame(3).
		fireImage = Gfx.loadImage("/fire.png");
		fireSprite = new Sprite(fireImage, 23, 23);
		gasImage = Gfx.loadImage("/gas.png");
		gasSprite = new Sprite(gasImage, 22, 20);
	}

	/**
	 * Getters to obtain x,y position of current car being played.
	 */
	public final int getCarX() {
		return carSprite.posX;
	}

	public final int getCarY() {
		return carSprite.posY;
	}

	/**
	 * Resets the driver and car sprites back to
	 * frame 0 (no animation), and positions it by correspondence of the 
	 * vehicle type chosen.
	 */
	public final void reset() {
		carSprite.setFrame(0);
		driverSprite.setFrame(0);
		if (fireSprite.frameIndex != 0) {
			fireSprite.setFrame(0);
		}
		super.tilt = 0;
		switch (super.carType) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			// Only type 5 moves its driver in steer, so only it is repositioned here.
			driverSprite.setPosition(104, 237);
			break;
		}
	}

	/**
	 * Sets the tilt limits from the current speed value and, when action is 0,
	 * animates the car and bobs the driver up and down.
	 */
	public final void updateDriver(byte action) {
		// Higher speed allows a wider tilt and a larger step; speed 260 gives maxTilt 22 and step 4.
		// maxSpeed is at most 240 (type 4), so the tiers from 250 up are reached only while
		// boosting.
		if(super.speed >= 300){
			super.maxTilt = 25;
			super.tiltStep = 4;
		}else if(super.speed >= 250){
			super.maxTilt = 22;
			super.tiltStep = 4;
		}else if (super.speed >= 200){
			super.maxTilt = 12;
			super.tiltStep = 3;
		}else if (super.speed >= 150){
			super.maxTilt = 12;
			super.tiltStep = 2;
		}else{
			super.maxTilt = 6;
			super.tiltStep = 1;
		}
		if (action == 0) {
			// The car animates over frames 0 and 1 only; reaching 2 snaps back to 0.
			carSprite.nextFrame();
			if (carSprite.frameIndex == 2) {
				carSprite.setFrame(0);
			}
			driverTick++;
			int x = driverSprite.posX;
			int y = driverSprite.posY;
			// driverTick runs 1, 2, 3: at 2 the driver moves up 1 px, at 3 down 1 px and the count
			// restarts, so the bob has no net drift.
			if (driverTick % 3 == 0) {
				y += 1;
				driverSprite.setPosition(x, y);
				driverTick = 0;
			} else if (driverTick % 2 == 0) {
				y -= 1;
				driverSprite.setPosition(x, y);
			}
		}
	}

	/**
	 * Animates the car and driver and, for actions 3 and 4, tilts the car
	 * and shifts the road offset depending on the given road offset and width.
	 */
	public final void steer(byte action, int roadOffset, int roadWidth) {
		int maxN;
		shakeTick++;
		// Frames advance until frame 4 and then hold. shakeTick cycles 1..5 and advances the frame
		// at 2, 4 and 5.
		if (carSprite.frameIndex < 4) {
			if (((shakeTick % 2) == 0) || ((shakeTick % 5) == 0)) {
				carSprite.nextFrame();
			}
		}
		if (shakeTick == 5) {
			shakeTick = 0;
		}
		// The driver advances to frame 3 and holds there.
		if (driverSprite.frameIndex < 3) {
			driverSprite.nextFrame();
		}
		switch (super.carType) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			maxN = driverSprite.frameIndex;
			if (maxN != 0) {
				driverSprite.setPosition(104, 244);
			}
			break;
		}
		if (action == 3) {
			int dstL = (roadOffset + (roadWidth >> 1)) + 120;
			if (dstL < 120) {
				super.tilt = 0;
			}
			int dstR = (roadOffset - (roadWidth >> 1)) + 120;
			if (dstR < 120) {
				if (super.tilt > 0-maxTilt) {
					super.tilt -= super.tiltStep;
				}
				// tilt is negative here, so the shift grows with the tilt; integer division
				// truncates. tilt -8 adds 5 and tilt -3 adds 2.
				GameCanvas.roadOffsetX += 1 - super.tilt / 2;
				GameCanvas.backgroundX += 10;
			} else {
				super.tilt = 0;
			}
		}
		if (action == 4) {
			int dstL = (roadOffset - (roadWidth >> 1)) + 120;
			if (dstL > 120) {
				super.tilt = 0;
			}
			int dstR = (roadOffset + (roadWidth >> 1)) + 120;
			if (dstR > 120) {
				if (super.tilt < maxTilt) {
					super.tilt += super.tiltStep;
				}
				// Mirror of action 3: tilt 8 subtracts 5.
				GameCanvas.roadOffsetX -= 1 + super.tilt / 2;
				GameCanvas.backgroundX -= 10;
			} else {
				super.tilt = 0;
			}
		}
	}

	/**
	 * Raises the speed value by the acceleration: up to boostCap while
	 * boosting, otherwise every second call up to maxSpeed.
	 */
	public final void accelerate() {
		if (boosting) {
			// Boosting adds acceleration, clamped at boostCap. For example, speed 345, acceleration
			// 7 and cap 350 give 350.
			if (super.speed < boostCap) {
				super.speed += acceleration;
				if (super.speed > boostCap) {
					super.speed = boostCap;
				}
			}
		} else {
			// Out of a boost, speed above maxSpeed drops to maxSpeed at once.
			if (super.speed >= super.maxSpeed) {
				super.speed = super.maxSpeed;
				return;
			}
			// Without a boost, speed rises only on every second call.
			speedTick++;
			if (speedTick % 2 == 0) {
				super.speed += acceleration;
				speedTick = 0;
			}
			if (super.speed > super.maxSpeed) {
				super.speed = super.maxSpeed;
				return;
			}
		}
	}
	

	public final void brake() {
		// Each call removes twice the acceleration, with a floor of 0. Acceleration 6 removes 12.
		super.speed -= (acceleration * 2);
		if (super.speed <= 0){
			super.speed = 0;
		}

	}

	/**
	 * Tilts the car and shifts the road offset depending on the car's
	 * road offset and the road data of segment 28.
	 * @param roadOffset - road offset.
	 * @param roadWidth - road width.
	 */
	public final void applyTrackEffect(int roadOffset, int roadWidth) {
		int dst;
		dst = (roadOffset - (roadWidth >> 1)) + 120;
		if (dst > 120) {
			if (super.tilt < super.maxTilt) {
				super.tilt += super.tiltStep;
			}
			GameCanvas.roadOffsetX -= 1 + super.tilt / 2;
			GameCanvas.backgroundX -= 10;
		}
		// Maps road offset to pixels as sum*120000/50500; a sum of 100 gives 237. The product
		// overflows int once the sum passes about 17895.
		dst = (GameCanvas.activeSegments[28][3]+GameCanvas.roadOffsetX)*1200*100/(22500+28000);
		// Tilt is cleared while directionReleased and the offset is within ±10 of 120.
		if ((120+dst >= 110) && (120+dst <= 130) && directionReleased) {
			super.tilt = 0;
		}
		// dst now becomes half the roadWidth plus 120 plus the road offset.
		dst = (roadWidth >> 1) + 120 + dst;
		if (dst < 120) {
			if (super.tilt > 0-super.maxTilt) {
				super.tilt -= super.tiltStep;
			}
			GameCanvas.roadOffsetX += 1 - super.tilt / 2;
			GameCanvas.backgroundX += 10;
		}
	}

	/**
	 * Draws the driver and car (mirrored when mode is 1), the UFO's shadow
	 * and the exhaust effects.
	 * @param g -graphics context to render on.
	 * @param mode - drawing mode: 1, 2 or 3.
	 */
	public final void paint(Graphics g, int mode) {
		// Car and driver sprites
		if (mode == 1) {
			// Mode 1 draws through paintTransformed with 2. Modes 2 and 3 draw plainly. Any other mode
			// draws no car but still draws the shadow and effects.
			driverSprite.paintTransformed(g, 2);
			carSprite.paintTransformed(g, 2);
		} else if (mode == 2 || mode == 3) {
			driverSprite.paint(g);
			carSprite.paint(g);
		}
		switch (super.carType) {
		// Only type 3 loads shadowImage, so drawShadow must stay limited to that type.
		case 3:
			// Car shadow
			drawShadow(g);
			break;
		}
		// Effects
		drawEffects(g, mode);
	}

	/**
	 * Draws the spaceship's shadow centred below the car.
	 * @param g -graphics context to render on.
	 */
	private void drawShadow(Graphics g) {
		Gfx.setScreenClip(g);
		int shadowY = getCarY();
		// The shadow is centred on x=120 whatever the car's x, and placed one car-image height
		// below the car's top.
		int x = shadowImage.getWidth() >> 1;
		g.drawImage(shadowImage, 120 - x, shadowY + carImage.getHeight(),
				Graphics.TOP | Graphics.LEFT);
	}
	
 
	/**
	 * Draws the gas animation when speed is below 10, otherwise the fire
	 * animation placed for the drawing mode and car type.
	 */
	private void drawEffects(Graphics g, int mode) {
		Gfx.setScreenClip(g);
		frameCount++;
		// Below 10 speed, gas replaces fire whatever the mode.
		if (super.speed < 10) {
			switch (super.carType) {
			case 1:
				gasSprite.setPosition(100, 280);
				gasSprite.paint(g);
				gasSprite.setPosition(115, 280);
				gasSprite.paint(g);
				break;
			case 2:
				gasSprite.setPosition(104, 274);
				gasSprite.paint(g);
				gasSprite.setPosition(117, 274);
				gasSprite.paint(g);
				break;
			case 3:
				gasSprite.setPosition(101, 274);
				gasSprite.paint(g);
				gasSprite.setPosition(119, 274);
				gasSprite.paint(g);
				break;
			case 4:
				gasSprite.setPosition(100, 276);
				gasSprite.paint(g);
				gasSprite.setPosition(117, 276);
				gasSprite.paint(g);
				break;
			case 5:
				gasSprite.setPosition(100, 272);
				gasSprite.paint(g);
				gasSprite.setPosition(115, 272);
				gasSprite.paint(g);
				break;
				
			}
			if (frameCount % 2 == 0 || frameCount % 6 == 0) {
				gasSprite.nextFrame();
			}
			// In the gas branch frameCount runs 1..6; the fire branch shares the counter and wraps
			// it at 100.
			if (frameCount >= 6) {
				frameCount = 0;
			}
		} else {
			if (mode == 3) {
				switch (super.carType) {
				case 1:
					fireSprite.setPosition(98, 287);
					fireSprite.paint(g);
					fireSprite.setPosition(115, 287);
					fireSprite.paint(g);
					break;
				case 2:
					fireSprite.setPosition(100, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(115, 279);
					fireSprite.paint(g);
					break;
				case 3:
					fireSprite.setPosition(100, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(117, 279);
					fireSprite.paint(g);
					break;
				case 4:
					fireSprite.setPosition(101, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(113, 279);
					fireSprite.paint(g);
					break;
				case 5:
					fireSprite.setPosition(98, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(117, 279);
					fireSprite.paint(g);
					break;
				}
				
				// Flag 3 alternates frames 0 and 1. Frames 2 or 3 left by flags 1 or 2 are held
				// until reset() sets frame 0.
				if (frameCount % 2 == 0 && fireSprite.frameIndex <= 1) {
					fireSprite.nextFrame();
					if (fireSprite.frameIndex == 2) {
						fireSprite.setFrame(0);
					}
				}
			} else if (mode == 1) {
				int fireFrame;
				switch (super.carType) {
				case 1:
					fireSprite.setPosition(110, 287);
					fireSprite.paintTransformed(g, 2);
					fireSprite.setPosition(124, 287);
					fireSprite.paintTransformed(g, 2);
					break;
				case 2:
					fireSprite.setPosition(112, 279);
					fireSprite.paintTransformed(g, 2);
					fireSprite.setPosition(124, 279);
					fireSprite.paintTransformed(g, 2);
					break;
				case 3:
					fireSprite.setPosition(109, 281);
					fireSprite.paintTransformed(g, 2);
					fireSprite.setPosition(126, 279);
					fireSprite.paintTransformed(g, 2);
					break;
				case 4:
					fireSprite.setPosition(116, 284);
					fireSprite.paintTransformed(g, 2);
					fireSprite.setPosition(128, 282);
					fireSprite.paintTransformed(g, 2);
					break;
				case 5:
					fireSprite.setPosition(110, 279);
					fireSprite.paintTransformed(g, 2);
					fireSprite.setPosition(124, 279);
					fireSprite.paintTransformed(g, 2);
					break;
				}
				if (frameCount % 2 == 0) {
					fireFrame = fireSprite.frameIndex;
					// Flags 1 and 2 alternate frames 2 and 3, entering at 2 from frame 0 or 1.
					if ((fireFrame == 0) || (fireFrame == 1) || (fireFrame == 3)) {
						fireSprite.setFrame(2);
					} else if (fireFrame == 2) {
						fireSprite.setFrame(3);
					}
				}
			} else if (mode == 2) 
			{
				int fireFrame;
				switch (super.carType) {
				case 1:
					fireSprite.setPosition(91, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(109, 279);
					fireSprite.paint(g);
					break;
				case 2:
					fireSprite.setPosition(91, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(107, 279);
					fireSprite.paint(g);
					break;
				case 3:
					fireSprite.setPosition(91, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(109, 281);
					fireSprite.paint(g);
					break;
				case 4:
					fireSprite.setPosition(87, 280);
					fireSprite.paint(g);
					fireSprite.setPosition(100, 284);
					fireSprite.paint(g);
					break;
				case 5:
					fireSprite.setPosition(91, 279);
					fireSprite.paint(g);
					fireSprite.setPosition(109, 279);
					fireSprite.paint(g);
					break;
				}
				if (frameCount % 2 == 0) {
					fireFrame = fireSprite.frameIndex;
					if ((fireFrame == 0) || (fireFrame == 1) || (fireFrame == 3)) {
						fireSprite.setFrame(2);
					} else if (fireFrame == 2) {
						fireSprite.setFrame(3);
					}
				}
			}
			// 100 is even, so wrapping here keeps the %2 timing unchanged.
			if (frameCount == 100) {
				frameCount = 0;
			}
		}
		Gfx.setScreenClip(g);
	}

}
