package unnamed;

import javax.microedition.lcdui.Graphics;

import Mygame.RaceCanvas;
import Mygame.Screen;

/**
 * The road and the frame loop. A thread moves the lane markings down by speed and asks the
 * canvas for a frame about every 50 ms.
 */
public class GameLoop implements Runnable {

    /**
     * Pixels the road moves per frame, set by the canvas.
     */
    public static int speed;
    private final RaceCanvas canvas;
    private Thread thread;
    private int dashLength, lineWidth, offset;

    public GameLoop(final RaceCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Sizes the lane markings from the screen.
     */
    public void init() {
        dashLength = Screen.height / 10;
        lineWidth = Screen.width / 60;
    }

    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Starts the thread again if it has ended.
     */
    public void restart() {
        if (!thread.isAlive()) {
            start();
        }
    }

    /**
     * Puts the lane markings back.
     */
    public void reset() {
        offset = 0;
    }

    public void run() {
        while (true) {
            // A dash and its gap make one period, so the markings wrap after two dash lengths.
            offset = (offset + speed) % (2 * dashLength);
            canvas.redraw();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Paints the grey road with three white dashed lane lines at the current offset.
     */
    public void draw(final Graphics g) {
        g.setColor(128, 128, 128);
        g.fillRect(0, 0, Screen.width, Screen.height);
        g.setColor(255, 255, 255);
        for (int i = 1; i < 4; ++i) {
            for (int y = offset - 2 * dashLength; y < Screen.height; y += 2 * dashLength) {
                g.fillRect(i * Screen.width / 4 - lineWidth / 2, y, lineWidth, dashLength);
            }
        }
    }
}
