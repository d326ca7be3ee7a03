/*
 * Geometry comes from LayoutBox. setBitmap and setBounds set the size, setAnchor and setBounds set
 * the anchor, and each of them calls computeBounds so that left, top, right and bottom stay
 * current. draw scales the whole bitmap into those bounds, rounded to whole pixels, using the
 * shared paint and rectangle from GameUtils. After release the view has no bitmap, and addTo
 * rejects such a view.
 */
package app.odometer;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.evrilia.line.global_platform;

import java.util.Objects;

/**
 * A view that draws one bitmap, held by its sprite, into its bounds. As on every LayoutBox view,
 * visible is the hidden flag: draw skips the view while it is true.
 */
public class Digit extends LayoutBox {
    public Sprite sprite;

    /**
     * Centre aligned, opaque and shown until told otherwise.
     */
    public Digit() {
        this.alignX = 0;
        this.alignY = 3;
        this.alpha = 255;
    }

    /**
     * A shown view centred at (x, y). Made while a screen's setup runs, it is registered with that
     * screen, which then draws it.
     */
    public static Digit create(Bitmap bitmap, float x, float y) {
        Digit digit = new Digit();
        digit.setup(bitmap, 0, 3);
        digit.setAnchor(x, y);
        // building stays set after setup returns, so a later create call still registers with the
        // last screen built; with no screen built yet, the view is only returned.
        if (GameScreen.building != null) {
            GameScreen.building.views.add(digit);
        }
        return digit;
    }

    /**
     * Sets the image, its size and the align codes, at full alpha and shown.
     */
    public void setup(Bitmap bitmap, int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        this.alpha = 255;
        this.visible = false;
        setBitmap(bitmap);
    }

    /**
     * Swaps the image and takes its size.
     */
    public void setBitmap(Bitmap bitmap) {
        // The Sprite is made on first use and kept, so later calls only swap its bitmap.
        if (this.sprite == null) {
            this.sprite = new Sprite();
        }
        this.sprite.bitmap = bitmap;
        this.sizeX = bitmap.getWidth();
        this.sizeY = bitmap.getHeight();
        computeBounds();
    }

    public void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        computeBounds();
    }

    /**
     * Stretches the image over exactly this rectangle; the anchor moves to the point the align
     * codes name.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        this.sizeX = right - left;
        this.sizeY = bottom - top;
        // Example: left 10 and right 50 put anchorX at 10 with alignX 1, at 50 with alignX 2, and
        // at 30 with any other code.
        this.anchorX = this.alignX == 1 ? left : this.alignX == 2 ? right : (left + right) / 2.0F;
        this.anchorY = this.alignY == 4 ? top : this.alignY == 5 ? bottom : (top + bottom) / 2.0F;
        computeBounds();
    }

    /**
     * @param hidden true hides the view
     */
    public void setHidden(boolean hidden) {
        this.visible = hidden;
    }

    /**
     * Draws the bitmap into the bounds on the frame buffer at alpha, unless hidden.
     */
    public void draw() {
        if (this.visible) {
            return;
        }
        Paint paint = GameUtils.paint;
        // The paint is shared, so alpha is set on every draw rather than assumed from an earlier
        // one.
        paint.setAlpha(this.alpha);
        GameUtils.tempRect.set(Math.round(this.left), Math.round(this.top), Math.round(this.right), Math.round(this.bottom));
        global_platform.canvas.drawBitmap(this.sprite.bitmap, null, GameUtils.tempRect, paint);
    }

    /**
     * Adds the view to a display list; it must have a sprite.
     */
    public void addTo(GameList list) {
        Objects.requireNonNull(this.sprite);
        list.add(this);
    }

    /**
     * Drops the sprite. The owning screen's dispose clears its lists.
     */
    public void release() {
        this.sprite = null;
    }
}
