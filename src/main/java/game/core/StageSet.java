/*
 * A board grid that holds seven ball queues and one shared static instance.
 */
package game.core;

public class StageSet extends BoardGrid {
    public BallQueue[] byColor = new BallQueue[7];
    public static StageSet instance;
}
