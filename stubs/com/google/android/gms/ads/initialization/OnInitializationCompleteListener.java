package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialization-complete listener (OnInitializationCompleteListener).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
