/*
 * Holds one hurdle sprite whose image is chosen and scaled by type, from 0 to 5. The calls run in
 * order: loadHurdle picks and scales the image, init wraps it in a Sprite, and activate places it
 * at the right screen edge. After that, move slides it and paint draws it. Types 3 to 5 share one
 * pole image at one size and differ only in their starting height.
 */
package unnamed;

import zenroVel.ImageLoader;
import zenroVel.RunnerCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Obstacle
{

  /*[CONSTRUCTOR]*/

  public Obstacle(RunnerCanvas rc)
  {
    game = rc;
  }  

  /*[METHODS]*/

  public final void loadHurdle(int type)
  {
    try
    {
      // Sizes are fractions of the screen, so the hurdle scales with the display. A type outside 0
      // to 5 loads nothing and keeps any earlier image; if loading throws, the message is printed
      // and the earlier image is also kept.
      if(type==0)
      {
         int width = (int) (game.screenWidth * (0.1875));
         int height = (int) (game.screenHeight * (0.159374));
      	  hurdleImage = ImageLoader.resizeImage(Image.createImage("/res/item/hurdles/hurdle_"+type+".png"),width, height);
      }
      else if(type==1)
      {
         int width = (int) (game.screenWidth * (0.166666666666666630));
         int height = (int) (game.screenHeight * (0.1625));
         hurdleImage = ImageLoader.resizeImage(Image.createImage("/res/item/hurdles/hurdle_"+type+".png"),width, height);
      }
      else if(type==2)
      {
         // At a screen height of 320, type 2 is 65 pixels tall (320 × 0.203125).
         int width = (int) (game.screenWidth * (0.166666666666666630));
         int height = (int) (game.screenHeight * (0.203125));
         hurdleImage = ImageLoader.resizeImage(Image.createImage("/res/item/hurdles/hurdle_"+type+".png"),width, height);
      }
      else if(type==3)
      {
         int width = (int) (game.screenWidth * (0.20833333333333337));
         int height = (int) (game.screenHeight * (0.221875));
         hurdleImage = ImageLoader.resizeImage(Image.createImage("/res/item/hurdles/pole.png"),width, height);
      }
      else if(type==4)
      {
         int width = (int) (game.screenWidth * (0.20833333333333337));
         int height = (int) (game.screenHeight * (0.221875));
         hurdleImage = ImageLoader.resizeImage(Image.createImage("/res/item/hurdles/pole.png"),width, height);
      }
      else if(type==5)
      {
         int width = (int) (game.screenWidth * (0.20833333333333337));
         int height = (int) (game.screenHeight * (0.221875));
         hurdleImage = ImageLoader.resizeImage(Image.createImage("/res/item/hurdles/pole.png"),width, height);
      }
    }
    catch(Exception e)
    {
      System.out.println("Exception in loading Player "+e);
    }
  }

  public final void init()
  {
    // Sprite(Image) makes a single frame the size of the whole image. Calling this before any
    // loadHurdle passes null, and the Sprite constructor then throws.
    hurdleSprite = new Sprite(hurdleImage);
  }

  public final Sprite sprite()
  {
    return hurdleSprite;
  }

  public final void activate(int type)
  {
    // Every type starts at x = screenWidth, just past the right edge. Types 0 to 2 sit a third of
    // the way down plus two thirds of their own height: with a 320 screen and a 50-pixel sprite, y
    // = 106 + 33 = 139. Pole types sit higher, at a third or a quarter of the screen height.
    if(type==0)
      hurdleSprite.setPosition(game.screenWidth, (game.screenHeight/3) + 2*hurdleSprite.getHeight()/3);
    else if(type==1)
      hurdleSprite.setPosition(game.screenWidth, (game.screenHeight/3) + 2*hurdleSprite.getHeight()/3);
    else if(type==2)
      hurdleSprite.setPosition(game.screenWidth, (game.screenHeight/3) + 2*hurdleSprite.getHeight()/3);
    else if(type==3)
      hurdleSprite.setPosition(game.screenWidth, (game.screenHeight/3));
    else if(type==4)
      hurdleSprite.setPosition(game.screenWidth, (game.screenHeight/4));
    else if(type==5)
      hurdleSprite.setPosition(game.screenWidth, (game.screenHeight/4));
  }

  public final void paint(Graphics g)
  {
    hurdleSprite.paint(g);    
  }

  public final void move(int dirX, int dirY)
  {
    hurdleSprite.move(dirX,0);
  }

  /*[FIELDS]*/

  private Image hurdleImage;
  private Sprite hurdleSprite;

  private RunnerCanvas game;

}
