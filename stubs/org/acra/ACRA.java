package org.acra;

import android.app.Application;

import org.acra.config.CoreConfigurationBuilder;

/**
 * Stand-in for the ACRA crash reporter: init records the configuration; no report is sent.
 */
public class ACRA {
    public static CoreConfigurationBuilder config;

    /**
     * Unlike ACRA, this installs no crash handler.
     */
    public static void init(Application app, CoreConfigurationBuilder configuration) {
        config = configuration;
    }
}
