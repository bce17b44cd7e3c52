/*
 * Measures the screen once, when the class loads: a throwaway canvas is switched to full-screen
 * mode first, so the static width and height cover the whole display.
 */
package zenroVel;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Config extends Canvas {

    public static int width;

    public static int height;

    public static boolean showControls; // touch screen: draw the up/down buttons

    static {
        Config screen = new Config();
        screen.setFullScreenMode(true);
        width = screen.getWidth();
        height = screen.getHeight();
        showControls = screen.hasPointerEvents();
    }

    protected final void paint(Graphics graphics) {
    }
}
