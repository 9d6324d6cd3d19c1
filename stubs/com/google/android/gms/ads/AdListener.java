package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, which no registry serves; there is no ad network
 * here. Only the callbacks that the app overrides, under the names it calls.
 */
public abstract class AdListener {
    /** No ad could be loaded. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** An ad loaded. */
    public void onAdLoaded() {
    }
}
