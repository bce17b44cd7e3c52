/*
 * MIDlet entry point. The first start builds the game canvas, and every later start, such as a
 * resume after a pause, shows that same canvas again.
 */
package zenroVel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class ZenroVel extends MIDlet {

    public static String isSoundOn = "true";

    RunnerCanvas canvas; // built once, kept for the menu

    protected final void startApp() {
        if (canvas == null) {
            canvas = new RunnerCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    public final void exitGame() {
        // Runs its own cleanup before telling the platform it has ended.
        destroyApp(true);
        notifyDestroyed();
    }
}
