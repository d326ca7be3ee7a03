/*
 * Finds board neighbours along the four line directions. It adds or subtracts a per-direction row
 * and column step, then checks the 9 by 9 bounds before reading GameContext.tiles.
 */
package game.board.navigation;

import game.core.Ball;
import game.core.GameContext;

/**
 * Steps from a ball to its neighbour on GameContext.tiles in one of the four line directions:
 * 0 = (row, col + 1), 1 = (row + 1, col), 2 = (row + 1, col + 1), 3 = (row + 1, col - 1).
 * Directions 0 and 1 are the straight ones, 2 and 3 the diagonals.
 */
public class BoardNavigator {
    /**
     * Both arrays are indexed by direction, so d outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ROW_STEP = {0, 1, 1, 1};
    private static final int[] COL_STEP = {1, 0, 1, -1};

    /**
     * The next ball in direction d, or null off the board.
     */
    public static Ball nextInDirection(Ball ball, int d) {
        return at(ball.row + ROW_STEP[d], ball.column + COL_STEP[d]);
    }

    /**
     * The ball one step against direction d, or null off the board.
     */
    public static Ball previousInDirection(Ball ball, int d) {
        // For example, a ball at row 0, column 4 with d = 3 gives row -1, column 5, so the result
        // is null.
        return at(ball.row - ROW_STEP[d], ball.column - COL_STEP[d]);
    }

    private static Ball at(int row, int col) {
        // Bounds are checked here, so tiles is never indexed out of range.
        if (row < 0 || row >= 9 || col < 0 || col >= 9) {
            return null;
        }
        return GameContext.tiles[row][col];
    }
}
