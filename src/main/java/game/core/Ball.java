package game.core;

import android.graphics.Bitmap;

import com.evrilia.line.global_platform;

import app.odometer.GameUtils;
import app.odometer.Sprite;
import app.odometer.SpriteOptions;

// a board cell showing one of 7 colors
public class Ball {
	public Sprite sprite;
	public static Bitmap[] selectedImages =  new Bitmap[7]; 
	public static Bitmap[] normalImages =  new Bitmap[7]; 
	public int colorIndex;
	public boolean selected; // selected image or normal image
	public boolean active;

	public int row;
	public int column;
	
	public int x;
	public int y;
	
	/**
	 * True only for active balls with the selected image. isPreview() is true for active balls
	 * showing the normal image.
	 */
	public boolean isPlaced() {
		return active && selected;
	}
	
	public boolean isPreview() {
		return active && (selected == false);
	}
	
	// return true if this ball is shown with the selected image in the given color
	public boolean hasColor(int color) {
		return active && selected && colorIndex == color;
	}
	
	/**
	 * An inactive ball's sprite is hidden. The sprite and its options must exist.
	 */
	public void setActive(boolean active) {
		this.active = active;
		sprite.hidden = !active;
		if (sprite.options == null) throw new NullPointerException();
	}
	
	public void setState(int color, boolean selected) {
		// A color outside 0 to 6 is ignored, and both the selected flag and the image stay
		// unchanged.
		if (color < 0 || color >= 7) {
			return;
		}
		colorIndex = color;
		Bitmap image;
		this.selected = selected;
		if (selected)
			image = selectedImages[colorIndex];
		else 
			image = normalImages[colorIndex];
		sprite.setBitmap(image);
	}
	
	public void initSprite() {
		sprite = new Sprite();
		Bitmap bitmap = selectedImages[0];
		sprite.alpha = 255;
		sprite.hidden = false;
		sprite.drawMode = 1;
		sprite.alignX = 0;
		sprite.alignY = 3;
		sprite.bitmap = bitmap;
		sprite.computeSize();
		// setActive() and BallMover throw when options is null, so it must be set here.
		sprite.options = new SpriteOptions();		
	}
	
	public void draw()
	{
		Sprite spr = sprite;
		// Hidden or partly transparent sprites are not drawn.
		if (spr.hidden || spr.alpha != 255) {
			return;
		}
		// In release, a drawMode other than 1 is skipped. In debug mode the division by zero
		// throws ArithmeticException.
		if (spr.drawMode != 1) {
			if (!GameContext.debugMode) {
				return;
			} else {
				int crash = 100 / 0;
			}
		}
		Bitmap bitmap = spr.bitmap;
		int x = (int)spr.left;
		int y = (int)spr.top;
		int right = (int)spr.right;
		int bottom = (int)spr.bottom;
		GameUtils.tempRect.set(x,y,right,bottom);
		global_platform.canvas.drawBitmap(bitmap, null, GameUtils.tempRect, null);
	}
	
	/**
	 * With false, all seven normal images become the blank background, so unselected balls look like
	 * empty cells.
	 */
	public static void loadImages(boolean showNextBalls) {
		for (int i = 0; i < 7; ++i) {
			if (showNextBalls) {
				normalImages[i] = GameContext.ballImages.ballsHighlight[i];
			} else {
				normalImages[i] = GameContext.ballImages.background;
			}
		}
	}
}
