/*
 * Removes a save slot by deleting its private file through the current activity. The name is built
 * the same way as in BoardUtils.slotFile, so the two must change together.
 */
package app.storage;

import com.evrilia.line.global_platform;

import app.odometer.GameUtils;

/**
 * Deletes save slots written by game.util.BoardUtils.writeSlot.
 */
public class SaveSlots {
    /**
     * Deletes the slot's board file (the same "map_slot%d.dat" BoardUtils uses), so hasSave reports
     * false and the slot shows empty. Slot 999 is the autosave.
     */
    public static void deleteSlot(int slot) {
        global_platform.currentActivity.deleteFile(GameUtils.format("map_slot%d.dat", slot));
    }
}
