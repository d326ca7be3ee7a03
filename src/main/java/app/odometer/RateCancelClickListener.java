/*
 * Handles the rate dialog's decline button: it sets declined before calling recordLaunch, so
 * recordLaunch already sees the refusal, and then closes the dialog.
 */
package app.odometer;

import android.app.Dialog;
import android.view.View;

/**
 * "No thanks": records the refusal, so this version never prompts again.
 */
public class RateCancelClickListener implements View.OnClickListener {
    public AppRater rater;
    public Dialog dialog;

    public RateCancelClickListener(AppRater rater, Dialog dialog) {
        this.rater = rater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        rater.declined = true;
        rater.recordLaunch();
        dialog.dismiss();
    }
}
