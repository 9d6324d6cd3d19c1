package com.valrelin.namelivewallpaper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * One Typeface per asset path for the life of the process. The map isn't synchronized, so call it
 * from one thread.
 */
public class FontCache {
    private static HashMap<String, Typeface> cache = new HashMap();

    public static Typeface loadTypeface(String str, Context context) {
        if (!cache.containsKey(str)) {
            cache.put(str, Typeface.createFromAsset(context.getAssets(), str));
        }
        return (Typeface) cache.get(str);
    }
}
