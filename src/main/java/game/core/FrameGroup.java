package game.core;

import java.util.ArrayList;

/**
 * Holds a list of FrameAnimation together with a GameController and a PlayingScreen reference.
 */
public class FrameGroup {
    public GameController game;
    public PlayingScreen screen;
    public ArrayList<FrameAnimation> frames;
}
