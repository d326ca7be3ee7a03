package game.core;

import android.util.Log;

import com.evrilia.line.MA;

public class AdInitListener implements d.c.b.a.a.c0.c_2 {
    public final MA host;

    public AdInitListener(MA activity) {
        host = activity;
    }

    @Override
    public void a(d.c.b.a.a.c0.b_2 adStatus) {
        Log.d("", "Ad init ok");
    }
}
