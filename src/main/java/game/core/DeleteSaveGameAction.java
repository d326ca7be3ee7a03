/*
 * Drives the alert that deletes a save slot. show opens the alert. confirm deletes the slot
 * selected on the save/load screen, refreshes that slot's preview, hides the delete button and
 * then dismisses the alert.
 */
package game.core;

import app.odometer.GameAlert;
import app.odometer.GameUtils;
import app.storage.SaveSlots;

import java.util.Objects;

public class DeleteSaveGameAction extends GameAlert {

    @Override
    public void show() {
        GameUtils.showAlert("DeleteSaveGameAlert");
    }

    @Override
    public void confirm() {
        SaveLoadScreen screen = GameContext.screenManager.saveLoadScreen;
        // Throws if the save/load screen has not been created yet.
        Objects.requireNonNull(screen);
        BallCell cell = SaveLoadScreen.selectedCell;
        // With no selection, nothing is deleted, but the alert is still dismissed.
        if (cell != null) {
            int slot = cell.slot;
            SaveSlots.deleteSlot(slot);
            SaveLoadScreen.selectedCell.refresh();
            screen.deleteButton.setHidden(true);
        }
        GameUtils.dismissAlert("DeleteSaveGameAlert");
    }
}
