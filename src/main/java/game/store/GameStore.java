/*
 * Wraps the legacy map files. hasLegacyMap checks that the file holds at least 85 bytes,
 * readLegacyMap loads it into the shared ioBuffer through BoardUtils, and deleteLegacyMap removes
 * it. All three build the name with legacyFile.
 */
package game.store;

import com.evrilia.line.global_platform;

import java.util.ArrayList;

import app.odometer.GameUtils;

import game.util.BoardUtils;

/**
 * Maps saved by older versions, converted once by GameModeSetup: one "map%d.dat" file per id
 * (0 to 5, and 999) in the app's private files dir, holding 85 bytes: the score as a 4-byte
 * big-endian int, then the 81 map bytes.
 */
public class GameStore {
    /**
     * Created at startup; nothing reads them.
     */
    public static ArrayList<Object> activeItems;
    public static ArrayList<Object> pendingItems;
    public static ArrayList<Object> expiredItems;

    public static boolean hasLegacyMap(int id) {
        // A longer file also passes; only its first 85 bytes are ever read.
        return BoardUtils.hasFile(legacyFile(id), 85);
    }

    /**
     * Reads the 85 bytes into GameContext.ioBuffer[0..84].
     */
    public static void readLegacyMap(int id) {
        // ioBuffer must hold at least 85 bytes. A short or missing file leaves the rest of the
        // buffer as it was, so check hasLegacyMap first.
        BoardUtils.readFile(legacyFile(id), 85);
    }

    public static void deleteLegacyMap(int id) {
        global_platform.currentActivity.deleteFile(legacyFile(id));
    }

    private static String legacyFile(int id) {
        return GameUtils.format("map%d.dat", id);
    }
}
