/*
 * Reacts to system bar visibility changes by setting or clearing the shared immersive flags in
 * GameUtils; no other state is kept here.
 */
package app.odometer;

import android.view.View;

/**
 * The bars are hidden only while FULLSCREEN and HIDE_NAVIGATION are both set (what message 888
 * sets). Any other visibility means they are back: PlayingScreen is asked to hide them again
 * after a short delay (GameUtils.immersivePending and immersiveDelay).
 */
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // The masked value must equal both flags. If only one is set, for example fullscreen
        // without hidden navigation, the bars still count as back.
        if ((visibility & hidden) != hidden) {
            GameUtils.immersiveDelay = 1.0F;
            GameUtils.immersivePending = true;
        } else {
            // Clearing pending drops a re-hide that was waiting, since the bars are already
            // hidden.
            GameUtils.immersivePending = false;
        }
    }
}
