package app.odometer;

import java.util.ArrayList;

/**
 * A display list of views, filled by Digit.addTo.
 */
public class GameList extends ArrayList<Object> {
}
