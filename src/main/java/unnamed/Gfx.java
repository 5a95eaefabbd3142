/*
 * Small static helpers for drawing on an MIDP Graphics screen. They give a random int below a
 * bound, load an image (null on I/O failure), clip to a fixed 240 by 320 area, pass region draws
 * straight through and draw outlined text. The only shared state is one Random.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Gfx {
	// ==========================================================================
	// Member Variables
	// ==========================================================================	
	private static Random random = new Random();

	// ==========================================================================
	// Functions
	// ==========================================================================
	
	public static int randomInt(int n) {
		// The remainder of a signed random int lies in -(n-1)..n-1, so abs gives 0..n-1; e.g. -7 %
		// 5 is -2, which becomes 2. An n of 0 throws ArithmeticException.
		return Math.abs(random.nextInt() % n);
	}
	
	public static Image loadImage(String path) {
		System.out.println("source ===" + path);
		Image  temp = null;
		
		try {
			// Only IOException is turned into a null result; other exceptions from createImage
			// propagate to the caller.
			temp = Image.createImage(path);
		}
		catch (IOException e) {
			return null;
		}
		
		return temp;
	}
	
	public static void setScreenClip(Graphics g) {
		g.setClip(0, 0, 240, 320);
	}
	
	public static void drawRegion(Graphics g, Image image, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) { 
		g.drawRegion(image, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
	}
	
	/**
	 * Draws the string four times, shifted one pixel right, left, up and down, in the first color,
	 * then once on top in the second color, which leaves a one-pixel outline. The previous color
	 * is restored but the font is not.
	 */
	public static void drawOutlinedString(Graphics g, Font font, String str, final int R1, final int G1, final int B1,final int  R2, final int  G2, final int  B2, int x, int y, int anchor) {
		int oldColor = g.getColor(); 
		
		g.setFont(font);
		
		// Outline Color
		g.setColor(R1, G1, B1);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		
		// String Color
		g.setColor(R2, G2, B2);
		g.drawString(str, x, y, anchor);
		
		g.setColor(oldColor);
	}
}
