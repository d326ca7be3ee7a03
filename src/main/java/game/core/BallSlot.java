/*
 * Pairs a ball with its sprite, with one size shared by all slots.
 */
package game.core;

import app.odometer.Sprite;

public class BallSlot {
    public Ball ball;
    public Sprite sprite;
    /**
     * Full drawn size of a preview slot, which the growing preview scales by its current factor.
     */
    public static int slotSize;
}
