package d.c.b.a.h.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import d.c.b.a.a.d0.a.k0;
import d.c.b.a.a.d0.a.s;

/**
 * Stand-in for the ads SDK's rewarded ad implementation. Its client c holds the content callback;
 * showing the ad tells that callback "showed" and then "dismissed", posted to the main looper.
 */
public class mw extends RewardedAd {
    public k0 c = new k0();

    /** Hands the callback to the client, wrapped; with no client it is dropped. */
    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        if (c != null) {
            c.a(new s(callback));
        }
    }

    /**
     * Unlike the SDK, nothing is displayed, the activity is ignored and no reward is given:
     * "showed" and "dismissed" are posted back to back.
     */
    @Override
    public void show(Activity activity) {
        final FullScreenContentCallback callback = c.wrapper == null ? null : c.wrapper.callback;
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
        handler.post(new Runnable() {
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
