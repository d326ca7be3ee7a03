package game.core;

/**
 * Ball image sizes in pixels: the full ball, the small (preview) ball, the pressed ball and the explosion frame.
 */
public class Bounds {
    public int ballSize;
    public int smallBallSize;
    public int explosionSize;
    public int pressedBallSize;
}
