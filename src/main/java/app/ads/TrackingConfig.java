/*
 * A single mutable switch shared through the game context; it carries no behaviour of its own.
 */
package app.ads;

/**
 * Held in GameContext.trackingConfig. When enabled, the rating prompt logs its counters and shows
 * without its usual conditions (MA.onResume). MA.onCreate sets it to false.
 */
public class TrackingConfig {
    public boolean enabled;
}
