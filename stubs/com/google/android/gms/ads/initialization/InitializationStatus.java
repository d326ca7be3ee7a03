package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's initialization status (InitializationStatus) handed to the
 * OnInitializationCompleteListener. It carries nothing.
 */
public class InitializationStatus {
}
