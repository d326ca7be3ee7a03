package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's full-screen content callback (FullScreenContentCallback). The
 * stand-in rewarded ad (mw) calls it when it is shown and when it is dismissed.
 */
public abstract class FullScreenContentCallback {
    /** The full-screen ad is on screen. */
    public abstract void onAdShowedFullScreenContent();

    /** The full-screen ad was closed. */
    public abstract void onAdDismissedFullScreenContent();
}
