/*
 * Only load reads assets, and every other method builds on it, so a sheet or image is decoded once
 * and then copied through the GameUtils bitmap helpers. The cache is a static map that is never
 * cleared, so a loaded bitmap is shared by every caller for as long as the class stays loaded.
 */
package app.odometer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads image assets ("<name>.png" at the assets root) and cuts and stretches them. Loaded images
 * are cached by name; every other result is a new bitmap.
 */
public class BitmapSlicer {
    private static final HashMap<String, Bitmap> cache = new HashMap<>();
    /**
     * The asset "<name>.png" at its native pixel size.
     */
    public static Bitmap load(String name) {
        Bitmap bmp = cache.get(name);
        if (bmp == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the file's pixel size instead of scaling it by screen density.
            options.inScaled = false;
            try (InputStream in = GameUtils.resources.getAssets().open(name + ".png")) {
                bmp = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                // A missing or unreadable asset is fatal: the IOException is rethrown unchecked
                // with the asset name.
                throw new RuntimeException("image asset " + name, e);
            }
            cache.put(name, bmp);
        }
        return bmp;
    }

    public static Bitmap loadScaled(String name, int w, int h) {
        return GameUtils.scale(load(name), w, h);
    }

    /**
     * Scaled to height h, aspect kept.
     */
    public static Bitmap loadScaled(String name, int h) {
        return GameUtils.scaleToHeight(load(name), h);
    }

    /**
     * Clears out, then adds the count equal frames of the strip sheet, each scaled to size x size.
     * A sheet wider than tall is a horizontal strip, otherwise a vertical one.
     */
    public static void slice(String sheet, int count, int size, ArrayList<Bitmap> out) {
        out.clear();
        Bitmap bmp = load(sheet);
        // A square sheet counts as vertical. Example: a 400x100 sheet with count 4 gives four
        // 100x100 frames at x 0, 100, 200 and 300; integer division drops any leftover pixels at
        // the end.
        boolean horizontal = bmp.getWidth() > bmp.getHeight();
        int frameW = horizontal ? bmp.getWidth() / count : bmp.getWidth();
        int frameH = horizontal ? bmp.getHeight() : bmp.getHeight() / count;
        for (int i = 0; i < count; i++) {
            int x = horizontal ? i * frameW : 0;
            int y = horizontal ? 0 : i * frameH;
            out.add(GameUtils.scale(GameUtils.crop(bmp, x, y, frameW, frameH), size, size));
        }
    }

    /**
     * Widens bmp to widthFactor times its width. The end caps (capFraction times the width each)
     * keep their pixels; only the middle is stretched.
     */
    public static Bitmap stretch(Bitmap bmp, float capFraction, float widthFactor) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // Example: a 100 px wide image with capFraction 0.25 and widthFactor 2 gives cap 25 and
        // newW 200. Pixels 0-25 and 75-100 are copied unchanged to 0-25 and 175-200, and the
        // middle 25-75 is stretched over 25-175.
        int cap = (int) (w * capFraction);
        int newW = (int) (w * widthFactor);
        Bitmap out = GameUtils.createBitmap(newW, h);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bmp, new Rect(0, 0, cap, h), new Rect(0, 0, cap, h), GameUtils.FILTER);
        canvas.drawBitmap(bmp, new Rect(cap, 0, w - cap, h), new Rect(cap, 0, newW - cap, h), GameUtils.FILTER);
        canvas.drawBitmap(bmp, new Rect(w - cap, 0, w, h), new Rect(newW - cap, 0, newW, h), GameUtils.FILTER);
        return out;
    }

    /**
     * The text in the default font at the given size and colour, padded as GameUtils.renderText.
     */
    public static Bitmap renderText(String text, int size, int r, int g, int b, int padX, int padY) {
        return GameUtils.renderText(text, GameUtils.createFontPaint(size, r, g, b), padX, padY);
    }
}
