package d.c.b.a.h.a;

import android.util.Log;

/**
 * Stand-in for the ads SDK's internal debug logger.
 */
public class s32 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
