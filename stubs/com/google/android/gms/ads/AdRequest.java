/*
 * Stand-in for the Google Mobile Ads SDK (old API): an ad request. It carries nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean forFamilies) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
