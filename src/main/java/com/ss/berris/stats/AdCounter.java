package com.ss.berris.stats;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the ads requested, per ad type. */
public class AdCounter {
    private final SharedPreferences prefs;

    public AdCounter(Context context) {
        prefs = context.getSharedPreferences("ad_counter", Context.MODE_PRIVATE);
    }

    /** Counts one more ad of the type. */
    public void record(int adType) {
        prefs.edit().putInt("type_" + adType, prefs.getInt("type_" + adType, 0) + 1).apply();
    }
}
