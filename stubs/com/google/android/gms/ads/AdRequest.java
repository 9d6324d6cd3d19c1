/*
 * A request here carries no options, unlike the library's builder.
 */
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest, which no registry serves: a request with no options. */
public class AdRequest {
    /** The code onAdFailedToLoad gets when no ad was had. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
