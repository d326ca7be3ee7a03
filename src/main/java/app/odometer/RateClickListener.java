/*
 * Handles the rate dialog's accept button: it starts a view intent for the store page, marks the
 * app rated, calls recordLaunch and closes the dialog.
 */
package app.odometer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate": opens the app's store page and records that the app was rated.
 */
public class RateClickListener implements View.OnClickListener {
    public AppRater rater;
    public Dialog dialog;

    public RateClickListener(AppRater rater, Dialog dialog) {
        this.rater = rater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The market: URI names this app by its own package name, so the same code works under any
        // package.
        rater.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + rater.context.getPackageName())));
        // rated is a static field of AppRater, while declined and reminderDate are set on the
        // rater instance.
        AppRater.rated = true;
        rater.recordLaunch();
        dialog.dismiss();
    }
}
