package game.core;

import app.odometer.Digit;
import app.odometer.DigitOdometer;

/**
 * Score display: border sprite and digit counter.
 */
public class Controls {
  public Digit border;
  public DigitOdometer scoreCounter;
}
