/*
 * Unlike the library, loads here finish inside loadAd, isLoading is always false, and show() calls
 * onAdClosed at once without displaying anything.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd, which no registry serves. There is no ad network
 * here, so a load fails unless a test's own call set {@link #serve}; a loaded ad is shown, and
 * closing it runs the listener's onAdClosed().
 */
public class InterstitialAd {
    /** Set only by a test: loads then succeed. */
    public static boolean serve;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Whether a load is under way: here a load ends at once. */
    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
        loaded = serve;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Shows the loaded ad, which the user then closes. */
    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
