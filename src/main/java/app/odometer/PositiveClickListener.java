/*
 * Handles the positive button of the GameAlert dialog: stores the text field's content under
 * PREF_NAME_PREFERRED, commits the shared editor, and only then calls confirm on the alert.
 */
package app.odometer;

import android.content.DialogInterface;

/**
 * OK of the high-score name dialog: saves the typed name as the preferred one (MA prefills the
 * field with it next time), then confirms the alert.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public GameAlert action;

    public PositiveClickListener(GameAlert action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameUtils.putString("PREF_NAME_PREFERRED", action.nameField.getText().toString());
        GameUtils.editor.commit();
        action.confirm();
    }
}
