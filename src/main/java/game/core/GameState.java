package game.core;

import app.odometer.IntStack;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class GameState extends BoardGrid {
    /**
     * Fixed at 9 by 9, and every cell starts as null.
     */
    public Ball[][] cells2 = (Ball[][]) Array.newInstance(Ball.class, 9, 9);
    public IntStack board3;
    public BoardMask scoreKeeper;
    public ArrayList<Ball> pendingBalls;
    public int phase;
    public int turn;
    public int combo;
    public int lastScore;
    public ArrayList<Ball> removedBalls;
}
