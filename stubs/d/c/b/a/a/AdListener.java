package d.c.b.a.a;

/**
 * Stand-in for the ads SDK's banner ad listener. The stand-in banner view (i) calls it back on
 * the main looper when a load ends.
 */
public abstract class AdListener {
    /** A banner ad has loaded. */
    public abstract void onAdLoaded();

    /** A banner ad failed to load with the given error code. */
    public abstract void onAdFailedToLoad(int code);
}
