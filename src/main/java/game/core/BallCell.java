/*
 * Renders a small preview of one save slot. A static loadBitmaps call sizes the shared board,
 * background and ball bitmaps. Each instance's refresh then reads its slot into the shared I/O
 * buffer and shows or hides its 9x9 grid of cell sprites and its score label. setHighlight swaps
 * the background sprite between white and gray. loadBitmaps must run before setHighlight or
 * refresh, because both read the static bitmaps it sets.
 */
package game.core;

import android.graphics.Bitmap;

import app.odometer.BitmapSlicer;
import app.odometer.GameUtils;

import game.util.BoardUtils;

import java.util.ArrayList;

public class BallCell extends GridBase {
  /**
   * These are static, so every preview cell shares the one geometry that loadBitmaps sets.
   */
  public static int boardMargin, ballSize;
  public static int boardSize;

  public static Bitmap emptyBitmap, grayBitmap, whiteBitmap, mapBitmap;
  public static float cellSize;
  public static Bitmap[] ballImages = new Bitmap[7];

  public int slot;
  public boolean highlighted;

  public boolean active;

  /**
   * size is the full preview edge in pixels, and a 2% margin comes off each side. For size 500 the
   * margin is 10, the inner map is 480, cellSize is 480 / 9 ≈ 53.3 and ballSize is (int) 37.3 =
   * 37.
   */
  public static void loadBitmaps(int size) {
    boardMargin = (int) (size * 0.02);
    boardSize = size;

    size -= boardMargin * 2;

    // Wider screens load a larger source asset, and each one is then scaled to the inner size.
    if (GameContext.screenWidth > 720) {
      mapBitmap = BitmapSlicer.load("map_area_480");
    } else if (GameContext.screenWidth >= 480) {
      mapBitmap = BitmapSlicer.load("map_area_120");
    } else {
      mapBitmap = BitmapSlicer.load("map_area_60");
    }
    mapBitmap = GameUtils.scale(mapBitmap, size, size);

    emptyBitmap = GameUtils.solidBitmap(0, 0, 0, size, size);
    // The gray and white backgrounds cover the full board size including margins, while the map
    // and empty bitmaps cover only the inner area.
    grayBitmap = GameUtils.solidBitmap(100, 100, 100, boardSize, boardSize);
    whiteBitmap = GameUtils.solidBitmap(255, 255, 255, boardSize, boardSize);

    cellSize = size / 9.0f;
    ballSize = (int) (cellSize * 0.7);

    ArrayList<Bitmap> slices = new ArrayList<Bitmap>();
    // Seven slices are expected, one for each colour index from 0 to 6, each ballSize pixels.
    BitmapSlicer.slice("balls_20", 7, ballSize, slices);
    for (int i = 0; i < 7; i++) {
      ballImages[i] = slices.get(i);
    }
  }

  public void setHighlight(boolean highlighted) {
    this.highlighted = highlighted;
    if (highlighted) {
      sprite.setBitmap(whiteBitmap);
    } else {
      sprite.setBitmap(grayBitmap);
    }
  }

  public void refresh() {
    // Decoding into a throwaway ball leaves the live board cells untouched.
    Ball scratch = new Ball();
    scratch.initSprite();

    if (BoardUtils.hasSave(slot)) {
      this.active = true;
      overlay.setBitmap(mapBitmap);

      // Fills GameContext.ioBuffer with the slot's 81 cell bytes in row-major order, so byte i is
      // row * 9 + col; for example, row 2, column 3 reads byte 21.
      BoardUtils.readSlot(slot);

      int i = 0;

      for (int row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          BoardUtils.decode(scratch, GameContext.ioBuffer[i]);

          // Only cells decoded as both active and selected show a ball, and every other cell is
          // hidden.
          if (scratch.active) {
            if (scratch.selected) {
              cells[row][col].setBitmap(ballImages[scratch.colorIndex]);
              cells[row][col].setHidden(false);
            } else {
              cells[row][col].setHidden(true);
            }
          } else {
            cells[row][col].setHidden(true);
          }

          i++;
        }
      }

      int score = GameSaver.readScore(slot);
      label.setValue(score);
      label.setHidden(false);

    } else {
      // With no save, the slot is marked inactive and drawn empty, with all 81 cells and the score
      // hidden.
      this.active = false;
      overlay.setBitmap(emptyBitmap);

      for (int row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          cells[row][col].setHidden(true);
        }
      }

      label.setHidden(true);
    }
  }
}
