package game.core;

import android.graphics.Bitmap;

import app.odometer.Sprite;

// movement on board
public class BallMover {
	public Ball ball;
	public int targetX;
	public int targetY;
	public static float progress;
	public boolean ready;
	public static float fromX;
	public static float fromY;
	public static int speed;
	public int startX;
	public int startY;
	public int toX;
	public int toY;
	public boolean moving;
	public Sprite sprite;
	public static Bitmap[] images;	
	
	static {
		images = new Bitmap[7];
	}
	
	public void start(Ball b) {
		ball = b;
		sprite = b.sprite;
		int colorIndex = b.colorIndex;
		Bitmap bitmap = images[colorIndex];
		
		Sprite spr = sprite;
		// Size and bounds are computed only when the sprite has no bitmap yet. Later calls swap
		// the bitmap and keep the old size.
		if (spr.bitmap == null) {
			spr.bitmap = bitmap;
			spr.computeSize();
			spr.computeBounds();
		} else {
			spr.bitmap = bitmap;
		} 
		if (spr.options == null) throw new NullPointerException();
		sprite.setPosition(b.x, b.y);
		sprite.hidden = false;
		if (sprite.options == null) throw new NullPointerException();
		targetX = b.x;
		targetY = b.y;
		// The target equals the start position. fromY is static and shared by all movers.
		toX = targetX; toY = targetY; fromY = 0;
		ready = true;
		moving = ready;
	}
	
	public void stop() {
		// With no ball held, only the fields are reset.
		Ball current = ball;
		if (current != null) {
			// put the ball back on its cell
			Sprite sp = current.sprite;
			sp.setPosition(current.x, current.y);
			// Reapplying the ball's own state restores its image and its hidden flag.
			current.setState(current.colorIndex, current.selected);
			current.setActive(current.active);
		}
		sprite = null;
		ball = null;
		moving = false;
	}
}
