/*
 * hasVideoContent is always false, and callbacks never run.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoController, which no registry serves: a stand-in ad has no video. */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
