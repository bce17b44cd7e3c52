/*
 * Drives the running game from JUnit, one shared MIDlet and canvas for every test. Tests run in
 * name order and lean on each other: f expects the high score c left, e and h undo what they
 * change, and z must come last. Private fields of the canvas and its parts are read by reflection
 * through get. Since the game moves on its own timer, checks poll with waitFor rather than step
 * ticks, and newRun puts the game at a fresh run past READY.
 */
package zenroVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.Player;

/**
 * The game as the phone runs it: the MIDlet started by MicroEmulator's Headless, its timer
 * painting for real, keys and taps handed to the canvas's own handlers. In order: this phone
 * plays each sound once, and the last test ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZenroVelTest {

    /**
     * Game keys by keypad code; menu, sound and exit keys are sent below as raw negative codes (-1
     * up, -2 down, -5 select, -6 the sound button, -7 the right soft key).
     */
    private static final int KEY_SLIDE = Canvas.KEY_NUM4, KEY_JUMP = Canvas.KEY_NUM6, KEY_PAUSE = Canvas.KEY_STAR, KEY_RESUME = Canvas.KEY_POUND;

    private static ZenroVel midlet;

    private static RunnerCanvas game;

    /**
     * Vector's synchronized methods let the message listener add while a test reads.
     */
    private static final List<String> requests = new Vector<>();

    @BeforeClass
    public static void startPhone() {
        // The system class loader option makes the MIDlet's classes the test's own, so the cast
        // below works and statics such as RunnerCanvas.state and Menu.activeMenu are the ones the
        // game uses.
        Headless.main(new String[]{"--usesystemclassloader", "zenroVel.ZenroVel"});
        midlet = (ZenroVel) MIDletBridge.getCurrentMIDlet();
        game = midlet.canvas;
        // Only the message text is kept; test g looks for the banner addresses in it.
        Message.addListener((level, title, text, error) -> requests.add(text));
    }

    @Test
    public void a_job1_opensFullScreenWithReadyThenScrolls() throws Exception {
        waitFor("the canvas to show", () -> Display.getDisplay(midlet).getCurrent() == game);
        assertEquals(Config.width, game.getWidth());
        assertEquals(Config.height, game.getHeight());

        assertTrue(bool(game, "readyShown"));
        int ground = groundX();
        Thread.sleep(500);
        // READY holds the scenery: the ground layer must not move in half a second.
        assertEquals("still while READY shows", ground, groundX());

        waitFor("READY to go by itself", () -> !bool(game, "readyShown"));
        waitFor("the scenery to scroll", () -> groundX() != ground);
        // score is a double field, so get returns a Double that equals the boxed 0.0.
        assertEquals(0.0, get(game, "score"));
    }

    @Test
    public void b_job7_soundsPlayUnlessMuted() {
        // Listeners go on before the run so no event of the jump is missed.
        List<String> jump = listen("jumpPlayer"), skid = listen("skidPlayer");
        newRun();
        game.keyPressed(KEY_JUMP);
        // endOfMedia means the jump sound played through.
        waitFor("the jump sound", () -> jump.contains("endOfMedia"));

        newRun();
        game.keyPressed(-6); // the sound button
        game.keyPressed(KEY_SLIDE);
        waitFor("the slide to end", () -> !game.sliding);
        // While muted the skid player reports no events at all.
        assertTrue("muted", skid.isEmpty());
        // Unmutes again, so later tests have sound.
        game.keyPressed(-6);

        unnamed.Controller controller = (unnamed.Controller) get(game, "controller");
        // Starting and stopping a type without a player must just return; any exception fails the
        // test.
        controller.startSound(unnamed.Controller.BASE); // a sound type with no sound
        controller.stopSound(unnamed.Controller.BASE);
    }

    @Test
    public void c_job2_job3_jumpOverHurdlesSlideUnderPolesEachScoresTen() {
        newRun();
        boolean[] dodgedKind = new boolean[2];
        int dodged = 0;
        // Dodges obstacles until at least one of each kind is passed; each dodge adds 10, so after
        // three the score must be 30.
        while (!dodgedKind[0] || !dodgedKind[1]) {
            int kind = dodge(true);
            dodgedKind[kind] = true;
            dodged++;
            // The lambda needs an effectively final copy of the count.
            int count = dodged;
            waitFor("the obstacle to leave and score", () -> (double) get(game, "score") == 10 * count);
            assertFalse(bool(game, "dying"));
        }
    }

    @Test
    public void d_job3_theWrongMoveStartsTheFall() {
        newRun();
        dodge(false);
        waitFor("the fall", () -> bool(game, "dying") && Player.sprite.getFrame() >= 12);
        // Falling at the first obstacle leaves the score at 0.
        assertEquals(0.0, get(game, "score"));

        do { // a slide cut short by a new run leaves the next one its whole length
            newRun();
        } while (slide(5) < 5);
        newRun();
        // With 99 as the limit, slide stops only when sliding ends, so ticks is the whole slide's
        // length.
        int ticks = slide(99);
        assertTrue("ticks sliding: " + ticks, ticks >= 8);
    }

    @Test
    public void e_job4_fallEndsInGameOverThenMenuPlayAgainOrExit() {
        newRun();
        // No key is pressed, so the run meets its first obstacle and falls.
        waitFor("running into an obstacle to end in the menu", () -> RunnerCanvas.state == RunnerCanvas.STATE_MENU);
        assertTrue(bool(game, "gameOverShown"));
        assertEquals(0, game.cursor);
        // The cursor starts on PLAY AGAIN: down moves to EXIT, up back, and select plays again.
        game.keyPressed(-2);
        assertEquals(1, game.cursor);
        game.keyPressed(-1);
        game.keyPressed(-5);
        assertEquals("PLAY AGAIN", RunnerCanvas.STATE_PLAY, RunnerCanvas.state);
        assertTrue(bool(game, "readyShown"));
        assertFalse(bool(game, "gameOverShown"));

        skipReady();
        waitFor("the menu again", () -> RunnerCanvas.state == RunnerCanvas.STATE_MENU);
        Menu menu = Menu.activeMenu;
        // height / 2 + 20 falls in row 1's band, height / 2 + 16 to height / 2 + 31 as Menu.itemY
        // places it.
        game.pointerReleased(game.getWidth() / 2, game.getHeight() / 2 + 20); // EXIT
        assertEquals(RunnerCanvas.STATE_PLAY, RunnerCanvas.state);
        waitFor("the closing screen", () -> bool(game, "exiting"));
        // Puts back the menu that EXIT set to null, for the tests after this one.
        Menu.activeMenu = menu;

        Image line = Image.createImage(12, 8);
        // A new Graphics draws in black, so the only white pixel can come from the glyph.
        line.getGraphics().fillRect(0, 0, 12, 8);
        new SpriteText().drawText(line.getGraphics(), "\nA", 0, 0, 3, 0); // left-aligned, a newline isn't in the font
        int[] glyph = new int[1];
        line.getRGB(glyph, 0, 1, 10, 4, 1, 1);
        // The pixel at (10, 4) lies inside an A that, as the message says, starts at x 6 after the
        // newline.
        assertEquals("A drawn from x 6", 0xffffff, glyph[0] & 0xffffff);
    }

    @Test
    public void f_job5_highScoreIsKeptInStorageAndReadBack() {
        double best = Double.parseDouble(Settings.get("HighScore"));
        // Test c dodged at least two obstacles, so at least 20 is stored.
        assertTrue("job 2 scored", best >= 20);
        newRun();
        dodge(true);
        waitFor("a lower score", () -> (double) get(game, "score") == 10);
        // A lower score must leave the stored best unchanged, compared exactly.
        assertEquals(best, Double.parseDouble(Settings.get("HighScore")), 0);

        Settings.put("HighScore", "500.0"); // as a restart finds it
        // waitFor polls, so the stored value only has to reach highScore at some later point of
        // the running game.
        waitFor("the stored high score", () -> (double) get(game, "highScore") == 500);
    }

    @Test
    public void g_job6_pauseResumeAndTheBannerBars() throws Exception {
        newRun();
        game.keyPressed(KEY_PAUSE);
        assertPaused(true);
        game.keyPressed(KEY_RESUME);
        assertPaused(false);

        Sprite pause = (Sprite) get(game, "pauseSprite");
        game.pointerPressed(pause.getX() + 1, pause.getY() + 1);
        assertPaused(true);
        // A release on the pause picture, at the screen's middle, resumes.
        game.pointerReleased(game.getWidth() / 2, game.getHeight() / 2); // the pause picture
        assertPaused(false);

        // With the game paused by up, select opens the top bar's address, down twice and select
        // the bottom one, and up then select resumes.
        game.keyPressed(-1);
        assertPaused(true);
        game.keyPressed(-5);
        waitFor("the top bar's address", () -> requests.toString().contains(Resources.urlTop));
        game.keyPressed(-2);
        game.keyPressed(-2);
        game.keyPressed(-5);
        waitFor("the bottom bar's address", () -> requests.toString().contains(Resources.urlBottom));
        game.keyPressed(-1);
        game.keyPressed(-5);
        assertPaused(false);

        int asked = requests.size();
        // Two drags along the top bar must ask for its address only once; the 300 ms wait gives a
        // second request time to show.
        game.pointerDragged(game.getWidth() / 2, 1); // a finger along the top bar
        game.pointerDragged(game.getWidth() / 2 + 5, 1);
        waitFor("the top bar's address", () -> requests.size() > asked);
        sleep(300);
        assertEquals("asked once", asked + 1, requests.size());
    }

    @Test
    public void h_job9_aNewScreenSizeIsNotSupported() {
        newRun();
        // The game is painted at once into an image of the new size instead of waiting for the
        // timer.
        game.sizeChanged(game.getWidth() + 40, game.getHeight() - 40);
        Image screen = Image.createImage(game.getWidth(), game.getHeight());
        game.paint(screen.getGraphics());
        assertFalse(RunnerCanvas.active);
        int[] rows = new int[game.getWidth() * 80];
        // Scans 80 rows from y 55; any white pixel there counts as the message text.
        screen.getRGB(rows, 0, game.getWidth(), 0, 55, game.getWidth(), 80);
        boolean text = false;
        for (int pixel : rows) {
            text |= (pixel & 0xffffff) == 0xffffff;
        }
        assertTrue("the message is drawn", text);
        Sprite up = (Sprite) get(game, "upButton");
        // Touching the up button while inactive must not start a jump.
        game.pointerDragged(up.getX() + 1, up.getY() + 1);
        assertFalse("no jump", bool(game, "jumping"));

        // Back at the configured size, the resume key makes the game active again.
        game.sizeChanged(Config.width, Config.height);
        game.keyPressed(KEY_RESUME);
        assertTrue(RunnerCanvas.active);
    }

    @Test
    public void z_job8_rightSoftKeyEndsTheMIDlet() {
        newRun();
        game.keyPressed(-7);
        // Ending the MIDlet changes MIDletBridge's current MIDlet.
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    /* Starts a run past READY, through the menu's PLAY AGAIN as the game does, not in the middle of a tick. */
    private static void newRun() {
        // Setting the state directly and waiting 200 ms lets the timer settle before select;
        // cursor 0 picks PLAY AGAIN.
        RunnerCanvas.state = RunnerCanvas.STATE_MENU;
        sleep(200);
        game.cursor = 0;
        game.keyPressed(-5);
        skipReady();
    }

    private static void skipReady() {
        // A release at the screen's middle dismisses READY.
        game.pointerReleased(game.getWidth() / 2, game.getHeight() / 2);
        assertFalse(bool(game, "readyShown"));
    }

    /* Waits for the next obstacle to come near, then jumps a hurdle (kind 0) or slides under a pole (kind 1): or the other. */
    private static int dodge(boolean right) {
        waitFor("an obstacle to come near", () -> {
            // Reads the current obstacle's sprite; it is near once its left edge passes the
            // player's right edge.
            Sprite obstacle = (Sprite) get(((Object[]) get(game, "obstacles"))[(int) get(game, "obstacleIndex")], "hurdleSprite");
            return bool(game, "obstacleActive") && obstacle.isVisible()
                    && obstacle.getX() < Player.sprite.getX() + Player.sprite.getWidth();
        });
        // Obstacles at indexes below 3 are hurdles, the rest poles.
        int kind = (int) get(game, "obstacleIndex") < 3 ? 0 : 1;
        // A hurdle dodged right means jump and a pole means slide; right false swaps them.
        int key = (kind == 0) == right ? KEY_JUMP : KEY_SLIDE;
        game.keyPressed(key);
        game.keyReleased(key);
        return kind;
    }

    /* Slides and counts the ticks it lasts, up to the most. */
    private static int slide(int most) {
        game.keyPressed(KEY_SLIDE);
        int ticks = 0, ground = groundX();
        while (game.sliding && ticks < most) {
            // The left operand reads the old ground before the assignment, so a tick counts each
            // time layer2X changes.
            ticks += ground != (ground = groundX()) ? 1 : 0;
            sleep(1);
        }
        return ticks;
    }

    private static void assertPaused(boolean paused) {
        assertEquals(paused, bool(game, "menuOpen"));
        int ground = groundX();
        sleep(300);
        // Paused means the ground stays put for 300 ms; running means it moves.
        assertEquals(paused, ground == groundX());
    }

    private static List<String> listen(String sound) {
        List<String> events = new Vector<>();
        ((javax.microedition.media.Player) get(get(game, "controller"), sound))
                .addPlayerListener((player, event, data) -> events.add(event));
        return events;
    }

    private static int groundX() {
        return (int) get(get(game, "scenery"), "layer2X");
    }

    private static boolean bool(Object owner, String name) {
        return (boolean) get(owner, name);
    }

    private static Object get(Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared by the owner's own class, not inherited
            // ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException ex) {
            // A missing field fails the test instead of throwing a checked exception.
            throw new AssertionError(ex);
        }
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 30 seconds, checking every 5 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            sleep(5);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // An interrupt fails the test.
            throw new AssertionError(ex);
        }
    }
}
