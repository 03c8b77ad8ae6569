/*
 * Drives the running MIDlet through Game's helpers, one test per thing a player does: the menu,
 * starting, the countdown, steering, collisions, losing and winning, the ad strips' highlight and
 * links, going back to the menu, and the block on a wrong screen size. Each test starts a new game
 * with play() or race(). It then checks one pixel of a painted frame against the flat colour of a
 * placeholder image, or reads private fields by reflection. RaceCanvas's flags are static, so they
 * outlive each test.
 */
package Mygame;

import static Mygame.Game.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test per job, run through the MIDlet as MicroEmulator starts it.
 */
public class RaceCanvasTest {

    /**
     * pixel() drops alpha, so these are compared as 24-bit colours; HIGHLIGHT is the colour
     * expected on the edge of the selected ad strip.
     */
    private static final int GREEN = 0x00ff00, HIGHLIGHT = 0xf6ea2e;

    @BeforeClass
    public static void start() {
        // midlet() keeps the instance in a static field, so both test classes in one run share the
        // same emulator and MIDlet.
        midlet();
    }

    @Test
    public void startShowsMenu() {
        final List menu = (List) startScreen;
        assertEquals("Mygame", menu.getTitle());
        assertEquals(2, menu.size());
        assertEquals("Play", menu.getString(0));
        assertEquals("Exit", menu.getString(1));
    }

    @Test
    public void playStartsNewGame() throws Exception {
        final RaceCanvas canvas = play();
        // message1's colour at this point means the start message is up, and the race has not
        // begun yet.
        assertEquals(colour("message1"), pixel(paint(canvas), 41, 51));
        assertFalse(RaceCanvas.gameRunning);
        // Health starts at half the screen width, 120 on the 240 by 320 device Game asks for.
        assertEquals(Screen.width / 2, get(canvas, "health_count"));
        assertEquals(0, get(canvas, "hitCount"));
    }

    @Test
    public void okOrTapCountsDownThenRaces() throws Exception {
        RaceCanvas canvas = play();
        final long pressed = System.currentTimeMillis();
        // Key -5 shows the ready image in the centre straight away.
        canvas.keyPressed(-5);
        assertEquals(colour("ready"), pixel(paint(canvas), 120, 160));
        await(() -> RaceCanvas.gameRunning);
        // Racing may begin no sooner than 14 × 90 = 1260 ms after the press.
        assertTrue(System.currentTimeMillis() - pressed >= 14 * 90);
        // The road's own thread brings the frames.
        final int frame = get(canvas, "frameTick");
        // The test paints nothing here, so any rise in frameTick has to come from the GameLoop
        // thread's redraw calls about every 50 ms.
        final RaceCanvas running = canvas;
        await(() -> get(running, "frameTick") > frame);

        canvas = play();
        // A tap at the centre starts the same countdown as OK.
        canvas.pointerPressed(120, 160);
        assertEquals(colour("ready"), pixel(paint(canvas), 120, 160));
        await(() -> RaceCanvas.gameRunning);
        // A tap start shows the turn buttons.
        assertEquals(colour("left"), pixel(paint(canvas), 5, 265));
    }

    @Test
    public void steersWhileHeld() {
        final RaceCanvas canvas = race();
        steer(canvas, 52, () -> canvas.keyPressed(52), () -> canvas.keyReleased(52));
        steer(canvas, 54, () -> canvas.keyPressed(54), () -> canvas.keyReleased(54));
        // 320 - 50 - 10 = 260: just above the 50 px bottom strip, where the left button was found
        // at y 265.
        final int buttonY = Screen.height - 50 - 10;
        steer(canvas, 52, () -> canvas.pointerPressed(10, buttonY), () -> canvas.pointerReleased(10, buttonY));
        steer(canvas, 54, () -> canvas.pointerPressed(Screen.width - 10, buttonY),
            () -> canvas.pointerReleased(Screen.width - 10, buttonY));
    }

    private static void steer(final RaceCanvas canvas, final int key, final Runnable press, final Runnable release) {
        // While the input is held, frames are stepped until playerX moves, left for KEY_NUM4 (52)
        // or right for KEY_NUM6 (54). After release, two more frames must leave it where it
        // stopped.
        final int from = canvas.playerX;
        press.run();
        paintUntil(canvas, () -> key == 52 ? canvas.playerX < from : canvas.playerX > from);
        release.run();
        final int held = canvas.playerX;
        paint(canvas);
        paint(canvas);
        assertEquals(held, canvas.playerX);
    }

