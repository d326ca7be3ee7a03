package game.core;

/** 9x9 boolean mask over the board cells. */
public class BoardMask {
  /**
   * Indexed [row][column]. Path searches reset and reuse it.
   */
  public boolean[][] mask = new boolean[9][9];
}
