package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import d.c.b.a.h.a.mw;

/**
 * Stand-in for the ads SDK's rewarded ad (RewardedAd). A load hands the callback an mw, posted to
 * the main looper as the SDK would; showing is done by mw.
 */
public abstract class RewardedAd {
    /** Loads a rewarded ad for the unit id: the callback hears onAdLoaded with a new mw. */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        // Unlike the SDK's network load, which can fail, this always succeeds with a new mw and
        // ignores the context, unit id and request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onAdLoaded(new mw());
            }
        });
    }

    /** The callback that hears the shown ad's full-screen events. */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    /** Shows the ad over the activity. */
    public abstract void show(Activity activity);
}
