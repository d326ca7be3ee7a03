package com.evrilia.line;

import android.app.Application;
import android.content.Context;

import game.core.Constants;

import e.a.c.a_2;
import e.a.c.b_2;
import e.a.h.h;
import e.a.h.p;

import org.acra.ACRA;
import org.acra.data.StringFormat;

@a_2(buildConfigClass = Constants.class)
@b_2(mailTo = "crash-reports@mail.example")
public class MyApplication extends Application {
    @Override // android.app.Application
    public void attachBaseContext(Context base) {
        // Crash reporting starts here, before onCreate, so failures later in startup are still
        // captured.
        super.attachBaseContext(base);
        h config = new h(this);

        // Reports take build fields from Constants and are formatted as JSON.
        config.r = Constants.class;
        config.C = StringFormat.JSON;

        config.E.a(p.class).a(R.string.app_name);
        ACRA.init(this, config);
    }
}
