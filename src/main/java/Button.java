/*
 * Collects keyboard state for two players and turns it into one direction per poll. keyPressed and
 * keyReleased update held-key flags and per-player queues, while getDirection1 and getDirection2
 * are polled to read one move each. Player 1 uses the arrow keys with Ctrl as push, and player 2
 * uses W, A, S, D with Shift. A press is queued only when its key was not already held, so key
 * auto-repeat adds nothing, and once a queue is empty the held keys repeat the move. The N, M, F2
 * and F3 flags are set on press and are cleared only by resetAllButtons.
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class Button
{
    boolean restartGame;
    boolean restartToMenu;
    boolean saveState;
    boolean loadState;

	boolean up1;
	boolean down1;
	boolean left1;
	boolean right1;
    /**
     * While true, getDirection1 returns the Push variant of the chosen move instead of the plain
     * one.
     */
    boolean push1;    
	/**
	 * Direction chosen for the current poll; it is reset to No once the queue runs dry.
	 */
	Directions nextDirection1 = Directions.No;
    
    /**
     * Presses not yet consumed, oldest first, each a Directions value that getDirection1 reads
     * back with a cast.
     */
    ArrayList fronta1 = new ArrayList();
    
    
	boolean up2;
	boolean down2;
	boolean left2;
	boolean right2;
    boolean push2;
	Directions nextDirection2 = Directions.No;
    
    /**
     * Same kind of queue for player 2, filled from W, A, S and D.
     */
    ArrayList fronta2 = new ArrayList();
    
    /**
     * Clears every flag and replaces both queues, which drops presses not yet read; the four
     * command flags are cleared nowhere else.
     */
    public void resetAllButtons()
    {
		up1 = false;
		down1 = false;
		left1 = false;
		right1 = false;
		nextDirection1 = Directions.No;
        push1 = false;
		up2 = false;
        restartGame = false;
        restartToMenu = false;
        saveState = false;
        loadState = false;
		down2 = false;
		left2 = false;
		right2 = false;
		nextDirection2 = Directions.No;
        push2 = false;        
        fronta1 = new ArrayList();
        fronta2 = new ArrayList();
    }
    
public boolean getRestartGame()
    {
        return restartGame;
    }

public boolean getRestartToMenu()
    {
        return restartToMenu;
    }

public boolean getSaveState()
    {
        return saveState;
    }

