/*
 * Runs a timed racing game on one full-screen MIDP Canvas. The constructor loads every image and
 * scales it to a fraction of the screen, then builds the sprites, the obstacle and enemy arrays
 * and a GameLoop. reset then sets every position and flag for a new round. Each paint both draws
 * and advances the round: while running, it moves the player, increments frameTick and picks by
 * frameTick window which traffic to draw, move and test for collisions, so the round's pace
 * follows how often paint is called. The collision helpers lower health_count or count target
 * hits, and drawHealthBar turns those into a loss or a win. The key and pointer handlers only set
 * flags such as moveLeft, showStart, pauseShown and menuIndex, which the next paint acts on.
 */
package Mygame;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Enemy;
import unnamed.GameLoop;
import unnamed.Obstacle;

public final class RaceCanvas extends Canvas {

    private static Image sparkle_image;
    private static Image message1;
    /**
     * Sizes of the obstacle and enemy arrays. They are read when the arrays are built and again as
     * the bound of every loop over them, so they must not grow after construction or those loops
     * would index past the arrays.
     */
    public static int enemy_count = 1, obstacle_count = 1;
    /**
     * hitFlag stays true from a target collision until that hit's explosion has risen above the
     * top of the screen. While it is set, paint hides the target and sets GameLoop.speed to 0.
     */
    public boolean focus, hitFlag;
    /**
     * This sprite is used to draw the player's car.
     */
    public Sprite playerSprite;
    /**
     * This sprite draws the flashing animation shown on collisions.
     */
    public Sprite sparkleSprite;
    /**
     * This sprite draws the smoke shown on collisions.
     */
    public Sprite smokeSprite;
    /**
     * This is the Image used to draw the player's car. Its frames are set on
     * the player sprite, so only one frame is visible at a time.
     */
    private static Image carImage;
    public static Image birdImage;
    /**
     * This is the image used to draw the smoke.
     */
    private static Image smokeImage;
    public static Image obstacle;
    private static Image leftButton;
    private static Image rightButton;
    private static Image rolling;
    /**
     * Top-left corner of the player sprite. reset sets both values, and after that only movePlayer
     * changes playerX; playerY stays fixed for the round.
     */
    int playerX, playerY;
    public static boolean started;
    private static boolean showStart;
    /**
     * The collision helpers set these flags and paint reads them to hide sprites. reset clears
     * rightHit, whiteHit, obstacleHit and leftObstacleHit.
     */
    public static boolean resetGame, enemyHit, rightHit, whiteHit, obstacleHit, leftObstacleHit;
    /**
     * scrolling gates the frameTick counter. moveLeft and moveRight are set by the key handlers
     * and cleared on key release, or by paint whenever GameLoop.speed is 0.
     */
    private static boolean scrolling, leftActive, enemyActive, whiteActive, moveLeft, moveRight, playerVisible;
    public static boolean obstacleActive;
    private static boolean resumePending;
    public static boolean gameWon;
    private static boolean targetVisible, showScore;

    // health
    private int health_count = 1;
    /**
     * Frame of the three-frame car strip: 0 while driving straight, 1 while moving right and 2
     * while moving left.
     */
    private int playerFrame = 0;

    // on-screen left and right controls
    private int controlsVisible = 1;

    /**
     * Targets hit in this round. drawHealthBar declares a win once it passes 8 and the latest
     * explosion has left the screen, so nine hits win.
     */
    private int hitCount;
    private int smokeX, smokeY;
    /**
     * Frame orders for the five-frame crash strip, the three-frame car and sparkle strips, and the
     * ten-frame rolling strip. Each matches the count that createSprites divides its image width
     * by.
     */
    private int[] frameset0 = {0, 1, 2, 3, 4}, frameset1 = {0, 1, 2}, frameset2 = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * crashX and crashY place the crash sprite at the latest collision. Each spawnXn and spawnYn
     * pair holds the target car's position for one frameTick window, so each window's target
     * starts again from the top.
     */
    private int crashX, crashY, spawnX1, spawnY1, spawnX2, spawnY2, spawnX3, spawnY3, spawnX4, spawnY4, spawnX5, spawnY5, spawnX6, spawnY6, spawnX7, spawnY7, spawnX8, spawnY8, spawnX9, spawnY9;
    private Enemy[] enemies;
    private Sprite secondCarSprite;
    Sprite crashSprite;
    private Obstacle[] obstacles;
    private int sparkleX, sparkleY;
    int explosionX, explosionY;
    /**
     * The full width of the health bar and the width of one of its five segments. reset derives
     * both from the screen width.
     */
    private int healthBarWidth, healthSegment;
    private Image whiteCar;
    private Image target_car;
    /**
     * Gates target painting in some of the target windows. Each of those windows recomputes it
     * from gameOver after painting.
     */
    private boolean targetActive;
    private Sprite leftCarSprite;
    public Sprite targetSprite;
    public Sprite explosionSprite;
    private Image smoke1;
    private Font font;
    private Timer timer;
    private int screenHeight;
    public int screenWidth;
    /**
     * Index 0 enables the top ad bar and index 1 the bottom one. Together they also set the range
     * that menuIndex can take.
     */
    private boolean[] buttonEnabled;
    /**
     * paint's game drawing, keyPressed and pointerPressed act only while state equals stateGame.
     */
    private static int stateGame = 1;
    private static int stateMenu = 3;
    private static int state = stateGame;
    private Image whiteCar1;
    // left car
    private int leftCarX, leftCarY;
    // white car
    private int whiteCarX, whiteCarY;
    // menu index of the play entry
    private int playIndex;
    private ApplicationMidlet midlet;
    private static Image message2, gameOverImage, gameReadyImage, gamePauseImage, winImage;
    /**
     * The bounds that menuIndex wraps between. With both bars enabled and playIndex 1, they are 0
     * and 2.
     */
    private int minMenuIndex, maxMenuIndex;
    /**
     * Extra gap under the player car: 15 pixels on screens at most 320 tall, 0 on taller ones.
     */
    private static int bottomMargin = 0;
    private GameLoop gameLoop;
    private Sprite whiteCarSprite;
    /**
     * Counts running paints in the round and selects the active traffic window. reset sets it back
     * to 0.
     */
    private int frameTick;
    private boolean damaged;
    /**
     * collideLeftCar sets this; paint then hides obstacles[0], and this check outranks the
     * obstacleHit check before it.
     */
    boolean obstacleHidden;
    public static boolean gameRunning;
    private boolean optionFlag, extraFlag;
    /**
     * False while the canvas size differs from Screen's. paint then shows a notice instead of the
     * game, and both key handlers ignore input.
     */
    private boolean orientationSupported;
    /**
     * Counts tickReady calls while the ready image shows. At 15 the game starts and the count
     * returns to 0.
     */
    private int tipNum;
    private boolean leftCarVisible;
    /**
     * The selected bar: 0 is the top ad, playIndex is the game and playIndex + 1 is the bottom ad.
     * paint highlights the selected ad bar.
     */
    private int menuIndex;
    private boolean showReady;
    private boolean pauseShown;
    public static boolean gameOver = false;
    private static boolean staticOptionFlag = false;
    private static boolean staticExtraFlag = false;

    /**
     * Called when the canvas size changes. Only an exact match with the size held in Screen lets
     * the game run again.
     */
    protected final void sizeChanged(final int width, final int height) {
        if (width == Screen.width && height == Screen.height) {
            this.orientationSupported = true;
            return;
        }
        this.orientationSupported = false;
    }

