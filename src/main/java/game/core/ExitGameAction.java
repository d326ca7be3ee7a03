package game.core;

import app.odometer.GameAlert;
import app.odometer.GameUtils;

import com.evrilia.line.global_platform;

/**
 * Drives the exit alert: show opens it, and confirm dismisses it and then finishes the current
 * activity.
 */
public class ExitGameAction extends GameAlert {

    @Override
    public void show() {
        GameUtils.showAlert("ExitGameAlert");
    }

    @Override
    public void confirm() {
        GameUtils.dismissAlert("ExitGameAlert");
        global_platform.currentActivity.finish();
    }
}
