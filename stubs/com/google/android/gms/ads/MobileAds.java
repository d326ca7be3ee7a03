package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import d.c.b.a.a.d0.a.u2;

/**
 * Stand-in for the ads SDK's entry point (MobileAds): each call passes straight on to the SDK's
 * client singleton (u2).
 */
public class MobileAds {
    /** Initializes the SDK; the listener is told when it is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        u2.b().a(context, null, listener);
    }

    /** Sets the request configuration used by later requests. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        u2.b().a(requestConfiguration);
    }
}
