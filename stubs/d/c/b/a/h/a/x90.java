package d.c.b.a.h.a;

import android.util.Log;

/**
 * Stand-in for the ads SDK's internal logger: b logs an error.
 */
public class x90 {
    private static final String TAG = "Ads";

    public static void b(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
