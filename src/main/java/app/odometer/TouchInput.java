/*
 * Plain fields shared by the UI and game threads with no locking; handled lets the screens tell
 * whether a touch has already been acted on.
 */
package app.odometer;

/**
 * The latest touch, written by GameView.onTouchEvent on the UI thread and read by the screens on
 * the game thread.
 */
public class TouchInput {
    public float x;
    public float y;
    /**
     * 0 down, 1 up, 2 move.
     */
    public int action;
    /**
     * False while the touch is fresh; a screen that acts on it sets it true.
     */
    public boolean handled;
    /**
     * Where the last press went down.
     */
    public float downX;
    public float downY;
    public boolean enabled;
}
