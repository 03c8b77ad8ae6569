/*
 * Checks the rules the game's jobs rest on: exact image scaling with transparency, obstacles
 * coming back into a lane, and the highlight wrapping at both ends.
 */
package Mygame;

import static Mygame.Game.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Obstacle;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest {

    @BeforeClass
    public static void start() {
        midlet();
    }

    @Test
    public void scaleGivesExactSizeAndKeepsTransparency() {
        // Row 1 maps to source row 1*1/2 = 0. Columns 0, 3 and 6 map to 0*3/7 = 0, 9/7 = 1 and
        // 18/7 = 2, so indexes 7, 10 and 13 hold the three source pixels.
        final Image src = Image.createRGBImage(new int[]{0x00000000, 0xff112233, 0xff445566}, 3, 1, true);
        final Image scaled = ImageLoader.scale(src, 7, 2);
        assertEquals(7, scaled.getWidth());
        assertEquals(2, scaled.getHeight());
        final int[] rgb = new int[14];
        scaled.getRGB(rgb, 0, 7, 0, 0, 7, 2);
        assertEquals(0, rgb[7] >>> 24);
        assertEquals(0xff112233, rgb[10]);
        assertEquals(0xff445566, rgb[13]);
    }

    @Test
    public void obstacleRespawnsOncePastTheBottom() {
        final Obstacle obstacle = new Obstacle();
        obstacle.setSize(20, 50);
        final Image screen = Image.createImage(Screen.width, Screen.height);
        // Only after passing Screen.height does it respawn at -50, the height given to setSize, in
        // a lane at 1/8, 3/8 or 5/8 of the width.
        obstacle.ys[0] = Screen.height - 60;
        obstacle.draw(screen.getGraphics());
        assertTrue(obstacle.ys[0] >= Screen.height - 60);
        obstacle.ys[0] = Screen.height + 1;
        obstacle.draw(screen.getGraphics());
        assertEquals(-50, obstacle.ys[0]);
        final int[] lanes = {Screen.width / 8, 3 * Screen.width / 8, 5 * Screen.width / 8};
        assertTrue(Arrays.stream(lanes).anyMatch(x -> x == obstacle.xs[0]));
    }

    @Test
    public void highlightWrapsAtBothEnds() {
        final RaceCanvas canvas = race();
        // Two ups select the bottom strip, and one down then wraps to the top.
        canvas.keyPressed(-1);
        canvas.keyPressed(-1);
        assertEquals(0xf6ea2e, pixel(paint(canvas), 10, Screen.height - 51));
        canvas.keyPressed(-2);
        assertEquals(0xf6ea2e, pixel(paint(canvas), 10, 50));
    }
}
