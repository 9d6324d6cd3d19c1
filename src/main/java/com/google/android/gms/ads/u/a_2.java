/*
 * Holds seven integer constants, s1 through s7, with consecutive values that each rise by one.
 */
package com.google.android.gms.ads.u;

public final class a_2
{
    public static final int s1 = 2131755109;
    public static final int s2 = 2131755110;
    public static final int s3 = 2131755111;
    public static final int s4 = 2131755112;
    public static final int s5 = 2131755113;
    public static final int s6 = 2131755114;
    public static final int s7 = 2131755115;
}
