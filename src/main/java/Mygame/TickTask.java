package Mygame;

import java.util.TimerTask;

/**
 * The timer task that reset() schedules: it counts down the ready message and stops the road
 * once the game is over.
 */
final class TickTask extends TimerTask {

    private final RaceCanvas canvas;

    TickTask(final RaceCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.tickReady();
        canvas.haltIfGameOver();
    }
}
