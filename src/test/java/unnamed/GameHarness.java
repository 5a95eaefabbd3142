package unnamed;

import cn.brironor.midlet.Main;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.media.Player;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDeviceDisplay;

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
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                failures.addElement(e);
                e.printStackTrace();
            }
        });
        Headless.main(new String[] {"--rms", rms, "--resizableDevice", "240", "320",
                "--appclassloader", "system", Main.class.getName()});
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (Main.instance != null && Display.getDisplay(Main.instance).getCurrent() instanceof GameCanvas) {
                GameHarness game = new GameHarness((GameCanvas) Display.getDisplay(Main.instance).getCurrent());
                game.listenToPaints();
                return game;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the MIDlet showed no GameCanvas");
    }

    /** Goes from the start to the main menu, answering the music question with F1 (yes) or F2. */
    public GameHarness toMenu(boolean music) throws Exception {
        waitForPhase(2, 10000);
        press(music ? LEFT_SOFT : RIGHT_SOFT);
        press(FIRE);
        waitForPhase(4, 2000);
        return this;
    }

    /** Goes from the main menu into the character select (phase 5). */
    public GameHarness toCharacterSelect() throws Exception {
        press(FIRE);
        waitForPhase(5, 2000);
        return this;
    }

    /** Picks the character in the slot, then the cup and track under the cursors (phase 9). */
    public GameHarness toTrackSelect(int slot) throws Exception {
        toCharacterSelect();
        for (int i = 0; i < slot; i++) {
            press(RIGHT);
        }
        press(FIRE);
        waitForPhase(6, 2000);
        press(FIRE);
        waitForPhase(9, 2000);
        return this;
    }

    /** Opens track 2 of cup 1 for the first racer and waits until its race (phase 10) runs. */
    public GameHarness toRace() throws Exception {
        SaveStore.openStageCell(1, (byte) 1, (byte) 2);
        toTrackSelect(0);
        press(DOWN);
        press(FIRE);
        waitForPhase(10, 10000);
        return waitForStart();
    }

    /** Waits until the race's countdown has ended. */
    public GameHarness waitForStart() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!((Boolean) field("raceStarted")).booleanValue()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the countdown did not end");
            }
            Thread.sleep(10);
        }
        return this;
    }

    /** Holds a key for the given time, as a player does, then releases it. */
    public void hold(int key, long millis) throws InterruptedException {
        betweenFrames();
        canvas.keyPressed(key);
        Thread.sleep(millis);
        canvas.keyReleased(key);
    }

    /**
     * Steers toward the middle of the road, as a player does, where the middle slot's items pass.
     * Takes the direction key held now (0 for none) and returns the one held after.
     */
    public int keepToRoad(int held) throws Exception {
        int road = ((Integer) field("topX")).intValue();
        int want = road > 8 ? RIGHT : road < -8 ? LEFT : 0;
        if (want != held) {
            betweenFrames();
            if (held != 0) canvas.keyReleased(held);
            if (want != 0) canvas.keyPressed(want);
        }
        return want;
    }

    public Object player() throws Exception {
        return field("player");
    }

    public int carInt(Object car, String name) throws Exception {
        return ((Integer) read(car, CarState.class, name)).intValue();
    }

    public byte fieldByte(String name) throws Exception {
        return ((Byte) field(name)).byteValue();
    }

    /** Moves the main menu's cursor to the entry and opens it. */
    public void openMenuEntry(int entry) throws Exception {
        while (((Byte) field("cursor")).byteValue() != entry) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** The sound manager's player for the given sound type. */
    public Player soundPlayer(int type) throws Exception {
        Field f = SoundManager.class.getDeclaredField("players");
        f.setAccessible(true);
        return ((Player[]) f.get(SoundManager.getInstance()))[type];
    }

    /** Whether the player of the given sound type is playing. */
    public boolean playing(int type) throws Exception {
        Player player = soundPlayer(type);
        return player != null && player.getState() == Player.STARTED;
    }

    /** The host's platformRequest and notifyDestroyed calls, recorded as they pass. */
    public final Vector requests = new Vector();

    /** Puts a recorder between the MIDlet and the host, which still does the work. */
    public void recordHostCalls() {
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return host.getRecordStoreManager(); }
            public Launcher getLauncher() { return host.getLauncher(); }
            public String getAppProperty(String key) { return host.getAppProperty(key); }
            public InputStream getResourceAsStream(String name) { return host.getResourceAsStream(name); }
            public void notifyDestroyed(MIDletContext context) {
                requests.addElement("destroyed");
                host.notifyDestroyed(context);
            }
            public void destroyMIDletContext(MIDletContext context) { host.destroyMIDletContext(context); }
            public int checkPermission(String permission) { return host.checkPermission(permission); }
            public boolean platformRequest(String url) {
                requests.addElement(url);
                return host.platformRequest(url);
            }
        });
    }

    private Thread loop;

    /**
     * Waits until the game loop has read its input for the frame: it draws the frame or sleeps
     * after it. A key pressed while the loop reads its input can be cleared with the frame's own
     * key, on the phone as here.
     */
    public void betweenFrames() throws InterruptedException {
        if (loop == null) {
            java.util.Iterator threads = Thread.getAllStackTraces().keySet().iterator();
            while (threads.hasNext()) {
                Thread t = (Thread) threads.next();
                StackTraceElement[] stack = t.getStackTrace();
                for (int i = 0; i < stack.length; i++) {
                    if (stack[i].getClassName().equals(GameCanvas.class.getName()) && stack[i].getMethodName().equals("run")) {
                        loop = t;
                    }
                }
            }
        }
        long end = System.currentTimeMillis() + 10000;
        while (loop != null && !afterInput(loop.getStackTrace()) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    /** Whether GameCanvas.run has called flushFrame or Thread.sleep, the frame's last steps. */
    private static boolean afterInput(StackTraceElement[] stack) {
        for (int i = 1; i < stack.length; i++) {
            if (stack[i].getClassName().equals(GameCanvas.class.getName()) && stack[i].getMethodName().equals("run")) {
                return stack[i - 1].getMethodName().equals("flushFrame") || stack[i - 1].getClassName().equals("java.lang.Thread")
                        && stack[i - 1].getMethodName().equals("sleep");
            }
        }
        return false;
    }

    /** Presses and releases a key, holding it until the game loop has taken it. */
    public void press(int key) throws InterruptedException {
        betweenFrames();
        canvas.keyPressed(key);
        long end = System.currentTimeMillis() + 10000;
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

    /** Exceptions that ended a thread of the game or of the host, as they pass. */
    private static final Vector failures = new Vector();

    /** Set by paint(): the host's next paint of the display draws the screen once more here. */
    private boolean paintWanted;

    /**
     * Listens to the host's paints of the display. They run while the game loop waits for them,
     * and the host only prints what the game's paint throws, so a wanted paint is made here.
     */
    private void listenToPaints() throws Exception {
        Object display = DeviceFactory.getDevice().getDeviceDisplay();
        EmulatorContext context = (EmulatorContext) read(display, J2SEDeviceDisplay.class, "context");
        context.getDisplayComponent().addDisplayRepaintListener(new DisplayRepaintListener() {
            public void repaintInvoked(MutableImage image) {
                synchronized (GameHarness.this) {
                    if (paintWanted) {
                        paintWanted = false;
                        try {
                            canvas.paint(Image.createImage(240, 320).getGraphics());
                        } catch (Throwable e) {
                            failures.addElement(e);
                        }
                        GameHarness.this.notifyAll();
                    }
                }
            }
        });
    }

    /**
     * Paints the current screen into a 240x320 image, as the display does, between the game
     * loop's frames; fails if the drawing or the game loop threw.
     */
    public void paint() throws Exception {
        synchronized (this) {
            paintWanted = true;
            long end = System.currentTimeMillis() + 10000;
            while (paintWanted && failures.isEmpty() && System.currentTimeMillis() < end) {
                if (((Boolean) field("inBackground")).booleanValue()) {
                    // In the background the loop draws no frames; the display still paints on request.
                    canvas.repaint();
                }
                wait(50);
            }
            if (!failures.isEmpty()) {
                throw new AssertionError(failures.firstElement());
            }
            if (paintWanted) {
                throw new AssertionError("the screen was not drawn");
            }
        }
    }

    /** Reads a field of the canvas that the game keeps private. */
    public Object field(String name) throws Exception {
        return read(canvas, GameCanvas.class, name);
    }

    /** Reads a private field of an object of the given class, or a static one when obj is null. */
    public static Object read(Object obj, Class type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : obj);
    }
}
