/*
 * Loads the sound icon as a strip of two frames scaled to the screen, and exposes it as a Sprite
 * for the canvas to place and paint. init must run before createSprite, and createSprite must run
 * before paint or setPosition.
 */
package unnamed;

import zenroVel.ImageLoader;
import zenroVel.RunnerCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hud
{

  /*[CONSTRUCTOR]*/

  public Hud(RunnerCanvas rc)
  {
    game = rc;
  }  

  /*[METHODS]*/

  public final void init()
  {
    try
    {
      // At 240 by 320 each frame is 30 by 30, so the strip is scaled to 60 by 30.
      int width = (int) (game.screenWidth * (0.125));
      int height = (int) (game.screenHeight * (0.09375));

      soundImage = ImageLoader.resizeImage(Image.createImage("/res/sound.png"), width*2, height);
    }
    catch (Exception e)
    {
      System.out.println("Exception loading Bomb "+e);
    }
  }

  public final void createSprite()
  {
    // Each frame is half the strip's width and its full height, giving two frames side by side.
    soundSprite = new Sprite(Image.createImage(soundImage), soundImage.getWidth()/2, soundImage.getHeight());
  }

  public final Sprite sprite()
  {
    return soundSprite;
  }

  public final void paint(Graphics g)
  {
    soundSprite.paint(g);
  }

  public final void setPosition(int x,int y)
  {
    soundSprite.setPosition(0, y);
  }

  /*[FIELDS]*/

  private Image soundImage;
  private Sprite soundSprite;

  private RunnerCanvas game;


}
