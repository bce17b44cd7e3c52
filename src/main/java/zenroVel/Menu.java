/*
 * Shows the two end-of-run choices, PLAY AGAIN and EXIT, and acts on keys or taps. The selected
 * row lives in the canvas's cursor field, not here. setSize must run before draw or taps, since
 * both place rows from the height.
 */
package zenroVel;

import javax.microedition.lcdui.Graphics;

public final class Menu {

    public static Menu activeMenu;

    private static final String[] ITEMS = {"PLAY AGAIN", "EXIT"};

    private static final int ITEM_HEIGHT = 16;

    private ZenroVel host;

    private SpriteText text = new SpriteText();

    private int width;

    private int height;

    public Menu(ZenroVel host) {
        this.host = host;
        activeMenu = this;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void draw(Graphics graphics) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (i == host.canvas.cursor) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, itemY(i), width, ITEM_HEIGHT);
            }
            text.drawText(graphics, ITEMS[i], width / 2, itemY(i), 5, 0);
        }
    }

    public final void handleKey(int keyCode) {
        RunnerCanvas game = host.canvas;

        if (keyCode == -1) { // up
            // Adding the item count first keeps the remainder non-negative: up from row 0 gives (0
            // + 2 - 1) % 2 = 1, the last row.
            game.cursor = (game.cursor + ITEMS.length - 1) % ITEMS.length;
        } else if (keyCode == -2) { // down
            game.cursor = (game.cursor + 1) % ITEMS.length;
        } else if (keyCode == -5) { // select
            choose(game.cursor);
        }
    }

    public final void handlePointerRelease(int x, int y) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (y >= itemY(i) && y < itemY(i) + ITEM_HEIGHT) {
                choose(i);
            }
        }
    }

    /**
     * Rows are ITEM_HEIGHT tall with an equal gap, the first ending at mid-height: height 240 puts
     * row 0 at 104 to 119 and row 1 at 136 to 151.
     */
    private int itemY(int item) {
        return height / 2 - ITEM_HEIGHT + item * 2 * ITEM_HEIGHT;
    }

    private void choose(int item) {
        if (item == 0) { // PLAY AGAIN: a new run
            host.canvas.reset();
        } else { // EXIT: on to the canvas's closing screen
            activeMenu = null;
        }
        RunnerCanvas.state = RunnerCanvas.STATE_PLAY;
    }
}
