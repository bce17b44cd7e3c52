/*
 * Runs one round of an endless runner on a full-screen MIDP canvas. The constructor builds the
 * scenery, six obstacles, the player, the sound controller and the HUD, loads images, then resets
 * state and schedules a Timer task. In play state, paint both draws the frame and advances the
 * game unless paused, showing the ready banner or showing game over: it scrolls scenery, steps the
 * jump and slide animation, tests collisions, moves one obstacle at a time and updates the score.
 * Key and pointer handlers only change shared flags, which the next paint reads.
 */
package zenroVel;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Controller;
import unnamed.Hud;
import unnamed.Obstacle;
import unnamed.Player;
import unnamed.Scenery;

public final class RunnerCanvas extends Canvas {

    /**
     * Created once; the null check in initGame keeps a second schedule from being made on this
     * canvas.
     */
    private Timer timer;
    /**
     * Index of the "playing" selection; 0 stands for the top bar and maxIndex + 1 for the bottom
     * bar in handleSelection and drawControls.
     */
    private int maxIndex = 1;

    public int screenHeight = Config.height;              // get actual screen height

    public int screenWidth = Config.width;

    /**
     * Static, and set by the constructor from the screen height; it bounds the top and bottom
     * touch strips and places the bar images and highlight lines.
     */
    private static int edgeMargin = 0; // Default edge;


    /**
     * 1 means play continues; the up/down keys cycle it between firstIndex and lastIndex.
     */
    private int selectedIndex = 1;

    /**
     * Derived from enabledFlags in initGame; with both flags true the selectable range is 0..2.
     */
    private int firstIndex;

    private int lastIndex;

    /**
     * Element 0 enables the top-bar slot (index 0) and element 1 the bottom-bar slot (maxIndex +
     * 1).
     */
    private static boolean[] enabledFlags = {true, true};

    /**
     * Cleared by sizeChanged when the canvas size differs from Config; paint then draws only a
     * warning, and keyPressed and pointerReleased ignore input.
     */
    private boolean orientationOk = true;

    /**
     * Public and static; the per-frame game logic in paint runs only while this is true, and
     * pause, bar selection, game over and the orientation warning all clear it.
     */
    public static boolean active = true;

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public static int STATE_PLAY = 1;

    private static int STATE_PAUSE = 2;

    public static int STATE_MENU = 3;

    /**
     * Mutable and shared; paint draws the game in STATE_PLAY, delegates to menu.draw in
     * STATE_MENU, and otherwise draws only the cleared background.
     */
    public static int state = STATE_PLAY;

    private ZenroVel host;

    private Scenery scenery;

    /**
     * Must stay declared before obstacles: instance initializers run in source order, so the array
     * below takes its length of 6 from this value.
     */
    private int obstacleCount = 6; // Total number of obstacles

    /**
     * Shared loop counter reused by initGame, reset, paint, checkCollisions and initSprites; each
     * loop sets it to 0 first, and checkCollisions runs only after paint's obstacle loop has
     * finished with it.
     */
    private int index;

    private Obstacle[] obstacles = new Obstacle[obstacleCount];

    private Player player;

    private Controller controller;

    private Hud hud;

    private Menu menu;

    /**
     * Counts painted frames: it times the ready banner (over 60), wraps after 10000, and paces the
     * game-over image (multiples of 80).
     */
    private int frameTimer;

    public int cursor;

    private int playWidth;                     // Screen width

    private int titleHeight;                     // Top bar height

    private int statusY;                                     // Status bar y position

    /**
     * Static; reloaded from the "HighScore" setting by saveHighScore on each running frame.
     */
    private static double highScore = 0;

    private boolean fired;

    private Image gameOverImage;

    private boolean gameOverShown;

    private boolean menuOpen;

    private boolean readyShown;

    private Image readyImage;

    private Image pauseImage;

    private Image pauseBackground;

    private Sprite pauseSprite;

    /**
     * Starts at 50 in reset, so the first running frame already satisfies spawnTimer % 50 == 0 and
     * spawns an obstacle.
     */
    private int spawnTimer;

    private boolean jumping;

    public boolean sliding;

