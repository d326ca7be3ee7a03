/*
 * Plain holder with no logic. Only cellPositions is allocated here, as a 3 by 2 grid of null
 * entries, so reading a position before setup gives null.
 */
package game.core;

import android.graphics.Bitmap;

import app.odometer.Vector2;

/** Sizes, positions and bitmaps of the save/load screen, filled in SaveLoadScreen.setup. */
public class Layout {
    /**
     * rows and columns are separate ints; cellPositions stays 3 by 2 whatever they hold.
     */
    public int titleSize, textSize, centerX, topY, rows, columns, cellSize;
    public int footerBaseY, footerY, leftButtonX, rightButtonX, deleteButtonSize;
    /** Centre of each slot, [row][column]; setup fills the entries. */
    public Vector2[][] cellPositions = new Vector2[3][2];
    public Bitmap saveText, loadText, backLabel, loadLabel, saveLabel, deleteImage;
}
