/*
 * Adds to BoardGrid a 9x9 byte grid, a score, an undo flag and controller, screen and ball
 * references.
 */
package game.core;

public class BoardState extends BoardGrid {
    public int savedScore;
    public boolean canUndo;
    public byte[][] savedCells = new byte[9][9];
    public GameController owner;
    public PlayingScreen screen;
    public Ball movedBall;
}
