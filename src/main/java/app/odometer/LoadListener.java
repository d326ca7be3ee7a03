/*
 * Stores each rewarded ad load result in the Animator's rewardedAd field: the loaded ad on
 * success, or null on failure so no earlier ad is kept.
 */
package app.odometer;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Rewarded ad load results (UI thread).
 */
public class LoadListener extends RewardedAdLoadCallback {
    public Animator ads;

    public LoadListener(Animator ads) {
        this.ads = ads;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        this.ads.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        this.ads.rewardedAd = null;
    }
}
