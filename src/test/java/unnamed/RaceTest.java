/*
 * Starts a race with music off and checks, through reflected fields, that progress grows, that
 * Left registers direction 3 while held, that holding Down lowers speed and that the first rival
 * moves. It then steers at a faster frame rate until an item lands in slot 0. A different item is
 * forced into slot 1 to test the swap and use keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** In the race the road scrolls, the car steers and brakes, rivals drive, and items are taken and used. */
public class RaceTest {
    @Test
    public void steersBrakesAndUsesItems() throws Exception {
        GameHarness game = GameHarness.start("memory").toMenu(false).toRace();
        Object car = game.player();
        Thread.sleep(40 * GameCanvas.frameDelay);
        assertTrue("the road scrolls", game.carInt(car, "progress") > 0);
        game.betweenFrames();
        game.canvas.keyPressed(GameHarness.LEFT);
        Thread.sleep(10 * GameCanvas.frameDelay);
        assertTrue(GameCanvas.heldDirections.contains(new Integer(3)));
        game.canvas.keyReleased(GameHarness.LEFT);
        // The release must empty heldDirections at once, without waiting for a frame.
        assertTrue(GameCanvas.heldDirections.toString(), GameCanvas.heldDirections.isEmpty());
        game.paint();
        int fast = game.carInt(car, "speed");
        game.hold(GameHarness.DOWN, 15 * GameCanvas.frameDelay);
        assertTrue("down brakes", game.carInt(car, "speed") < fast);
        RivalCar[] rivals = (RivalCar[]) game.field("rivals");
        // A progress above 7 shows the first rival has moved on its own while the player was
        // steering and braking.
        assertTrue("the rivals drive", rivals[0].progress > 7);
        GameCanvas.frameDelay = 5;
        byte[] items = (byte[]) game.field("collectedItems");
        long end = System.currentTimeMillis() + 30000;
        int steer = 0;
        // The loop gives up after 30 seconds; steer holds the key keepToRoad currently presses,
        // released after the loop.
        while (items[0] == 0 && System.currentTimeMillis() < end) {
            steer = game.keepToRoad(steer);
            Thread.sleep(10);
        }
        if (steer != 0) game.canvas.keyReleased(steer);
        byte first = items[0];
        assertTrue("an item was picked up", first != 0);
        game.paint();
        // Picks 5 or 6, whichever differs from the first item, so the swap changes slot 0.
        byte second = (byte) (first == 6 ? 5 : 6);
        items[1] = second;
        game.press(49);
        assertEquals("1 swaps the two slots", second, items[0]);
        assertEquals(first, items[1]);
        game.press(51);
        game.press(GameHarness.FIRE);
        assertEquals("fire uses the first", first, ((Integer) game.field("usedItem")).intValue());
        assertEquals(second, items[0]);
        assertEquals(0, items[1]);
        game.paint();
    }
}
