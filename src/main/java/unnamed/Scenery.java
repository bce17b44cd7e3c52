/*
 * Draws a scrolling background with two layers around a fixed base image. Each layer is drawn
 * twice, as a main copy and a tile copy. Each scroll call shifts both copies left and moves
 * whichever has passed the left edge back behind the other, so the pair keeps covering the screen.
 * init resets the positions and sets the speeds, loadImages scales each image to the full screen,
 * and paint draws the layers back to front.
 */
package unnamed;

import zenroVel.ImageLoader;
import zenroVel.RunnerCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Scenery
{

  /*[CONSTRUCTOR]*/

  public Scenery(RunnerCanvas rc)
  {
    game = rc;
  }

  /*[METHODS]*/

  public final void init()
  {
    layer2X        = 0;
    layerOffset    = 0;    
    layer2TileX    = layer2X + game.getWidth();
    scrollCounter  = 0;
    
    // Both speeds are a 24th of the screen width, so one full width scrolls by in 24 calls; a
    // screen narrower than 24 pixels gives a speed of 0. The speeds are static, so all instances
    // share the last values set.
    layer2ScrollSpeed = game.screenWidth/24;
    layer1ScrollSpeed = game.screenWidth/24;        
  }

  public final void loadImages()
  {
    try
    {
      int width = game.screenWidth;
      int height = game.screenHeight;

      baseImage    = ImageLoader.resizeImage(Image.createImage("/res/items/backgrounds/base.png"), width, height);
      layer1Image  = ImageLoader.resizeImage(Image.createImage("/res/items/backgrounds/BG1layer1.png"), width, height);
      layer1TileImage  = ImageLoader.resizeImage(Image.createImage("/res/items/backgrounds/BG1layer1.png"), width, height);
      layer2Image  = ImageLoader.resizeImage(Image.createImage("/res/items/backgrounds/BG1layer2.png"), width, height);
      layer2TileImage = ImageLoader.resizeImage(Image.createImage("/res/items/backgrounds/BG1layer2.png"), width, height);
    }
    catch(Exception e)
    {
      System.out.println("Exce background "+e);
    }
  }

  public final void paint(Graphics g)
  {
    // An anchor of 0 is treated as TOP|LEFT. Layer 1 is drawn first, then the base, then layer 2
    // on top.
    g.drawImage(layer1Image, layer1X, 0, 0);
    g.drawImage(layer1TileImage, layer1TileX, 0, 0);
    
    g.drawImage(baseImage, 0, 0, 0);
    
    g.drawImage(layer2Image, layer2X, 0, 0);  
    g.drawImage(layer2TileImage, layer2TileX, 0, 0);  
  }

  public final void scrollLayer2()
  {
      layer2X        -= layer2ScrollSpeed;   
      layer2TileX    -= layer2ScrollSpeed;

      // Trace with a width of 240 and a speed of 10: after 24 calls layer2X is -240 and the tile
      // is at 0. On the 25th call the tile reaches -10, so layer2X jumps to 230 and the two copies
      // swap roles.
      if ((layer2TileX) < 0)
           layer2X   = layer2TileX + game.getWidth();
      if ((layer2X) < 0)
           layer2TileX   = layer2X + game.getWidth();   
  }

  public final void scrollLayer1()
  {
      layer1X        -= layer1ScrollSpeed;   
      layer1TileX    -= layer1ScrollSpeed;

      if ((layer1TileX) < 0)
           layer1X   = layer1TileX + game.getWidth();
      if ((layer1X) < 0)
           layer1TileX   = layer1X + game.getWidth();      
  }

  /*[FIELDS]*/

  private int layer1X;
  private int layer2X;
  private int layer1TileX;
  private int layer2TileX;
  private int scrollCounter;

  public static int layer1ScrollSpeed;
  public static int layer2ScrollSpeed;

  private int layerOffset;
  
  private Image baseImage;
  private Image layer1Image;
  private Image layer1TileImage;
  private Image layer2TileImage;
  private Image layer2Image;
  
  private RunnerCanvas game;
}
