/*
 * Holds a float width and height pair, as TextLabel.measure returns.
 */
package app.odometer;

/**
 * A width and height in pixels.
 */
public class ScreenSize {
    public float width;
    public float height;

    public ScreenSize(float w, float h) {
        this.width = w;
        this.height = h;
    }
}