    /**
     * Together with obstacleActive this allows at most one moving obstacle at a time.
     */
    private int obstacleIndex;

    private boolean obstacleActive;

    private boolean dying;

    private double score;

    private boolean collided;

    /**
     * Counts frames after a dying player has fallen below the screen: values 0 to 6 are
     * incremented, and the eighth such frame, seeing 7, ends the round.
     */
    private int deathFrames;

    private int scoreCount;

    private Image gameOverBackground;

    private Image upArrow;

    private Image downArrow;

    private Sprite upButton;

    private Sprite downButton;

    private boolean exiting;

    RunnerCanvas(ZenroVel host) {
        setFullScreenMode(true); // Full screen
        this.host = host;

        // For example, a 240x320 screen gets a 35-pixel margin and a 360x640 screen gets 50.
        if(screenHeight <= 320)
            edgeMargin = 35; // Adjust edge margin
        else
            edgeMargin = 50; // Larger edge margin

        // Built before initGame because initGame calls menu.setSize.
        menu = new Menu(this.host);
        initGame();
    }

    /**
     * Initializes game components.
     */
    private void initGame() {

        // Order matters below: objects are constructed, images loaded, components initialised,
        // then initSprites creates the sprites that reset positions, so initSprites has to precede
        // reset.
        scenery = new Scenery(this);

        index = 0;

        while (index < obstacleCount) {
            obstacles[index] = new Obstacle(this);
            index++;
        }
        player = new Player(this); //creates running player instance.

        controller = new Controller();

        hud = new Hud(this);

        // Index 0 becomes selectable only when the top-bar slot is enabled.
        if (enabledFlags[0]) {
            firstIndex = 0;
        } else {
            firstIndex = 1;
        }

        // The bottom-bar slot adds one past maxIndex, giving lastIndex 2 with the flag set.
        if (enabledFlags[1])
            lastIndex = maxIndex + 1;
        else
            lastIndex = maxIndex;
        // One catch covers every load, so an IOException at one path leaves that image and every
        // later one in this block unassigned.
        try {
            ImageLoader.resizeImage(Image.createImage("/res/add.png"), screenWidth, 50);
            // Banner images are scaled to a fraction of the screen; on 240x320 that is (int)141.0
            // = 141 wide and (int)78.0 = 78 high.
            gameOverImage = ImageLoader.resizeImage(Image.createImage("/res/items/score/gameover.png"), (int) (screenWidth * 0.5875), (int) (screenHeight * 0.24375));
            pauseImage = ImageLoader.resizeImage(Image.createImage("/res/items/score/pause.png"), (int) (screenWidth * 0.5875), (int) (screenHeight * 0.24375));
            readyImage = ImageLoader.resizeImage(Image.createImage("/res/items/score/ready.png"), (int) (screenWidth * 0.5875), (int) (screenHeight * 0.24375));
            pauseBackground = Image.createImage("/res/pause.png");
            gameOverBackground = ImageLoader.resizeImage(Image.createImage("/res/item/decorator/gameover.png"), screenWidth, screenHeight);
            upArrow = Image.createImage("/res/item/decorator/up.png");
            downArrow = Image.createImage("/res/item/decorator/down.png");
        } catch (IOException ex) {
            System.out.println("Exception loadImage--MyGameCanvas " + ex);
        }

        menu.setSize(screenWidth, screenHeight);

        scenery.init();
        index = 0;

        while (index < obstacleCount) {
            obstacles[index].loadHurdle(index);
            index++;
        }
        player.init();
        hud.init();

        // pauseSprite, upButton and downButton are first assigned here, and reset dereferences
        // them next.
        initSprites();

        reset();

        if (timer == null) {

            timer = new Timer();
            // java.util.Timer: first run after 100 ms, then every 50 ms on the timer's own thread.
            timer.schedule(new GameTicker(this), 100, 50);

        }

    }

