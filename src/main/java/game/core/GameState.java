/*
 * Adds search fields to the board grid: a 9x9 parent array, an int stack, a visited mask, path and
 * neighbour lists, and from and to cells.
 */
package game.core;

import app.odometer.IntStack;
import java.util.ArrayList;

public class GameState extends BoardGrid {
    public Ball[][] parents = new Ball[9][9];
    public IntStack queue;
    public BoardMask visited;
    public ArrayList<Ball> path;
    public int fromRow;
    public int fromColumn;
    public int toRow;
    public int toColumn;
    public ArrayList<Ball> neighbors;
}
