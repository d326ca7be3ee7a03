/*
 * Handles the rate dialog's later button: it puts the current time in the rater's reminderDate
 * before calling recordLaunch, so the new date is in place, then closes the dialog.
 */
package app.odometer;

import android.app.Dialog;
import android.view.View;

import java.util.Date;

/**
 * "Later": records now as the reminder date, so the prompt waits 48 hours.
 */
public class RateLaterClickListener implements View.OnClickListener {
    public AppRater rater;
    public Dialog dialog;

    public RateLaterClickListener(AppRater rater, Dialog dialog) {
        this.rater = rater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        rater.reminderDate = new Date();
        rater.recordLaunch();
        dialog.dismiss();
    }
}
