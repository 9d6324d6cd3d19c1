package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: the minified name of InterstitialAd, with its setters and load under their minified names. */
public class j extends InterstitialAd {
    public j(Context context) {
        super(context);
    }

    public void g(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void e(c_2 listener) {
        setAdListener(listener);
    }

    public void d(e request) {
        loadAd(request);
    }
}
