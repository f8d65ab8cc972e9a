package com.ss.berris.impl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;

/** Per-package theme preferences. */
public class ThemePrefs {
    private final SharedPreferences prefs;

    public ThemePrefs(Activity activity) {
        prefs = activity.getSharedPreferences("theme_prefs", Activity.MODE_PRIVATE);
    }

    /** The package's wallpaper: an int colour as a decimal string, or an image address; black when unset. */
    public String getWallpaper(String packageName) {
        return prefs.getString(packageName + "_wallpaper", String.valueOf(Color.BLACK));
    }

    public void setWallpaper(String packageName, String wallpaper) {
        prefs.edit().putString(packageName + "_wallpaper", wallpaper).apply();
    }
}
