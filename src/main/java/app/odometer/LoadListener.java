package app.odometer;

/**
 * Rewarded ad load results (UI thread).
 */
public class LoadListener extends d.c.b.a.a.e0.RewardedAdLoadCallback {
    public Animator ads;

    public LoadListener(Animator ads) {
        this.ads = ads;
    }

    @Override
    public void onAdLoaded(d.c.b.a.a.e0.a_2 ad) {
        this.ads.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        this.ads.rewardedAd = null;
    }
}
