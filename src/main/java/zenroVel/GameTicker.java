/*
 * Timer task that drives the game loop by asking the canvas to repaint on each tick.
 */
package zenroVel;

import java.util.TimerTask;

public final class GameTicker extends TimerTask {

    private RunnerCanvas game;

    public GameTicker(RunnerCanvas game) {
        this.game = game;
    }

    public final void run() {
        game.repaint(); // paint() runs the game
    }
}
