package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK's request configuration (RequestConfiguration): child-directed tag,
 * under-age tag, maximum content rating and test device ids.
 */
public class RequestConfiguration {
    /** No indication whether ad requests are to be treated as child-directed. */
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    /** No indication whether ad requests are to be treated as for users under the age of consent. */
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;

    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    /** Builds a configuration with both tags unspecified. */
    public static class Builder {
        private final ArrayList<String> testDeviceIds = new ArrayList<>();

        /** Copies the ids, so later edits to the given list do not change the request; null gives none. */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds.clear();
            if (testDeviceIds != null) {
                this.testDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build() {
            // This Builder has no setters for the tags or rating, so build always gives both tags
            // unspecified and no maximum rating; the SDK's Builder can set all three.
            return new RequestConfiguration(TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, null, testDeviceIds);
        }
    }
}
