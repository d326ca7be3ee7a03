package game.core;

/**
 * One board position with its ball and selection flag.
 */
public class CellState
{
	public int row;
	public int col;
	public StageSet ball;
	public boolean selected;
}
