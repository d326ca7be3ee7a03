/*
 * Holds a score, a colour index, a ball list and a direction.
 */
package game.core;

import java.util.ArrayList;

public class BallQueue {
    public int score;
    public int colorIndex;
    public ArrayList<Ball> items;
    public int direction;
}