    @Test
    public void collisionCostsHealthAndTargetCounts() throws Exception {
        // The left car hit an obstacle in the game before; a new game shows it again.
        RaceCanvas.leftObstacleHit = true;
        final RaceCanvas canvas = race();
        // The sample 2 px in and 40 px down from the left car's position must show the white car
        // image.
        paintUntil(canvas, () -> get(canvas, "leftCarY") > 0);
        final int x = get(canvas, "leftCarX"), y = get(canvas, "leftCarY");
        assertEquals(colour("whitecar"), pixel(paint(canvas), x + 2, y + 40));
        // This green pixel near the right edge, just below the top strip, stands for health. Once
        // it changes, the first collision has happened, and it must neither end the game nor count
        // a target.
        assertEquals(GREEN, pixel(paint(canvas), Screen.width - 3, 56));
        // The first car comes down the player's lane.
        paintUntil(canvas, () -> pixel(paint(canvas), Screen.width - 3, 56) != GREEN);
        assertTrue(RaceCanvas.gameRunning);
        assertEquals(0, get(canvas, "hitCount"));
        // So does the first target car.
        paintUntil(canvas, () -> get(canvas, "hitCount") > 0);
        // The hit ends with its explosion, and the next target car counts too.
        paintUntil(canvas, () -> !canvas.hitFlag);
        set(canvas, "frameTick", 2300);
        // frameTick is set to 2300 first. The count must then reach exactly 2.
        paintUntil(canvas, () -> get(canvas, "hitCount") > 1);
        assertEquals(2, get(canvas, "hitCount"));
    }

    @Test
    public void gameOverAndWin() throws Exception {
        RaceCanvas canvas = race();
        set(canvas, "health_count", 0);
        // Once health is forced to 0, the following frames must end the game as a loss and show
        // the game-over image.
        paintUntil(canvas, () -> RaceCanvas.gameOver);
        assertFalse(RaceCanvas.gameWon);
        assertEquals(colour("gameover"), pixel(paint(canvas), 120, 106));

        canvas = race();
        canvas.explosionY = -1;
        set(canvas, "hitCount", 8);
        // 8 hits and a frame are not a win, and 9 are. Winning also stops the race and shows the
        // win image.
        paint(canvas);
        assertFalse(RaceCanvas.gameWon);
        set(canvas, "hitCount", 9);
        final RaceCanvas won = canvas;
        paintUntil(won, () -> RaceCanvas.gameWon);
        assertFalse(RaceCanvas.gameRunning);
        assertEquals(colour("win"), pixel(paint(canvas), 120, 160));
    }

    @Test
    public void highlightPausesAndOpensStripLinks() throws Exception {
        final RaceCanvas canvas = race();
        messages.clear();
        // Key -2 pauses and selects the bottom strip, which is checked at height - 51, one pixel
        // above its band.
        canvas.keyPressed(-2);
        final Image image = paint(canvas);
        assertEquals(HIGHLIGHT, pixel(image, 10, Screen.height - 51));
        assertEquals(colour("pause"), pixel(image, 120, 110));
        assertFalse(RaceCanvas.gameRunning);
        // OK on a selected strip makes the host open its link, which comes back as a message
        // ending in the JAD's Bottom-Link.
        canvas.keyPressed(-5);
        awaitMessage("http://localhost/bottom");
        // Two presses of -1 move the selection to the top strip, which is checked at y 50, just
        // below its band.
        canvas.keyPressed(-1);
        canvas.keyPressed(-1);
        assertEquals(HIGHLIGHT, pixel(paint(canvas), 10, 50));
        canvas.keyPressed(-5);
        awaitMessage("http://localhost/top");

        messages.clear();
        // A tap 10 px inside either band opens that strip's link.
        canvas.pointerPressed(100, 10);
        awaitMessage("http://localhost/top");
        canvas.pointerPressed(100, Screen.height - 10);
        awaitMessage("http://localhost/bottom");
    }

    @Test
    public void softKeyAndCornerReturnToMenu() throws Exception {
        final RaceCanvas racing = race();
        // More than 40 frames pass first, so a frameTick of 0 after Play proves the new game reset
        // it.
        paintUntil(racing, () -> get(racing, "frameTick") > 40);
        racing.keyPressed(-7);
        final RaceCanvas canvas = selectPlay();
        assertEquals(0, get(canvas, "frameTick"));
        assertEquals(colour("message1"), pixel(paint(canvas), 41, 51));

        // A tap 5 px from the bottom-right corner goes back to the start menu.
        canvas.pointerPressed(Screen.width - 5, Screen.height - 5);
        await(() -> current() instanceof List);
    }

    @Test
    public void otherSizeBlocksTheGame() throws Exception {
        final RaceCanvas canvas = play();
        // With width and height reported swapped, frames are filled with 0x191919 and OK does
        // nothing: restoring the size shows the start message again, not the countdown.
        canvas.sizeChanged(Screen.height, Screen.width);
        assertEquals(0x191919, pixel(paint(canvas), 5, 5));
        canvas.keyPressed(-5);
        canvas.sizeChanged(Screen.width, Screen.height);
        assertEquals(colour("message1"), pixel(paint(canvas), 41, 51));
    }
}
