package game.core;

import android.graphics.Bitmap;

/** Sizes and positions of the high score screen, filled in HighScoreScreen.setup. */
public class HighScoreLayout {
	public int buttonSize, buttonSpacing, rightX;
	public int rowHeight, rowGap, firstRowY, numberWidth;
	public int rankX, nameX, scoreX, bottomY, titleX;
	public Bitmap okBitmap;
}
