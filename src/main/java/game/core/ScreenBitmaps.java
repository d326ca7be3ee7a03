/*
 * Plain holder grouping the playing screen's bitmaps; each is null until setup assigns it.
 */
package game.core;

import android.graphics.Bitmap;

/** Bitmaps of the playing screen, built once in PlayingScreen.setup. */
public class ScreenBitmaps {
  public Bitmap backgroundImage, mapImage, bannerImage, scoreBorder;
  public Bitmap optionImage, saveImage, undoImage;
  /** The same button images at alpha 180. */
  public Bitmap undoDisabled, saveDisabled, optionDisabled;
}
