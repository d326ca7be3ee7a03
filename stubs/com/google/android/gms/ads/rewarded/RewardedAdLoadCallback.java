package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the ads SDK's rewarded-ad load callback (RewardedAdLoadCallback). The stand-in
 * RewardedAd.load calls it back on the main looper.
 */
public abstract class RewardedAdLoadCallback {
    /** A rewarded ad has loaded; the ad is an mw. */
    public abstract void onAdLoaded(RewardedAd ad);

    /** A rewarded ad failed to load with the given error code. */
    public abstract void onAdFailedToLoad(int code);
}
