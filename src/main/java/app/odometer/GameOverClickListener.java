/*
 * Forwards a dialog button press to the alert's confirm, ignoring which button and which dialog
 * sent it.
 */
package app.odometer;

import android.content.DialogInterface;

/**
 * OK of the game-over dialog: confirms the alert.
 */
public class GameOverClickListener implements DialogInterface.OnClickListener {
    public GameAlert action;

    public GameOverClickListener(GameAlert action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.confirm();
    }
}
