package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ads SDK's entry point (MobileAds). Initialization completes at once: the
 * listener hears it on the main looper.
 */
public class MobileAds {
    public static RequestConfiguration configuration;

    /** Initializes the SDK; the listener is told it is complete. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // The context goes unused in this stub, and completion comes without any adapter setup.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    /** Sets the request configuration used by later requests. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
