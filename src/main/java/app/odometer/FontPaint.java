/*
 * Wraps one configured Android Paint so the text helpers can pass it around; the colour is fully
 * opaque, because Color.rgb sets alpha to 255.
 */
package app.odometer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text paint: anti-aliased, with typeface, size and colour. Made by GameUtils.createFontPaint.
 */
public class FontPaint {
    public Paint paint;

    public FontPaint(Typeface typeface, float size, int r, int g, int b) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(typeface);
        this.paint.setTextSize(size);
        this.paint.setColor(Color.rgb(r, g, b));
    }
}
