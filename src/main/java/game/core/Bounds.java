package game.core;

/**
 * Integer edges; nothing here enforces left <= right or top <= bottom.
 */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
