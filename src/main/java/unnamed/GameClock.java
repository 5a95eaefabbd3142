package unnamed;

import java.util.TimerTask;

/**
 * Represents the game time, which is <code>minutes:seconds.centiseconds</code>.
 */

public final class GameClock extends TimerTask {

	/**
	 * The current centisecond.
	 */
	public static byte centiseconds;

	/**
	 * The current second.
	 */
	public static byte seconds;

	/**
	 * The current minute.
	 */
	public static byte minutes;

	/**
	 * Static, so pause and resume affect every GameClock instance.
	 */
	private static boolean paused;

	/**
	 * Advances the game time by one centisecond unless the clock is paused.
	 */
	public final void run() {
		try {
			if (!paused) {
				// Each run adds exactly one centisecond whatever the timer period; the 10 ms sleep
				// blocks the timer thread.
				Thread.sleep(10);
				// 99 cs rolls over to 0 and adds a second; 59 s rolls over to 0 and adds a minute.
				// minutes is a byte and turns negative after 127.
				if (++centiseconds >= 100) {
					centiseconds = 0;
					if (++seconds >= 60) {
						seconds = 0;
						minutes++;
					}
				}
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the clock timer.
	 */
	public static void pause() {
		paused = true;
	}

	/**
	 * Resumes the clock timer.
	 */
	public static void resume() {
		paused = false;
	}

	/**
	 * Resets the clock timer.
	 */
	public static void reset() {
		// Leaves the paused state unchanged.
		centiseconds = 0;
		seconds = 0;
		minutes = 0;
	}
}
