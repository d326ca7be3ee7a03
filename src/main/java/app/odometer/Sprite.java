/*
 * Wraps a bitmap in a LayoutBox. width and height hold the drawn size, sizeX and sizeY the size
 * the box lays out with, and computeBounds turns the anchor and size into bounds. Every change to
 * the bitmap, anchor or size ends in computeBounds, so the bounds never lag behind.
 */
package app.odometer;

import android.graphics.Bitmap;

/**
 * One bitmap with a place on screen. The owner draws it into left, top, right and bottom.
 * Unlike visible on the other views, hidden has its plain meaning: true means not drawn.
 */
public class Sprite extends LayoutBox {
    public Bitmap bitmap;
    public boolean hidden;
    /**
     * 1 is the normal bitmap draw.
     */
    public int drawMode;
    public SpriteOptions options;
    /**
     * Drawn size; refresh copies it into sizeX and sizeY.
     */
    public int width;
    public int height;

    /**
     * Takes width, height, sizeX and sizeY from the bitmap. Bounds are left to computeBounds.
     */
    public void computeSize() {
        // bitmap must be non-null here.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        this.sizeX = this.width;
        this.sizeY = this.height;
    }

    /**
     * Swaps the bitmap; the size follows the new bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // computeSize must run before computeBounds, because the bounds are derived from the new
        // size.
        computeSize();
        computeBounds();
    }

    public void setPosition(int x, int y) {
        this.anchorX = x;
        this.anchorY = y;
        computeBounds();
    }

    /**
     * Applies a width and height set from outside, for the squash and grow animations.
     */
    public void refresh() {
        // Without this copy, an outside change to width or height would not reach the bounds.
        this.sizeX = this.width;
        this.sizeY = this.height;
        computeBounds();
    }
}
