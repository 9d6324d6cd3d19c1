package com.google.android.gms.ads;

/** Stand-in: the minified name of AdListener. */
public abstract class c_2 extends AdListener {
}
