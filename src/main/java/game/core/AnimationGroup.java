package game.core;

import java.util.ArrayList;

import app.odometer.BallPalette;
import app.odometer.BallPhysics;

public class AnimationGroup {
	public BallPhysics renderer;
	public FrameSequence[] lanes;
	public ArrayList<Ball> balls;
	public int busyCount;
	public BallPalette timer;
	public int phase;
	
	public boolean isAnimating() {
		return busyCount != 0;
	}
	
	/**
	 * The nine lanes start null and must be assigned before reset() or updateLanes() runs.
	 */
	public AnimationGroup() {
		lanes = new FrameSequence[9];
	}
	
	public void reset() {
		busyCount = 0;
		timer.reset();
		renderer.reset();
		for (int i = 0; i < 9; ++i) {
			lanes[i].clear();
		}
	}
	
	public final void updateLanes() {
		// update every lane that is still running
		for (int i = 0; i < 9; i++) {
			if (lanes[i].active)
				lanes[i].update();
		}
	}
}
