/*
 * Parallel ten-entry arrays: rawNames[j] is shown as displayNames[j].
 */
package game.core;

public class HighScoreNames {

    public String[] displayNames = new String[10];
    public String[] rawNames = new String[10];
}
