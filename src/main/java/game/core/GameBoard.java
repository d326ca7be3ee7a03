/*
 * Keeps a 9 by 9 grid of balls and a three-slot tray, with helpers built on BoardUtils.
 * takeFromDeck turns a random empty board tile into an active ball of a given colour. refillTray
 * copies the current preview balls into the tray. isCleared checks whether every cell is active
 * and selected.
 */
package game.core;

import app.odometer.GameUtils;

import game.util.BoardUtils;
import java.util.ArrayList;

public class GameBoard {
    public Ball[][] cells = new Ball[9][9];
    public Ball[] tray = new Ball[3];

    /**
     * Picks one of seven colour indexes with GameUtils.randomInt.
     */
    public static int randomIndex() {
        return GameUtils.randomInt(7);
    }

    public Ball getCell(int row, int col) {
        return cells[row][col];
    }

    /**
     * The pool can run dry. In that case null is returned as-is, so callers must allow a null
     * ball.
     */
    public Ball takeFromDeck(int colorIndex) {
        // The ball is taken from GameContext.tiles, not from cells, so it is a tile already in
        // place on the board.
        Ball ball = BoardUtils.takeBall();
        if (ball != null) {
            // Passing false leaves it unselected, which is what previewBalls looks for (active and
            // not selected).
            ball.setState(colorIndex, false);
            ball.setActive(true);
        }
        return ball;
    }

    /**
     * True only when all 81 cells are both active and selected. Every cell must be non-null before
     * this is called.
     */
    public boolean isCleared() {
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Ball ball = this.cells[row][col];
                if (!ball.active || !ball.selected) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The batch must hold at most three balls to fit the tray. Slots past the batch are nulled so
     * balls from an earlier batch are not left behind.
     */
    public void refillTray() {
        ArrayList<Ball> nextBatch = BoardUtils.previewBalls();
        int batchSize = nextBatch.size();
        for (int i = 0; i < batchSize; i++) {
            this.tray[i] = nextBatch.get(i);
        }
        if (batchSize < 3) {
            // For example, with one preview ball, tray[0] gets it, and tray[1] and tray[2] become
            // null.
            while (batchSize < 3) {
                this.tray[batchSize] = null;
                batchSize++;
            }
        }
    }
}
