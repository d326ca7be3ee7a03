/*
 * Groups nine frame lanes with two timers and a stage counter, where stage 0 means idle. reset()
 * clears each lane, so timer, rowTimer and all nine lanes must be assigned first; the constructor
 * only creates the empty array.
 */
package game.core;

import java.util.ArrayList;

import app.odometer.BallPalette;
import app.odometer.BallPhysics;

public class AnimationGroup {
	public BallPhysics rowTimer;
	public FrameSequence[] lanes;
	public ArrayList<Ball> balls;
	public int stage;
	public BallPalette timer;
	public int revealRow;
	
	public boolean isAnimating() {
		return stage != 0;
	}
	
	public AnimationGroup() {
		lanes = new FrameSequence[9];
	}
	
	public void reset() {
		stage = 0;
		timer.reset();
		rowTimer.reset();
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
