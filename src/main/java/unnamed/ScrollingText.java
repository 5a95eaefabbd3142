package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * General class for making text scroll in the game application.
 */
public final class ScrollingText {

	private int x;
	private int y;
	private int width;
	private int height;
	private int lineScroll;
	private int pixelScroll;

	private int color;
	private Font font;
	private String[] lines;
	private int mode;
	private int lineHeight;
	private int visibleLines;

	/**
	 * Creates a new scrolling text instance.
	 * 
	 * @param x
	 *            Scrolling text's horizontal position.
	 * @param y
	 *            Scrolling text's vertical position.
	 * @param width
	 *            A window's width.
	 * @param height
	 *            A window's height.
	 * @param font
	 *            Text's font.
	 * @param text
	 *            Text to be scrolled.
	 * @param color
	 *            Text's color.
	 * @param scrollMode
	 *            Scrolling rate mode, which is either line or pixel.
	 */
	public ScrollingText(int x, int y, int width, int height, Font font,
			String text, int color, int scrollMode) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.font = font;
		this.mode = scrollMode;
		this.lineScroll = 0;
		this.pixelScroll = 0;
		this.color = color;
		// The text must produce at least one line; wrapText returns null otherwise and
		// lines.length would fail.
		this.lines = this.wrapText(text, font, width);
		// Adds 3 pixels of spacing between lines.
		this.lineHeight = font.getHeight() + 3;
		// Example: height 100 and a font 14 high give lineHeight 17 and 5 visible lines. The count
		// is capped at the number of lines so paint never reads past the array.
		this.visibleLines = (this.height / this.lineHeight);
		if (this.visibleLines > this.lines.length) {
			this.visibleLines = this.lines.length;
		}
	}

	/**
	 * Updates the text's scroll position.
	 */
	public final void update() {
		switch (mode) {
		case MODE_LINE:
			scrollLines();
			break;
		case MODE_PIXEL:
			scrollPixels();
		}
	}

	/**
	 * Scrolls one line up or down depending on the last key pressed.
	 */
	private void scrollLines() {
		int key = GameCanvas.getLastKeyCode();
		// -1 moves back toward the first line; -2 moves forward.
		if (key == -1) {
			lineScroll--;
			if (lineScroll < 0) {
				lineScroll = 0;
			}
		}
		if (key == -2) {
			lineScroll++;
			// Keeps lines[lineScroll + visibleLines - 1] in range. With 10 lines and 5 visible,
			// lineScroll stops at 5.
			if (lineScroll >= (lines.length - visibleLines)) {
				lineScroll = (lines.length - visibleLines);
			}
		}
	}

	/**
	 * Scrolls text upwards by one pixel per update; the last key pressed
	 * reverses or speeds up the scrolling.
	 */
	private void scrollPixels() {
		int key = GameCanvas.getLastKeyCode();

		// Scrolls +1 per update. Key -1 makes the net change -1; key -2 makes it +2.
		pixelScroll++;
		if (key == -1) {
			pixelScroll -= 2;
		}

		if (key == -2) {
			pixelScroll++;
		}

		// Wraps to 0 once the text has moved past all its lines plus the window height.
		if (pixelScroll > ((lines.length * lineHeight) + this.height)) {
			if (pixelScroll > this.height) {
				pixelScroll = 0;
			}
		}
	}

	/**
	 * Resets the text's vertical position back to the initial line.
	 */
	public final void resetScroll() {
		this.lineScroll = 0;
	}

	/**
	 * Renders the text.
	 */
	public final void paint(Graphics g) {
		if (lines == null || lines.length == 0)
			return;
		int i;
		int yPos;
		g.setColor(color);
		g.setFont(font);

		switch (mode) {
		case MODE_LINE:
			// Draws only the visibleLines lines starting at lineScroll.
			for (i = visibleLines - 1; i >= 0; i--) {
				g.drawString(lines[lineScroll + i], x, (y + (i * lineHeight)),
						Graphics.TOP | Graphics.LEFT);
			}
			break;

		case MODE_PIXEL:
			g.setClip(x, y, width, height);
			// With pixelScroll 0, line 0 sits on the bottom row of the window. Example: y=20,
			// height=100, lineHeight=17 gives yPos=103, and line i is at 103+17i.
			yPos = ((y + height) - lineHeight) - pixelScroll;
			for (i = lines.length - 1; i >= 0; i--) {
				int lineY = yPos + (i * lineHeight);
				// Lines wholly outside the window are skipped; one line height of margin is
				// allowed above.
				if (lineY < y - lineHeight || lineY > y + height) {
				} else {
					g
							.drawString(lines[i], x, lineY, Graphics.TOP
									| Graphics.LEFT);
				}
			}
			break;
		}

	}

	/**
	 * Wraps the provided text based on a box area, font, and string width.
	 * 
	 * @param s
	 *            text to wrap; '&' starts a new line.
	 * @param font
	 *            font used to measure the text.
	 * @param width
	 *            maximum line width in pixels.
	 * @return the lines, or null if there are none.
	 */
	public static String[] wrapText(String s, Font font, int width) {
		Vector lines = new Vector();
		StringBuffer currentLine = new StringBuffer();
		int len = s.length();
		int currentLineWidth;
		int charWidth;

		char c;

		int i;

		for (i = 0; i < len; i++) {
			c = s.charAt(i);
			// '&' forces a break. Consecutive '&' give empty lines, while a trailing '&' adds
			// none.
			if (c == '&') {
				lines.addElement(currentLine.toString());
				currentLine.delete(0, currentLine.length());
				continue;
			}
			currentLineWidth = font.stringWidth(currentLine.toString());
			charWidth = font.charWidth(c);

			// Wrapping is per character, so a word can be split across lines.
			if (currentLineWidth + charWidth > width) {
				lines.addElement(currentLine.toString());
				currentLine.delete(0, currentLine.length());
			}
			currentLine.append(c);
		}
		if ((i == len) && (currentLine.length() > 0)) {
			lines.addElement(currentLine.toString());
		}
		len = lines.size();
		if (len > 0) {
			String[] result = new String[len];
			for (i = 0; i < len; i++) {
				result[i] = (String) lines.elementAt(i);
			}
			return result;
		}
		// Returns null, not an empty array, when the text yields no lines.
		return null;
	}

	/**
	 * Text scrolling using a standard line.
	 */
	private static final int MODE_LINE = 0;
	/**
	 * Text scrolling in pixels.
	 */
	private static final int MODE_PIXEL = 1;
}
