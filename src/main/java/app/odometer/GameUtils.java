/*
 * A static toolbox with no instances. Its public fields are set from outside, and the helpers that
 * read them, such as the preference, string and random ones, fail until those fields are set.
 * Preference writes share one editor. sendEvent carries message codes from the game thread to the
 * UI thread, where showAlert and dismissAlert find dialogs in GameAlert.alerts. The bitmap helpers
 * only read their inputs and return fresh bitmaps, and the text, font and element factories build
 * on them for BitmapSlicer and the screens.
 */
package app.odometer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.evrilia.line.global_platform;

import game.core.GameContext;

import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the game: preferences (file "s1"), strings, logging, UI messages,
 * bitmaps and screen element factories. MA.onCreate sets prefs, editor, random, resources, paint
 * and tempRect. The bitmap and prefs helpers run on the game thread; showAlert and dismissAlert
 * run on the UI thread.
 */
public class GameUtils {
    /**
     * The "s1" file behind getInt, getString and hasPref; it is null until set, so those helpers
     * cannot run earlier.
     */
    public static SharedPreferences prefs;
    /**
     * The one shared editor. putInt and putString apply at once; callers' commit() calls make the
     * writes durable.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Source for randomInt; one generator is shared, so draws from different callers interleave.
     */
    public static Random random;
    public static Resources resources;
    public static Paint paint;
    /**
     * Scratch rectangle reused by every Digit.draw, so it holds only the last drawn bounds and is
     * used on the game thread.
     */
    public static Rect tempRect;
    /**
     * System.nanoTime of the previous frame, kept by GameView.
     */
    public static long lastFrameTime;
    /**
     * State of OptionScreen's hidden 10-tap toggle.
     */
    public static int tapCounter;
    /**
     * Set by SystemUiListener when the system bars come back: once immersiveDelay (seconds) is spent,
     * PlayingScreen asks for immersive mode again (message 888).
     */
    public static volatile boolean immersivePending;
    /**
     * Volatile, so a write on one thread is seen by the other without locking.
     */
    public static volatile float immersiveDelay;

    private static final String TAG = "GameUtils";
    /**
     * Filtered resampling, shared with BitmapSlicer.
     */
    static final Paint FILTER = new Paint(Paint.FILTER_BITMAP_FLAG);

    // ---- Preferences ----

