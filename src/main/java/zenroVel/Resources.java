package zenroVel;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service that would fill the two banners: both bars are
 * the blank /res/add.png placeholder, and their addresses name this machine.
 */
public final class Resources {

    public static Image topBar;

    public static Image bottomBar;

    public static String urlTop = "http://localhost/top";

    public static String urlBottom = "http://localhost/bottom";

    static {
        try {
            topBar = Image.createImage("/res/add.png");
            bottomBar = topBar;
        } catch (Exception ex) {
            System.out.println("Exception loading banners " + ex);
        }
    }
}
