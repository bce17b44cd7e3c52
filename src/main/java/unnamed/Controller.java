/*
 * Plays short WAV effects through MMAPI Players, gated by the static ZenroVel.isSoundOn string.
 * The constructor builds the jump, skid and death players once. startSound and stopSound check the
 * flag again on every call, then pass a recognised type constant to the private helpers, which
 * start or stop the matching player. No player is created for BASE here, and its calls are guarded
 * by a null check.
 */
package unnamed;

import zenroVel.ZenroVel;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class Controller
{

  /*[CONSTRUCTOR]*/

  public Controller()
  {
    
    // The flag is compared as a string, so only the exact value "true" loads sounds; any other
    // value, including a different letter case, leaves every player null.
    if (ZenroVel.isSoundOn.equals("true"))
    {
      try
      {
        // The players are created in the order jump, skid, death inside one try block, so if one
        // creation throws, the ones after it stay null.
        jumpPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/jump.wav"), "audio/x-wav");
        skidPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/skid.wav"), "audio/x-wav");
        deathPlayer  = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/dth.wav"), "audio/x-wav");
        
        System.out.println("Sound Loaded ");
        
      } catch (IOException ioe) {
        ioe.printStackTrace();
      } catch (MediaException me) {
        me.printStackTrace();
      }
    }
  }

  /*[METHODS]*/

  public final void startSound(int soundType)
  {
    if (ZenroVel.isSoundOn.equals("true"))
    {
      // Type codes other than 1 to 4 match no case and are silently ignored.
      switch (soundType)
      {
        case BASE:
        startPlayer(BASE);    
        break;

        case SKID:
        startPlayer(SKID);    
        break;

        case JUMP:
        startPlayer(JUMP);    
        break;

        case DEATH:
        startPlayer(DEATH);    
        break;
      }
    }
  }

  public final void stopSound(int soundType)
  {
    if (ZenroVel.isSoundOn.equals("true"))
    {
      switch (soundType)
      {
        case BASE:
        stopPlayer(BASE);
        break;       

        case SKID:
        stopPlayer(SKID);
        break;    

        case JUMP:
        stopPlayer(JUMP);
        break;

        case DEATH:
        stopPlayer(DEATH);
        break;
      }       
    }
  }

  /**
   * Player.start resumes from the current media time, so a clip halted by stopPlayer continues
   * from where it paused rather than restarting.
   */
  private void startPlayer(int soundType)
  {
    try
    {    
      switch (soundType)
      {
        case BASE:
        
        if (basePlayer != null) basePlayer.start();
        break;
        
        case SKID:        
        skidPlayer.start();  
        break;
        
        case JUMP:
        jumpPlayer.start();
        break;
        
        case DEATH:
        deathPlayer.start();
        break;
      }
    }
    catch (MediaException me)
    {
      // A MediaException is printed and swallowed, so a failed sound never reaches the caller.
      me.printStackTrace();
    }    
  }

  private void stopPlayer(int soundType)
  {    
    try
    {
      switch (soundType)
      {
        case BASE:
        
        if (basePlayer != null) basePlayer.stop();       
        break;
        
        case SKID:
        
        skidPlayer.stop(); 
        break;
        
        case JUMP:
        jumpPlayer.stop();
        break;
        
        case DEATH:
        deathPlayer.stop();
        break;
      }
    }
    catch(MediaException me)
    {
      me.printStackTrace();
    }   
  }

  /*[FIELDS]*/

  // never loaded, so it stays null
  private Player  basePlayer;
  private Player  jumpPlayer;
  private Player  deathPlayer;
  private Player  skidPlayer;

  public static final int BASE = 1;
  public static final int SKID = 2;
  public static final int JUMP = 3;
  public static final int DEATH = 4;
}
