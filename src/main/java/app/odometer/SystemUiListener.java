package app.odometer;

import android.view.View;

/**
 * The bars are hidden only while FULLSCREEN and HIDE_NAVIGATION are both set (what message 888
 * sets). Any other visibility means they are back: PlayingScreen is asked to hide them again
 * after a short delay (GameUtils.bannerPending and bannerDelay).
 */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if ((visibility & hidden) != hidden) {
            GameUtils.bannerDelay = 1.0F;
            GameUtils.bannerPending = true;
        } else {
            GameUtils.bannerPending = false;
        }
    }
}
