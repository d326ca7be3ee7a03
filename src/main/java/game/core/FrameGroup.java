package game.core;

import java.util.ArrayList;

/**
 * Holds a list of FrameAnimation together with a GameSession and a PlayingScreen reference.
 */
public class FrameGroup {
    public GameController input;
    public PlayingScreen screen;
    public ArrayList<FrameAnimation> frames;
}
