/*
 * Ticks count up by the frame delta only while running is true. The caller sets running to start
 * the timer and reads finished, which stays true until reset.
 */
package app.odometer;

import game.core.GameContext;

/**
 * A one-shot timer driven by the frame delta (GameContext.frameDelta). Once elapsed reaches
 * duration seconds it stops and sets finished.
 */
public class BallPalette {
    public float duration;
    public boolean running;
    public float elapsed;
    public boolean finished;

    /**
     * Called on every frame; does nothing unless running.
     */
    public void tick() {
        if (!this.running) {
            return;
        }
        this.elapsed += GameContext.frameDelta;
        // Example: duration 1.0 with deltas of 0.4 finishes on the third tick with elapsed at 1.2;
        // the overshoot is kept.
        if (this.elapsed >= this.duration) {
            this.finished = true;
            this.running = false;
        }
    }

    public void reset() {
        this.elapsed = 0.0F;
        this.finished = false;
        this.running = false;
    }
}