    /**
     * Builds the game in a fixed order: screen sizes and menu bounds, then the images, then the
     * obstacle and enemy arrays, then the sprites. GameLoop.init and start run last. Positions,
     * health and the round's flags are not set here; reset sets them.
     */
    RaceCanvas(ApplicationMidlet midlet) {

        int digitFrames[] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        int fourFrames[] = new int[]{0, 1, 2, 3};
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.screenHeight = Screen.height;
        this.screenWidth = Screen.width;
        this.buttonEnabled = new boolean[]{true, true};
        this.playIndex = 1;
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.optionFlag = false;
        this.extraFlag = false;
        this.orientationSupported = true;
        this.tipNum = 0;
        this.menuIndex = 1;
        this.showReady = true;
        this.pauseShown = false;
        this.setFullScreenMode(true);
        this.midlet = midlet;
        // A 240x320 screen gets a 15-pixel margin, while a 360x640 screen gets none.
        if (this.screenHeight <= 320) {
            bottomMargin = 15;
        } else {
            bottomMargin = 0;
        }

        // With playIndex 1 and both entries of buttonEnabled true, menuIndex may run from 0 to 2.
        // Turning off a bar removes its index from the range.
        if (this.buttonEnabled[0]) {
            this.minMenuIndex = 0;
        } else {
            this.minMenuIndex = 1;
        }
        if (this.buttonEnabled[1]) {
            this.maxMenuIndex = this.playIndex + 1;
        } else {
            this.maxMenuIndex = this.playIndex;
        }
        this.midlet = midlet;
        new Setup(this, midlet);
        // GameLoop is constructed here, before any image or sprite exists. Its init and start run
        // only after createSprites.
        this.gameLoop = new GameLoop(this);

        // Each image is scaled to a fraction of the screen. On a 240x320 screen, whiteCar comes
        // out 25 by 50 and the message, ready and over images 200 by 100. All loads share one try,
        // so an exception skips every image after the one that failed.
        try {
            System.out.println("image loaded");
            ImageLoader.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
            gameOverImage = ImageLoader.scale(Image.createImage("/res/item/gameover.png"), (int) (0.8333333 * this.screenWidth), (int) (0.3125 * this.screenHeight));
            gameReadyImage = ImageLoader.scale(Image.createImage("/res/item/ready.png"), (int) (0.8333333 * this.screenWidth), (int) (0.3125 * this.screenHeight));
            winImage = ImageLoader.scale(Image.createImage("/res/item/win.png"), (int) (0.8333333 * this.screenWidth), (int) (0.3125 * this.screenHeight));
            whiteCar = ImageLoader.scale(Image.createImage("/res/item/whitecar.png"), (int) (0.10416666666666669 * this.screenWidth), (int) (0.15625 * this.screenHeight));
            message1 = ImageLoader.scale(Image.createImage("/res/item/message1.png"), (int) (0.625 * this.screenWidth), (int) (0.15625 * this.screenHeight));
            message2 = ImageLoader.scale(Image.createImage("/res/item/message2.png"), (int) (0.625 * this.screenWidth), (int) (0.15625 * this.screenHeight));
            whiteCar1 = ImageLoader.scale(Image.createImage("/res/item/whitecar1.png"), (int) (0.10416666666666669 * this.screenWidth), (int) (0.15625  * this.screenHeight));
            gamePauseImage = ImageLoader.scale(Image.createImage("/res/item/pause.png"), (int) (0.8333333 * this.screenWidth), (int) (0.3125 * this.screenHeight));
            leftButton = ImageLoader.scale(Image.createImage("/res/item/left.png"), (int) (0.16666666666 * this.screenWidth), (int) (0.125 * this.screenHeight));
            rightButton = ImageLoader.scale(Image.createImage("/res/item/right.png"), (int) (0.16666666666 * this.screenWidth), (int) (0.125 * this.screenHeight));
            obstacle = ImageLoader.scale(Image.createImage("/res/item/orangecar.png"), (int) (0.09583333333333334 * this.screenWidth), (int) (0.15625 * this.screenHeight));
            birdImage = ImageLoader.scale(Image.createImage("/res/item/bird.png"), (int) (0.09583333333333334 * this.screenWidth), (int) (0.15625 * this.screenHeight));
        } catch (Exception ex) {
        }

        // Each load helper asks for a strip whose width is the frame width times the frame count,
        // so createSprites can divide the width evenly by that count.
        this.loadCarImage();
        this.loadSparkleImage();
        this.loadRollingImage();
        this.loadTargetCarImage();
        this.loadSmoke1Image();
        this.loadSmokeImage();
        // Both arrays must be filled before createSprites, which sets the size of every entry.
        this.createObstacles();
        this.createEnemies();

        createSprites();

        gameLoop.init();
        gameLoop.start();
        this.orientationSupported = true;

    }

   
    /**
     * Creates the obstacle array.
     */
    private void createObstacles() {
        obstacles = new Obstacle[obstacle_count];
        for (int i = 0; i < obstacle_count; ++i) {
            obstacles[i] = new Obstacle();
        }
    }

    /**
     * Creates the enemy array.
     */
    private void createEnemies() {
        enemies = new Enemy[enemy_count];
        for (int i = 0; i < enemy_count; ++i) {
            enemies[i] = new Enemy();
        }
    }

    /**
     * Starts a new game. Sets variables and resets game state accordingly.
     */
    final void reset() {
        // Flags are cleared first and several are set again below, such as started and
        // leftCarVisible. The later assignment is the value the round starts with.
        gameRunning = false;
        gameOver = false;
        showReady = false;
        pauseShown = false;
        started = false;
        leftCarVisible = false;
        moveLeft = false;
        moveRight = false;
        focus = false;
        hitFlag = false;
        gameWon = false;
        scrolling = true;
        leftCarVisible = true;
        whiteActive = true;
        obstacleActive = true;
        started = true;
        tipNum = 0;
        hitCount = 0;
        // With showStart true, paint shows the start message and holds GameLoop.speed at 0 until a
        // key or a tap dismisses it.
        showStart = true;
        playerFrame = 0;
        playerVisible = true;
        showScore = true;
        resumePending = false;
        // reset reads the sizes of playerSprite, leftCarSprite and targetSprite below, so it needs
        // createSprites to have run first.
        gameLoop.reset();
        gameLoop.restart();
        targetActive = true;
        rightHit = false;
        whiteHit = false;
        obstacleHit = false;
        leftObstacleHit = false;
        leftActive = true;
        enemyActive = true;
        frameTick = 0;
        playerVisible = true;
        damaged = false;
        menuIndex = 1;
        // Health starts at half the screen width and is split into five segments. On a 240-wide
        // screen that gives 120 health and 24-pixel segments. Each damaging collision costs 3, so
        // 40 damaging calls empty the bar.
        health_count = (2 * screenWidth) / 4;
        healthSegment = (health_count / 5);
        healthBarWidth = (2 * screenWidth) / 4;
        state = stateGame;
        targetSprite.setVisible(true);
        targetVisible = true;
        GameLoop.speed = 0;

        // The timer is created and scheduled only on the first reset: the first run after 100 ms,
        // then every 90 ms. Later resets reuse it.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 100L, 90L);
        }

        // On a 240x320 screen with a 33x50 car frame, the player starts at x = 90 + 5 = 95 and y =
        // 320 - 15 - 150 = 155.
        playerX = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        playerY = screenHeight - bottomMargin - (3 * playerSprite.getHeight());
        playerSprite.getWidth();
        playerSprite.getHeight();

        // left car
        leftCarX = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        // The left car starts in the player's lane, three of its heights above the top edge.
        leftCarY = 0 - (3 * (leftCarSprite.getHeight()));

        //white car
        whiteCarX = screenWidth - (3 * (leftCarSprite.getWidth()));
        // The white car starts three car widths in from the right edge, one height above the top.
        whiteCarY = 0 - (leftCarSprite.getHeight());

        //target car
        spawnX1 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY1 = 0 - (2 * (targetSprite.getHeight()));
        spawnX3 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY3 = 0 - (2 * (targetSprite.getHeight()));
        spawnX4 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY4 = 0 - (2 * (targetSprite.getHeight()));
        spawnX2 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY2 = 0 - (2 * (targetSprite.getHeight()));
        spawnX5 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY5 = 0 - (2 * (targetSprite.getHeight()));
        spawnX6 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY6 = 0 - (2 * (targetSprite.getHeight()));
        spawnX7 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY7 = 0 - (2 * (targetSprite.getHeight()));
        spawnX8 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY8 = 0 - (2 * (targetSprite.getHeight()));
        spawnX9 = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
        spawnY9 = 0 - (2 * (targetSprite.getHeight()));

        //explosion
        explosionX = playerX - (screenWidth / 15);
        explosionY = playerY - (targetSprite.getHeight());

