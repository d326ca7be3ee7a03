/*
 * Holds a background plus normal, highlighted, pressed and ten-frame images for seven ball
 * colours.
 */
package game.core;

import android.graphics.Bitmap;

public class BitmapSet {
  public Bitmap background;
  public Bitmap[] ballsNormal = new Bitmap[7];
  public Bitmap[] ballsHighlight = new Bitmap[7];
  public Bitmap[] ballsPressed = new Bitmap[7];
  public Bitmap[][] ballFrames = new Bitmap[7][10];
}
