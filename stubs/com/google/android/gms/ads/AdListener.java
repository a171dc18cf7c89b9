/*
 * Stand-in for the Google Mobile Ads SDK (old API): the ad events the app listens to.
 * No network: the stand-in ads of this package call these as a test device would see them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