        // Reset all the obstacles and enemies.
        for (int i = 0; i < obstacle_count; ++i) {
            obstacles[i].reset();
            obstacles[i].respawn();
        }
        for (int i = 0; i < enemy_count; ++i) {
            enemies[i].reset();
            enemies[i].respawn();
        }

    }

    
    /**
     * Stops the game while the canvas is hidden.
     */
    protected final void hideNotify() {
        super.hideNotify();
        // The game stops while the canvas is hidden. The next paint sets gameRunning true again if
        // no message, pause, loss or win blocks it.
        gameRunning = false;
        menuIndex = 1;
    }

    protected final void showNotify() {
        super.hideNotify();
        gameRunning = true;
        // menuIndex returns to the play entry, so no ad bar stays highlighted.
        menuIndex = 1;
    }

    
    private void loadSparkleImage() {
        try {
            // Three frames, each 0.4167 of the width. A 240x320 screen gives 100-pixel frames, a
            // 300-pixel strip and a height of 97.
            int frameWidth = (int) (screenWidth * 0.4166666666666667);
            int width = frameWidth * 3;
            int height = (int) (screenHeight * 0.303125);

            sparkle_image = ImageLoader.scale(Image.createImage("/res/item/sparkle.png"), width, height);
        } catch (Exception ex) {
        }
    }

    private void loadRollingImage() {
        try {
            // Ten frames, each an eighth of the width: 30-pixel frames in a 300 by 50 strip on a
            // 240x320 screen.
            int frameWidth = (int) (0.125 * screenWidth);
            int width = frameWidth * 10;
            int height = (int) (screenHeight * 0.15625);
            rolling = ImageLoader.scale(Image.createImage("/res/item/car-rolling.png"), width, height);
        } catch (Exception ex) {
        }
    }

    private void loadTargetCarImage() {
        try {
            // Four frames, each an eighth of the width: a 120 by 62 strip on a 240x320 screen. The
            // target windows use frames 0 to 2.
            int frameWidth = (int) (0.125 * screenWidth);
            int width = frameWidth * 4;
            int height = (int) (screenHeight * 0.19375);
            target_car = ImageLoader.scale(Image.createImage("/res/item/TargetCar.png"), width, height);

        } catch (Exception ex) {
        }
    }

    private void loadCarImage() {
        try {
            // Three frames, each 0.1375 of the width: 33-pixel frames in a 99 by 50 strip on a
            // 240x320 screen.
            int frameWidth = (int) (0.1375 * screenWidth);
            int width = frameWidth * 3;
            int height = (int) (screenHeight * 0.15625);
            carImage = ImageLoader.scale(Image.createImage("/res/item/car.png"), width, height);
        } catch (Exception ex) {

        }
    }

    private void loadSmokeImage() {
        try {
            // Four frames, each an eighth of the width: a 120 by 60 strip on a 240x320 screen.
            int frameWidth = (int) (0.125 * screenWidth);
            int width = frameWidth * 4;
            int height = (int) (screenHeight * 0.1875);
            smokeImage = ImageLoader.scale(Image.createImage("/res/item/smoke.png"), width, height);
        } catch (Exception ex) {
        }
    }

    private void loadSmoke1Image() {
        try {
            // Five frames, each about a fifth of the width: 50-pixel frames in a 250 by 100 strip
            // on a 240x320 screen.
            int frameWidth = (int) (0.20833333333333337 * screenWidth);
            int width = frameWidth * 5;
            int height = (int) (screenHeight * 0.3125);
            smoke1 = ImageLoader.scale(Image.createImage("/res/item/smoke1.png"), width, height);
        } catch (Exception ex) {
        }
    }

    private void createSprites() {
        System.out.println("createspritecalled");
        // Sprite requires the image width to be a whole multiple of the frame width. That holds
        // when the scaled strip has the width its load helper asked for, which is a whole number
        // of frames.
        playerSprite = new Sprite(carImage, carImage.getWidth() / 3, carImage.getHeight());
        playerSprite.setFrameSequence(frameset1);
        secondCarSprite = new Sprite(carImage, carImage.getWidth() / 3, carImage.getHeight());
        secondCarSprite.setFrameSequence(frameset1);
        sparkleSprite = new Sprite(sparkle_image, sparkle_image.getWidth() / 3, sparkle_image.getHeight());
        sparkleSprite.setFrameSequence(frameset1);
        // The left and white cars use single-frame images, so they have no frame sequence.
        leftCarSprite = new Sprite(whiteCar);
        whiteCarSprite = new Sprite(whiteCar1);
        // sprites of the target car
        targetSprite = new Sprite(target_car, target_car.getWidth() / 4, target_car.getHeight());
        new Sprite(target_car, target_car.getWidth() / 4, target_car.getHeight());
        new Sprite(target_car, target_car.getWidth() / 4, target_car.getHeight());
        //explosion sprite
        crashSprite = new Sprite(smoke1, smoke1.getWidth() / 5, smoke1.getHeight());
        crashSprite.setFrameSequence(frameset0);
        smokeSprite = new Sprite(smokeImage, smokeImage.getWidth() / 4, smokeImage.getHeight());
        // The explosion shown on a target hit uses the ten-frame rolling strip.
        explosionSprite = new Sprite(rolling, rolling.getWidth() / 10, rolling.getHeight());
        explosionSprite.setFrameSequence(frameset2);

        // Size each obstacle and enemy to its image.
        for (int i = 0; i < obstacle_count; ++i) {
            obstacles[i].setSize(obstacle.getWidth(), obstacle.getHeight());
        }
        for (int i = 0; i < enemy_count; ++i) {
            enemies[i].setSize(birdImage.getWidth(), birdImage.getHeight());
        }
    }

    
    /**
     * Pauses and opens an advertisement link in the platform browser.
     */
    private void openBottomLink() {
        try {
            // pauseShown makes the next paint show the pause image and stop the game. An exception
            // from platformRequest is ignored, so the canvas stays as it was.
            pauseShown = true;
            midlet.platformRequest(Layout.bottomLink);
        } catch (Exception e) {
        }
    }

    /**
     * Pauses and opens an advertisement link in the platform browser.
     */
    private void openTopLink() {
        // Unlike openBottomLink, this also stops the game itself. keyPressed stops the game before
        // calling either helper.
        gameRunning = false;
        pauseShown = true;
        try {
            midlet.platformRequest(Layout.topLink);
        } catch (Exception e) {
        }
    }

    /**
     * Draws the screen and also advances the round, so its steps run in order: orientation check,
     * background, start or ready message, pause, loss or win images, then, only while running,
     * player movement, collision checks by window, traffic drawing by window, controls, score, hit
     * explosion, health bar and sprite visibility. The ad bars and the corner image come last, in
     * every state. A change in any step can shift the result of the steps after it in the same
     * paint.
     */
    public final void paint(final Graphics g) {
      
        // While the size differs from Screen, this screen replaces the game and key input is
        // ignored.
        if (!this.orientationSupported) {
            RaceCanvas.gameRunning = false;
            final int w = this.getWidth();
            final int h = this.getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, w, h);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", w / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", w / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", w / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", w / 2, 115, Graphics.HCENTER | Graphics.TOP);
            return;
        }
        // The background fill and the first GameLoop draw happen before the state check, so they
        // run in any state.
        g.setColor(255, 255, 255); // white screen  when activating game
        g.fillRect(0, 0, screenWidth, screenHeight);
        this.gameLoop.draw(g);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        if (state == stateGame) {
            this.gameLoop.draw(g);
            // While the start message is up, the game stays stopped. Once it is gone,
            // GameLoop.speed goes back to 8 on every paint, and later steps in the same paint may
            // set it to 0 again.
            if (showStart) {
                if (RaceCanvas.showStart) {
                    g.setColor(255, 0, 0);
                    g.drawString("Touch or press ok ", screenWidth / 2, 50 - (Layout.adOffset) + message2.getHeight(), Graphics.HCENTER | Graphics.TOP);
                    g.drawString(" to continue", screenWidth / 2, 50 - (Layout.adOffset) + message2.getHeight() + font.getHeight(), Graphics.HCENTER | Graphics.TOP);

                }
                showReady = false;
                RaceCanvas.gameRunning = false;
                GameLoop.speed = 0;
                g.drawImage(message1, screenWidth / 6, 50 - (Layout.adOffset), Graphics.TOP | Graphics.LEFT);
                g.drawImage(message2, screenWidth / 6, screenHeight / 3 + message2.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else {
                GameLoop.speed = 8;
            }
            // The ready image shows until tickReady has been called 15 times after the start
            // message was dismissed.
            if (showReady) {
                g.drawImage(gameReadyImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // The pause image outranks everything except a win. The else branch is the only place
            // where paint starts the game, and only when no message, pause, loss or win is
            // showing.
            if (pauseShown && !RaceCanvas.gameWon) {
                RaceCanvas.gameRunning = false;
                RaceCanvas.resumePending = false;
                g.drawImage(gamePauseImage, screenWidth / 2, screenHeight / 2 - (gamePauseImage.getHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
            } else if (!pauseShown && !RaceCanvas.gameWon && !RaceCanvas.gameOver && !RaceCanvas.showStart && !showReady) {
                RaceCanvas.gameRunning = true;
            }
            // The loss and win checks come after the pause branch, so either one stops the game
            // even if that branch just started it.
            if (RaceCanvas.gameOver) {
                g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
                RaceCanvas.gameRunning = false;
                GameLoop.speed = 0;
            }
            if (RaceCanvas.gameWon) {
                g.drawImage(winImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                RaceCanvas.gameRunning = false;
                GameLoop.speed = 0;
            }
            // The rest of the round runs only while gameRunning is still true after the checks
            // above.
            if (RaceCanvas.gameRunning) {
                showReady = false;
                final Graphics g8 = g;
                final RaceCanvas canvas8 = this;
                if (RaceCanvas.gameRunning && RaceCanvas.playerVisible) {
                    canvas8.playerSprite.setFrame(canvas8.playerFrame);
                    canvas8.playerSprite.setPosition(canvas8.playerX, canvas8.playerY);
                    canvas8.playerSprite.paint(g8);

                }
                // Moving left paints the player at its old position first and then steps it, so
                // the new position shows on the next paint.
                if (RaceCanvas.moveLeft && GameLoop.speed > 0) {
                    canvas8.playerFrame = 2;
                    canvas8.playerSprite.setFrame(canvas8.playerFrame);
                    canvas8.movePlayer();
                }
                // Moving right paints the sprite a second time at the old position, in frame 1,
                // before stepping it.
                if (RaceCanvas.moveRight && GameLoop.speed > 0) {
                    canvas8.playerFrame = 1;
                    canvas8.playerSprite.setFrame(canvas8.playerFrame);
                    canvas8.playerSprite.setPosition(canvas8.playerX, canvas8.playerY);
                    canvas8.playerSprite.paint(g8);
                    canvas8.movePlayer();

                }
                if (gameOver || gameWon) {
                    playerVisible = false;

                } else {
                    playerVisible = true;
                }

                // Collision checks run first, by frameTick window, against positions from the
                // previous paint's drawing. Bounds are strict, so on a tick that equals a bound,
                // such as 300, no window runs. The windows match the drawing windows further down.
                if (canvas8.frameTick > 0 && canvas8.frameTick < 300) {
                    canvas8.collideEnemies(g8);
                    canvas8.collideLeftCar(g8);
                    canvas8.collideRightCar(g8);
                }

                if (canvas8.frameTick > 300 && canvas8.frameTick < 600) {
                    final RaceCanvas canvas9 = canvas8;
                    // Sprite.collidesWith finds nothing while either sprite is hidden.
                    // targetSprite is hidden on every paint in which hitFlag is set, and shown
                    // again when the hit's explosion ends. The true argument makes the check
                    // compare opaque pixels of the current frames.
                    if (canvas8.playerSprite.collidesWith(canvas9.targetSprite, true)) {
                        canvas9.hitFlag = true;
                        canvas9.hitCount++;
                    }
                }
                // The white car window: the player against the obstacles and the white car, and
                // the white car against the first obstacle.
                if (canvas8.frameTick > 600 && canvas8.frameTick < 900) {
                    canvas8.collideObstacles(g8);
                    canvas8.collideWhiteCar(g8);
                    canvas8.collideWhiteObstacle(g8);


                }
                // The target here is the one that drawTargetCarLane paints at spawnX3 and spawnY3.
                if (canvas8.frameTick > 900 && canvas8.frameTick < 1300) {
                    canvas8.collideTargetCar(g8);
                }

                // left car and obstacle
                if (canvas8.frameTick > 1300 && canvas8.frameTick < 1800) {
                    canvas8.collideLeftCar(g8);
                    canvas8.collideObstacles(g8);
                    canvas8.collideLeftObstacle(g8);

                }
                if (canvas8.frameTick > 1800 && canvas8.frameTick < 2000) {
                    final Graphics g10 = g8;
                    final RaceCanvas canvas10 = canvas8;
                    // The target in this window is drawn at spawnX4. The crash sprite is placed
                    // one target height above spawnX4 and spawnY4.
                    if (canvas8.playerSprite.collidesWith(canvas10.targetSprite, true)) {
                        canvas10.hitFlag = true;
                        canvas10.hitCount++;
                        canvas10.crashX = canvas10.spawnX4;
                        canvas10.crashY = canvas10.spawnY4 - canvas10.targetSprite.getHeight();
                        canvas10.crashSprite.setPosition(canvas10.crashX, canvas10.crashY);
                        canvas10.crashSprite.paint(g10);
                    }
                }

                if (canvas8.frameTick > 2000 && canvas8.frameTick < 2300) {
                    canvas8.collideObstacles(g8);
                    canvas8.collideWhiteCar(g8);
                    canvas8.collideWhiteObstacle(g8);


                }

                if (canvas8.frameTick > 2300 && canvas8.frameTick < 2600) {
                    final RaceCanvas canvas11 = canvas8;
                    if (canvas8.playerSprite.collidesWith(canvas11.targetSprite, true)) {
                        canvas11.hitFlag = true;
                        canvas11.hitCount++;
                    }
                }
                // Only the enemies are checked in this window, with no traffic cars.
                if (canvas8.frameTick > 2600 && canvas8.frameTick < 2900) {
                    canvas8.collideEnemies(g8);
                }

                if (canvas8.frameTick > 2900 && canvas8.frameTick < 3200) {
                    final Graphics g9 = g8;
                    final RaceCanvas canvas9 = canvas8;
                    if (canvas8.playerSprite.collidesWith(canvas9.targetSprite, true)) {
                        canvas9.hitFlag = true;
                        canvas9.hitCount++;
                        canvas9.crashX = canvas9.spawnX3;
                        canvas9.crashY = canvas9.spawnY3 - canvas9.targetSprite.getHeight();
                        canvas9.crashSprite.setPosition(canvas9.crashX, canvas9.crashY);
                        canvas9.crashSprite.paint(g9);
                    }
                }

                if (canvas8.frameTick > 3200 && canvas8.frameTick < 3500) {
                    canvas8.collideObstacles(g8);
                }
                if (canvas8.frameTick > 3500 && canvas8.frameTick < 3800) {
                    final Graphics g9 = g8;
                    final RaceCanvas canvas9 = canvas8;
                    if (canvas8.playerSprite.collidesWith(canvas9.targetSprite, true)) {
                        canvas9.hitFlag = true;
                        canvas9.hitCount++;
                        canvas9.crashX = canvas9.spawnX4;
                        canvas9.crashY = canvas9.spawnY4 - canvas9.targetSprite.getHeight();
                        canvas9.crashSprite.setPosition(canvas9.crashX, canvas9.crashY);
                        canvas9.crashSprite.paint(g9);
                    }
                }
                if (canvas8.frameTick > 3800 && canvas8.frameTick < 4100) {
                    canvas8.collideEnemies(g8);
                }
                if (canvas8.frameTick > 4100 && canvas8.frameTick < 4300) {
                    final RaceCanvas canvas10 = canvas8;
                    if (canvas8.playerSprite.collidesWith(canvas10.targetSprite, true)) {
                        canvas10.hitFlag = true;
                        canvas10.hitCount++;
                    }
                }

                if (canvas8.frameTick > 4300 && canvas8.frameTick < 4800) {
                    canvas8.collideLeftCar(g8);
                    canvas8.collideObstacles(g8);
                    canvas8.collideLeftObstacle(g8);

                }
                if (canvas8.frameTick > 4800 && canvas8.frameTick < 5000) {
                    final Graphics g9 = g8;
                    final RaceCanvas canvas9 = canvas8;
                    if (canvas8.playerSprite.collidesWith(canvas9.targetSprite, true)) {
                        canvas9.hitFlag = true;
                        canvas9.hitCount++;
                        canvas9.crashX = canvas9.spawnX3;
                        canvas9.crashY = canvas9.spawnY3 - canvas9.targetSprite.getHeight();
                        canvas9.crashSprite.setPosition(canvas9.crashX, canvas9.crashY);
                        canvas9.crashSprite.paint(g9);

                    }
                }
                if (canvas8.frameTick > 5000 && canvas8.frameTick < 5200) {
                    canvas8.collideEnemies(g8);
                    canvas8.collideLeftCar(g8);
                    canvas8.collideRightCar(g8);

                }
                if (canvas8.frameTick > 5200 && canvas8.frameTick < 5500) {
                    final Graphics g9 = g8;
                    final RaceCanvas canvas9 = canvas8;
                    if (canvas8.playerSprite.collidesWith(canvas9.targetSprite, true)) {
                        canvas9.hitFlag = true;
                        canvas9.hitCount++;
                        canvas9.crashX = canvas9.spawnX4;
                        canvas9.crashY = canvas9.spawnY4 - canvas9.targetSprite.getHeight();
                        canvas9.crashSprite.setPosition(canvas9.crashX, canvas9.crashY);
                        canvas9.crashSprite.paint(g9);

                    }
                }

                if (canvas8.frameTick > 5500 && canvas8.frameTick < 5800) {
                    canvas8.collideObstacles(g8);
                    canvas8.collideWhiteCar(g8);
                    canvas8.collideWhiteObstacle(g8);

                }
                if (canvas8.frameTick > 5800 && canvas8.frameTick < 6000) {
                    canvas8.collideTargetCar(g8);
                }


                // With the game halted, the held-direction flags are dropped, so movement needs a
                // fresh press once speed returns.
                if (GameLoop.speed == 0) {
                    RaceCanvas.moveLeft = false;
                    RaceCanvas.moveRight = false;
                }
                if (RaceCanvas.gameOver || RaceCanvas.gameWon) {
                    GameLoop.speed = 0;
                }
                final Graphics g13 = g8;
                final RaceCanvas canvas13 = canvas8;
                // frameTick advances once per running paint while scrolling, so the round's length
                // is counted in paints, not time. drawHealthBar ends the round once frameTick
                // passes 5500.
                if (RaceCanvas.gameRunning && RaceCanvas.scrolling) {
                    ++canvas13.frameTick;
                }

                // Drawing and moving traffic uses the same windows as the collision checks. The
                // windows form an else-if chain, so at most one runs per paint, and none runs on a
                // bound tick.
                if (canvas13.frameTick > 0 && canvas13.frameTick < 300) {
                    canvas13.drawLeftCarLane(g13);
                    canvas13.moveLeftCarY();
                    canvas13.drawEnemies(g13);

                } else if (canvas13.frameTick > 300 && canvas13.frameTick < 600) {
                    final Graphics g14= g13;
                    final RaceCanvas canvas14 = canvas13;
                    if (RaceCanvas.gameRunning && canvas14.targetActive) {
                        canvas14.targetSprite.setFrame(0);
                        canvas14.targetSprite.setPosition(canvas14.spawnX1, canvas14.spawnY1);
                        canvas14.targetSprite.paint(g14);
                    }
                    if (RaceCanvas.gameOver) {
                        canvas14.targetActive = false;
                    } else {
                        canvas14.targetActive = true;
                    }
                    System.out.println("y123:" + canvas13.spawnY1);
                    final RaceCanvas canvas15 = canvas13;
                    if (canvas13.spawnY1 < canvas15.screenHeight) {
                        canvas15.spawnY1 += 5;

                    }
                    // playerSprite is shown again while this target is still above the bottom edge
                    // plus one target height.
                    if (canvas15.spawnY1 < canvas15.screenHeight + canvas15.targetSprite.getHeight()) {
                        canvas15.playerSprite.setVisible(true);
                    }
                } else if (canvas13.frameTick > 600 && canvas13.frameTick < 900) {
                    if (RaceCanvas.gameRunning) {
                        canvas13.drawWhiteCarLane(g13);
                    }
                    canvas13.moveWhiteCarY();
                    canvas13.drawObstacles(g13);

                } else if (canvas13.frameTick > 900 && canvas13.frameTick < 1300) {
                    if (RaceCanvas.gameRunning) {
                        canvas13.drawTargetCarLane(g13);
                    }
                    canvas13.moveTargetCarY();


                } else if (canvas13.frameTick > 1300 && canvas13.frameTick < 1800) {
                    if (RaceCanvas.gameRunning) {
                        canvas13.drawLeftCarLane(g13);
                        canvas13.moveLeftCarY();
                        canvas13.drawObstacles(g13);
                    }

                } else if (canvas13.frameTick > 1800 && canvas13.frameTick < 2000) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        canvas13.targetSprite.setFrame(2);
                        canvas14.targetSprite.setPosition(canvas14.spawnX4, canvas14.spawnY4);
                        canvas14.targetSprite.paint(g14);
                    }
                    final RaceCanvas canvas15 = canvas13;
                    if (canvas13.spawnY4 < canvas15.screenHeight) {
                        canvas15.spawnY4 += 5;

                    }

                } else if (canvas13.frameTick > 2000 && canvas13.frameTick < 2300) {
                    canvas13.drawWhiteCarLane(g13);
                    canvas13.moveWhiteCarY();
                    canvas13.drawObstacles(g13);

                } else if (canvas13.frameTick > 2300 && canvas13.frameTick < 2600) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        if (RaceCanvas.gameRunning && canvas14.targetActive) {
                            canvas14.targetSprite.setFrame(0);
                            canvas14.targetSprite.setPosition(canvas14.spawnX2, canvas14.spawnY2);
                            canvas14.targetSprite.paint(g14);
                        }
                        if (RaceCanvas.gameOver) {
                            canvas14.targetActive = false;
                        } else {
                            canvas14.targetActive = true;
                        }
                        System.out.println("y123:" + canvas13.spawnY1);
                        final RaceCanvas canvas15 = canvas13;
                        if (canvas13.spawnY2 < canvas15.screenHeight) {
                            canvas15.spawnY2 += 5;

                        }
                        if (canvas15.spawnY2 < canvas15.screenHeight + canvas15.targetSprite.getHeight()) {
                            canvas15.playerSprite.setVisible(true);
                        }

                    }


                } else if (canvas13.frameTick > 2600 && canvas13.frameTick < 2900) {
                    canvas13.drawEnemies(g13);
                } else if (canvas13.frameTick > 2900 && canvas13.frameTick < 3200) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        if (RaceCanvas.gameRunning && RaceCanvas.targetVisible) {
                            canvas14.targetSprite.setFrame(1);
                            canvas14.targetSprite.setPosition(canvas14.spawnX5, canvas14.spawnY5);
                            canvas14.targetSprite.paint(g14);
                        }
                        if (RaceCanvas.gameOver) {
                            targetVisible = false;
                        } else {
                            targetVisible = true;
                        }
                        final RaceCanvas canvas15 = canvas13;
                        if (canvas13.spawnY5 < canvas15.screenHeight) {
                            canvas15.spawnY5 += 5;

                        }
                    }
                } else if (canvas13.frameTick > 3200 && canvas13.frameTick < 3500) {
                    canvas13.drawObstacles(g13);

                } else if (canvas13.frameTick > 3500 && canvas13.frameTick < 3800) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        canvas13.targetSprite.setFrame(2);
                        canvas14.targetSprite.setPosition(canvas14.spawnX6, canvas14.spawnY6);
                        canvas14.targetSprite.paint(g14);
                        final RaceCanvas canvas15 = canvas13;
                        if (canvas13.spawnY6 < canvas15.screenHeight) {
                            canvas15.spawnY6 += 5;

                        }

                    }

                } else if (canvas13.frameTick > 3800 && canvas13.frameTick < 4100) {
                    canvas13.drawEnemies(g13);

                } else if (canvas13.frameTick > 4100 && canvas13.frameTick < 4300) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        if (RaceCanvas.gameRunning && canvas14.targetActive) {
                            canvas14.targetSprite.setFrame(0);
                            canvas14.targetSprite.setPosition(canvas14.spawnX7, canvas14.spawnY7);
                            canvas14.targetSprite.paint(g14);
                        }
                        if (RaceCanvas.gameOver) {
                            canvas14.targetActive = false;
                        } else {
                            canvas14.targetActive = true;
                        }
                        final RaceCanvas canvas15 = canvas13;
                        if (canvas13.spawnY7 < canvas15.screenHeight) {
                            canvas15.spawnY7 += 5;

                        }
                        if (canvas15.spawnY7 < canvas15.screenHeight + canvas15.targetSprite.getHeight()) {
                            canvas15.playerSprite.setVisible(true);
                        }
                    }

                } else if (canvas13.frameTick > 4300 && canvas13.frameTick < 4800) {
                    canvas13.drawLeftCarLane(g13);
                    canvas13.moveLeftCarY();
                    canvas13.drawObstacles(g13);

                } else if (canvas13.frameTick > 4800 && canvas13.frameTick < 5000) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        if (RaceCanvas.gameRunning && RaceCanvas.targetVisible) {
                            canvas14.targetSprite.setFrame(1);
                            canvas14.targetSprite.setPosition(canvas14.spawnX8, canvas14.spawnY8);
                            canvas14.targetSprite.paint(g14);
                        }
                        if (RaceCanvas.gameOver) {
                            targetVisible = false;
                        } else {
                            targetVisible = true;
                        }
                        System.out.println("y123:" + canvas13.spawnY1);
                        final RaceCanvas canvas15 = canvas13;
                        if (canvas13.spawnY8 < canvas15.screenHeight) {
                            canvas15.spawnY8 += 5;

                        }
                    }
                } else if (canvas13.frameTick > 5000 && canvas13.frameTick < 5200) {
                    canvas13.drawEnemies(g13);
                    canvas13.drawLeftCarLane(g13);
                    canvas13.moveLeftCarY();
                } else if (canvas13.frameTick > 5200 && canvas13.frameTick < 5500) {
                    if (RaceCanvas.gameRunning) {
                        final Graphics g14= g13;
                        final RaceCanvas canvas14 = canvas13;
                        canvas13.targetSprite.setFrame(2);
                        canvas14.targetSprite.setPosition(canvas14.spawnX9, canvas14.spawnY9);
                        canvas14.targetSprite.paint(g14);
                        final RaceCanvas canvas15 = canvas13;
                        if (canvas13.spawnY9 < canvas15.screenHeight) {
                            canvas15.spawnY9 += 5;

                        }

                    }

                } else if (canvas13.frameTick > 5500 && canvas13.frameTick < 5800) {
                    canvas13.drawObstacles(g13);
                    canvas13.drawWhiteCarLane(g13);
                    canvas13.moveWhiteCarY();
                } else if (canvas13.frameTick > 5800 && canvas13.frameTick < 6000) {
                    if (RaceCanvas.gameRunning) {
                        canvas13.drawTargetCarLane(g13);
                        canvas13.moveTargetCarY();
                    }
                } else if (RaceCanvas.gameOver || RaceCanvas.gameWon) {
                    RaceCanvas.scrolling = false;
                }

                // The buttons sit just above the bottom ad bar, at the left and right edges.
                // pointerPressed and pointerReleased test the same areas.
                if (canvas8.controlsVisible == 1) {
                    final Graphics g16 = g8;
                    final RaceCanvas canvas16 = canvas8;
                    if (RaceCanvas.gameRunning) {
                        g16.drawImage(leftButton, 0, canvas16.screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset - leftButton.getHeight(), Graphics.TOP | Graphics.LEFT);
                        final Graphics g17 = g16;
                        final RaceCanvas canvas17 = canvas16;
                        g17.drawImage(rightButton, canvas17.screenWidth - rightButton.getWidth(), canvas17.screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset - rightButton.getHeight(), Graphics.TOP | Graphics.LEFT);
                    }
                }
                // The score is drawn at the left, just below the height of the bottom ad image.
                if (RaceCanvas.showScore && !RaceCanvas.gameOver && !RaceCanvas.gameWon) {
                    final Graphics g18 = g8;
                    final RaceCanvas canvas18 = canvas8;
                    g18.setFont(canvas18.font);
                    g18.setColor(255, 0, 0);
                    g18.drawString("Target :" + canvas18.hitCount + "", 0, Layout.bottomAd.getHeight(), Graphics.TOP | Graphics.LEFT);
                }

                // A hit lasts until its explosion has drifted above the top, which the previous
                // paint's win check has already seen. Then the target shows again and the
                // explosion starts over for the next hit.
                if (canvas8.hitFlag && canvas8.explosionY < 0) {
                    canvas8.hitFlag = false;
                    canvas8.targetSprite.setVisible(true);
                    canvas8.explosionY = canvas8.playerY - (canvas8.targetSprite.getHeight());
                }
                // While a hit lasts, this block repositions and paints the explosion on every
                // running paint.
                if (canvas8.hitFlag) {
                    GameLoop.speed = 0;
                    canvas8.targetSprite.setVisible(false);
                    final Graphics g20 = g8;
                    final RaceCanvas canvas21 = canvas8;
                    canvas8.explosionSprite.setPosition(canvas21.explosionX, canvas21.explosionY);
                    canvas21.explosionSprite.paint(g20);
                    // While explosionY is above 0 and above the bottom edge plus the sprite
                    // height, it gains 5 and then loses 8, a net rise of 3 per paint. At or below
                    // 0 it rises by 8. With the reset numbers, 93 reaches 0 after 31 paints and -8
                    // one paint later.
                    if (canvas21.explosionY > 0 && canvas21.explosionY < canvas21.screenHeight + canvas21.explosionSprite.getHeight()) {
                        canvas21.explosionY += 5;
                    }
                    canvas8.explosionY = canvas8.explosionY - 3;
                    canvas8.explosionY = canvas8.explosionY - 5;
                }
                // drawHealthBar runs after all drawing and may end the round. The win check inside
                // it sees the explosionY left by the step above.
                canvas8.drawHealthBar(g8);
                // Several checks below set the same sprite's visibility. For each sprite, the last
                // check in this sequence decides what the next paint shows.
                if (RaceCanvas.enemyHit) {
                    canvas8.leftCarSprite.setVisible(false);
                } else {
                    canvas8.leftCarSprite.setVisible(true);
                }
                if (RaceCanvas.rightHit) {
                    canvas8.enemies[0].sprite.setVisible(false);
                } else {
                    canvas8.enemies[0].sprite.setVisible(true);
                }

                if (RaceCanvas.whiteHit) {
                    canvas8.whiteCarSprite.setVisible(false);
                } else {
                    canvas8.whiteCarSprite.setVisible(true);
                }
                if (RaceCanvas.obstacleHit) {
                    canvas8.obstacles[0].sprite.setVisible(false);
                } else {
                    canvas8.obstacles[0].sprite.setVisible(true);
                }
                if (RaceCanvas.leftObstacleHit) {
                    canvas8.leftCarSprite.setVisible(false);
                    canvas8.crashSprite.setVisible(false);
                } else {
                    canvas8.leftCarSprite.setVisible(true);
                }
                canvas8.crashSprite.setVisible(true);
                if (canvas8.obstacleHidden) {
                    canvas8.obstacles[0].sprite.setVisible(false);
                } else {
                    canvas8.obstacles[0].sprite.setVisible(true);
                }

                // enemies[0] is hidden only while it overlaps the player and its sprite is wider
                // than half the screen. Otherwise this last check shows it.
                if (canvas8.playerSprite.collidesWith(canvas8.enemies[0].sprite, true) && canvas8.enemies[0].sprite.getWidth() > canvas8.screenWidth / 2) {
                    canvas8.enemies[0].sprite.setVisible(false);

                } else {
                    canvas8.enemies[0].sprite.setVisible(true);
                }
            }
        }

        // The ad bars and the menu highlight are drawn in every state, over the game. The try
        // stops an exception here from skipping the corner image below.
        try {
            // Selecting index 0 draws a two-pixel bar along the bottom edge of the top ad.
            if (menuIndex == 0) {
                g.setColor(0Xf6ea2e);
                g.fillRect(0, 50 - (Layout.adOffset), Layout.bottomAd.getWidth(), 2);
            }
            // Selecting playIndex + 1 fills a top-ad-sized rectangle starting two pixels above the
            // bottom ad bar.
            if (menuIndex == playIndex + 1) {
                g.setColor(0Xf6ea2e);
                g.fillRect(0, screenHeight - 50 - 2 + (Layout.adOffset), Layout.topAd.getWidth(), Layout.topAd.getHeight());
            }
            if (buttonEnabled[0]) {
                // Anchored at its bottom, so the top ad ends at y = 50 - adOffset.
                g.drawImage(Layout.topAd, 0, 50 - (Layout.adOffset), Graphics.BOTTOM | Graphics.LEFT);
            }
            if (buttonEnabled[1]) {
                g.drawImage(Layout.bottomAd, 0, screenHeight - 50 + Layout.adOffset, Graphics.TOP | Graphics.LEFT);
            }
        } catch (final Exception exc2) {
        }

        // The corner image sits in the bottom-right corner. pointerPressed treats a tap on it as a
        // return to the menu.
        g.drawImage(ImageLoader.adImage, screenWidth - ImageLoader.adImage.getWidth(), screenHeight - ImageLoader.adImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }


    /**
     * Draws the obstacles.
     *
     * @param g the graphics context used in drawing the obstacles
     */
    private void drawObstacles(final Graphics g) {
        if (RaceCanvas.gameRunning) {
            for (int i = 0; i < obstacle_count; ++i) {
                obstacles[i].draw(g);
            }
        }
    }

    /**
     * Draws the target car.
     */
    private void drawTargetCarLane(final Graphics g) {
        // This lane always uses frame 1 and the spawnX3 and spawnY3 pair, which moveTargetCarY
        // advances. targetVisible is updated after painting, so a game over hides the target from
        // the next paint on.
        if (RaceCanvas.gameRunning && RaceCanvas.targetVisible) {
            targetSprite.setFrame(1);
            targetSprite.setPosition(spawnX3, spawnY3);
            targetSprite.paint(g);
        }
        if (RaceCanvas.gameOver) {
            RaceCanvas.targetVisible = false;
        } else {
            RaceCanvas.targetVisible = true;
        }
    }

    /**
     * Draws the enemies.
     */
    private void drawEnemies(final Graphics g) {
        if (RaceCanvas.gameRunning) {
            for (int i = 0; i < enemy_count; ++i) {
                enemies[i].draw(g);
            }
        }
    }

    /**
     * Moves the player car left or right.
     */
    private void movePlayer() {
        // Each call steps a twelfth of the width's half, W/24: 10 pixels on a 240-wide screen.
        // With a 33-pixel car, moving right stops once playerX reaches 240 - 16 - 48 = 176, and
        // moving left stops at 11 + 20 = 31 or less. moveLeft wins if both flags are set.
        if (!moveLeft) {
            if (moveRight && playerX < screenWidth - (playerSprite.getWidth() / 2) - (screenWidth/ 5)) {
                if (moveRight && GameLoop.speed > 0) {
                    playerX += (screenWidth / 24);
                }
            }
        } else if (playerX > 0 + (playerSprite.getWidth() / 3) +(screenWidth / 12)) {
            if (moveLeft && GameLoop.speed > 0) {
                playerX -= (screenWidth/24);
            }
        }
    }

    /**
     * Draws the left car sprite and moves it down.
     *
     * @param g the graphics context used in drawing the car
     */
    private void drawLeftCarLane(final Graphics g) {
        // This method moves the car itself, so windows that also call moveLeftCarY move it twice
        // per paint. leftCarVisible is updated after painting, so a change takes effect on the
        // next paint.
        if (RaceCanvas.gameRunning && leftCarVisible) {
            leftCarSprite.setPosition(leftCarX, leftCarY);
            leftCarSprite.paint(g);
            moveLeftCarY();
        }
        if (RaceCanvas.gameOver || RaceCanvas.gameWon) {
            leftCarVisible = false;
        } else {
            leftCarVisible = true;
        }
    }

    /**
     * Draws the white car sprite and moves it down.
     *
     * @param g The graphics context used in Drawing the car
     */
    private void drawWhiteCarLane(final Graphics g) {
        // This method moves the car itself, so windows that also call moveWhiteCarY move it twice
        // per paint.
        if (RaceCanvas.gameRunning && whiteActive) {
            whiteCarSprite.setPosition(whiteCarX, whiteCarY);
            whiteCarSprite.paint(g);
            moveWhiteCarY();

        }
        if (RaceCanvas.gameOver || RaceCanvas.gameWon) {
            whiteActive = false;
        } else {
            whiteActive = true;
        }


    }

    /**
     * Move the left car on the y axis, resetting it above the screen once it
     * has left the bottom.
     */
    private void moveLeftCarY() {
        // The step comes from the screen width, 5 pixels on a 240-wide screen. After the car
        // passes the bottom edge plus its height, it returns to the player's lane, four heights
        // above the top.
        if (leftCarY < screenHeight + leftCarSprite.getHeight()) {
            leftCarY += (screenWidth /48);
        } else {
            leftCarX = (3 * screenWidth / 8) + (playerSprite.getWidth() / 6);
            leftCarY = 0 - (4*(leftCarSprite.getHeight()));
        }
    }

    /**
     * Move the white car on the y axis, resetting at the top at a different x
     * coord.
     */
    private void moveWhiteCarY() {
        // The white car falls until it is two heights below the bottom edge. It then restarts
        // three heights above the top at x = W/8 + pw/6, 35 on a 240-wide screen with a 33-pixel
        // car, not at its starting x from reset.
        if (whiteCarY < screenHeight + (2 * whiteCarSprite.getHeight())) {
            whiteCarY += (screenWidth / 48);
        } else {
            whiteCarY = 0 - (3 * (whiteCarSprite.getHeight()));
            whiteCarX = (screenWidth / 8) + (playerSprite.getWidth() / 6);
        }
    }

    /**
     * Moves the target car down until it reaches the bottom of the screen.
     */
    private void moveTargetCarY() {
        // The target stops once its y reaches the screen height. Only reset moves it back to the
        // top.
        if (spawnY3 < screenHeight) {
            spawnY3 += 5;

        }
    }

    /**
     * Draws the health bar and ends the game when the health runs out, the
     * time is up or enough targets were hit.
     */
    private void drawHealthBar(final Graphics g) {
        if (RaceCanvas.gameRunning && !RaceCanvas.gameOver && !RaceCanvas.gameWon) {
            // The bar's left edge is at the middle of the screen and its top at the top ad's
            // height. The filled part is health_count wide, inside an outline healthBarWidth wide.
            final int x = screenWidth - (screenWidth / 2);
            int y = Layout.topAd.getHeight();
            final int w = health_count;
            final int h = (int) (screenHeight * 0.04);
            g.setColor(0, 255, 0);
            g.fillRect(x, y, w, h);
            g.setColor(0, 255, 0);
            g.drawRect(x, y, healthBarWidth, h);

            // Draws a divider at each segment boundary: 4 dividers for five segments. The division
            // needs healthSegment to be at least 1, which reset gives on screens at least 10
            // pixels wide.
            for (int i = 1; i < healthBarWidth / healthSegment; ++i) {
                g.setColor(0, 0, 0);
                g.drawRect((healthSegment * i) + x, y, 0, h);
            }
        }
        // These end checks run even when the bar is not drawn. Health at 0 or below, or a
        // frameTick past 5500, makes a loss.
        if (health_count <= 0 || frameTick > 5500) {
            RaceCanvas.gameOver = true;
            RaceCanvas.gameRunning = false;
            sparkleSprite.setVisible(false);
            targetSprite.setVisible(false);
            GameLoop.speed = 0;

        }
        // Waiting for explosionY below 0 lets the ninth hit's explosion finish before the win
        // image replaces the game.
        if (hitCount > 8 && explosionY < 0) {
            RaceCanvas.gameWon = true;
            RaceCanvas.gameRunning = false;
            sparkleSprite.setVisible(false);
            targetSprite.setVisible(false);
            GameLoop.speed = 0;
            RaceCanvas.moveLeft = false;
            RaceCanvas.moveRight = false;
        }

    }

    public final void redraw() {
        // serviceRepaints blocks until the queued repaint has been painted, so paint has run by
        // the time this returns.
        this.repaint();
        this.serviceRepaints();
    }

   

    /**
     * Ticks the countdown of the ready message and starts the game once it
     * reaches 15.
     */
    public final void tickReady() {
        // Counts only while the ready image shows. At 15 the game runs and the count restarts, so
        // each ready phase lasts 15 calls.
        if (showReady) {
            ++tipNum;
        }
        if (tipNum == 15) {
            showReady = false;
            gameRunning = true;
            tipNum = 0;
        }
       
    }

    /**
     * Handles the menu keys, and the car movement keys when the game is
     * running.
     *
     * @param keyCode The pressed key's ID.
     */
    protected final void keyPressed(final int keyCode) {
        // Input is ignored while the canvas size does not match Screen or the state is not
        // stateGame.
        if (orientationSupported) {
            if (state == stateGame) {
                switch (keyCode) {
                    // -5 acts on the selected entry: 0 opens Layout.topLink, playIndex + 1
                    // opens Layout.bottomLink, and playIndex dismisses the start message and moves
                    // to the ready state.
                    case -5: {
                        if (menuIndex == 0) {
                            pauseShown = true;
                            RaceCanvas.gameRunning = false;
                            openTopLink();
                        } else if (menuIndex == playIndex + 1) {
                            pauseShown = true;
                            RaceCanvas.gameRunning = false;
                            openBottomLink();
                        } else if (menuIndex == playIndex) {
                            pauseShown = false;
                            RaceCanvas.showStart = false;
                            showReady = true;
                            controlsVisible = 0;
                        }
                       
                        return;
                    }
                    case -6: {
                        break;
                    }
                    case -7: {
                        RaceCanvas.gameRunning = false;
                        midlet.StartMenuScreen();
                   
                        break;
                    }
                    // Moving up past minMenuIndex wraps to maxMenuIndex. Any entry except
                    // playIndex sets pauseShown, so the game pauses while an ad bar is selected.
                    // With bounds 0 and 2: 1 goes to 0 (paused), then 2 (paused).
                    case -1: {
                        --menuIndex;
                        if (menuIndex != playIndex) {
                            pauseShown = true;
                        }
                        if (menuIndex == playIndex) {
                            pauseShown = false;
                        }
                        if (menuIndex < minMenuIndex) {
                            pauseShown = true;
                            menuIndex = maxMenuIndex;
                           
                        }
                        break;
                    }
                    // Moving down mirrors moving up: past maxMenuIndex, menuIndex wraps to
                    // minMenuIndex. Only playIndex clears the pause.
                    case -2: {
                        menuIndex++;
                        if (menuIndex != playIndex) {
                            pauseShown = true;
                        }
                        if (menuIndex == playIndex) {
                            pauseShown = false;
                        }
                        if (menuIndex > maxMenuIndex) {
                            pauseShown = true;
                            menuIndex = minMenuIndex;

                        }
                        break;
                    }
                    // 52 is Canvas.KEY_NUM4. Pressing one direction clears the other, so at most
                    // one of the two flags is set after a press.
                    case 52:
                    case 102: {
                        RaceCanvas.moveLeft = true;
                        RaceCanvas.moveRight = false;
                        break;
                    }
                    // 54 is Canvas.KEY_NUM6. This sets moveRight and clears moveLeft.
                    case 54:
                    case 104: {
                        RaceCanvas.moveRight = true;
                        RaceCanvas.moveLeft = false;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stops the player sprite when they stop pressing the arrow keys, if the
     * game is running anyway.
     *
     * @param keyCode The pressed key's ID.
     */
    protected final void keyReleased(final int keyCode) {
        if (orientationSupported) {
            // Releases count only while the game runs. They drop the direction flag and return the
            // car to frame 0.
            if (RaceCanvas.gameRunning) {
                switch (keyCode) {
                    case -7: {
                        System.out.println("fgfggggggg");
                        RaceCanvas.gameRunning = false;
                        midlet.StartMenuScreen();
                        break;
                    }
                    case 52:
                    case 102: {
                        RaceCanvas.moveLeft = false;
                        playerFrame = 0;
                        return;
                    }
                    case 54:
                    case 104: {
                        RaceCanvas.moveRight = false;
                        playerFrame = 0;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checks for collisions with the left car sprite and if so, damages the car
     * and flashes the car image.
     */
    private void collideLeftCar(Graphics g) {
        // Costs 3 health on every call that finds an overlap while leftActive is set. damaged is
        // set and cleared within the same call, so each call deducts at most once.
        if (playerSprite.collidesWith(leftCarSprite, true) && leftActive) {
            obstacleHidden = true;
            damaged = true;

            if (damaged) {
                System.out.println("count deduct");
                health_count = health_count - 3;
                System.out.println("count:" + health_count);
                damaged = false;
            }

            sparkleX = leftCarX - (screenWidth / 15);
            sparkleY = leftCarY - (screenWidth / 15);

            if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                sparkleSprite.setFrame(0);
                sparkleSprite.setPosition(sparkleX, sparkleY);
                sparkleSprite.paint(g);
            }
            crashX = leftCarX;
            crashY = leftCarY - screenHeight / 6;
            crashSprite.setPosition(crashX, crashY);
            crashSprite.paint(g);
            // Halves the left car's y toward 0. From 200 it goes to 100 and from -40 to -20, which
            // separates the sprites only over several paints.
            leftCarY = leftCarY - leftCarY / 2;
            // Inside the band from W/8 to the middle plus one car width plus W/12, the car also
            // shifts left by a third of its x: 95 becomes 64.
            if (leftCarX < screenWidth / 2 + leftCarSprite.getWidth() + screenWidth / 12 && leftCarX > screenWidth / 8) {
                leftCarX = leftCarX - (leftCarX / 3);
            }

        }

    }

    /**
     * Collision between the left car and the first enemy.
     */
    private void collideRightCar(Graphics g) {
        // The left car against the first enemy costs no health. rightHit hides enemies[0] until
        // the last visibility check in paint shows it again.
        if (leftCarSprite.collidesWith(enemies[0].sprite, true)) {
            rightHit = true;
            System.out.println("count deduct");
            System.out.println("count:" + health_count);

            sparkleX = leftCarX;
            sparkleY = enemies[0].ys[0] - ((leftCarY / 2) / 2);

            if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                sparkleSprite.setFrame(0);
                sparkleSprite.setPosition(sparkleX, sparkleY);
                sparkleSprite.paint(g);
            }

            crashX = leftCarX;
            crashY = leftCarY - screenHeight / 6;
            crashSprite.setPosition(crashX, crashY);
            crashSprite.paint(g);
            leftCarY = leftCarY - 30;
        }

    }

    /**
     * Collision of the player car with the white car.
     */
    private void collideWhiteCar(Graphics g) {
        // Unlike collideLeftCar, no flag gates this check, so each overlapping call costs 3
        // health.
        if (playerSprite.collidesWith(whiteCarSprite, true)) {
            damaged = true;
            if (damaged) {
                System.out.println("count deduct");
                health_count = health_count - 3;
                System.out.println("count:" + health_count);
                damaged = false;
            }

            sparkleX = playerX - (screenWidth / 15);
            sparkleY = playerY - (screenWidth / 15);
            if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                sparkleSprite.setFrame(0);
                sparkleSprite.setPosition(sparkleX, sparkleY);
                sparkleSprite.paint(g);
            }

            // The white car is pushed right by 3 pixels and up by W/24 while it is left of the
            // middle plus its width plus W/12. Smoke is drawn one sixth of the screen height above
            // it.
            if (whiteCarX < screenWidth / 2 + whiteCarSprite.getWidth() + (screenWidth / 12)) {
                whiteCarX = whiteCarX + 3;
                whiteCarY = whiteCarY - (screenWidth / 24);
            }
            System.out.println("whitey1:" + whiteCarY);
            smokeX = whiteCarX;
            smokeY = whiteCarY - screenHeight / 6;
            smokeSprite.setPosition(smokeX, smokeY);
            smokeSprite.paint(g);
        }

    }

    private void collideWhiteObstacle(Graphics g) {
        // The white car against the first obstacle costs no health. It lifts the white car by a
        // tenth of the screen height, 32 pixels on a 320-tall screen.
        if (whiteCarSprite.collidesWith(obstacles[0].sprite, true)) {
            System.out.println("count deduct");
            obstacleHit = true;
            System.out.println("count:" + health_count);

            sparkleX = whiteCarX - (screenWidth / 15);
            sparkleY = obstacles[0].ys[0] - (screenWidth / 15);

            if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                sparkleSprite.setFrame(0);
                sparkleSprite.setPosition(sparkleX, sparkleY);
                sparkleSprite.paint(g);
            }
            crashX = whiteCarX;
            crashY = whiteCarY - screenHeight / 6;
            crashSprite.setPosition(crashX, crashY);
            crashSprite.paint(g);
            whiteCarY -= screenHeight / 10;
        }

    }

    private void collideLeftObstacle(Graphics g) {
        // The left car against the first obstacle costs no health. It lifts the left car by 30
        // pixels and sets leftObstacleHit, which hides the left car in paint.
        if (leftCarSprite.collidesWith(obstacles[0].sprite, true)) {
            leftObstacleHit = true;
            System.out.println("count deduct");
            System.out.println("count:" + health_count);

            sparkleX = leftCarX -(screenWidth / 15);
            sparkleY = obstacles[0].ys[0] -(screenWidth / 15);

            if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                sparkleSprite.setFrame(0);
                sparkleSprite.setPosition(sparkleX, sparkleY);
                sparkleSprite.paint(g);
            }

            crashX = leftCarX;
            crashY = leftCarY - screenHeight / 6;
            crashSprite.setPosition(crashX, crashY);
            crashSprite.paint(g);
            leftCarY = leftCarY - 30;

        }

    }

    /**
     * Checks for collisions with the obstacle sprites and if there is one,
     * damages the player car and pushes the obstacle back.
     */
    private void collideObstacles(Graphics g) {
        for (int i = 0; i < obstacle_count; ++i) {
            // Costs 3 health per overlapping call. It also clears obstacleActive and whiteActive,
            // and drawWhiteCarLane sets whiteActive back after its next check.
            if (playerSprite.collidesWith(obstacles[i].sprite, true)) {
                whiteHit = true;
                damaged = true;
                obstacleActive = false;
                whiteActive = false;

                if (damaged) {
                    System.out.println("count deduct");
                    health_count = health_count - 3;
                    System.out.println("count:" + health_count);
                    damaged = false;
                }

                sparkleX = playerX - (screenWidth / 15);
                sparkleY = playerY - (screenWidth / 15);

                if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                    sparkleSprite.setPosition(sparkleX, sparkleY);
                    sparkleSprite.paint(g);
                }
                // The smoke and the push-back act on obstacles[0], which is the colliding obstacle
                // while obstacle_count is 1. The obstacle rises half its height and, inside the
                // middle band, shifts left a third of its width.
                smokeX = obstacles[0].xs[0];
                smokeY = obstacles[0].ys[0] - screenHeight / 6;
                smokeSprite.setPosition(smokeX, smokeY);
                smokeSprite.paint(g);
                obstacles[0].ys[0] = obstacles[0].ys[0] - (obstacles[0].sprite.getHeight() / 2);
                if (obstacles[0].xs[0] < screenWidth / 2 + obstacles[0].sprite.getWidth() + (screenWidth / 12) && obstacles[0].xs[0] > screenWidth / 9) {
                    obstacles[0].xs[0] = obstacles[0].xs[0] - (obstacles[0].sprite.getWidth() / 3);
                }

            }
        }
    }

    /**
     * Checks for collisions with the enemy sprites and if there is one,
     * damages the player car and pushes the enemy back.
     */
    private void collideEnemies(Graphics g) {
        for (int i = 0; i < enemy_count; ++i) {
            // Costs 3 health per overlapping call while enemyActive is set. The enemy is pushed up
            // by its full height and, inside the middle band, left by a third of its width.
            if (playerSprite.collidesWith(enemies[i].sprite, true) && enemyActive) {
                enemyHit = true;
                damaged = true;

                if (damaged) {
                    System.out.println("count deduct");
                    health_count = health_count - 3;
                    System.out.println("count:" + health_count);
                    damaged = false;
                }

                sparkleX = enemies[i].xs[0] - (screenWidth / 15);
                sparkleY = enemies[i].ys[0] - (screenWidth / 15);

                if (!RaceCanvas.gameOver || !RaceCanvas.gameWon) {
                    sparkleSprite.setFrame(0);
                    sparkleSprite.setPosition(sparkleX, sparkleY);
                    sparkleSprite.paint(g);
                }
                crashX = enemies[i].xs[0];
                crashY = enemies[i].ys[0] - screenHeight / 8;
                crashSprite.setPosition(crashX, crashY);
                crashSprite.paint(g);

                enemies[i].ys[0] = enemies[i].ys[0] - enemies[i].sprite.getHeight();
                if (enemies[i].xs[0] < screenWidth / 2 + enemies[i].sprite.getWidth() + (screenWidth / 12) && enemies[i].xs[0] > screenWidth / 9) {
                    enemies[i].xs[0] = enemies[i].xs[0] - (enemies[i].sprite.getWidth() / 3);
                }

            }
        }
    }

  
  
    /**
     * Checks for collisions with the target car sprite and if there is one,
     * counts a target hit.
     */
    private void collideTargetCar(final Graphics g) {
        // Sets hitFlag and counts the hit. Because paint then hides the target until the explosion
        // ends, one pass scores once.
        if (playerSprite.collidesWith(targetSprite, true)) {
            hitFlag = true;
            hitCount++;
           
            crashX = spawnX3;
            crashY = spawnY3 - targetSprite.getHeight();
            crashSprite.setPosition(crashX, crashY);
            crashSprite.paint(g);


        }
    }

    /**
     * Stops the scrolling when the game is over.
     */
    public final void haltIfGameOver() {
        // Only the speed is cleared. The game-over flags themselves are left to paint and
        // drawHealthBar.
        if (RaceCanvas.gameOver) {
            GameLoop.speed = 0;
        }
    }

    /**
     * Handles the touch input events for when the touch screen has been
     * pressed.
     */
    protected final void pointerPressed(final int x, final int y) {
        // Checks run in order and the first match wins: the corner image returns to the menu, the
        // top and bottom strips open links, a middle tap dismisses the start message, and the
        // bottom corners act as the direction keys.
        if (state == stateGame) {
            if (x > screenWidth - ImageLoader.adImage.getWidth() && y > screenHeight - ImageLoader.adImage.getHeight()) {
                midlet.StartMenuScreen();
                return;
            }
            // Any tap outside the corner image clears the pause, so touching the screen resumes
            // the game.
            pauseShown = false;
            if (y < Layout.bottomAd.getHeight()) {
                System.out.println("Top ADS");
                openTopLink();
                return;
            }
            if (y >= screenHeight - Layout.bottomAd.getHeight()) {
                System.out.println("Bottum ADS");
                openBottomLink();
                return;
            }
            // Starting by touch shows the on-screen buttons; starting with key -5 hides them.
            if (x < screenWidth && x > 0 && y > Layout.bottomAd.getHeight() - Layout.adOffset && y < screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset && RaceCanvas.showStart) {
                RaceCanvas.showStart = false;
                showReady = true;
                controlsVisible = 1;
                return;
            }
            // The left button area lies just above the bottom ad bar. It is forwarded as both left
            // key codes through keyPressed, which applies the same orientation and state checks as
            // real keys.
            if (x > 0 && x < leftButton.getWidth() && y < screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset && y > screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset - leftButton.getHeight() && RaceCanvas.gameRunning) {
                keyPressed(52);
                keyPressed(102);
                return;
            }
            // The right button area is measured with leftButton's width from the right edge.
            if (x < screenWidth && x > screenWidth - leftButton.getWidth() && y < screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset && y > screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset - leftButton.getHeight() && gameRunning) {
                keyPressed(54);
                keyPressed(104);
            }
            return;
        }
    }

    /**
     * Handles the touch input events for when the player stops touching the
     * touch screen.
     *
     * @param x The x coordinate.
     * @param y The y coordinate.
     */
    protected final void pointerReleased(final int x, final int y) {
        if (RaceCanvas.gameRunning) {
            // The release areas are twice the button height tall, so a release above the button
            // still stops the car. Outside both areas, the direction flag stays set.
            if (x > 0 && x < leftButton.getWidth() && y < screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset && y > screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset - 2 * leftButton.getHeight()) {
                keyReleased(52);
                keyReleased(102);
            } else if (x < screenWidth && x > screenWidth - leftButton.getWidth() && y < screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset && y > screenHeight - Layout.bottomAd.getHeight() + Layout.adOffset - 2 * leftButton.getHeight()) {
                keyReleased(54);
                keyReleased(104);
            }
        }
    }

    /**
     * Drags are ignored. The car moves only between press and release.
     */
    protected final void pointerDragged(int x, int y) {
    }

   
}