public boolean getLoadState()
    {
        return loadState;
    }
    
	/**
	 * Held keys are applied first, and then the oldest queued press overrides them. Example: Up
	 * and Left are pressed before a poll, giving queue [Up, Left]. This poll returns Up, the next
	 * one returns Left and resets nextDirection1, and a later poll with Left still held returns
	 * Left again through zopakujDrzeneKlavesy1.
	 */
	public Directions getDirection1()
	{
		zopakujDrzeneKlavesy1();
        
        Directions d;
        
        if (!fronta1.isEmpty())
        {
            nextDirection1 = (Directions)fronta1.get(0);
            fronta1.remove(0);
        }
        	
        if (!push1)
        {
           if (nextDirection1 == Directions.Left) { d = Directions.Left; }
           else if (nextDirection1 == Directions.Right) { d = Directions.Right; }
           else if (nextDirection1 == Directions.Down) { d = Directions.Down; } 
            else if (nextDirection1 == Directions.Up) { d = Directions.Up; }
            else d = Directions.No;
        }
        else
        {
           if (nextDirection1 == Directions.Left) { d = Directions.PushLeft; }
           else if (nextDirection1 == Directions.Right) { d = Directions.PushRight; }
           else if (nextDirection1 == Directions.Down) { d = Directions.PushDown; } 
            else if (nextDirection1 == Directions.Up) { d = Directions.PushUp; }
            else d = Directions.No;
        }
        
        // Without this reset a released key would keep moving, because zopakujDrzeneKlavesy1
        // leaves nextDirection1 unchanged when nothing is held.
        if (fronta1.isEmpty()) nextDirection1 = Directions.No;
            
		return d;
	}

	/**
	 * Same steps as getDirection1, applied to player 2's flags and queue.
	 */
	public Directions getDirection2()
	{
		zopakujDrzeneKlavesy2();
        
        Directions d;
        
        if (!fronta2.isEmpty())
        {
            nextDirection2 = (Directions)fronta2.get(0);
            fronta2.remove(0);
        }
        	
        if (!push2)
        {
           if (nextDirection2 == Directions.Left) { d = Directions.Left; }
           else if (nextDirection2 == Directions.Right) { d = Directions.Right; }
           else if (nextDirection2 == Directions.Down) { d = Directions.Down; } 
            else if (nextDirection2 == Directions.Up) { d = Directions.Up; }
            else d = Directions.No;
        }
        else
        {
           if (nextDirection2 == Directions.Left) { d = Directions.PushLeft; }
           else if (nextDirection2 == Directions.Right) { d = Directions.PushRight; }
           else if (nextDirection2 == Directions.Down) { d = Directions.PushDown; } 
            else if (nextDirection2 == Directions.Up) { d = Directions.PushUp; }
            else d = Directions.No;
        }
        
        if (fronta2.isEmpty()) nextDirection2 = Directions.No;
            
		return d;
	}

	/**
	 * Does nothing while presses are queued, so queued taps are not overwritten. Among held keys
	 * Left wins over Right, then Down, then Up.
	 */
	public void zopakujDrzeneKlavesy1()
	{
        if (!fronta1.isEmpty()) return;
		if (left1) { nextDirection1 = Directions.Left; }
		else if (right1) { nextDirection1 = Directions.Right; }
		else if (down1) { nextDirection1 = Directions.Down; }
		else if (up1) { nextDirection1 = Directions.Up; }
	}


	public void zopakujDrzeneKlavesy2()
	{
        if (!fronta2.isEmpty()) return;
		if (left2) { nextDirection2 = Directions.Left; }
		else if (right2) { nextDirection2 = Directions.Right; }
		else if (down2) { nextDirection2 = Directions.Down; }
		else if (up2) { nextDirection2 = Directions.Up; }
	}

	/**
	 * A direction is queued only on the change from not held to held, so repeated key-down events
	 * for a held key add nothing. Each code matches at most one branch per player.
	 */
	public void keyPressed(int code)
	{
        if (code == KeyEvent.VK_N) restartGame = true;
        if (code == KeyEvent.VK_M) restartToMenu = true;
        if (code == KeyEvent.VK_F2) saveState = true;
        if (code == KeyEvent.VK_F3) loadState = true;
        
        if (code == KeyEvent.VK_CONTROL) { push1 = true; }
        else
            if (!up1 && code == KeyEvent.VK_UP) { up1 = true; fronta1.add(Directions.Up);  }
            else
        if (!down1 && code == KeyEvent.VK_DOWN) { down1 = true; fronta1.add(Directions.Down);  }
        else
        if (!left1 && code == KeyEvent.VK_LEFT) { left1 = true; fronta1.add(Directions.Left); }
        else 
        if (!right1 && code == KeyEvent.VK_RIGHT) { right1 = true; fronta1.add(Directions.Right);  }
        
        if (code == KeyEvent.VK_SHIFT) { push2 = true; }
        else
            if (!up2 && code == KeyEvent.VK_W) { up2 = true; fronta2.add(Directions.Up);  }
            else
        if (!down2 && code == KeyEvent.VK_S) { down2 = true; fronta2.add(Directions.Down);  }
        else
        if (!left2 && code == KeyEvent.VK_A) { left2 = true; fronta2.add(Directions.Left); }
        else 
        if (!right2 && code == KeyEvent.VK_D) { right2 = true; fronta2.add(Directions.Right);  }
        
	}

	/**
	 * Releasing clears only the held flag and leaves any queued press in place, so a quick tap
	 * between polls still produces one move.
	 */
	public void keyReleased(int code)
	{
        if (code == KeyEvent.VK_CONTROL) { push1 = false; }
        else
                    if (code == KeyEvent.VK_UP) { up1 = false;  }
            else
        if (code == KeyEvent.VK_DOWN) { down1 = false;  }
        else
        if (code == KeyEvent.VK_LEFT) { left1 = false;  }
        else
        if (code == KeyEvent.VK_RIGHT) { right1 = false;  }
        
        if (code == KeyEvent.VK_SHIFT) { push2 = false; }
        else
                    if (code == KeyEvent.VK_W) { up2 = false;  }
            else
        if (code == KeyEvent.VK_S) { down2 = false;  }
        else
        if (code == KeyEvent.VK_A) { left2 = false; }
        else
        if (code == KeyEvent.VK_D) { right2 = false;  }
	}
}
