/*
 * Pairs LayoutBox geometry, used for hit tests, with a Digit that does the drawing; the button
 * copies its anchor into the Digit just before each draw. GameScreen finds the button through its
 * buttons list, tests contains and passes id to onMenuItem.
 */
package app.odometer;

import android.graphics.Bitmap;

/**
 * A tappable image centred on its anchor. visible is the hidden flag: a hidden button is neither
 * drawn nor hit. The anchor may be written directly; draw and contains read it again.
 */
public class Button extends LayoutBox {
    /**
     * Passed to GameScreen.onMenuItem when the button is tapped.
     */
    public int id;
    public Digit sprite;
    public Bitmap normalImage;
    /**
     * Null until the caller sets it.
     */
    public Bitmap disabledImage;
    /**
     * A disabled button is not dispatched.
     */
    public boolean disabled;

    public Button(Bitmap img, int x, int y, int id) {
        this.id = id;
        this.alignX = 0;
        // 0 and 3 are centre codes: Digit.setBounds treats any alignX other than 1 or 2, and any
        // alignY other than 4 or 5, as centre.
        this.alignY = 3;
        this.alpha = 255;
        this.anchorX = x;
        this.anchorY = y;
        this.sprite = new Digit();
        setImage(img);
    }

    /**
     * @param hidden true hides the button
     */
    public void setHidden(boolean hidden) {
        this.visible = hidden;
        this.sprite.setHidden(hidden);
    }

    /**
     * Makes bitmap the normal image and shows it.
     */
    public void setImage(Bitmap bitmap) {
        this.normalImage = bitmap;
        this.sprite.setBitmap(bitmap);
        this.sizeX = bitmap.getWidth();
        this.sizeY = bitmap.getHeight();
        computeBounds();
    }

    public boolean contains(float x, float y) {
        // Bounds are recomputed first because the anchor may have been moved; points on the edges
        // count as inside.
        computeBounds();
        return x >= this.left && x <= this.right && y >= this.top && y <= this.bottom;
    }

    public void draw() {
        if (this.visible) {
            return;
        }
        this.sprite.setAnchor(this.anchorX, this.anchorY);
        this.sprite.draw();
    }
}
