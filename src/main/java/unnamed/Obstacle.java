package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Mygame.RaceCanvas;
import Mygame.Screen;

/**
 * Traffic that comes down one of three lanes and starts again above the screen once it has
 * passed the bottom.
 */
public class Obstacle {

    private static final Random random = new Random();
    public Sprite sprite;
    /**
     * The position, read by the canvas and pushed on collisions.
     */
    public int[] xs = new int[1], ys = new int[1];
    private int height;

    public Obstacle() {
        this(RaceCanvas.obstacle);
    }

    Obstacle(final Image image) {
        sprite = new Sprite(image);
    }

    public void setSize(final int width, final int height) {
        this.height = height;
    }

    public void reset() {
        sprite.setVisible(true);
    }

    /**
     * Puts it just above the top of the screen in a lane picked at random.
     */
    public void respawn() {
        xs[0] = (2 * random.nextInt(3) + 1) * Screen.width / 8;
        ys[0] = -height;
    }

    public void draw(final Graphics g) {
        ys[0] += GameLoop.speed;
        if (ys[0] > Screen.height) {
            respawn();
        }
        sprite.setPosition(xs[0], ys[0]);
        sprite.paint(g);
    }
}
