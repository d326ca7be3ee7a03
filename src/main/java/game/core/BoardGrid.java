/*
 * refresh() copies the session board's 9 by 9 cells into cells, indexed row first.
 */
package game.core;

public class BoardGrid {
	public GameBoard board;
	public Ball cells[][];
	
	public BoardGrid() {
		cells = new Ball[9][9];
	}
	
	public void refresh() {
		board = GameContext.gameSession.board;
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				cells[y][x] = board.getCell(y, x);
	}
}
