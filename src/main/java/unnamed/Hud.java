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
      int width = (int) (game.screenWidth * (0.125));
      int height = (int) (game.screenHeight * (0.09375));

      bombImage = ImageLoader.resizeImage(Image.createImage("/res/sound.png"), width*2, height);
    }
    catch (Exception e)
    {
      System.out.println("Exception loading Bomb "+e);
    }
  }

  public final void createSprite()
  {
    bombSprite = new Sprite(Image.createImage(bombImage), bombImage.getWidth()/2, bombImage.getHeight());
  }

  public final Sprite sprite()
  {
    return bombSprite;
  }

  public final void paint(Graphics g)
  {
    bombSprite.paint(g);
  }

  public final void setPosition(int x,int y)
  {
    bombSprite.setPosition(0, y);
  }

  /*[FIELDS]*/

  private Image bombImage;
  private Sprite bombSprite;

  private RunnerCanvas game;


}
