package com.ss.berris.impl;

import android.content.Context;
import android.content.SharedPreferences;

/** Local store of the VIP flag, redeemed codes and this device's points. */
public class PremiumStore {
    private final SharedPreferences prefs;

    public PremiumStore(Context context) {
        prefs = context.getSharedPreferences("premium", Context.MODE_PRIVATE);
    }

    public int getLocalPoints() {
        return prefs.getInt("points", 0);
    }

    /** Keeps the larger of the local and the server count (both may hold the same earned points) and returns it. */
    public int mergePoints(int serverPoints) {
        int merged = Math.max(getLocalPoints(), serverPoints);
        prefs.edit().putInt("points", merged).apply();
        return merged;
    }

    public boolean isVip() {
        return prefs.getBoolean("vip", false);
    }

    public void setVip(boolean vip) {
        prefs.edit().putBoolean("vip", vip).apply();
    }

    /** A redeemed code makes this device premium. */
    public void saveRedeemCode(String code) {
        prefs.edit().putString("redeemCode", code).putBoolean("vip", true).apply();
    }
}
