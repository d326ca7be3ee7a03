/*
 * Builds text bitmaps from GameUtils rendering helpers. The title is three renders of the same
 * text with the same padding: a blue-toned fill, a soft black shadow and a white stroke outline.
 * They are merged with overlay, and the result is scaled down if it is wider than 70% of the
 * screen. The font depends on whether the default locale's language code contains "vi".
 */
package game.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import app.odometer.FontPaint;
import app.odometer.GameUtils;

import java.util.Locale;

public class TextFactory {
    public static Bitmap drawTextWithShadow(Bitmap baseBitmap, String text) {
        // The text size is half the base height, so an 80-pixel base gives 40. The text is
        // rendered in black at offset 0,0 and overlaid on the base.
        int textSize = (int) (baseBitmap.getHeight() * 0.5d);
        return GameUtils.overlay(baseBitmap, GameUtils.renderText(text, GameUtils.createFontPaint(textSize, 0, 0, 0), 0, 0));
    }

    public static Bitmap createTitleBitmap(String titleText) {
        int titleSize = GameContext.screenMetrics.titleTextSize;
        // The check is on the language code of the default locale, read on every call.
        boolean useVietnameseFont = Locale.getDefault().getLanguage().contains("vi");
        String fontName = useVietnameseFont ? "UVNDaLatBold" : "VNF-Comic Sans";
        // Integer division happens before the float conversion, so a title size of 1090 gives an
        // offset of 54, not 54.5.
        float shadowOffset = titleSize / 20;
        // The padding is 12% of sizeUnit, truncated, and used for both x and y in all three
        // renders so the layers line up.
        int padding = (int) (GameContext.sizeUnit * 0.12d);
        // The fill layer uses colour components 16, 82 and 250.
        Bitmap textWithPadding = GameUtils.renderText(titleText, GameUtils.createFontPaint(fontName, titleSize, 16, 82, 250), padding, padding);
        FontPaint shadowPaint = GameUtils.createFontPaint(fontName, titleSize, 0, 0, 0);
        // The shadow has blur radius 10, is offset right and down by shadowOffset, and is black at
        // alpha 50.
        shadowPaint.paint.setShadowLayer(10.0f, shadowOffset, shadowOffset, Color.argb(50, 0, 0, 0));
        Bitmap shadowedText = GameUtils.overlay(GameUtils.renderText(titleText, shadowPaint, padding, padding), textWithPadding);
        // The outline is 4% of the title size, truncated and then kept between 1 and 4. A size of
        // 20 gives 0, raised to 1; a size of 1080 gives 43, capped at 4.
        float strokeWidth = (int) (titleSize * 0.04d);
        float clampedStrokeWidth = strokeWidth > 0.0f ? strokeWidth : 1.0f;
        if (clampedStrokeWidth > 4.0f) {
            clampedStrokeWidth = 4.0f;
        }
        // The white stroke outline is merged on last, over the shadowed fill.
        FontPaint outlinePaint = GameUtils.createFontPaint(fontName, titleSize, 255, 255, 255);
        outlinePaint.paint.setStyle(Paint.Style.STROKE);
        outlinePaint.paint.setStrokeWidth(clampedStrokeWidth);
        Bitmap outlineLayer = GameUtils.renderText(titleText, outlinePaint, padding, padding);
        Bitmap finalBitmap = GameUtils.overlay(shadowedText, outlineLayer);
        // The width limit is 70% of the screen width, so a 1080-pixel screen allows 756. Narrower
        // bitmaps are returned unscaled.
        int maxWidth = (int) (GameContext.screenWidth * 0.7d);
        if (finalBitmap.getWidth() > maxWidth) {
            return GameUtils.scaleToWidth(finalBitmap, maxWidth);
        }
        return finalBitmap;
    }
}
