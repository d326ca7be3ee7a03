package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view (AdView). It shows no ad: a load reports "loaded" to the
 * listener, posted to the main looper as the SDK would.
 */
public class AdView extends View {
    public AdSize adSize;
    public String adUnitId;
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Loads a banner for the request: the listener hears onAdLoaded on the main looper. */
    public void loadAd(AdRequest request) {
        // Every load succeeds in this stub and nothing is fetched; the SDK may instead report
        // onAdFailedToLoad.
        final AdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onAdLoaded();
                }
            });
        }
    }

    /** Destroys the banner; the stand-in holds nothing to release. */
    public void destroy() {
    }
}
