/*
 * Holds the sprites, 9x9 cell grid, score label and origin that board views share.
 */
package game.core;

import app.odometer.Digit;
import app.odometer.DigitOdometer;
import app.odometer.GameList;

public class GridBase {
  public Digit overlay;
  public Digit sprite;
  /** cell sprites */
  public Digit[][] cells = new Digit[9][9];

  public DigitOdometer label;

  public GameList shadow;

  public float originX, originY;
}
