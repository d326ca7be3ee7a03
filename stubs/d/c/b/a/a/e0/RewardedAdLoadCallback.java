package d.c.b.a.a.e0;

/**
 * Stand-in for the ads SDK's rewarded-ad load callback. The stand-in load (a_2.a) calls it back on
 * the main looper.
 */
public abstract class RewardedAdLoadCallback {
    /** A rewarded ad has loaded; the ad is an mw. */
    public abstract void onAdLoaded(a_2 ad);

    /** A rewarded ad failed to load with the given error code. */
    public abstract void onAdFailedToLoad(int code);
}