    /**
     * Resets the game.
     */
    public final void reset() {
        // Called from initGame and can be called publicly again, so every per-round flag and
        // counter is restored here.
        scenery.init();

        // Starting with the banner up holds the game logic back until the banner times out or is
        // tapped away.
        readyShown = true;
        menuOpen = false;
        gameOverShown = false;
        fired = false;


        jumping = false;
        sliding = false;

        active = true;
        obstacleActive = false;
        dying = false;
        collided = false;
        exiting = false;

        selectedIndex = 1;
        cursor = 0;

        playWidth = getWidth();
        titleHeight = Resources.topBar.getHeight();
        statusY = getHeight() - Resources.topBar.getHeight();

        // Reset background
        scenery.loadImages();

        // Reset obstacles

        index = 0;
        while (index < obstacleCount) {
            // Hidden sprites also stop counting as collisions, because MIDP Sprite.collidesWith
            // reports no collision for an invisible sprite.
            obstacles[index].sprite().setVisible(false);
            index++;
        }
        player.reset();
        player.land();

        frameTimer = 0;

        scoreCount = 0;
        score = 0;

        // See the spawnTimer field: 50 % 50 == 0 triggers an immediate spawn.
        spawnTimer = 50;

        hud.sprite().setFrame(0);
        // Y is scaled from a 320-pixel-high layout, multiplying before dividing to keep integer
        // precision; on a 480-high screen, 60 * 480 / 320 = 90.
        hud.setPosition(0, ((60 * screenHeight) / 320)); // Position hud button

        // Frame 1 is the unpaused look; paint switches to frame 0 while menuOpen is set.
        pauseSprite.setPosition(screenWidth - pauseSprite.getWidth(), ((60 * screenHeight) / 320)); //  Position pause button
        pauseSprite.setFrame(1);

        // Position control buttons
        downButton.setPosition(0, screenHeight - ((60 * screenHeight) / 320) - downButton.getHeight());

        // Bottom-right corner, mirroring the down button's bottom-left spot; both the offset and
        // the height come from downButton's dimensions.
        upButton.setPosition(screenWidth - downButton.getWidth(), screenHeight - ((60 * screenHeight) / 320) - downButton.getHeight());

    }

    /**
     * Handles screen size changes.
     */
    protected final void sizeChanged(int width, int height) {
        // Only an exact match counts, so a rotation that swaps width and height shows the warning.
        if (width == Config.width && height == Config.height) {
            orientationOk = true;
        } else {
            orientationOk = false;
        }
    }

