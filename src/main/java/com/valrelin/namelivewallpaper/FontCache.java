/*
 * Memoizes typefaces loaded from the app assets, keyed by asset path. A path is read from assets
 * only on its first successful request, and later calls return the same Typeface object.
 */
package com.valrelin.namelivewallpaper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(String path, Context context) {
        if (!cache.containsKey(path)) {
            cache.put(path, Typeface.createFromAsset(context.getAssets(), path));
        }
        return cache.get(path);
    }
}
