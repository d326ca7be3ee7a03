/*
 * Plain holder of the option screen's sizes, row positions and bitmaps, with no logic; every int
 * is zero and every bitmap null until setup fills them.
 */
package game.core;

import android.graphics.Bitmap;

/** Sizes, positions and bitmaps of the option screen, filled in OptionScreen.setup. */
public class OptionLayout {
	public int checkboxSize, checkboxWidth, textSize;
	/** Centre y of each row. */
	public int newGameY, loadGameY, highScoresY, exitY, soundY, nextBallY;
	/** Centre x of the checkboxes and of their labels. */
	public int soundCheckboxX, nextBallCheckboxX, soundLabelX, nextBallLabelX;

	/**
	 * Five row bitmaps, then the two checkbox states and the two label texts.
	 */
	public Bitmap newGameBitmap, loadGameBitmap, highScoresBitmap, exitBitmap, okBitmap;
	public Bitmap checkboxOnBitmap, checkboxOffBitmap, soundTextBitmap, nextBallTextBitmap;
}
