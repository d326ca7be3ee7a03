package game.core;

/**
 * When computeMove scores lines to pick a tray colour: pickCount counts the picks up to col, then
 * selected asks for one scored pick. bestLines holds each colour's best line.
 */
public class CellState
{
	public int pickCount;
	public int col;
	public StageSet bestLines;
	public boolean selected;
}
