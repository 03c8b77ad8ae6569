package unnamed;

import Mygame.RaceCanvas;

/**
 * Traffic drawn with the bird image.
 */
public class Enemy extends Obstacle {

    public Enemy() {
        super(RaceCanvas.birdImage);
    }
}
