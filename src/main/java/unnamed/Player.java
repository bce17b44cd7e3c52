/*
 * Sets the runner's sprite frames and position for landing, jumping, sliding and dying. The image
 * is scaled as a strip of 18 frames, and the static sprite field must be assigned before reset or
 * any frame call. updateSlide times a slide and ends it by landing and clearing game.sliding.
 */
package unnamed;

import zenroVel.ImageLoader;
import zenroVel.RunnerCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Player
{

    /*[CONSTRUCTOR]*/

    public Player(RunnerCanvas rc)
    {
        game = rc;
    }

    /*[METHODS]*/

    public final void init()
    {
        try
        {
            // The frame width is truncated before it is multiplied by 18, so the strip width is
            // always a multiple of 18: at a screen width of 176, 47 × 18 = 846.
            int width = 18 * (int) (game.screenWidth * (0.2708333333333333));
            int height = (int) (game.screenHeight * (0.421875));

            image = ImageLoader.resizeImage(Image.createImage("/res/item/nanny/nanny.png"), width, height);
        }
        catch (Exception e)
        {
            System.out.println("Exce horce");
        }
    }
    public final void reset()
    {
        sprite.setPosition(0 + sprite.getWidth() / 4, game.screenHeight / 3 - sprite.getHeight() / 3);
    }

    public final void land()
    {
      frame = 0;
      frameIndex = frame;
      sprite.setFrame(frameIndex);
    }

    public final void startJump()
    {
      frame = 5;
      frameIndex = frame;
      sprite.setFrame(frameIndex);
    }

    public final void startSlide()
    {
      timer = 0;
      frame = 11;
      frameIndex = frame;
      sprite.setFrame(frameIndex);
    }

    public final void updateSlide()
    {
        // A slide lasts ten calls after startSlide: timer climbs from 0 to 10, then the eleventh
        // call resets it and lands.
        if (timer < 10)
        {
            timer++;
        }
        else
        {
            timer = 0;
            land();
            game.sliding = false;
        }
    }

    public final void die()
    {        
        // During frames 12 to 16, every third call moves the runner right by screenWidth/40 and
        // advances frame and frameIndex; sprite.setFrame is not called here. At frame 17 the
        // runner drifts right and down on each call.
        if ((sprite.getFrame() >= 12) && (sprite.getFrame() < 17))
        {
           if (moveCounter % 3 == 0)
           {                                
              sprite.move(game.screenWidth/40, 0);
              frame++;
              frameIndex = frame;
           }

           moveCounter++;
        }
        else if (sprite.getFrame() == 17)
        {
          sprite.move(game.screenWidth/80, game.screenHeight/40);
        }
    }

    /*[FIELDS]*/

    public static Sprite sprite;
    public Image image;

    public int frame;
    public int frameIndex;
    public int moveCounter;

    private int timer;

    private RunnerCanvas game;
}
