/*
 * Moves one ball's sprite. start() takes over the ball's sprite, gives it the image from images
 * for the ball's color, shows it at the ball's cell and sets the mover running. stop() returns the
 * ball to its own image and visibility, then releases both references. The static fields are
 * shared by every mover.
 */
package game.core;

import android.graphics.Bitmap;

import app.odometer.Sprite;

// movement on board
public class BallMover {
	public Ball ball;
	public int targetX;
	public int targetY;
	public static float bounceHeight;
	public boolean rising;
	public static float bounceSpeed;
	public static float stepCarry;
	public static int baseSize;
	public int width;
	public int height;
	public int currentX;
	public int currentY;
	public boolean moving;
	public Sprite sprite;
	public static Bitmap[] images;	
	
	static {
		images = new Bitmap[7];
	}
	
	public void start(Ball b) {
		ball = b;
		sprite = b.sprite;
		Bitmap bitmap = images[b.colorIndex];
		
		// A sprite without a bitmap has no size yet, so size and bounds are computed only on that
		// first use.
		if (sprite.bitmap == null) {
			sprite.bitmap = bitmap;
			sprite.computeSize();
			sprite.computeBounds();
		} else {
			sprite.bitmap = bitmap;
		} 
		if (sprite.options == null) throw new NullPointerException();
		sprite.setPosition(b.x, b.y);
		sprite.hidden = false;
		if (sprite.options == null) throw new NullPointerException();
		targetX = b.x;
		targetY = b.y;
		// The target equals the start position. stepCarry is static and shared by all movers.
		currentX = targetX; currentY = targetY; stepCarry = 0;
		rising = true;
		moving = rising;
	}
	
	public void stop() {
		Ball current = ball;
		if (current != null) {
			// put the ball back on its cell
			current.sprite.setPosition(current.x, current.y);
			// Calling setState and setActive again restores the board image and hidden flag that
			// start() overwrote.
			current.setState(current.colorIndex, current.selected);
			current.setActive(current.active);
		}
		sprite = null;
		ball = null;
		moving = false;
	}
}
