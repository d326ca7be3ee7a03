/*
 * Pairs a ball with its sprite and color. loadFrames copies ten animation frames for each of seven
 * colors from GameContext.ballImages.
 */
package game.core;

import android.graphics.Bitmap;

import app.odometer.Sprite;

public class BallSprite {
	public Sprite sprite;
	public Ball ball;
	public static Bitmap[][] frames = new Bitmap[7][10];
	public int colorIndex;
	
	public static void loadFrames() {
		for (int i = 0; i < 7; ++i) {
			for (int n = 0; n < 10; ++n)
				frames[i][n] = GameContext.ballImages.ballFrames[i][n];
		}
	}
	
}
