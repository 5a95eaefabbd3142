/*
 * MIDlet entry point that records itself in the static instance when constructed, builds and shows
 * a GameCanvas when started, and exitGame signals destruction to the platform and clears instance.
 */
package cn.brironor.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;

public class Main extends MIDlet {
	private GameCanvas gameCanvas;
	private Display display;
	public static Main instance;
	
	public Main() {
		instance = this;
	}
	
	public final void startApp() throws MIDletStateChangeException {
		// Only the first start creates the canvas, so a later startApp after a pause keeps the
		// existing game.
		if (gameCanvas == null) {
			gameCanvas = new GameCanvas(instance);
			display = Display.getDisplay(instance);
			display.setCurrent(gameCanvas);
		}
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean flag)
			throws MIDletStateChangeException {
	}

	public final void exitGame() {
		notifyDestroyed();
		instance = null;
	}

}
