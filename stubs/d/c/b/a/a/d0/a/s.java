package d.c.b.a.a.d0.a;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's wrapper around a full-screen content callback, handed to the
 * rewarded-ad client (k0).
 */
public class s {
    public final FullScreenContentCallback callback;

    public s(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
