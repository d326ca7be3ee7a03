package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (AdRequest), built by its Builder. It carries no
 * targeting.
 */
public class AdRequest {
    /**
     * Keeps nothing from the builder, unlike the SDK's request.
     */
    protected AdRequest(Builder builder) {
    }

    /** Stand-in for the ad request builder (AdRequest.Builder). */
    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
