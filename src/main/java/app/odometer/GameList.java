package app.odometer;

import java.util.ArrayList;

/**
 * A display list of views, filled by Digit.validate and DigitOdometer.validate.
 */
public class GameList extends ArrayList<Object> {
}
