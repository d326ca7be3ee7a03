package d.c.b.a.a.d0.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.c.b.a.a.c0.b_2;
import d.c.b.a.a.c0.c_2;

/**
 * Stand-in for the ads SDK's client singleton behind initialization and the request
 * configuration. Initialization completes at once: the listener hears it on the main looper.
 */
public class u2 {
    private static final u2 instance = new u2();

    public d.c.b.a.a.s configuration;

    public static u2 b() {
        return instance;
    }

    /** Initializes the SDK; the listener is told it is complete. */
    public void a(Context context, String appId, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(new b_2());
            }
        });
    }

    /** Sets the request configuration used by later requests. */
    public void a(d.c.b.a.a.s requestConfiguration) {
        configuration = requestConfiguration;
    }
}
