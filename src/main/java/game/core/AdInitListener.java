/*
 * Handles the Google Mobile Ads initialization callback. It keeps the activity passed to its
 * constructor and writes one debug log line when initialization completes.
 */
package game.core;

import android.util.Log;

import com.evrilia.line.MA;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    /**
     * Set once by the constructor.
     */
    public final MA host;

    public AdInitListener(MA activity) {
        host = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus adStatus) {
        Log.d("", "Ad init ok");
    }
}
