/*
 * Wraps one private shared-preferences file in a lazily created singleton. The first context
 * passed creates the instance, and later contexts are ignored.
 */
package com.valrelin.namelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    private static AppPrefs instance;
    private SharedPreferences prefs;

    private AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public void setRateShown(boolean shown) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("pref_app_rate", shown);
        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is discarded.
        edit.commit();
    }
}
