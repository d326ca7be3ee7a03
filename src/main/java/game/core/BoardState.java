package game.core;

public class BoardState extends BoardGrid {
    public int count;
    public boolean flag;
    /**
     * Same 9x9 size as GameContext.tiles.
     */
    public byte[][] board2 = new byte[9][9];
    public GameController owner;
    public PlayingScreen player;
    public Ball kind;
}
