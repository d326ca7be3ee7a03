/*
 * Only state lives here, because GameView does the counting. reset returns the timer to idle
 * without touching interval, so a restart reuses the same period.
 */
package app.odometer;

/**
 * A periodic timer for the game-over row reveal. GameView adds the frame delta to elapsed while
 * enabled and running, and sets fired each time interval seconds have passed.
 */
public class BallPhysics {
    public boolean enabled;
    public boolean running;
    public float elapsed;
    public float interval;
    public boolean fired;

    /**
     * Stops the timer; interval is kept.
     */
    public void reset() {
        this.enabled = false;
        this.running = false;
        this.fired = false;
        this.elapsed = 0.0F;
    }
}
