package d.c.b.a.a.d0.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ads SDK's client singleton behind MobileAds' initialization and request
 * configuration. Initialization completes at once: the listener hears it on the main looper.
 */
public class u2 {
    private static final u2 instance = new u2();

    public RequestConfiguration configuration;

    public static u2 b() {
        return instance;
    }

    /** Initializes the SDK; the listener is told it is complete. */
    public void a(Context context, String appId, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    /** Sets the request configuration used by later requests. */
    public void a(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