    /**
     * Renders the canvas.
     */
    protected final void paint(Graphics graphics) {

        // Clearing active here means play stays halted after the size is restored, until a resume
        // input sets active again.
        if (!orientationOk) {
            active = false;

            int width = getWidth();
            int height = getHeight();

            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, width, height);

            graphics.setColor(255, 255, 255);

            graphics.drawString("screen orientation change", width / 2, 55, Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("is not supported", width / 2, 75, Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("Please switch back to", width / 2, 95, Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("previous screen orientation", width / 2, 115, Graphics.HCENTER | Graphics.TOP);

            return;
        }

        graphics.setColor(25, 25, 25);

        graphics.fillRect(0, 0, screenWidth, screenHeight);

        // Limits drawing to the configured game area even if the canvas is larger.
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(255, 255, 255);

        if (state == STATE_PLAY) {

            scenery.paint(graphics);

            index = 0;
            while (index < obstacleCount) {
                obstacles[index].paint(graphics);
                index++;
            }

            // The player sprite is a static field of Player, assigned in initSprites.
            Player.sprite.paint(graphics);

            hud.paint(graphics);

            pauseSprite.paint(graphics);


            // The arrow buttons disappear once the score card is showing.
            if (Config.showControls) {
                if (!exiting) {
                    downButton.paint(graphics);
                    upButton.paint(graphics);

                }
            }


            graphics.setColor(255, 0, 0);
            graphics.drawString("SCORE", (screenWidth / 2), Resources.topBar.getHeight() + 10, Graphics.HCENTER | Graphics.TOP);


            graphics.setColor(255, 0, 0);
            // The cast drops the ".0" that a double would print.
            graphics.drawString((int) score + " ", (screenWidth / 2), Resources.topBar.getHeight() + 30, Graphics.HCENTER | Graphics.TOP);

            if (menuOpen) {
                pauseSprite.setFrame(0);


                graphics.drawImage(pauseImage, (screenWidth / 2) - (pauseImage.getWidth() / 2), ((screenHeight / 2) - (pauseImage.getHeight() / 2)), Graphics.TOP | Graphics.LEFT);
            } else {
                pauseSprite.setFrame(1);

            }

            // frameTimer is 0 after reset and goes up once per paint; on the 62nd paint it reads
            // 61, the banner clears, and the logic below already runs in that same frame.
            if (readyShown) {

                graphics.drawImage(readyImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                if (frameTimer > 60) {
                    readyShown = false;
                    frameTimer = 0;
                }
                frameTimer++;

            }

            // All per-frame movement, animation, collision and scoring sits behind this gate, so
            // pausing, the banner or game over freezes the scene but still redraws it.
            if (active && !gameOverShown && !menuOpen && !readyShown) {

                // Update scenery scroll

                scenery.scrollLayer1();

                scenery.scrollLayer2();


                if (dying) {

                    player.die();

                    Scenery.layer1ScrollSpeed = 0;

                    Scenery.layer2ScrollSpeed = 0;

                } else if (jumping) {

                    // During jump frames 5 to 9 the target frame advances only every third paint,
                    // counted by moveCounter; reaching frame 10 hands over to land.
                    if (Player.sprite.getFrame() >= 5 && Player.sprite.getFrame() < 10) {

                        if (player.moveCounter % 3 == 0) {

                            player.frame++;
                            player.frameIndex = player.frame;

                        }

                        player.moveCounter++;

                    } else if (Player.sprite.getFrame() == 10) {

                        player.land();

                    }
                }

                if (dying) {

                    player.die();

                    Scenery.layer1ScrollSpeed = 0;

                    Scenery.layer2ScrollSpeed = 0;

                } else if (sliding) {

                    player.updateSlide();

                }

                // Collisions are tested against positions left by the previous frame's obstacle
                // move, before this frame moves anything.
                checkCollisions();

                // Spawn obstacles

                if (!obstacleActive && spawnTimer % 50 == 0) {

                    // nextInt(6) yields 0 to 5, matching the obstacle array, and the same obstacle
                    // can be chosen twice in a row.
                    obstacleIndex = new Random().nextInt(obstacleCount);
                    // Randomly select an obstacle and activate it

                    obstacleActive = true;
                    obstacles[obstacleIndex].activate(obstacleIndex);

                }

                // Update active obstacles

                if (obstacleActive) {
                    // Activate and shift the selected obstacle to the left

                    obstacles[obstacleIndex].sprite().setVisible(true);
                    // Integer step of -screenWidth / 24 pixels per frame, e.g. -10 on a 240-wide
                    // screen.
                    obstacles[obstacleIndex].move(-screenWidth / 24, 0);

                    // Deactivate obstacle if it moves off-screen

                    if (obstacles[obstacleIndex].sprite().getX() + obstacles[obstacleIndex].sprite().getWidth() < 0) {

                        obstacleActive = false;
                        obstacles[obstacleIndex].sprite().setVisible(false);

                        if (!dying) {

                            scoreCount++;

                            score = scoreCount * 10;
                        }
                    }
                }

                spawnTimer++;

                // Update jump status

                if (Player.sprite.getFrame() == 12) {

                    jumping = false;

                }

                // Advance frame timer

                if (frameTimer > 10000) {
                    frameTimer = 0;

                } else {
                    frameTimer++;

                }

                // Frames below 4 step forward one per paint; from frame 4 on, the frame is forced
                // to player.frameIndex, which the jump and death steps set.
                if (Player.sprite.getFrame() >= 4) {
                    Player.sprite.setFrame(player.frameIndex);

                } else {
                    Player.sprite.nextFrame();

                }

                // Handle collision

                if (collided) {
                    // HUD frame 1 acts as sound-off throughout this class: it stops sounds instead
                    // of starting them.
                    if (hud.sprite().getFrame() == 1) {

                        controller.stopSound(Controller.DEATH);

                    } else {

                        controller.startSound(Controller.DEATH);

                    }
                    // A collision is handled only once: the flag is cleared and dying makes
                    // checkCollisions skip further tests.
                    player.frame = 12;

                    player.frameIndex = player.frame;

                    Player.sprite.setFrame(player.frameIndex);

                    collided = false;

                    dying = true;

                }

                // Handle game over scenario

                if (dying && Player.sprite.getY() > screenHeight) {

                    if (deathFrames < 7) {

                        deathFrames++;

                    } else {

                        deathFrames = 0;

                        dying = false;

                        controller.stopSound(Controller.DEATH);

                        active = false;

                        gameOverShown = true;

                        active = false;

                    }
                }

                // Runs on every frame that reaches this point, so the stored high score follows
                // the live score during play.
                saveHighScore();


            }

            // Display game over screen

            if (gameOverShown) {
                // frameTimer advances only in the else branch, so the game-over image stays up
                // until the count reaches a multiple of 80; if game over starts at 37, the image
                // shows for 43 frames.
                if (frameTimer % 80 == 0) {
                    // With an active Menu, control passes to the menu screen; without one, the
                    // round ends on the score card.
                    if (Menu.activeMenu != null) {
                        active = false;

                        state = STATE_MENU;
                    } else {

                        frameTimer = 0;

                        gameOverShown = false;

                        active = false;

                        exiting = true;

                        System.out.println("Now Game Exit True : ");
                    }
                    if (exiting)
                        drawScore(graphics);

                } else {
                    graphics.drawImage(gameOverImage, (getWidth() / 2) - (gameOverImage.getWidth() / 2), (getHeight() / 2) - (gameOverImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);

                    frameTimer++;

                }
            }

            if (exiting)
                drawScore(graphics);

            drawControls(graphics);

            // The exit icon sits in the bottom-right corner, the same rectangle that
            // pointerPressed and pointerReleased test.
            graphics.drawImage(ImageLoader.exitImage, screenWidth - ImageLoader.exitImage.getWidth(), screenHeight - ImageLoader.exitImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        } else if (state == STATE_MENU) {

            menu.draw(graphics);

        }
    }

    /**
     * Saves the high score.
     */
    private void saveHighScore() {

        // Storage holds the text of a double, e.g. "120.0"; an empty value resets to 0.
        String stored;

        if ((stored = Settings.get("HighScore")).length() == 0) {
            highScore = 0;
        } else {

            // A value that does not parse leaves the previous static highScore unchanged.
            try {

                // The score is stored as a double string, e.g. "10.0"
                highScore = Double.parseDouble(stored);
            } catch (NumberFormatException ex) {

            }

        }

        // Save current score as high score if it's higher

        if (highScore <= score || highScore == 0) {

            // Because the test is <=, an equal score is written back as well; a first run with
            // score 0 stores "0.0".
            highScore = score;

            Settings.put("HighScore", "" + highScore);

        }
    }

    /**
     * Checks for collisions between the player and obstacles
     */

    private void checkCollisions() {

        // Skipped while dying so the collision that started the death is not reported again.
        if (!dying) {

            index = 0;

            while (index < obstacleCount) {

                // Pixel-level test against all six obstacles; hidden ones never match because
                // invisible sprites do not collide.
                if (obstacles[index].sprite().collidesWith(Player.sprite, true)) {

                    collided = true;

                }

                index++;

            }
        }
    }

    /**
     * Initializes all the sprites
     */

    private void initSprites() {

        index = 0;

        while (index < obstacleCount) {

            obstacles[index].init();

            index++;

        }

        // The player image is cut into 18 equal-width frames spanning its full height.
        Player.sprite = new Sprite(player.image, player.image.getWidth() / 18, player.image.getHeight());

        hud.createSprite();

        // Initialize pause sprite

        pauseSprite = new Sprite(pauseBackground, pauseBackground.getWidth() / 2, pauseBackground.getHeight());

        upButton = new Sprite(upArrow);// initializing up button

        downButton = new Sprite(downArrow);// initializing down button

    }

    /**
     * Left empty, so the canvas does not pause or resume on its own when hidden or shown.
     */
    protected final void hideNotify() {
    }

    protected final void showNotify() {
    }

    /**
     * Handles key press events.
     */

    protected final void keyPressed(int keyCode) {

        // With the warning showing, keys are ignored and no repaint is requested.
        if (orientationOk) {

            if (state == STATE_PLAY) {

                switch (keyCode) {

                    case -7://right soft key
                        host.exitGame();
                        break;

                    case -6: // HUD button

                        // Toggles sound between HUD frames; frame 1 stops all three sounds, and
                        // leaving it starts them.
                        hud.sprite().nextFrame();

                        if (hud.sprite().getFrame() == 1) {

                            controller.stopSound(Controller.SKID);

                            controller.stopSound(Controller.JUMP);

                            controller.stopSound(Controller.DEATH);

                        } else {
                            controller.startSound(Controller.SKID);
                            controller.startSound(Controller.JUMP);
                            controller.startSound(Controller.DEATH);


                        }

                        break;


                    case -5: // OK button

                        handleSelection();

                        break;


                    // Any up/down press opens the pause overlay; active stays true only when the
                    // new index equals maxIndex, and the index wraps past lastIndex to firstIndex,
                    // e.g. 2 goes to 3 and becomes 0.
                    case -2: // Next selection

                        if (!menuOpen)
                            menuOpen = true;

                        selectedIndex++;
                        if (selectedIndex != maxIndex) {
                            active = false;
                        }
                        if (selectedIndex == maxIndex) {
                            active = true;
                        }

                        if (selectedIndex > lastIndex)

                            selectedIndex = firstIndex;

                        if (selectedIndex == 1 && !menuOpen && !readyShown)
                            menuOpen = true;

                        break;


                    case -1: // Previous selection

                        if (!menuOpen)
                            menuOpen = true;

                        selectedIndex--;
                        if (selectedIndex != maxIndex) {
                            active = false;
                        }
                        if (selectedIndex == maxIndex) {
                            active = true;
                        }

                        if (selectedIndex < firstIndex)

                            selectedIndex = lastIndex;

                        if (selectedIndex == 1 && !menuOpen)
                            menuOpen = true;

                        break;


                    // Pound resumes and star pauses, without changing selectedIndex.
                    case KEY_POUND:

                        menuOpen = false;
                        active = true;
                        break;


                    case KEY_STAR:

                        menuOpen = true;
                        active = false;
                        break;


                    case KEY_NUM4: // slide button

                        if (!gameOverShown && !menuOpen && !readyShown) {

                            // Frame 7 or lower is required, so a new slide or jump cannot start
                            // once the sprite is past frame 7.
                            if (!dying && Player.sprite.getFrame() <= 7) {

                                player.startSlide();

                                sliding = true;

                                if (hud.sprite().getFrame() == 1)

                                    controller.stopSound(Controller.SKID);
                                else controller.startSound(Controller.SKID);

                            }
                        }

                        break;

                    case KEY_NUM6: // jump

                        if (!gameOverShown && !menuOpen && !readyShown) {

                            if (!dying && Player.sprite.getFrame() <= 7) {

                                player.startJump();

                                jumping = true;

                                if (hud.sprite().getFrame() == 1)

                                    controller.stopSound(Controller.JUMP);

                                else controller.startSound(Controller.JUMP);

                            }
                        }

                        break;
                }

            }
            else menu.handleKey(keyCode);


            repaint();
        }
    }

    /**
     * Handles key release events.
     */
    protected final void keyReleased(int keyCode) {

        // Releases are ignored while the game is inactive, so sounds started by a key are left
        // alone during pauses.
        if (orientationOk && active) {

            switch (keyCode) {

                case -7:
                    active = false;
                    host.exitGame();


                    break;


                case KEY_NUM4: // SLIDE
                    if (!menuOpen && !readyShown && !gameOverShown)
                        controller.stopSound(Controller.SKID);

                    break;


                case KEY_NUM6: //jump

                    if (!menuOpen && !readyShown && !gameOverShown)
                        controller.stopSound(Controller.JUMP);

                    break;


            }
        }
    }

    /**
     * Handles menu selection.
     */
    private void handleSelection() {

        // Index 0 opens the top link and maxIndex + 1 the bottom link, both pausing the game;
        // exceptions from platformRequest are discarded.
        if (selectedIndex == 0) {

            menuOpen = true;
            active = false;
            try {

                host.platformRequest(Resources.urlTop);
            } catch (Exception ex) {

            }

        } else if (selectedIndex == maxIndex + 1) {
            menuOpen = true;
            active = false;

            try {

                host.platformRequest(Resources.urlBottom);
            } catch (Exception ex) {

            }

        } else {

            // Any other index resumes play and resets the selection to "playing".
            if (menuOpen) menuOpen = false;
            selectedIndex = 1;
            active = true;

        }


    }

    /**
     * Draws the score on the screen.
     */
    private void drawScore(Graphics graphics) {

        // The full-screen background is drawn first, then both scores are drawn as doubles (e.g.
        // "120.0") at two thirds of the width.
        graphics.drawImage(gameOverBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        graphics.setFont(font);
        graphics.setColor(255, 255, 255);

        // Row positions are tuned per height; at 320 the high score is at y 106 and the score at
        // 160 + 20 = 180.
        if (screenHeight == 320) {
            graphics.drawString("" + highScore, ((2 * screenWidth) / 3), (screenHeight / 3), Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("" + score, ((2 * screenWidth) / 3), ((screenHeight / 2) + (screenHeight / 16)), Graphics.HCENTER | Graphics.TOP);
        } else if (screenHeight == 400) {
            graphics.drawString("" + highScore, ((2 * screenWidth) / 3), (screenHeight / 3) + (screenHeight / 64), Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("" + score, ((2 * screenWidth) / 3), ((screenHeight / 2) + (screenHeight / 16)), Graphics.HCENTER | Graphics.TOP);
        } else if (screenHeight > 400) {

            graphics.drawString("" + highScore, ((2 * screenWidth) / 3), ((screenHeight / 3) + (screenHeight / 32) + 5), Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("" + score, ((2 * screenWidth) / 3), ((screenHeight / 2) + (screenHeight / 16)) - 5, Graphics.HCENTER | Graphics.TOP);
        } else if (screenHeight < 320) {

            graphics.drawString("" + highScore, ((2 * screenWidth) / 3), ((screenHeight / 3) - 2), Graphics.HCENTER | Graphics.TOP);

            graphics.drawString("" + score, ((2 * screenWidth) / 3), ((screenHeight / 2) + (screenHeight / 32) + 2), Graphics.HCENTER | Graphics.TOP);
        }

    }

    /**
     * Draws control buttons.
     */
    private void drawControls(Graphics graphics) {
        try {
            // A 2-pixel yellow line marks the selected bar; the top bar is anchored by its bottom
            // edge at edgeMargin, so it fills the strip above.
            if (selectedIndex == 0) {

                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, edgeMargin, screenWidth, 2);

            }

            if (selectedIndex == maxIndex + 1) {

                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, screenHeight - 2 - edgeMargin, screenWidth, 2);

            }

            // Exceptions, such as a bar image that was never loaded, are discarded, so the frame
            // still completes.
            graphics.drawImage(Resources.bottomBar, screenWidth / 2, screenHeight - edgeMargin, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(Resources.topBar, screenWidth / 2, edgeMargin, Graphics.HCENTER | Graphics.BOTTOM);

        } catch (Exception ex) {

        }
    }

    /**
     * Handles pointer press events.
     */
    protected final void pointerPressed(int x, int y) {
        // Checked before anything else and without the orientation check; exitGame runs first,
        // then all three sounds are stopped.
        if (x > screenWidth - ImageLoader.exitImage.getWidth() && y > screenHeight - ImageLoader.exitImage.getHeight()) {
            host.exitGame();
            controller.stopSound(Controller.SKID);
            controller.stopSound(Controller.JUMP);
            controller.stopSound(Controller.DEATH);
            return;
        }

        // The hit area runs from just left of the pause sprite to the right edge, and from below
        // the top bar to 10 pixels under the sprite; nextFrame flips between its two frames, and
        // frame 0 means paused.
        if (x > pauseSprite.getX() - 5 && y > Resources.topBar.getHeight() && y < pauseSprite.getY() + pauseSprite.getHeight() + 10) {

            pauseSprite.nextFrame();

            if (pauseSprite.getFrame() == 0) {
                menuOpen = true;
                active = false;
                controller.stopSound(Controller.SKID);
                controller.stopSound(Controller.JUMP);
                controller.stopSound(Controller.DEATH);
                return;
            } else {
                menuOpen = false;
                active = true;
                selectedIndex = 1;
                return;
            }

        } else if (x < hud.sprite().getX() + hud.sprite().getWidth() + 10 && y > Resources.topBar.getHeight() && y < Resources.topBar.getHeight() + hud.sprite().getHeight() + 10) {

            // Only changes the HUD frame; running sounds are not stopped here, and later sound
            // starts and stops read this frame.
            hud.sprite().nextFrame();
            return;

        }

        // Bar and button taps are processed only while running or paused.
        if (active || menuOpen) {
            handleTouch(x, y);
        }
    }



    /**
     * The bottom strip (except the exit corner) selects the bottom link and the top strip the top
     * link; handleSelection sets menuOpen there, so the button checks below then do nothing.
     */
    private void handleTouch(int x, int y) {

        if (y >= screenHeight - edgeMargin && x < screenWidth - ImageLoader.exitImage.getWidth()) {
            selectedIndex = maxIndex + 1;
            handleSelection();
        } else if (y < edgeMargin) {
            selectedIndex = 0;
            handleSelection();
        }

        // Jump button
        if (x > upButton.getX() - 10 && y > upButton.getY() - 10 && y < screenHeight - Resources.topBar.getHeight() && !gameOverShown && !menuOpen && !readyShown) {


            if (Player.sprite.getFrame() <= 7) {

                player.startJump();

                jumping = true;

                if (hud.sprite().getFrame() == 1) {
                    controller.stopSound(Controller.JUMP);
                } else controller.startSound(Controller.JUMP);

            }
        }

        // Slide button
        if (x < downButton.getWidth() + 10 && y > downButton.getY() - 10 && y < (screenHeight - Resources.topBar.getHeight()) && !gameOverShown && !menuOpen && !readyShown) {
            if (Player.sprite.getFrame() <= 7) {

                player.startSlide();

                sliding = true;

                if (hud.sprite().getFrame() == 1)
                    controller.stopSound(Controller.SKID);
                else controller.startSound(Controller.SKID);
            }
        }

    }

    /**
     * Handles pointer release events.
     */

    protected final void pointerReleased(int x, int y) {

        if (orientationOk) {

            if (state == STATE_PLAY || state == STATE_PAUSE) {

                // The central band spans one banner height above and below mid-screen; on 320 high
                // with a 78-pixel banner that is y 82 to 238, and a tap there resumes from pause.
                if (x > 0 && x < screenWidth && y > getHeight() / 2 - pauseImage.getHeight() && y < getHeight() / 2 + pauseImage.getHeight()) {

                    if (menuOpen) {
                        menuOpen = false;
                        selectedIndex = 1;
                        active = true;
                    }

                    // Inside the same band, a tap also dismisses the ready banner at once and
                    // restarts its frame count.
                    if (x > 0 && x < screenWidth && y > getHeight() / 2 - pauseImage.getHeight() && y < getHeight() / 2 + readyImage.getHeight()) {
                        if (readyShown) {
                            frameTimer = 0;
                            readyShown = false;
                        }
                        frameTimer++;

                    }
                }

                // The exit corner is tested again on release, this time also clearing active.
                if (x > screenWidth - ImageLoader.exitImage.getWidth() && y > screenHeight - ImageLoader.exitImage.getHeight()) {
                    active = false;
                    host.exitGame();
                    return;
                }
            } else
                menu.handlePointerRelease(x, y);
        }
    }

    /**
     * Handles pointer drag events.
     */
    protected final void pointerDragged(int x, int y) {

        // Drags repeat the touch handling, so sliding a finger through a button zone can start a
        // jump or slide on each drag event.
        if (orientationOk && active)
            handleTouch(x, y);
    }
}
