package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Sound player manager class that plays both MIDI and WAV sounds.
 */
public final class SoundManager {

	/**
	 * The single instance of this class.
	 */
	private static SoundManager instance;

	private Player[] players;

	public static int currentTrack = 0;

	/**
	 * Creates a new <code>SoundManager</code> instance.
	 */
	private SoundManager() {
	}

	/**
	 * Returns the SoundManager instance being used by the game
	 * application.
	 * 
	 * @return instance
	 */
	public static SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	/**
	 * Creates the basic players that will be used by the game application.
	 */
	public final void initPlayers() {
		// One slot per sound type 0–3. Call this before play, stop or releaseAll. A type outside
		// 0–3 throws ArrayIndexOutOfBoundsException.
		players = new Player[4];
	};

	/**
	 * Plays sounds based on their type and the path where the sound is
	 * located.
	 * 
	 * @param type
	 *            the sound type (i.e. Title screen, game screen, etc.)
	 * @param mediaType
	 *            The media type of the sound (i.e. MIDI or WAV).
	 * @param loop
	 *            Whenever the sound needs to be looped; true if the sound must
	 *            be played repeatedly, otherwise, false.
	 */
	public final void play(int type, String mediaType, boolean loop) {
		// Any other media type keeps the ".mid" suffix but is still passed to createPlayer as
		// given.
		String extension = ".mid";
		if (mediaType.equals("audio/midi")) {
			extension = ".mid";
		} else if (mediaType.equals("audio/wav")) {
			extension = ".wav";
		}
		String sound;
		// A type the switch does not list plays the title track but still uses players[type].
		sound = "/music/title_music" + extension;
	
		switch (type) {
		case 0:
			sound = "/music/title_music" + extension;
			break;
		case 1:
			sound = "/music/select_music" + extension;
			break;
		case 2:
			sound = "/music/game_music_1" + extension;
			// currentTrack changes only for the in-game tracks 2 and 3; title and select music
			// leave it as it was.
			currentTrack = 2;
			break;
		case 3:
			sound = "/music/game_music_2" + extension;
			currentTrack = 3;
			break;
		}
		InputStream is = this.getClass().getResourceAsStream(sound);
		try {
			// The old player for this type is stopped and closed first, so the same sound never plays
			// twice at once and the old player's media resources are let go.
			if (players[type] != null) {
				players[type].stop();
				players[type].close();
				players[type] = null;
			}
			players[type] = Manager.createPlayer(is, mediaType);
			if (loop) {
				// A loop count of -1 repeats until stopped.
				players[type].setLoopCount(-1);
			}
			// realize and prefetch happen before start, so loading time is spent here rather than
			// after start.
			players[type].realize();
			players[type].prefetch();
			players[type].start();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops a sound/track.
	 * 
	 * @param type
	 *            The type of sound the player is currently playing.
	 */
	public final void stop(int type) {
		if (players[type] != null) {
			try {
				players[type].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Releases all resources used by the SoundManager, which include the MIDI
	 * and WAV players.
	 * 
	 */
	public final void releaseAll() {
		// Each slot is stopped before it is deallocated; empty slots are skipped.
		for (int i = 0; i < (players.length); i++) {
			stop(i);
			if (players[i] != null) {
				players[i].deallocate();
				players[i] = null;
			}
		}
		System.gc();
	}
}
