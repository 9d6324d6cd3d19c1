package com.google.android.gms.ads;

/** Stand-in: the minified name of AdRequest, with its builder a_2. */
public class e extends AdRequest {
    public static class a_2 {
        public e d() {
            return new e();
        }
    }
}
