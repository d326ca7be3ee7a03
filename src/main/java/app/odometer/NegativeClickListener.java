/*
 * Closes the GameAlert's dialog on the negative button, without saving the typed name or calling
 * confirm as the positive listener does.
 */
package app.odometer;

import android.content.DialogInterface;

/**
 * Cancel of the high-score name dialog: only dismisses it.
 */
public class NegativeClickListener implements DialogInterface.OnClickListener {
    public GameAlert action;

    public NegativeClickListener(GameAlert action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.dialog.dismiss();
    }
}
