/*
 * Groups the menu background with the blue and yellow button bitmaps.
 */
package game.core;

import android.graphics.Bitmap;

public class ButtonImages {
  public Bitmap menuBackground, blueButton, yellowButton;
}
