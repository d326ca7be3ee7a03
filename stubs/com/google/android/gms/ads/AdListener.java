package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner ad listener (AdListener). The stand-in AdView calls it back
 * on the main looper when a load ends.
 */
public abstract class AdListener {
    /** A banner ad has loaded. */
    public abstract void onAdLoaded();

    /** A banner ad failed to load with the given error code. */
    public abstract void onAdFailedToLoad(int code);
}
