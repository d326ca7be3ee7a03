/*
 * Persists the rating-prompt counters in one preference file. The constructor loads every field,
 * callers change the fields directly, and recordLaunch writes them all back in one edit. Dates are
 * stored as epoch milliseconds with -1 standing for none, so readDate and recordLaunch must agree
 * on that value.
 */
package app.odometer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Rating-prompt state, kept in the private prefs file "apprater". MA.onResume updates the
 * counters, calls recordLaunch and decides whether to prompt; the three rate listeners record the
 * answer.
 */
public class AppRater {
    /**
     * Static, so every instance shares it, and each constructor call overwrites it from the file.
     */
    public static boolean rated;

    public Context context;
    /**
     * The version code the counters belong to; -1 until the first run adopts one.
     */
    public int trackedVersion;
    /**
     * Null until the first use is recorded.
     */
    public Date firstUseDate;
    public int useCount;
    public int promptCount;
    public boolean declined;
    /**
     * When "later" was chosen, or null.
     */
    public Date reminderDate;

    private final SharedPreferences store;

    public AppRater(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        this.trackedVersion = store.getInt("trackedVersion", -1);
        this.firstUseDate = readDate("firstUseDate");
        this.useCount = store.getInt("useCount", 0);
        this.promptCount = store.getInt("promptCount", 0);
        rated = store.getBoolean("rated", false);
        this.declined = store.getBoolean("declined", false);
        this.reminderDate = readDate("reminderDate");
    }

    /**
     * Saves all of the state.
     */
    public void recordLaunch() {
        // One editor batch, applied asynchronously; field changes reach the file only through this
        // call.
        store.edit()
                .putInt("trackedVersion", trackedVersion)
                .putLong("firstUseDate", firstUseDate == null ? -1 : firstUseDate.getTime())
                .putInt("useCount", useCount)
                .putInt("promptCount", promptCount)
                .putBoolean("rated", rated)
                .putBoolean("declined", declined)
                .putLong("reminderDate", reminderDate == null ? -1 : reminderDate.getTime())
                .apply();
    }

    private Date readDate(String key) {
        long time = store.getLong(key, -1);
        // A stored -1 or a missing key gives null, matching what recordLaunch writes for a null
        // date.
        return time == -1 ? null : new Date(time);
    }
}
