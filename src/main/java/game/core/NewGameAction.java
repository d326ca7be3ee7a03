/*
 * Drives the new-game alert. confirm dismisses the alert, resets and restarts the session, and
 * then opens screen 1.
 */
package game.core;

import app.odometer.GameAlert;
import app.odometer.GameUtils;

public class NewGameAction extends GameAlert {

    @Override
    public void show() {
        GameUtils.showAlert("NewGameAlert");
    }

    @Override
    public void confirm() {
        GameUtils.dismissAlert("NewGameAlert");
        GameContext.gameSession.resetState();
        GameContext.gameSession.restart();

        GameContext.screenManager.openScreen(1);
    }
}
