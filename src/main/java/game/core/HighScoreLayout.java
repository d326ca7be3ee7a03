/*
 * Plain holder of pixel values and the OK button bitmap; every int stays zero until setup assigns
 * it.
 */
package game.core;

import android.graphics.Bitmap;

/** Sizes and positions of the high score screen, filled in HighScoreScreen.setup. */
public class HighScoreLayout {
	public int rankX, nameX, scoreX;
	public int rowHeight, rowGap, firstRowY, textSize;
	public int rankWidth, nameWidth, scoreWidth, bottomY, titleX;
	public Bitmap okBitmap;
}
