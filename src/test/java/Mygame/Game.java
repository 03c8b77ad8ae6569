package Mygame;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game once for the whole run in MicroEmulator's Headless, with the README's
 * arguments, and drives it as a player would.
 */
final class Game {

    static ApplicationMidlet midlet;
    /** What the MIDlet showed first. */
    static Displayable startScreen;
    /** What the host was asked to show, platformRequest's URLs among them. */
    static final List<String> messages = new Vector<>();

    static synchronized ApplicationMidlet midlet() {
        if (midlet == null) {
            Message.addListener((level, title, text, throwable) -> messages.add(text));
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "--propertiesjad", "Mygame.jad", "Mygame.ApplicationMidlet"});
            await(() -> MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
            midlet = (ApplicationMidlet) MIDletBridge.getCurrentMIDlet();
            startScreen = current();
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void await(final BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Picks Play in the start menu and waits for the canvas, which then shows the start message. */
    static RaceCanvas selectPlay() {
        await(() -> current() instanceof javax.microedition.lcdui.List);
        final javax.microedition.lcdui.List menu = (javax.microedition.lcdui.List) current();
        menu.setSelectedIndex(0, true);
        midlet.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, menu);
        await(() -> current() instanceof RaceCanvas);
        final RaceCanvas canvas = (RaceCanvas) current();
        paint(canvas);
        return canvas;
    }

    /** A new game from the start menu, showing its start message. */
    static RaceCanvas play() {
        midlet().StartMenuScreen();
        return selectPlay();
    }

    /** A new game, started with OK and past the ready countdown. */
    static RaceCanvas race() {
        final RaceCanvas canvas = play();
        canvas.keyPressed(-5);
        await(() -> RaceCanvas.gameRunning);
        return canvas;
    }

    /** Steps one frame into an image of the screen's size, and returns the image. */
    static Image paint(final RaceCanvas canvas) {
        final Image image = Image.createImage(Screen.width, Screen.height);
        canvas.paint(image.getGraphics());
        return image;
    }

    /** Steps frames until the condition holds. */
    static void paintUntil(final RaceCanvas canvas, final BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); ++i) {
            assertTrue("not reached in 2000 frames", i < 2000);
            paint(canvas);
        }
    }

    static int pixel(final Image image, final int x, final int y) {
        final int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The flat colour of a placeholder image under /res/item. */
    static int colour(final String name) throws Exception {
        return pixel(Image.createImage("/res/item/" + name + ".png"), 0, 0);
    }

    static int get(final RaceCanvas canvas, final String name) {
        try {
            return field(name).getInt(canvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(final RaceCanvas canvas, final String name, final int value) {
        try {
            field(name).setInt(canvas, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(final String name) throws NoSuchFieldException {
        final Field field = RaceCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void awaitMessage(final String url) {
        await(() -> messages.stream().anyMatch(text -> text.endsWith(url)));
    }
}
