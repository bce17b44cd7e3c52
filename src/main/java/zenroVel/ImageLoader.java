/*
 * Loads the exit button picture once, when the class is first used, and scales images by
 * nearest-neighbour sampling with alpha kept. If loading fails, the error is only printed and
 * exitImage stays null.
 */
package zenroVel;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    public static Image exitImage;

    static {
        try {
            exitImage = Image.createImage("/res/exit.png");
        } catch (Exception ex) {
            System.out.println("Exception loading exit button " + ex);
        }
    }

    /**
     * Nearest-neighbour resize that keeps alpha.
     */
    public static Image resizeImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        int[] pixels = new int[width * height];

        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each target pixel copies the source pixel at its coordinates scaled by integer
                // division: shrinking 100 wide to 50, target x 3 reads source column 3 * 100 / 50
                // = 6.
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
