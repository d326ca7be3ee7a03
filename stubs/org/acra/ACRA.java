package org.acra;

import android.app.Application;

import e.a.h.h;

/**
 * Stand-in for the ACRA crash reporter: init records the configuration; no report is sent.
 */
public class ACRA {
    public static h config;

    public static void init(Application app, h configuration) {
        config = configuration;
    }
}
