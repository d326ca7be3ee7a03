package app.odometer;

import android.view.View;

/**
 * When the system bars come back, asks PlayingScreen to hide them again after a short delay
 * (GameUtils.bannerPending and bannerDelay).
 */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            GameUtils.bannerDelay = 1.0F;
            GameUtils.bannerPending = true;
        } else {
            GameUtils.bannerPending = false;
        }
    }
}
