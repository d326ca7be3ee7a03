/*
 * Writes load results into the shared Animator fields, which the game thread then reads to time or
 * retry the banner.
 */
package app.odometer;

import com.google.android.gms.ads.AdListener;

/**
 * Banner load results (UI thread).
 */
public class BannerListener extends AdListener {
    public Animator ads;

    public BannerListener(Animator ads) {
        this.ads = ads;
    }

    /**
     * Shows the banner and starts its showing time.
     */
    @Override
    public void onAdLoaded() {
        this.ads.showing = true;
        // Restarting showTime gives each loaded banner the full showDuration.
        this.ads.showTime = 0.0F;
        GameUtils.sendEvent(805);
    }

    /**
     * GameView retries while the banner is not showing.
     */
    @Override
    public void onAdFailedToLoad(int code) {
        this.ads.showing = false;
    }
}
