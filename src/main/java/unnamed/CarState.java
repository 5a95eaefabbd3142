package unnamed;

import javax.microedition.lcdui.Image;

public class CarState {
	public byte carType = -1; // default value is -1 (no car)
	public Image carImage;
	public Sprite carSprite;
	public Image driverImage;
	public Sprite driverSprite;
	public int speed;
	public int maxSpeed;
	public int boostCap;
	public int acceleration;
	public int stunDuration;
	public boolean shielded;
	public int progress;
	public int stunTicks;
	public int lapPosition;
	public boolean stunned;
	public static byte difficulty = 5;
	public int score;
	public int tilt;
	/**
	 * One row of three stats per car. PlayerCar reads column 0 for maxSpeed, column 1 for
	 * acceleration and column 2 for stunDuration. The rows are not in carType order: type 5 uses row 2,
	 * and types 3 and 4 use rows 3 and 4.
	 */
	public static int[][] carStats = {
			{80, 60, 30},		// monroe
			{70, 70, 50},		// ala
			{60, 50, 70},		// ape
			{90, 70, 20},		// alien   
			{100, 40, 90},		// superman  
	};
	public int maxTilt;
	public int tiltStep;
	/*
	 * default constructor.
	 */
	public CarState() {
		// PlayerCar.setupCar overwrites these values for car types 1–5.
		maxSpeed = 230;   // max speed
		boostCap = 350;
		acceleration = 5;
	}
}
