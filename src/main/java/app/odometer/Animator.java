/*
 * Plain public fields carry the ad state between threads: the game thread counts showTime,
 * retryDelay and playTime against their limits, and the UI thread sets showing from the load
 * callbacks. The methods do little themselves. hide closes a showing from the game side and posts
 * to the UI thread, while removeBanner detaches the view there.
 */
package app.odometer;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;

/**
 * Ad state: the banner cycle and the rewarded ad. GameView times it on the game thread;
 * MainHandler and the ad listeners change it on the UI thread.
 */
public class Animator {
    /**
     * Placement, set once by GameModeSetup.
     */
    public int width;
    public int height;
    public int x;
    public int y;
    public int gap;
    public Activity activity;
    /**
     * The layout the banner is added to.
     */
    public RelativeLayout adContainer;
    public ArrayList<String> testDeviceIds;
    public String adUnitId;
    public String rewardedAdUnitId;
    /**
     * Whether a banner is used (the screen has a banner band).
     */
    public boolean enabled;
    /**
     * Seconds of play before ads start.
     */
    public float startDelay;
    public float alpha;

    /**
     * The banner cycle runs: while hidden it is reloaded every retryDelay seconds, and once loaded
     * it shows for showDuration seconds.
     */
    public boolean active;
    /**
     * Set true by BannerListener when a load succeeds, and false by hide or by a failed load;
     * while it is true, showTime counts toward showDuration.
     */
    public boolean showing;
    public float showTime;
    /**
     * 300 s is the one duration the code gives (setDuration on the menu screens).
     */
    public float showDuration = 300.0F;
    /**
     * Counts down the wait before the next banner load while showing is false.
     */
    public float retryDelay;

    /**
     * Seconds played. After startDelay a rewarded ad is loaded, then again every repeatInterval
     * seconds unless suppressed.
     */
    public float playTime;
    public boolean suppressed;
    public float repeatDelay;
    /**
     * Nothing sets it; at 0 a load would be requested on every frame.
     */
    public float repeatInterval = 300.0F;

    public RewardedAd rewardedAd;
    public AdView bannerAd;

    /**
     * Game thread: ends the banner's showing and retries a load in 20 s.
     */
    public void hide() {
        this.showing = false;
        // Posts code 806 to the UI thread; hide itself never touches the banner view.
        GameUtils.sendEvent(806);
        this.retryDelay = 20.0F;
    }

    /**
     * UI thread: takes the banner off the screen.
     */
    public void removeBanner() {
        this.adContainer.removeView(this.bannerAd);
    }

    public void setDuration(float seconds) {
        this.showDuration = seconds;
    }
}
