package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoController, which no registry serves: a stand-in ad has no video. */
public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /** Whether the ad has video. */
    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void a() {
        }
    }
}
