package zenroVel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font of 6x8 glyphs. A character's frame is its position in charset.
 */
public final class SpriteText {

    private Sprite glyphSprite;

    private static Image fontImage;

    /**
     * The order must match the glyph order in Text.png. indexOf returns the first match, so
     * repeated characters always use their first frame.
     */
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";

    private int textX, textY; // X and Y coordinates for rendering


    public SpriteText() {

        try {

            fontImage = Image.createImage("/res/Text.png");
        } catch (Exception ex) {

            System.out.println("Image is not loading ");
        }

        // If the image failed to load, fontImage is null and the Sprite constructor throws.
        glyphSprite = new Sprite(fontImage, 6, 8); // Glyph sprite object used.


    }


    public final void drawText(Graphics graphics, String text, int x, int y, int horizontalAlignment, int colorIndex) {
        int length = text.length();

        // vAlign is fixed at 6, so text is always drawn 4 px below y.
        int vAlign = 6;

        // Vertical alignment
        if (vAlign == 1) {
            textY = y; // No adjustment
        } else if (vAlign == 2) {
            textY = y + 8; // Offset by the glyph height
        } else if (vAlign == 6) {
            textY = y + 4; // Offset by half the glyph height
        }

        // Horizontal alignment
        if (horizontalAlignment == 3) {
            textX = x; // No adjustment needed for left alignment
        } else if (horizontalAlignment == 4) {
            textX = x - length * 6; // Align text to the right
        } else if (horizontalAlignment == 5) {
            textX = x - (length * 6 / 2); // Center text horizontally
        }

        int i = 0;
        while (i < text.length()) {
            char letter = text.charAt(i);
            int frame = charset.indexOf(letter);
            if (frame < 0) frame = charset.indexOf(' '); // not in the font: a blank
            // The reference pixel is left at its default top-left corner, so glyphs step 6 px to
            // the right.
            glyphSprite.setRefPixelPosition(textX + i * 6, textY);
            glyphSprite.setFrame(frame);
            glyphSprite.paint(graphics);
            i++;
        }
    }

}
