package game.core;

/**
 * When pickNextBalls scores lines to pick a tray colour: pickCount counts the picks up to pickInterval, then
 * scoredPickNext asks for one scored pick. bestLines holds each colour's best line.
 */
public class CellState
{
	public int pickCount;
	public int pickInterval;
	public StageSet bestLines;
	public boolean scoredPickNext;
}
