/*
 * Stand-in for the Google Mobile Ads SDK (old API): the video controller of a native ad. The
 * stand-in ads have no video, so the callbacks are only kept.
 */
package com.google.android.gms.ads;

public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