    public static boolean hasPref(String key) {
        // The only way to tell a stored 0 from a missing key, since getInt returns 0 for both.
        return prefs.contains(key);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * Applied at once, so the next getInt sees the value.
     */
    public static void putInt(String key, int value) {
        // apply writes the file in the background and reports no failure.
        editor.putInt(key, value).apply();
    }

    /**
     * A missing key reads as "".
     */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * True when the hidden toggle in the option screen has flagged this device (stored 1).
     */
    public static boolean isDeviceDisabled() {
        // Any other stored value, and a missing key, read as not flagged.
        return getInt("DoNotUseMyDevices") == 1;
    }

    /**
     * Gates registering the test-device ids: only on a device flagged by the hidden toggle.
     */
    public static boolean useTestDevices() {
        return isDeviceDisabled();
    }

    // ---- Strings, format, random ----

    public static String getString(int resId) {
        return resources.getString(resId);
    }

    /**
     * Always Locale.US, because the results become preference keys and asset names.
     */
    public static String format(String fmt, Object... args) {
        return String.format(Locale.US, fmt, args);
    }

    /**
     * A value in [0, n).
     */
    public static int randomInt(int n) {
        // n must be positive, because Random.nextInt throws IllegalArgumentException for 0 or
        // less. Example: randomInt(6) gives 0 to 5.
        return random.nextInt(n);
    }

    // ---- Logging and analytics ----

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Analytics event. No analytics service is linked, so it is only logged.
     */
    public static void logEvent(String action, String screen) {
        Log.d("Analytics", "event " + action + " on " + screen);
    }

    /**
     * Records that a screen or alert was viewed. Only logged, as logEvent.
     */
    public static void logScreenName(String name) {
        Log.d("Analytics", "screen " + name);
    }

    /**
     * Logs a failed assertion. The caller has already tested the condition.
     */
    public static void assertTrue(String fmt, Object... args) {
        // Logged at error level through format, so fmt follows Locale.US formatting; nothing is
        // thrown.
        Log.e(TAG, format(fmt, args));
    }

    /**
     * Reports a should-not-happen case and returns, except in debug mode where it throws.
     */
    public static void fail() {
        Log.e(TAG, "fail");
        if (GameContext.debugMode) {
            // Outside debug mode the caller carries on past the failure, so code after fail() must
            // cope with the bad case.
            throw new IllegalStateException("GameUtils.fail");
        }
    }

    /**
     * Hook for screens wider than 1.34; nothing changes but the log.
     */
    public static void onWideAspect() {
        Log.d(TAG, "wide aspect");
    }

    // ---- UI messages and alerts ----

    /**
     * Posts a message code to MA.uiHandler, which passes it on to MainHandler on the UI thread.
     */
    public static void sendEvent(int what) {
        // The message is queued, so this returns at once and the UI work runs later on the
        // handler's thread.
        global_platform.currentActivity.uiHandler.sendEmptyMessage(what);
    }

    /**
     * UI thread: shows the dialog of the alert registered under name.
     */
    public static void showAlert(String name) {
        GameAlert alert = GameAlert.alerts.get(name);
        // Requires an alert registered under name whose configure has already run.
        alert.dialog.show();
    }

    /**
     * UI thread: dismisses the named alert's dialog if it is showing.
     */
    public static void dismissAlert(String name) {
        Dialog dialog = GameAlert.alerts.get(name).dialog;
        // isShowing guards the dismiss, so calling this for an alert that is already closed does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---- Environment ----

    /**
     * Real display size in pixels. Reads only currentActivity, since GameView asks before the
     * other fields are set.
     */
    public static ScreenSize getScreenSize() {
        Point size = new Point();
        // getRealSize includes the areas of the system bars, so the result is the whole display
        // rather than the app window.
        global_platform.currentActivity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new ScreenSize(size.x, size.y);
    }

    /**
     * True when the device offers no audio service.
     */
    public static boolean isSoundUnavailable() {
        // A null service is the only test; volume and mute state are not looked at.
        return global_platform.currentActivity.getSystemService(Context.AUDIO_SERVICE) == null;
    }

    // ---- Bitmaps: each returns a new bitmap and never draws into its input ----

    public static Bitmap createBitmap(int w, int h) {
        // New ARGB_8888 pixels start fully transparent, which is the background renderText,
        // composite and crop rely on.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap solidBitmap(int r, int g, int b, int w, int h) {
        Bitmap bmp = createBitmap(w, h);
        bmp.eraseColor(Color.rgb(r, g, b));
        return bmp;
    }

    /**
     * A copy of src drawn at the given alpha (0-255).
     */
    public static Bitmap applyAlpha(Bitmap src, int alpha) {
        Bitmap bmp = createBitmap(src.getWidth(), src.getHeight());
        Paint p = new Paint();
        // The source's own per-pixel alpha is multiplied by this value, not replaced.
        p.setAlpha(alpha);
        new Canvas(bmp).drawBitmap(src, 0, 0, p);
        return bmp;
    }

    /**
     * A w x h bitmap with a drawn at (ax, ay), then b at (bx, by).
     */
    public static Bitmap composite(Bitmap a, int ax, int ay, Bitmap b, int bx, int by, int w, int h) {
        Bitmap bmp = createBitmap(w, h);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(a, ax, ay, null);
        canvas.drawBitmap(b, bx, by, null);
        return bmp;
    }

    /**
     * A copy of base with top drawn centred on it.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap bmp = base.copy(Bitmap.Config.ARGB_8888, true);
        // Centring uses integer division: a 100x100 base and a 40x20 top put the top at (30, 40).
        // A larger top gets a negative offset and is cut at the edges.
        new Canvas(bmp).drawBitmap(top, (base.getWidth() - top.getWidth()) / 2, (base.getHeight() - top.getHeight()) / 2, null);
        return bmp;
    }

    /**
     * Filtered resample to exactly w x h.
     */
    public static Bitmap scale(Bitmap src, int w, int h) {
        Bitmap bmp = createBitmap(w, h);
        // A null source rect means the whole of src.
        new Canvas(bmp).drawBitmap(src, null, new Rect(0, 0, w, h), FILTER);
        return bmp;
    }

    public static Bitmap scaleToWidth(Bitmap src, int w) {
        // Example: a 200x100 source scaled to width 50 becomes 50x25; the floor of 1 keeps a very
        // flat source from getting zero height.
        return scale(src, w, Math.max(1, Math.round((float) src.getHeight() * w / src.getWidth())));
    }

    public static Bitmap scaleToHeight(Bitmap src, int h) {
        // Mirror of scaleToWidth: a 300x100 source at height 50 becomes 150x50.
        return scale(src, Math.max(1, Math.round((float) src.getWidth() * h / src.getHeight())), h);
    }

    public static Bitmap crop(Bitmap src, int x, int y, int w, int h) {
        Bitmap bmp = createBitmap(w, h);
        // Drawing at (-x, -y) puts the requested corner at the origin; parts of the window that
        // fall outside src stay transparent.
        new Canvas(bmp).drawBitmap(src, -x, -y, null);
        return bmp;
    }

    /**
     * Width of the image asset when scaled to height h, aspect kept.
     */
    public static int scaledSize(String asset, int h) {
        Bitmap bmp = BitmapSlicer.load(asset);
        // Uses the same rounding as scaleToHeight but without its floor of 1, so a very tall, thin
        // asset can report 0.
        return Math.round((float) bmp.getWidth() * h / bmp.getHeight());
    }

    /**
     * The text on a transparent bitmap, padX and padY of space on each side. The height is the
     * font's ascent plus descent, so texts of one paint share a height.
     */
    public static Bitmap renderText(String text, FontPaint color, int padX, int padY) {
        Paint p = color.paint;
        Paint.FontMetrics fm = p.getFontMetrics();
        int w = (int) Math.ceil(p.measureText(text)) + padX * 2;
        // ascent is negative, so descent - ascent is the full line height whatever the text.
        int h = (int) Math.ceil(fm.descent - fm.ascent) + padY * 2;
        // An empty text still gets a 1 px wide bitmap.
        Bitmap bmp = createBitmap(Math.max(1, w), Math.max(1, h));
        // The baseline sits at padY - ascent, which puts the top of the line box padY below the
        // top edge. Example: ascent -30, descent 8 and padY 4 give height 46 and baseline 34.
        new Canvas(bmp).drawText(text, padX, padY - fm.ascent, p);
        return bmp;
    }

    /**
     * Text paint in the font asset "<font>.ttf", or the system font of that name if the asset is
     * missing.
     */
    public static FontPaint createFontPaint(String font, float size, int r, int g, int b) {
        Typeface typeface;
        try {
            // createFromAsset throws a RuntimeException when the asset cannot be read, and that
            // exception triggers the fallback.
            typeface = Typeface.createFromAsset(resources.getAssets(), font + ".ttf");
        } catch (RuntimeException e) {
            typeface = Typeface.create(font, Typeface.NORMAL);
        }
        return new FontPaint(typeface, size, r, g, b);
    }

    /**
     * Text paint in the default font.
     */
    public static FontPaint createFontPaint(int size, int r, int g, int b) {
        return new FontPaint(Typeface.DEFAULT, size, r, g, b);
    }

    // ---- Screen elements ----

    /**
     * A shown, enabled button centred at (x, y), added to s.buttons. onMenuItem receives id.
     */
    public static Button createButton(GameScreen s, Bitmap img, int x, int y, int id) {
        Button button = new Button(img, x, y, id);
        // Each button is added at the end of s.buttons, so buttons created earlier win overlapping
        // taps.
        s.buttons.add(button);
        return button;
    }

    /**
     * A view with its top-left at (0, 0), such as a full-screen backdrop. The caller draws it.
     */
    public static Digit createSprite(GameScreen s, Bitmap bmp) {
        Digit digit = new Digit();
        // Codes 1 and 4 mean left and top in Digit.setBounds, so the anchor is the top-left
        // corner.
        digit.setup(bmp, 1, 4);
        digit.setAnchor(0, 0);
        return digit;
    }

    /**
     * A title centred in the header band [topPad, topPad + bottomPad]. The caller draws it.
     */
    public static Digit createLabel(GameScreen s, Bitmap bmp) {
        Digit digit = new Digit();
        digit.setup(bmp, 0, 3);
        // Example: topPad 40 and bottomPad 120 put the centre at y 100.
        digit.setAnchor(GameContext.screenWidth / 2.0F,
                GameContext.screenMetrics.topPad + GameContext.screenMetrics.bottomPad / 2.0F);
        return digit;
    }
}
