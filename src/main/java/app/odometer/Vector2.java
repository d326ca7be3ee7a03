/*
 * A mutable pair of float coordinates with no behavior.
 */
package app.odometer;

public class Vector2 {
    public float x;
    public float y;
}
