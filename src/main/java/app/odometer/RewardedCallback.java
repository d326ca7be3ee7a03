/*
 * Clears the Animator's rewardedAd when a shown rewarded ad is dismissed, so the used ad is
 * dropped; the showed callback does nothing.
 */
package app.odometer;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of a shown rewarded ad (UI thread). A shown ad cannot be shown again.
 */
public class RewardedCallback extends FullScreenContentCallback {
    public Animator ads;

    public RewardedCallback(Animator ads) {
        this.ads = ads;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.ads.rewardedAd = null;
    }
}
