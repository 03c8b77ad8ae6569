package Mygame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Measures the phone's full-screen size once, when it is created. It is never shown.
 */
public class Screen extends Canvas {

    public static int width, height;

    Screen() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
    }

    protected void paint(final Graphics g) {
    }
}
