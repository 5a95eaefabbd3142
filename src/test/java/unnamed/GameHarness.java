package unnamed;

import cn.brironor.midlet.Main;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet under MicroEmulator's headless host in this JVM (each test class runs in a
 * JVM of its own), and drives the GameCanvas through its own key methods.
 */
public final class GameHarness {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    public final GameCanvas canvas;

    private GameHarness(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /** Starts the MIDlet with the given record store ("memory" or "file"). */
    public static GameHarness start(String rms) throws Exception {
        Headless.main(new String[] {"--rms", rms, "--resizableDevice", "240", "320",
                "--appclassloader", "system", Main.class.getName()});
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (Main.instance != null && Display.getDisplay(Main.instance).getCurrent() instanceof GameCanvas) {
                return new GameHarness((GameCanvas) Display.getDisplay(Main.instance).getCurrent());
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the MIDlet showed no GameCanvas");
    }

    /** Presses and releases a key, holding it until the game loop has taken it. */
    public void press(int key) throws InterruptedException {
        canvas.keyPressed(key);
        long end = System.currentTimeMillis() + 2000;
        while (GameCanvas.getLastKeyCode() != 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        canvas.keyReleased(key);
        Thread.sleep(3 * GameCanvas.frameDelay);
    }

    /** Waits until the canvas reaches the phase, failing after the timeout. */
    public void waitForPhase(int phase, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (canvas.phase != phase) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("phase " + canvas.phase + ", expected " + phase);
            }
            Thread.sleep(10);
        }
    }

    /** Paints the current screen into a 240x320 image, as the display does. */
    public Image paint() {
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        canvas.paint(g);
        return screen;
    }

    /** Reads a field of the canvas that the game keeps private. */
    public Object field(String name) throws Exception {
        Field f = GameCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : canvas);
    }
}
