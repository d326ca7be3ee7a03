/*
 * Renders a string into a bitmap and shows it through the Digit base. create builds the paint and
 * the first bitmap, places it and adds it to the screen being built. setText renders again through
 * renderLabel only on a change. renderLabel shrinks the bitmap to fit maxWidth and maxHeight.
 * measure gives the unpadded text size from the same paint.
 */
package app.odometer;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * A one-line text view, vertically centred on its anchor. It registers with the screen being set
 * up, which then draws it.
 */
public class TextLabel extends Digit {
    public String text;
    public FontPaint color;
    public int maxWidth;
    public int maxHeight;

    /**
     * alignX as in LayoutBox (1 left, 2 right). Text wider than maxWidth or taller than height is
     * scaled down to fit.
     */
    public static TextLabel create(int alignX, int maxWidth, int height, int x, int y, int textSize, int r, int g, int b) {
        TextLabel label = new TextLabel();
        label.color = GameUtils.createFontPaint(textSize, r, g, b);
        label.maxWidth = maxWidth;
        label.maxHeight = height;
        // renderLabel reads color, maxWidth, maxHeight and text, so all four are set before it
        // runs; the first bitmap is the one rendered for the empty string.
        label.text = "";
        label.setup(label.renderLabel(), alignX, 3);
        label.setAnchor(x, y);
        // When no screen is being built, the label is not registered anywhere, and the caller has
        // to draw it.
        if (GameScreen.building != null) {
            GameScreen.building.views.add(label);
        }
        return label;
    }

    /**
     * Re-renders only when the text changed.
     */
    public void setText(String s) {
        // s must be non-null, since s.equals is called on it; an equal string skips building a new
        // bitmap.
        if (s.equals(this.text)) {
            return;
        }
        this.text = s;
        setBitmap(renderLabel());
    }

    private Bitmap renderLabel() {
        Bitmap bmp = GameUtils.renderText(this.text, this.color, 0, 0);
        // Width is fitted first, then height, on the possibly already scaled bitmap.
        if (bmp.getWidth() > this.maxWidth) {
            bmp = GameUtils.scaleToWidth(bmp, this.maxWidth);
        }
        if (bmp.getHeight() > this.maxHeight) {
            bmp = GameUtils.scaleToHeight(bmp, this.maxHeight);
        }
        return bmp;
    }

    /**
     * Size of the text as GameUtils.renderText draws it without padding.
     */
    public static ScreenSize measure(String s, FontPaint color) {
        // ascent is negative in FontMetrics, so descent minus ascent is the full line height; both
        // sizes round up to whole pixels, for example a width of 12.3 gives 13.
        Paint.FontMetrics fm = color.paint.getFontMetrics();
        return new ScreenSize((float) Math.ceil(color.paint.measureText(s)), (float) Math.ceil(fm.descent - fm.ascent));
    }
}
