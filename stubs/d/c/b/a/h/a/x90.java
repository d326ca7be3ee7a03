package d.c.b.a.h.a;

import android.util.Log;

/**
 * Stand-in for the ads SDK's internal logger: d logs a warning, b an error.
 */
public class x90 {
    private static final String TAG = "Ads";

    public static void d(String message, Throwable cause) {
        Log.w(TAG, message, cause);
    }

    public static void b(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
