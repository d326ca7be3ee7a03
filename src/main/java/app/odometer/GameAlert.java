/*
 * Each subclass instance registers itself in the static alerts map when it is constructed, and
 * GameUtils.showAlert and dismissAlert look dialogs up there by name. configure is the only place
 * dialog is set, so it must run before show, hide or dismiss. Subclasses override confirm for the
 * OK action.
 */
package app.odometer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.evrilia.line.global_platform;

import java.util.HashMap;

/**
 * Base of the alert actions. Runs on the UI thread; the game thread asks for an alert by posting
 * its requestCode (GameUtils.sendEvent).
 */
public class GameAlert {
    /**
     * Every alert by name: its class name with "Action" replaced by "Alert", e.g. "NewGameAlert".
     */
    public static HashMap<String, GameAlert> alerts = new HashMap<>();

    /**
     * The message code that shows this alert.
     */
    public int requestCode;
    public Dialog dialog;
    public EditText nameField;

    public GameAlert() {
        // A later instance of the same class replaces the earlier one under its name; a name
        // without "Action" is kept as it is.
        alerts.put(getClass().getSimpleName().replace("Action", "Alert"), this);
    }

    /**
     * Builds the dialog: OK runs confirm(), Cancel only closes it.
     */
    public void configure(String title, String message, String ok, String cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(global_platform.currentActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(ok, (d, which) -> confirm());
        builder.setNegativeButton(cancel, null);
        this.dialog = builder.create();
    }

    public void show() {
        this.dialog.show();
    }

    public void hide() {
        this.dialog.hide();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    /**
     * What OK does; nothing in the base.
     */
    public void confirm() {
    }
}
